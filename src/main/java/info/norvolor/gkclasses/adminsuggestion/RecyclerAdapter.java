/*
 * Shows suggestions as animated cards and lets the user send a reply to a suggestion whose status
 * is still "Pending". Binding copies each item's fields into the card's text views, some of them
 * hidden, and the card's revert icon opens a dialog for the reply text. Sending copies the card's
 * values and the typed remarks into adapter fields. A background task then posts them together
 * with the sender details that were read from "MyPrefs" when view holders were created. The
 * response is reported with a toast, and a success also replaces the host activity's frame with a
 * ViewSuggestionFragment.
 */
package info.norvolor.gkclasses.adminsuggestion;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.MainActivityFaculty;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

    private Context mContext;
    private List<ViewsuggestionItems> SuggestionItemsItemList;
    /**
     * Highest position animated so far by setAnimation, starting at -1 so position 0 qualifies.
     */
    private int lastPosition = -1;

    //for animation
    private static final int FADE_DURATION = 1000;

    /**
     * One fragment instance created with the adapter and placed in the host's frame after every
     * successful reply.
     */
    ViewSuggestionFragment sugg = new ViewSuggestionFragment();
    FragmentTransaction fragmentTransaction;
    String jsonStr;
    /**
     * Sender and branch details, filled from preferences when view holders are created.
     */
    String UID;
    String B_Code;
    String B_Name;
    String Medium;
    String Type;
    String Reverted_By;
    String Reverted_By_Id;
    String Status;
    String Std_Id;
    String Batch_Id;
    String Org_name;


    /**
     * Reply values written by the SEND handler and read later by the background task when it runs,
     * not copied at the time of the click.
     */
    String Grno;
    String Rollno;
    String Std;
    String Batch;
    String Remarks;
    String Suggid;
    String name;

    String Div;

    Context context;
    LayoutInflater inflater;
    LinearLayout linear_from;
    LinearLayout linear_to;


    //for shared prefernces
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    public RecyclerAdapter(Context mContext, List<ViewsuggestionItems> SuggestionItemsItemList) {
        this.mContext = mContext;
        this.SuggestionItemsItemList = SuggestionItemsItemList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate the card layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewsuggcard, parent, false);
        //create the view holder
        RecyclerViewHolder holder = new RecyclerViewHolder(v);

        // Preferences are re-read for every new view holder, so the sender fields are set before
        // any card is bound and therefore before any click; a missing key gives an empty string.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES,
                mContext.MODE_PRIVATE);
        // Read shared preferences
        registerationPrefsEditor = registrationPreferences.edit();
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        B_Name = registrationPreferences.getString("BName", "");

        Medium = registrationPreferences.getString("Medium", "");
        // Comes from a string resource rather than from preferences.
        Org_name = mContext.getResources().getString(R.string.org_name);
        Type = registrationPreferences.getString("Type", "");
        // The stored admin name and ID are sent as the reply's reverted-by name and ID.
        Reverted_By = registrationPreferences.getString("Admin Name", "");
        Reverted_By_Id = registrationPreferences.getString("Admin_ID", "");

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        //getting the item at the specified position
        final ViewsuggestionItems catItem = SuggestionItemsItemList.get(position);

        //set items to text
        holder.tv1.setText(catItem.getSubject());
        holder.tv2.setText(catItem.getDescription());
        holder.tv3.setText(catItem.getPosted());
        holder.tv4.setText(catItem.getUploaded());
        holder.tv5.setText(catItem.getGrno());
        holder.tv6.setText(catItem.getRollno());
        holder.tv7.setText(catItem.getStd());
        holder.tv8.setText(catItem.getBatch());
        holder.tv9.setText(catItem.getSuggid());
        // The visible line adds a "Status: " prefix; tv11 keeps the raw value that the click
        // handler compares with "Pending".
        holder.tv10.setText("Status: " + catItem.getStatus());
        //set items to hidden text
        holder.tv11.setText(catItem.getStatus());
        // Hidden IDs carried on the card so the SEND handler can read them back without the item
        // object.
        holder.tv12.setText(catItem.getStd_id());
        holder.tv13.setText(catItem.getBatch_Id());


        Log.i("SETTING ANIMATION", "SETTING ANIMATION");

        // Runs on every bind, including when a recycled card scrolls back in, growing it from its
        // center over one second.
        setScaleAnimation(holder.itemView);

        holder.imgrevert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the exact status "Pending" opens the reply dialog; any other value,
                // including an empty one, gets the "Already Send" message with the success icon.
                if (holder.tv11.getText().toString().equals("Pending")) {
                    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                    View mView = layoutInflaterAndroid.inflate(R.layout.alert_dialog, null);
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    alertDialogBuilderUserInput.setView(mView);
                    final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.editTextDialogUserInput);
                    // Not cancelable by back press or an outside touch, so the dialog closes only
                    // through SEND or Cancel.
                    alertDialogBuilderUserInput
                            .setCancelable(false)
                            .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogBox, int id) {
                                    Status = "Send";
                                    // Values come from this card's text views at click time, so
                                    // they belong to the item last bound to this holder.
                                    Grno = holder.tv5.getText().toString();
                                    Rollno = holder.tv6.getText().toString();
                                    Std = holder.tv7.getText().toString();
                                    Batch = holder.tv8.getText().toString();
                                    Suggid = holder.tv9.getText().toString();
                                    name = holder.tv3.getText().toString();
                                    Std_Id = holder.tv12.getText().toString();
                                    Batch_Id = holder.tv13.getText().toString();
                                    Remarks = userInputDialogEditText.getText().toString();

                                    Log.i("Clicked", "Started");
                                    // Type "School" copies the batch into Div; any other type,
                                    // including an empty one when the preference is missing, gets
                                    // the literal text "NULL".
                                    if(Type.equals("School"))
                                        Div = Batch;
                                    else
                                        Div = "NULL";
                                    //log all the values
                                    Log.i("UID", UID);
                                    Log.i("B_Code", B_Code);
                                    Log.i("B_Name", B_Name);
                                    Log.i("Type", Type);
                                    Log.i("Medium", Medium);
                                    Log.i("OrgName", Org_name);
                                    Log.i("batch",Batch);
                                    Log.i("Std" ,Std);
                                    Log.i("Grno", Grno);
                                    Log.i("Rollno", Rollno);
                                    Log.i("Remarks", Remarks);
                                    Log.i("Reverted By", Reverted_By);
                                    Log.i("Status", Status);
                                    Log.i("Suggid", Suggid);
                                    Log.i("STDID", Std_Id);
                                    Log.i("BATCHID", Batch_Id);
                                    // Started on the UI thread, so onPreExecute shows the progress
                                    // dialog before the request goes out.
                                    new AsyncCallWSDATA().execute();
                                }
                            })

                            .setNeutralButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogBox, int id) {
                                            dialogBox.cancel();
                                        }
                                    });

                    AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                    alertDialogAndroid.show();
                }
                else {
                    showAlertDialog(mContext, "Already Send", "Already Reverted For This Suggestion", true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        int arr = 0;
        if (SuggestionItemsItemList !=null)
            arr = SuggestionItemsItemList.size();
        return arr;
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)  ? R.anim.up_from_bottom:R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            // Recording the highest animated position keeps cards from replaying the animation
            // when scrolled back: after positions 0 to 4 have animated, returning to 2 does
            // nothing since 2 is not above 4.
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Fades from fully transparent to fully opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Scales both axes from zero to full size, with the pivot at half the view's own width and
        // height, so the card grows out of its center.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Uses the framework AlertDialog with an AppCompat light theme; the empty OK listener
        // means pressing it only closes the dialog.
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).create();
        // Set Dialog Title
        alertDialog.setTitle(title);
        // Set Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Show Alert Message
        alertDialog.show();
    }
    /**
     * Created in onPreExecute and dismissed at the end of doInBackground.
     */
    ProgressDialog progressDialog;
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {

        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Clicked", "Started webservice");
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

        }
        @Override
        protected Void doInBackground(String... params) {
                ServiceSetAdmin ws = new ServiceSetAdmin();
                // Sends the card's identifiers, the typed remarks and the sender details, with the
                // fixed role "Admin" and operation "SuggestionReply".
                jsonStr = ws.JSONSUGGESTIONREPLY(B_Code, Std_Id, Std, Batch_Id, Batch, Grno, Rollno, name, Remarks, Reverted_By, Reverted_By_Id, "Admin", Suggid, "SuggestionReply");
                // null when the call failed; it then takes the error branch below.
                if (jsonStr == null) jsonStr = "";
                Log.i("Response Login", jsonStr);
                int lenghtofapp = jsonStr.length();
                System.out.println(lenghtofapp);
                                // The expected body is a JSON string, so the comparison includes
                                // the double quotes: a quoted "Success" matches, while a bare
                                // Success falls to the error branch.
                                if (jsonStr.equals("\"Success\"")) {
                                    // Toasts and fragment transactions must run on the main
                                    // thread, so each branch posts its work to a Handler on the
                                    // main looper instead of acting from this worker thread.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        public void run() {
                                            Toast.makeText(mContext, "Sucessfully Replied", Toast.LENGTH_SHORT).show();
                                            // The adapter's context must be one of the two host
                                            // activities: anything that is not MainActivityAdmin
                                            // is cast to MainActivityFaculty.
                                            if(mContext instanceof MainActivityAdmin)
                                                fragmentTransaction = ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                                            else
                                                fragmentTransaction = ((MainActivityFaculty)mContext).getSupportFragmentManager().beginTransaction();

                                            // Replacing the frame contents with sugg swaps this
                                            // list for the suggestion fragment.
                                            fragmentTransaction.replace(R.id.frame, sugg);
                                            fragmentTransaction.commit();

                                        }
                                    });

                                } else if (jsonStr.equals("\"Unsucessful\"")) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        public void run() {
                                            Toast.makeText(mContext, "UNSUCCESSFULL - Please Try Again", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        public void run() {
                                            Toast.makeText(mContext, "ERROR - Please Try Again", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }


                // Reached for every response branch, after the matching toast has been queued.
                progressDialog.dismiss();

            return null;
        }
        /**
         * Since the task's result type is Void, this String overload is not an AsyncTask callback
         * and runs only if called directly.
         */
        protected void onPostExecute(String result) {
            if(result != null) {
                Toast toast = Toast.makeText(mContext, result, Toast.LENGTH_LONG);
                toast.show();

            }
        }
    }
}
