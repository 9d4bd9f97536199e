/*
 * Shows a list of users as cards and, when one is tapped, fetches that user's details and makes
 * them the current selection. onCreateViewHolder inflates a card and reloads Role and Type into
 * adapter fields. onBindViewHolder fills the card and wires each clickable part to store the row's
 * name and id in SName and Srno, then start an AsyncCallWSDATA. The task sends Srno and Role to
 * GetData and parses the JSON array off the UI thread. On the main thread it then writes the
 * values to the MyPrefs preferences through the shared editor, commits, and starts MainActivity;
 * empty or unparseable replies end in a toast instead.
 */
package info.norvolor.gkclasses.userselection;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivity;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

    LayoutInflater inflater;
    Context context;
    /**
     * Set by the card listeners just before each task is created; the task copies them, so these
     * only have to hold the last tapped row.
     */
    String jsonStr,SName,Srno;
    /**
     * Name of the preferences file; UserFragment opens the same file and reads back keys such as
     * BCode, Std, Div and GrNo that the task writes here.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Opened in onCreateViewHolder; the editor is one object shared by every task's main-thread
     * save, so saves from two taps run one after the other and the later commit wins for each key.
     */
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    private Context mContext;
    private List<UserItems> UserItemsItemList ;
    /**
     * Highest position animated by setAnimation; starting at -1 lets position 0 animate first.
     */
    private int lastPosition = -1;
    /**
     * Shared by the fade and the scale animations.
     */
    private static final int FADE_DURATION = 1000; // in milliseconds
    private Context con;
    /**
     * Role and Mobile are read from preferences and Type from a string resource in
     * onCreateViewHolder; the task reads Role and Type from here, while its own fields of the same
     * names hide the rest.
     */
    String B_Name,B_Code,Role,Type,Std,Div,Batch,Rollno,Grno,Mobile;
    String Head_Name,Subhead_Name,Head_ID,Subhead_ID,GK_ID,GK_UID,GK_StdID,Std_ID,Std_Name,Batch_ID,Batch_Name,Org_Name,UID,Medium;

    /**
     * Keeps the given list object itself rather than a copy, so changes the caller makes show
     * after a notify call; a null list gives an item count of zero.
     */
    public RecyclerAdapter(Context mContext, List<UserItems> UserList) {
        super();
        this.UserItemsItemList = UserList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int i) {

        // attachToRoot is false because RecyclerView attaches the returned view itself; the parent
        // is still passed so the card's layout params are read.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_card_new, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(v);

        // Re-read each time a holder is created, so Role reflects the preferences at that moment;
        // a missing key gives an empty string, which is then sent as the role.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Role        =   registrationPreferences.getString("Role", "").toString();
        Mobile   =   registrationPreferences.getString("Username",      "").toString();
        // Type comes from the app's string resource, not from preferences, and is later saved
        // under the Type key.
        Type=mContext.getResources().getString(R.string.type);
        return holder;

    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final UserItems individual=UserItemsItemList.get(position);
        // tv2 shows the bare id with no prefix because the listeners read this text back as Srno
        // and send it to the service; adding a label like those on tv3 to tv5 would change the
        // request.
        holder.tv1.setText(individual.getUser());
        holder.tv2.setText(individual.getId());
        holder.tv3.setText("Std: "+individual.getStd());
        holder.tv4.setText("Batch: "+individual.getDiv());
        holder.tv5.setText("ID: "+individual.getGrno());
        // The five listeners do the same thing, so a tap anywhere on the card acts the same. SName
        // and Srno are adapter fields shared by all rows, and each task copies them when it is
        // created.
        holder.tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();
                new AsyncCallWSDATA().execute();

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();
                new AsyncCallWSDATA().execute();

            }
        });
        holder.arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();
                new AsyncCallWSDATA().execute();

            }
        });
        holder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();
                new AsyncCallWSDATA().execute();

            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();
                new AsyncCallWSDATA().execute();

            }
        });
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, so a recycled card scales in again each time it scrolls back into
        // view.
        setScaleAnimation(holder.itemView);

    }


    @Override
    public int getItemCount() {
        return (null != UserItemsItemList ? UserItemsItemList.size() : 0);
    }

    /**
     * Animates a row only the first time its position exceeds lastPosition, so scrolling back up
     * to earlier rows does not replay the animation.
     */
    private void setAnimation(View viewToAnimate,int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {

            int animation_type = position > lastPosition ? R.anim.up_from_bottom:R.anim.down_from_top;

            Animation animation = AnimationUtils.loadAnimation(mContext, animation_type);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size about its own centre, over FADE_DURATION
        // milliseconds.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * One request per tap: a listener creates the task, which copies SName and Srno, and runs it
     * once, since an AsyncTask can execute only once.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {

        boolean failure = false;
        // Copied when the task is created, so a later tap does not change what this task sends and saves.
        String SName = RecyclerAdapter.this.SName, Srno = RecyclerAdapter.this.Srno, jsonStr;
        /**
         * These hide the adapter fields of the same names, so the Runnable below saves this task's
         * parsed values.
         */
        String B_Code,Std,Div,Batch,Rollno,Grno;
        String Head_Name,Subhead_Name,Head_ID,Subhead_ID,GK_ID,GK_UID,GK_StdID,Std_ID,Std_Name,Batch_ID,Batch_Name,Medium;

        @Override


        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(mContext, "Please Wait..", Toast.LENGTH_SHORT).show();

        }

        @Override
        protected Void doInBackground(String... params) {
            try
            {



                ServiceSetPara ss = new ServiceSetPara();

                // Sends the tapped row's id text and the role read in onCreateViewHolder.
                jsonStr = ss.JSONGETDATA(Srno, Role,"GetData");


                // A reply that is not a JSON array throws here, and the catch turns that into the
                // failure toast.
                JSONArray jArray = new JSONArray(jsonStr);

                Log.i("Response Login",jsonStr);

                int ello=jsonStr.length();
                System.out.println(ello);

                // Each pass overwrites the same fields, so only the last element is kept. An empty
                // array saves nothing. getString throws when a
                // key is missing, which skips both the save and the navigation.
                if (jArray.length() == 0) {
                    failure = true;
                    return null;
                }
                for(int i =0;i<jArray.length();i++){
                    JSONObject e = jArray.getJSONObject(i);
                    Head_Name  = e.getString("Head_Name");
                    Head_ID  = e.getString("Head_Id");
                    Subhead_Name  = e.getString("Subhead_Name");
                    Subhead_ID  = e.getString("Subhead_Id");
                    GK_ID  = e.getString("ID");
                    GK_UID  = e.getString("UUID");
                    GK_StdID  = e.getString("Student_Id");
                    Std_ID  = e.getString("Std_Id");
                    Std_Name  = e.getString("Std_Name");
                    Batch_ID  = e.getString("Batch_ID");
                    Batch_Name  = e.getString("Batch_Name");
                    B_Code  = e.getString("B_Code");
                    Medium  = e.getString("Medium");
                    Grno  = e.getString("GR_No");
                    Rollno  = e.getString("Roll_No");
                    Batch  = e.getString("Batch");
                    Std  = e.getString("Std");
                    Div  = e.getString("Div");
                }

                // Hands the save and navigation to the main thread, where posts using the shared
                // editor run in turn; this may run after onPostExecute, which does nothing on this
                // path since failure stays false.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Success", "Saving Default User and entering");
                        registerationPrefsEditor.putString("UserSelection", "1");
                        registerationPrefsEditor.putString("Student Name", SName);
                        registerationPrefsEditor.putString("SrNo", Srno);
                        registerationPrefsEditor.putString("Role", Role);
                        registerationPrefsEditor.putString("Head_Name", Head_Name);
                        registerationPrefsEditor.putString("Head_ID", Head_ID);
                        registerationPrefsEditor.putString("Type", Type);
                        registerationPrefsEditor.putString("Subhead_Name", Subhead_Name);
                        registerationPrefsEditor.putString("Subhead_ID", Subhead_ID);
                        registerationPrefsEditor.putString("GK_ID", GK_ID);
                        registerationPrefsEditor.putString("GK_UID", GK_UID);
                        registerationPrefsEditor.putString("GK_StdID", GK_StdID);
                        registerationPrefsEditor.putString("Std_ID", Std_ID);
                        registerationPrefsEditor.putString("Std_Name", Std_Name);
                        registerationPrefsEditor.putString("Batch_ID", Batch_ID);
                        registerationPrefsEditor.putString("Batch_Name", Batch_Name);
                        registerationPrefsEditor.putString("BCode", B_Code);
                        registerationPrefsEditor.putString("Medium", Medium);
                        registerationPrefsEditor.putString("GrNo", Grno);
                        registerationPrefsEditor.putString("Rollno", Rollno);
                        registerationPrefsEditor.putString("Batch", Batch);
                        registerationPrefsEditor.putString("Std", Std);
                        registerationPrefsEditor.putString("Div", Div);

                        // commit writes synchronously before MainActivity starts, so the new
                        // activity can read the saved values.
                        registerationPrefsEditor.commit();
                        Log.i("Success", "Saving Complete");

                        Intent intent = new Intent().setClass(mContext, MainActivity.class);
                        // NEW_TASK lets startActivity work from a context that is not an Activity;
                        // together with MULTIPLE_TASK it opens MainActivity in a new task even if
                        // one already exists.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        mContext.startActivity(intent);

                    }
                });




            }

            catch (Exception e) {
                Log.e("AsyncCallWSDATA", "GetData failed", e);
                failure = true;
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void unused) {
            // Only failure paths show a message; success is shown by the MainActivity launch
            // posted above.
            if (failure) {
                onPostExecute("Unable to load data. Please try again.");
            }
        }

        protected void onPostExecute(String result) {

            if(result != null)
            {
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
            }

        }

    }

}
