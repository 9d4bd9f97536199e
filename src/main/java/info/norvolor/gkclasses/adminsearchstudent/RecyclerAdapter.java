/*
 * Shows a list of students as cards and, when any part of a card is tapped, loads that student's
 * details and opens them in a details screen. A tap copies the card's serial number into the
 * adapter. A new background task is then started. The task calls the StudentDetails service with
 * that number and takes batch IDs from the adapter's own list. On the main thread it then saves
 * the values to the "MyPrefs" store and replaces the frame with a StudentDetailsFragment in the
 * admin or faculty activity. onCreateViewHolder must run before any task, because it creates the
 * preferences editor that the task writes through.
 */
package info.norvolor.gkclasses.adminsearchstudent;

import android.content.Context;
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

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.MainActivityFaculty;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.adminstudentdetails.StudentDetailsFragment;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
    /**
     * Stored as given by the caller. Both the row count and the task's lookup of Std_ID and
     * Batch_ID read this list.
     */
    private List<StudentItems> StudentItemsItemList;
    String jsonStr;
    // Animation
    private static final int FADE_DURATION = 1000;
    private int lastPosition = -1;
    FragmentTransaction fragmentTransaction;
    /**
     * Of these, only Srno is used: each tap listener sets it, and each new task copies it when it
     * is created.
     */
    String Srno, SName, B_Code, B_Name, Type, Medium, Grno, Rollno, Batch, Std, Div, UID, Org_Name, Mobile, Role;
    String Std_ID, Batch_ID;
    LayoutInflater inflater;
    public static final String MyPREFERENCES = "MyPrefs";
    Context context;
    private Context mContext;
    private SharedPreferences registrationPreferences;
    /**
     * Set in onCreateViewHolder and used by every task on the main thread to save the chosen
     * student.
     */
    private SharedPreferences.Editor registerationPrefsEditor;


    public RecyclerAdapter(Context context, List<StudentItems> studentItemsList){
        this.StudentItemsItemList = studentItemsList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_student_card, parent, false);
        RecyclerViewHolder pvh = new RecyclerViewHolder(v);
        // Runs for every new holder, but it always opens the same private "MyPrefs" store, so the
        // editor always points at the same data.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, mContext.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        return pvh;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final StudentItems StudentItems = StudentItemsItemList.get(position);
        holder.tv1.setText(StudentItems.getName());
        holder.tv2.setText(StudentItems.getStdid());
        holder.tv3.setText(StudentItems.getSrno());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Runs on every bind, so a recycled card grows in again each time it scrolls back into
        // view.
        setScaleAnimation(holder.itemView);

        // The same handler is attached to six views of the card, so a tap on any of them has the
        // same effect.
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                // The text of tv3 was set from getSrno in this bind, so the tap uses the serial
                // number of the item this holder currently shows.
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                new AsyncCallWSDATA().execute();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                new AsyncCallWSDATA().execute();
            }
        });

        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                new AsyncCallWSDATA().execute();
            }
        });

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                new AsyncCallWSDATA().execute();
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                new AsyncCallWSDATA().execute();
            }
        });

        holder.inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                new AsyncCallWSDATA().execute();;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list of cards instead of an exception.
        return (null != StudentItemsItemList ? StudentItemsItemList.size() : 0);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom : R.anim.down_from_top);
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
        // Grows the view from zero to full size on both axes, around its centre: the pivot is 0.5
        // of its own width and height. It takes FADE_DURATION, 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Fetches one student's details off the main thread and writes the results into this task's
     * own fields.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        /**
         * Set on an empty response or on any exception. onPostExecute reads it to decide whether
         * to show the error toast.
         */
        boolean failure = false;
        // Copied when the task is created, so a later tap does not change what this task sends and saves.
        String Srno = RecyclerAdapter.this.Srno, jsonStr;
        String SName, B_Code, B_Name, Type, Medium, Grno, Rollno, Batch, Std, Div, Std_ID, Batch_ID;

        /**
         * Runs on the main thread before the request, so the toast can be shown here.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Clicked", "Started webservice");
            Toast.makeText(mContext, "Please Wait..", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetAdmin serviceSetAdmin = new ServiceSetAdmin();
                // The service is given the copied serial number and the method name
                // "StudentDetails". Its reply must parse as a JSON array, or the catch below
                // handles it.
                jsonStr = serviceSetAdmin.JSONGETSTUDENTDETAILS(Srno, "StudentDetails");
                JSONArray json = new JSONArray(jsonStr);
                JSONObject jObject = null;
                Log.i("Response Login", jsonStr);
                int M = jsonStr.length();
                System.out.println(M);
                // If several entries come back, the last one's values are kept. If none come back,
                // nothing is saved.
                if (json.length() == 0) {
                    failure = true;
                    return null;
                }
                // If an entry lacks any of these keys, getString throws and nothing is saved.
                for (int i = 0; i < json.length(); i++) {
                    jObject = json.getJSONObject(i);
                    B_Code = jObject.getString("B_Code");
                    B_Name = jObject.getString("B_Name");
                    Type = jObject.getString("Type");
                    Medium = jObject.getString("Medium");
                    Grno = jObject.getString("GR_No");
                    Rollno = jObject.getString("Roll_No");
                    Batch = jObject.getString("Batch");
                    Std = jObject.getString("Std");
                    Div = jObject.getString("Div");
                    // For example, "First" and "Last" become "First Last".
                    SName = jObject.getString("First_Name") + " " + jObject.getString("Last_Name");
                }
                // These two IDs come from the adapter's list, not from the response. The items are
                // matched by serial number and the last match wins; with no match both stay null.
                for (StudentItems item : StudentItemsItemList) {
                    if (item.getSrno().equals(Srno)) { Std_ID = item.getStd_ID(); Batch_ID = item.getBatch_ID(); }
                }



                // Saving and the fragment change are posted to the main looper because fragment
                // transactions must run there. The post happens before doInBackground returns.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        Log.i("Success", "Saving Default User and entering");
                        registerationPrefsEditor.putString("Student Name", SName);
                        registerationPrefsEditor.putString("SrNo", Srno);
                        registerationPrefsEditor.putString("BCode", B_Code);
                        registerationPrefsEditor.putString("BName", B_Name);
                        registerationPrefsEditor.putString("Type", Type);
                        registerationPrefsEditor.putString("Medium", Medium);
                        registerationPrefsEditor.putString("GrNo", Grno);
                        registerationPrefsEditor.putString("Rollno", Rollno);
                        registerationPrefsEditor.putString("Batch", Batch);
                        registerationPrefsEditor.putString("Std", Std);
                        registerationPrefsEditor.putString("Div", Div);
                        // The details tabs ask about the student under the keys a student login writes.
                        registerationPrefsEditor.putString("GK_ID", Srno);
                        registerationPrefsEditor.putString("Head_ID", B_Code);
                        // Always saved as an empty string, whatever an earlier login stored.
                        registerationPrefsEditor.putString("Subhead_ID", "");
                        registerationPrefsEditor.putString("Std_ID", Std_ID);
                        registerationPrefsEditor.putString("Batch_ID", Batch_ID);
                        // commit writes the values synchronously before the fragment is created,
                        // so the details screen can read them as soon as it starts.
                        registerationPrefsEditor.commit();
                        Log.i("Success", "Saving Complete");
                                // If the context is neither activity, the values are still saved
                                // but no screen is opened.
                                if(mContext instanceof MainActivityAdmin) {
                                    fragmentTransaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frame, StudentDetailsFragment.newInstance(Srno));
                                    // Lets Back return to the search list.
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                }
                                else if (mContext instanceof MainActivityFaculty){
                                    fragmentTransaction = ((MainActivityFaculty)mContext).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.frame, StudentDetailsFragment.newInstance(Srno));
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                }
                    }
                });

            } catch (Exception e) {
                // Network, parsing and missing-key errors all end up here, and nothing after the
                // failing step runs.
                Log.e("AsyncCallWSDATA", "StudentDetails failed", e);
                failure = true;
            }
            return null;
        }

        /**
         * Called on the main thread after doInBackground. On success it does nothing, because the
         * posted runnable handles the result.
         */
        @Override
        protected void onPostExecute(Void unused) {
            if (failure) {
                onPostExecute("Unable to load data. Please try again.");
            }
        }

        /**
         * This is not an AsyncTask callback. The method above calls it only on failure, with a
         * fixed message that is shown as a long toast.
         */
        protected void onPostExecute(String result) {
            if (result != null) {
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
            }
        }
    }

 }
