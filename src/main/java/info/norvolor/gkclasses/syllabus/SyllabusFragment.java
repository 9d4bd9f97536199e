/*
 * Shows the syllabus for one exam (the argument given to newInstance) in a RecyclerView. It loads
 * from a web service when a connection is found and from the local SQLite copy otherwise.
 * Registration codes read from shared preferences form the request. The background task parses the
 * JSON array into items and parallel string lists, then on the UI thread appends the items to
 * syllabusList, saves the lists to SQLite and attaches a new adapter. The same load runs when the
 * view is created and on each swipe-to-refresh, and an empty result opens a dialog that leaves the
 * screen.
 */
package info.norvolor.gkclasses.syllabus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyllabusFragment extends Fragment{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the shared preferences file that holds the registration codes read in onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private String mParam1;
    String UID,B_Code,Type,Rollno,Medium,Std,Div,Batch,Exam;

    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    /**
     * Parallel lists filled per JSON row in doInBackground: index i of each holds the number,
     * subject, text, upload time and exam of row i, and sqlite() reads them together by that
     * index.
     */
    List<String> list1,list2,list3,list4,list5;
    /**
     * param holds only the exam argument and is the key used to delete and read cached rows.
     */
    String jsonStr,param[];

    //SWIPE REFRESH LAYOUT
    private SwipeRefreshLayout swipeRefreshLayout;

    //DATABASE
    SQLiteDB sqlite_obj;

    //Snackbar
    private CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;

    //InternetConnection
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    /**
     * Shared by both load paths and by every adapter built here; it is cleared before each load so
     * rows are not doubled.
     */
    private List<SyllabusItems> syllabusList = new ArrayList<>();
    private RecyclerAdapter adapter;

    public SyllabusFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the exam identifier in the arguments bundle, which the framework keeps when it
     * re-creates the fragment; onCreate reads it back.
     */
    public static SyllabusFragment newInstance(String param1) {
        SyllabusFragment fragment = new SyllabusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 and param stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            param = new String[]{mParam1};
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_syllabus, container, false);

        //SWIPE REFRESH LAYOUT
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_syllabus);

        //Snackbar Coordinator Layout
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the Syllabuscount preference to 0 each time the view is created; commit writes it
        // synchronously.
        registerationPrefsEditor.putInt("Syllabuscount", 0);
        registerationPrefsEditor.commit();

        //Instantiating Database Object
        sqlite_obj = new SQLiteDB(getActivity());

        //InternetConnection
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here, and checked again by the refresh listener below.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        //Loading Codes From Shared Preference
        Type = registrationPreferences.getString("Type", "");
        // A missing code reads as an empty string rather than null.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Batch",Batch);
        Log.i("Div",Div);
        Log.i("Exam",mParam1);

        //RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.syll_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // syllabusList is a field, so rows from an earlier view of this fragment would otherwise
        // remain.
        syllabusList.clear();
        // isInternetPresent is read again in AsyncCallWS.onPreExecute to decide whether to show
        // the progress dialog.
        if(isInternetPresent){
            new AsyncCallWS().execute();
        }
        else {
            // Offline, cached rows are shown at once and the snackbar reports the missing
            // connection.
            Select_Rows();
            //Showing Snackbar
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // R.id.snackbar_text is the Material library's id for the snackbar's message view,
            // recoloured yellow here.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        // A refresh repeats the initial load but checks connectivity again first, since the
        // network state may have changed since the view was created.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syllabusList.clear();
                isInternetPresent = ConnectionDetector.isConnectingToInternet();
                if(isInternetPresent){
                    new AsyncCallWS().execute();
                }
                else {
                    Select_Rows();
                    //Showing Snackbar
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });

                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.show();
                }
            }
        });

        return view;
    }
    /**
     * Informational dialog whose OK button only closes it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting Icon to Dialog

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Like showAlertDialog, but OK also calls onBackPressed on the host activity, so the user
     * leaves this screen when there is nothing to show.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting Icon to Dialog

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                getActivity().onBackPressed();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Fetches the syllabus off the UI thread. doInBackground makes the network call and parses the
     * response, then posts the UI work to the activity itself; nothing is passed through the
     * AsyncTask result.
     */
    private class AsyncCallWS  extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(isInternetPresent) {

                // During a swipe refresh the layout's own spinner is already showing, so the modal
                // progress dialog is created only for a load that was not started by a swipe.
                if(!swipeRefreshLayout.isRefreshing()){
                    progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("SYLLABUS","Registration: pre-execute completed");
                }
            }
            else {

                Select_Rows();
            }
        }
        @Override
        protected Void doInBackground(String... params) {
            try {

                // The request carries the registration codes, the exam and two fixed strings; the
                // response text is parsed below as a JSON array.
                ServiceSetPara sp=new ServiceSetPara();
                //Calling a method to get the Syllabus from a webservice
                jsonStr = sp.JSONGETSYLLABUS(Type, UID, B_Code, Medium,
                        Std, Div, Batch, mParam1,"Text","Syllabus");

                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                final List<SyllabusItems> fetched = new ArrayList<>();
                Log.i("RESULT",jsonStr);

                // A response that is not a JSON array, or is null, throws here and the catch block
                // shows the no-data dialog.
                JSONArray jsonarray = new JSONArray(jsonStr);

                if (syllabusList == null) {
                    syllabusList = new ArrayList<>();
                    showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
                } else {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        // optJSONObject gives null for an element that is not an object, and the
                        // calls on obj then throw into the catch block.
                        JSONObject obj = jsonarray.optJSONObject(i);
                        SyllabusItems syll = new SyllabusItems();

                        fetched.add(syll);

                        // The number is read from a key equal to the row index, e.g. "0" for the
                        // first row; optString returns an empty string when that key is absent.
                        syll.setNumber(obj.optString(Integer.toString(i)));
                        syll.setSubject(obj.optString("Subject"));
                        syll.setDesc(obj.optString("Text"));
                        syll.setTiming(obj.optString("Uploaded_On"));

                        list1.add(obj.optString(Integer.toString(i)));
                        list2.add(obj.optString("Subject"));
                        list3.add(obj.optString("Text"));
                        // Unlike the optString calls, getString throws when Uploaded_On is absent,
                        // which sends the whole load to the catch block.
                        list4.add(obj.getString("Uploaded_On"));
                        // Tags each row with the exam identifier passed as this fragment's
                        // argument.
                        list5.add(mParam1);


                    }
                }

                // getActivity() is null once the fragment is detached; then no view is touched,
                // and the cache is written here on the background thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!fetched.isEmpty()) sqlite();
                    return null;
                }
                // Views may only be changed on the UI thread, so the merge into syllabusList and
                // the adapter setup run there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Adding on the UI thread keeps syllabusList, which the adapter reads,
                        // from changing during a layout pass.
                        syllabusList.addAll(fetched);
                        if (syllabusList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            // progressDialog is null if no load has yet shown it, e.g. when the
                            // first load here came from a swipe refresh.
                            if (progressDialog != null) progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);

                        } else {

                            //Calling A Method To Insert The Webservice Data Into SQLite DB Locally
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");


                            // A new adapter over the same syllabusList replaces any earlier one on
                            // each successful load.
                            adapter = new RecyclerAdapter(getActivity(), syllabusList);


                            adapter.notifyDataSetChanged();

                            // Stops whichever indicator this load started: the refresh spinner or
                            // the progress dialog.
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Runs onPostExecute(String) directly with "START"; this overload does
                            // not override AsyncTask's onPostExecute(Void), so the task's own
                            // completion does not call it.
                            AsyncCallWS.this.onPostExecute("START");
                        }
                    }
                });
            }
            catch (Exception e){
                // Any failure, whether in the network call, the parsing or a missing field, ends
                // here, and the UI is reset on the UI thread.
                Log.e("SYLLABUS", "Fetch failed", e);
                // Skipped once the fragment is detached, since there is no activity to run on or
                // to show the dialog in.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Stops the refresh spinner if one was showing.
                        swipeRefreshLayout.setRefreshing(false);
                        showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
                    }
                });
            }

            return null;
        }

        /**
         * Reached only through the explicit call in doInBackground; it notifies the adapter again
         * and stops any refresh still showing.
         */
        protected void onPostExecute(String result) {

            adapter.notifyDataSetChanged();
            Log.i("POST","START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if(jsonStr.equals(null)){
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            }
            else{

                Log.i("ADAPTER","BINDING AGAIN");
            }
        }
    }
    //Method To Insert Data Into Mobile Local Database
    private  void sqlite(){
        // Must run after doInBackground has filled list1 to list5 for the current load.
        Log.i("SQL LITE","START");
        sqlite_obj.open();
        // Deleting this exam's rows first means repeated loads replace the cache instead of
        // duplicating it.
        sqlite_obj.Syllabus_Delete(param);
        SyllabusItems syll = new SyllabusItems();
        // Loops on list1's size, and the other lists got one entry for each JSON row as well.
        for(int i=0;i < list1.size();i++){

            sqlite_obj.Syllabus_Insert(list1.get(i).toString(), list2.get(i).toString(),
                    list3.get(i).toString(),list4.get(i).toString(),list5.get(i).toString());

        }
        sqlite_obj.close();
    }
    //Method To Select Data From Mobile Local Database
    private  void  Select_Rows(){

        // Reads cached rows for this exam and appends each to syllabusList through
        // DisplaySyllabus. If any were found, a new adapter is attached; if none were, the dialog
        // that leaves the screen opens.
        sqlite_obj.open();
        Cursor c = sqlite_obj.Syllabus_Get(param);
        // moveToFirst is false on an empty cursor, so the loop body does not run then.
        if (c.moveToFirst()) {
            do {
                DisplaySyllabus(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
       // The load paths in onCreateView clear syllabusList beforehand, so an empty list there
       // means no cached rows were found for this exam.
       if (syllabusList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);

        } else {
                //ADAPTOR FOR RECYCLER VIEW
                adapter = new RecyclerAdapter(getActivity(), syllabusList);

                recyclerView.setAdapter(adapter);

                // Stops the spinner when this offline load came from a swipe refresh.
                if (swipeRefreshLayout.isRefreshing()) {
                    recyclerView.setAdapter(adapter);
                    swipeRefreshLayout.setRefreshing(false);
                }
                recyclerView.setAdapter(adapter);
        }
     }
    //Method To Display Selected SQL Data Into the Recyclerview
    private void DisplaySyllabus(Cursor c){

        // Maps one cursor row to an item by column position (0 number, 1 subject, 2 description, 3
        // timing), so it depends on the column order of the cursor from Syllabus_Get.
        Log.i("OFFLINE MODE","GETTING DATA START");
        SyllabusItems itemsItem= new SyllabusItems();
        syllabusList.add(itemsItem);

        itemsItem.setNumber(c.getString(0));
        itemsItem.setSubject(c.getString(1));
        itemsItem.setDesc(c.getString(2));
        itemsItem.setTiming(c.getString(3));

        Log.i("OFFLINE MODE","GETTING DATA END");
    }
}
