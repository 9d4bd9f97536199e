/*
 * Shows one card per student in a list and lets the user send a typed remark about any student.
 * Binding fills each card's text views from a StudentItems entry. Six parts of each card (tv1, the
 * row view, arrow, card, layout and inside) each open the same dialog. When SEND is pressed, the
 * row's values are copied from the text views into adapter fields, along with login details read
 * from SharedPreferences in onCreateViewHolder. An AsyncCallWS task then passes these to
 * ServiceSetAdmin and turns the quoted reply into a toast; on success it also reloads the remarks
 * fragment in whichever host activity owns the context.
 */
package info.norvolor.gkclasses.adminremarks;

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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.MainActivityFaculty;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.List;

/**
 * Fields hold values copied from the clicked row and from the stored login, so the background task
 * can read them without taking any arguments. Each new click overwrites them, so a send always
 * uses the row clicked last.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    // the context
    private Context mContext;
    /**
     * Starts at -1 so that position 0 already counts as not yet shown in setAnimation.
     */
    private int lastPosition = -1;

    Context context;
    LayoutInflater inflater;
    /**
     * Filled inside the success runnable. A new transaction is begun for every successful send,
     * because a committed transaction can't be committed again.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * Assigned in onCreateViewHolder. The background task reads registrationPreferences again,
     * which works because a send can only start from a row whose holder has been created.
     */
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Name of the preferences file the login details are read from, opened in private mode.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * 1000 ms, used by both the fade animation and the scale animation.
     */
    private static final int FADE_DURATION = 1000; // in milliseconds
    /**
     * Shown in onPreExecute and dismissed near the end of doInBackground, so it blocks the screen
     * for the whole call.
     */
    ProgressDialog progressDialog;
    /**
     * Raw reply from the service; it is set to "" when the call returns null.
     */
    String jsonStr;
    String Admin_name,Admin_ID;
    /**
     * Values of the clicked row, read back from its text views rather than from StudentItems, so
     * whatever the views show is what gets sent.
     */
    String Name, B_Code, Student_ID, ID, Std_ID, Std_Name, Batch_ID, Batch_Name, SName;
    /**
     * The text typed into the dialog. It is not checked, so an empty box is sent as an empty
     * remark.
     */
    String Remarks;
    String Mobile;
    String stdid,Role,Type,UID;
    String Grno, Rollno, Std, Medium, Div, Batch,B_Name,Srno;
    String Org_name;
    String Admin_Name;


    // List to store all the Student Items
    private List<StudentItems> StudentItemsItemList;

    /**
     * One fragment instance, created with the adapter and reused as the replacement on every
     * successful send.
     */
    AdminRemarksFragment action = new AdminRemarksFragment();
    // Constructor of the class
    public RecyclerAdapter(Context context, List<StudentItems> StudentItemsItemList) {
        this.StudentItemsItemList = StudentItemsItemList;
        mContext = context;
    }

    // get the size of the list
    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return StudentItemsItemList != null ? StudentItemsItemList.size() : 0;
    }

    // specify the row layout file and read the stored login details
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remarks_student_card, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);

        // Preferences are read again each time a holder is created, so later holders see the
        // current login. A missing key gives "".
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        UID = registrationPreferences.getString("UID", "");
        // B_Code is sent with every remark, so a missing "BCode" key sends "".
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Admin_ID = registrationPreferences.getString("Admin_ID", "");

        // Organisation name taken from string resources.
        Org_name = mContext.getResources().getString(R.string.org_name);
        return holder;
    }



    //this method is called again and again for specified no of times(no of rows).For each call row number will be increased by 1 from 0.
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int i) {
        // i is the adapter position, so each call binds entry i of the list.
        final StudentItems studentItems = StudentItemsItemList.get(i);

        //set all the data to each row's TextViews based on no of row(i)
        holder.tv1.setText(studentItems.getName());
        // tv2 to tv7 keep the ids and names that the click handlers read back, which is why every
        // field is set here even when only some are meant for display.
        holder.tv2.setText(studentItems.getStudent_ID());
        holder.tv3.setText(studentItems.getID());
        holder.tv4.setText(studentItems.getStd_ID());
        holder.tv5.setText(studentItems.getStd());
        holder.tv6.setText(studentItems.getBatch_ID());
        holder.tv7.setText(studentItems.getBatch());

        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Runs on every bind, including rebinds while scrolling, so a row scales in each time it
        // is bound. setAnimation, which tracks positions, is not used here.
        setScaleAnimation(holder.itemView);
        // The first of six listeners on this row. Every one of them runs the same steps, so a
        // change to the flow has to be made in all six.
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                // The texts are copied when the card is tapped, and the task reads them later from
                // these fields.
                Name = holder.tv1.getText().toString();
                Student_ID = holder.tv2.getText().toString();
                ID = holder.tv3.getText().toString();
                Std_ID = holder.tv4.getText().toString();
                Std_Name = holder.tv5.getText().toString();
                Batch_ID = holder.tv6.getText().toString();
                Batch_Name = holder.tv7.getText().toString();
                Log.i("Clicked", "Started");
                Log.i("Name", Name);
                Log.i("B_Code", B_Code);
                Log.i("Student_ID", Student_ID);
                Log.i("ID", ID);
                Log.i("Std_ID", Std_ID);
                Log.i("Std_Name", Std_Name);
                Log.i("Batch_ID", Batch_ID);
                Log.i("Batch_Name", Batch_Name);
                LayoutInflater li = LayoutInflater.from(mContext);
                // Inflated with a null root because the dialog provides the parent once setView is
                // called.
                final View promptsView = li.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                // Not cancelable, so back or a tap outside won't close it; only SEND or Cancel
                // does.
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The remark is read at the moment SEND is pressed, not when the
                                // dialog opens.
                                Remarks = userInput.getText().toString();
                                Log.i("Clicked", "Started");
                                // A new task is needed for each send, because one AsyncTask
                                // instance can be executed only once.
                                new AsyncCallWS().execute();
                            }
                        })
                        .setNeutralButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Closes the dialog without sending. Fields already copied
                                        // from the row stay set until the next click.
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
        // Same dialog flow as above, triggered by tapping anywhere on the row's root view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Name = holder.tv1.getText().toString();
                Student_ID = holder.tv2.getText().toString();
                ID = holder.tv3.getText().toString();
                Std_ID = holder.tv4.getText().toString();
                Std_Name = holder.tv5.getText().toString();
                Batch_ID = holder.tv6.getText().toString();
                Batch_Name = holder.tv7.getText().toString();
                Log.i("Clicked", "Started");
                Log.i("Name", Name);
                Log.i("B_Code", B_Code);
                Log.i("Student_ID", Student_ID);
                Log.i("ID", ID);
                Log.i("Std_ID", Std_ID);
                Log.i("Std_Name", Std_Name);
                Log.i("Batch_ID", Batch_ID);
                Log.i("Batch_Name", Batch_Name);
                LayoutInflater li = LayoutInflater.from(mContext);
                final View promptsView = li.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Remarks = userInput.getText().toString();
                                Log.i("Clicked", "Started");
                                new AsyncCallWS().execute();
                            }
                        })
                        .setNeutralButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
        // Same dialog flow, triggered by the arrow view.
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Name = holder.tv1.getText().toString();
                Student_ID = holder.tv2.getText().toString();
                ID = holder.tv3.getText().toString();
                Std_ID = holder.tv4.getText().toString();
                Std_Name = holder.tv5.getText().toString();
                Batch_ID = holder.tv6.getText().toString();
                Batch_Name = holder.tv7.getText().toString();
                Log.i("Clicked", "Started");
                Log.i("Name", Name);
                Log.i("B_Code", B_Code);
                Log.i("Student_ID", Student_ID);
                Log.i("ID", ID);
                Log.i("Std_ID", Std_ID);
                Log.i("Std_Name", Std_Name);
                Log.i("Batch_ID", Batch_ID);
                Log.i("Batch_Name", Batch_Name);
                LayoutInflater li = LayoutInflater.from(mContext);
                final View promptsView = li.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Remarks = userInput.getText().toString();
                                Log.i("Clicked", "Started");
                                new AsyncCallWS().execute();
                            }
                        })
                        .setNeutralButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
        // Same dialog flow, triggered by the card view.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Name = holder.tv1.getText().toString();
                Student_ID = holder.tv2.getText().toString();
                ID = holder.tv3.getText().toString();
                Std_ID = holder.tv4.getText().toString();
                Std_Name = holder.tv5.getText().toString();
                Batch_ID = holder.tv6.getText().toString();
                Batch_Name = holder.tv7.getText().toString();
                Log.i("Clicked", "Started");
                Log.i("Name", Name);
                Log.i("B_Code", B_Code);
                Log.i("Student_ID", Student_ID);
                Log.i("ID", ID);
                Log.i("Std_ID", Std_ID);
                Log.i("Std_Name", Std_Name);
                Log.i("Batch_ID", Batch_ID);
                Log.i("Batch_Name", Batch_Name);
                LayoutInflater li = LayoutInflater.from(mContext);
                final View promptsView = li.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Remarks = userInput.getText().toString();
                                Log.i("Clicked", "Started");
                                new AsyncCallWS().execute();
                            }
                        })
                        .setNeutralButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
        // Same dialog flow, triggered by the layout view.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Name = holder.tv1.getText().toString();
                Student_ID = holder.tv2.getText().toString();
                ID = holder.tv3.getText().toString();
                Std_ID = holder.tv4.getText().toString();
                Std_Name = holder.tv5.getText().toString();
                Batch_ID = holder.tv6.getText().toString();
                Batch_Name = holder.tv7.getText().toString();
                Log.i("Clicked", "Started");
                Log.i("Name", Name);
                Log.i("B_Code", B_Code);
                Log.i("Student_ID", Student_ID);
                Log.i("ID", ID);
                Log.i("Std_ID", Std_ID);
                Log.i("Std_Name", Std_Name);
                Log.i("Batch_ID", Batch_ID);
                Log.i("Batch_Name", Batch_Name);
                LayoutInflater li = LayoutInflater.from(mContext);
                final View promptsView = li.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Remarks = userInput.getText().toString();
                                Log.i("Clicked", "Started");
                                new AsyncCallWS().execute();
                            }
                        })
                        .setNeutralButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        // Same dialog flow, triggered by the inside view.
        holder.inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Name = holder.tv1.getText().toString();
                Student_ID = holder.tv2.getText().toString();
                ID = holder.tv3.getText().toString();
                Std_ID = holder.tv4.getText().toString();
                Std_Name = holder.tv5.getText().toString();
                Batch_ID = holder.tv6.getText().toString();
                Batch_Name = holder.tv7.getText().toString();
                Log.i("Clicked", "Started");
                Log.i("Name", Name);
                Log.i("B_Code", B_Code);
                Log.i("Student_ID", Student_ID);
                Log.i("ID", ID);
                Log.i("Std_ID", Std_ID);
                Log.i("Std_Name", Std_Name);
                Log.i("Batch_ID", Batch_ID);
                Log.i("Batch_Name", Batch_Name);
                LayoutInflater li = LayoutInflater.from(mContext);
                final View promptsView = li.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Remarks = userInput.getText().toString();
                                Log.i("Clicked", "Started");
                                new AsyncCallWS().execute();
                            }
                        })
                        .setNeutralButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

    }

    /**
     * Here is the key method to apply the animation
     */

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Inside this branch position is already greater than lastPosition, so the ternary
            // always picks up_from_bottom here.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            // Raising the mark stops rows at or below it from animating again. For example, after
            // binding positions 0, 1 and 2, lastPosition is 2, so a rebind of position 1 is
            // skipped and only position 3 and higher animate.
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Alpha goes from fully transparent (0) to opaque (1) over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1, with the pivot at 0.5 of the view's own width and height,
        // so the row grows out of its centre.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    /**
     * The String params are never read: execute() is called with no arguments, and every input
     * comes from the adapter's fields.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, which runs on the main thread before the work starts. It is
            // indeterminate and not cancelable, so the user can't act again until it is dismissed.
            progressDialog = new ProgressDialog(mContext, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
            // A new service object is created for each send.
            ServiceSetAdmin serviceSetAdmin = new ServiceSetAdmin();
            Log.i("Clicked", "Started");
            Log.i("Name", Name);
            Log.i("B_Code", B_Code);
            Log.i("Student_ID", Student_ID);
            Log.i("ID", ID);
            Log.i("Std_ID", Std_ID);
            Log.i("Std_Name", Std_Name);
            Log.i("Batch_ID", Batch_ID);
            Log.i("Batch_Name", Batch_Name);
            Log.i("Remarks", Remarks);
            // When no "Admin Name" is stored, the "Faculty Name" preference is sent as the author.
            // Otherwise "Admin Name" is read again. "Admin Name" is reread before the check, so
            // the choice is made afresh on each send from this adapter.
            Admin_name =  registrationPreferences.getString("Admin Name", "");
            if (Admin_name.equals("")){

                Admin_name =  registrationPreferences.getString("Faculty Name", "");
            }else{
                Admin_name =  registrationPreferences.getString("Admin Name", "");

            }
            // The arguments go in a fixed order: branch code, standard, batch, row ids, student
            // name, remark, author name, admin id, then the constant role "Admin" and the action
            // "InsertRemarks". The same role is sent whether the host is the admin or the faculty
            // activity.
            jsonStr = serviceSetAdmin.JSONINSERTREMARKS(B_Code, Std_ID, Std_Name, Batch_ID, Batch_Name,ID,Student_ID,Name,Remarks,Admin_name,Admin_ID,"Admin", "InsertRemarks");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "";

            Log.i("Response Remarks", jsonStr);
            // The reply length is printed to standard output only; it does not affect which branch
            // is taken.
            int len = jsonStr.length();
            System.out.println(len);

            // Replies are matched as exact strings that include the surrounding double quotes, as
            // a JSON string value would be. Any other text, including the "" used for a null
            // reply, falls through to the final error branch.
            if (jsonStr.equals("\"Success\"")) {

                // Toasts and fragment changes must run on the main thread, so they are posted
                // through a Handler on the main Looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment manager is only reached through one of the two known host
                        // activities. If mContext is neither of them, no toast is shown and
                        // nothing reloads.
                        if (mContext instanceof MainActivityAdmin) {
                            Toast.makeText(mContext, "Remarks Send Sucessfully", Toast.LENGTH_SHORT).show();
                            fragmentTransaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                            // Replacing the frame with the remarks fragment reloads the screen
                            // after the remark is saved.
                            fragmentTransaction.replace(R.id.frame, action);
                            fragmentTransaction.commit();
                        } else if (mContext instanceof MainActivityFaculty) {
                            Toast.makeText(mContext, "Remarks Send Sucessfully", Toast.LENGTH_SHORT).show();
                            fragmentTransaction = ((MainActivityFaculty) mContext).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, action);
                            fragmentTransaction.commit();
                        }

                    }
                });

            } else if (jsonStr.equals("\"Unsucessful\"")) {

                // A rejected insert shows a retry message.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "UNSUCCESSFULL - Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (jsonStr.equals("\"No Student Found\"")) {

                // A missing student shows the same message as a rejected insert, so the user can't
                // tell the two cases apart.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "UNSUCCESSFULL - Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                // Covers failed calls and any reply text not matched above.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "ERROR - Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Dismissed after the reply has been handled, whichever branch ran, so the spinner
            // never stays up after the call returns.
            progressDialog.dismiss();

            return null;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();

        }
    }

}
