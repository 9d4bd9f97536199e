/*
 * Shows the online tests for a subject picked from a spinner, using the student's Head, Subhead,
 * Std and Batch IDs read from shared preferences. When a connection is reported, AsyncCallBATCH
 * fetches the subjects and fills the spinner. Each selection starts AsyncCallWS, which fetches
 * that subject's tests, caches their Title and Link pairs in SQLite through sqlite(), and binds
 * them to the RecyclerView. Without a connection, Select_Rows() rebuilds the list from that cache
 * instead. Both tasks share the fragment's progressDialog, notesList, adapter and the list1/list2
 * pair, so sqlite() has something to write only after AsyncCallWS has filled list1 and list2.
 */
package info.norvolor.gkclasses.onlineTest;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OnlineTestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OnlineTestFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores its argument and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    //Strings
    String Head, Subhead, Std, Batch;

    //DIALOG
    ProgressDialog progressDialog;

    //Snackbar
    private CoordinatorLayout coordinatorLayout;

    //Seession Manager
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Holds the IDs saved at registration. onCreateView reads them and resets the Notescount entry
     * through the editor below.
     */
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    //DROPDOWNS
    Spinner dropsubjects;
    /**
     * Both are set by the spinner listener. Selected_Sub_ID is the subject parameter AsyncCallWS
     * sends with its request.
     */
    String Selected_Sub_Name,Selected_Sub_ID;

    //LIST ALL
    private ArrayList<String> Sub_Name;
    /**
     * Runs parallel to Sub_Name: index i of both lists describes the same subject, which lets a
     * spinner position look up its ID.
     */
    private ArrayList<String> Sub_ID;

//FOR ONLINE SERVIVE
    String jsonStr;
    /**
     * list1 holds test titles and list2 their links at matching indexes. sqlite() writes them as
     * pairs, so both must have the same length.
     */
    List<String> list1, list2;

    //GETTING FROM LOCAL DATABASE
    SQLiteDB sqlite_obj;

    //GETTING FROM JSON,STORING IN LISTS
    private List<OnlineTestItems> notesList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Rebuilt from notesList on each load. onPostExecute calls notifyDataSetChanged on it, so it
     * must be assigned before that runs.
     */
    private OnlineTestRecyclerAdapter adapter;

    private String mParam1;
    ConnectionDetector cd;
    /**
     * Sampled once in onCreateView. Later swipe refreshes reuse this value rather than checking
     * the connection again.
     */
    Boolean isInternetPresent = false;
    String jsonstrsubjects;

    private SwipeRefreshLayout swipeRefreshLayout;

    public OnlineTestFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment  OnlineTestFragment.
     */
    public static OnlineTestFragment newInstance(String param1) {
        OnlineTestFragment fragment = new OnlineTestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments are present when the fragment is built with the empty constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    //TOOL BAR TEXT==================================================================================
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar title is restored when the user returns to this
        // screen.
        String title = getActivity().getResources().getString(R.string.onlineTest);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_test, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_meal);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        dropsubjects = view.findViewById(R.id.spSubject);
        //Shared Preference
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored Notescount to zero each time the view is created.
        registerationPrefsEditor.putInt("Notescount",0);
        registerationPrefsEditor.commit();

        //OBJECT
        sqlite_obj = new SQLiteDB(getActivity());

        //INTERNET CONNECTION
        cd = new ConnectionDetector(getActivity());
        //GET INTERNET STATUS
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        //GET DB DATA
        Head = registrationPreferences.getString("Head_ID", "");
        // Missing keys give empty strings, so the IDs below are never null when logged or sent.
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");

        Log.i("Head", Head);
        Log.i("Subhead",Subhead );
        Log.i("Std", Std);
        Log.i("Batch", Batch);

        //DROP DOWNS
        Sub_ID = new ArrayList<String>();
        // Filled by AsyncCallBATCH. Creating them here means each new view starts with no
        // subjects.
        Sub_Name = new ArrayList<String>();

        //RECYCLER VIEW
        recyclerView = (RecyclerView) view.findViewById(R.id.meal_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //Clear List
        notesList.clear();
        //CHECK INTERNET CONNECTION
        if (isInternetPresent) {

            // Online path: subjects load first. Tests load only once the spinner reports a
            // selection.
            new AsyncCallBATCH().execute();

        }
        else{
            // Offline path: shows the tests cached by the last successful load, then tells the
            // user through a snackbar.
            Select_Rows();
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        // The CLOSE action adds nothing to the snackbar's own dismissal when its
                        // action is tapped.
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
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The list is replaced with an empty one before reloading; otherwise the
                        // same rows would be appended again.
                        notesList = new ArrayList<OnlineTestItems>();
                        if (isInternetPresent ) {

                            // Re-queries the tests for whatever Selected_Sub_ID currently holds.
                            new AsyncCallWS().execute();

                        }
                        else{
                            Select_Rows();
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
                }
        );
        return view;
    }
    //DISPLAYING ALERT DIALOG
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Uses the dark dialog theme and picks the success or fail icon from status. OK only
        // closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
    //NO DATA FOUND DIALOG
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        // Same as showAlertDialog but with the default dialog theme. It is used when a load
        // produced no rows.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
    //STORING IN LOCAL
    private void sqlite() {
        // Replaces the whole cache: old rows are deleted before the current pairs are inserted.
        // For example, 3 titles and 3 links give exactly 3 rows.
        sqlite_obj.open();
        sqlite_obj.Notes_Delete();
        int i;
        // Reads list2 at the same index i, so it relies on both lists having equal length.
        for (i = 0; i < list1.size(); i++) {
            sqlite_obj.Notes_Insert(list1.get(i).toString(), list2.get(i).toString());
        }
        sqlite_obj.close();
    }
    //SELECTING FROM LOCAL
    private void Select_Rows() {
        sqlite_obj.open();
        // Each cursor row gives the title in column 0 and the link in column 1, as DisplayNotes
        // reads them.
        Cursor CM = sqlite_obj.Notes_Get();
        // moveToFirst is false for an empty cache, so the loop is skipped and notesList is left as
        // it was.
        if (CM.moveToFirst()) {
            do {
                DisplayNotes(CM);
            } while (CM.moveToNext());
        }
        CM.close();
        sqlite_obj.close();
        // Rows are appended to notesList, so whether it is empty here depends on callers having
        // cleared it before the call.
        if (notesList.isEmpty()) {
            Log.i("EMPTY","SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
            // Stops the refresh spinner in case a swipe started this load.
            swipeRefreshLayout.setRefreshing(false);


        } else {
            adapter = new OnlineTestRecyclerAdapter(getActivity(), notesList);
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing()) {

                recyclerView.setAdapter(adapter);
                // Stopping swipe refresh
                swipeRefreshLayout.setRefreshing(false);
            }

            recyclerView.setAdapter(adapter);
        }
    }
    //GETTING FROM LOCAL AND BINDING TO LIST
    private void DisplayNotes(Cursor CM) {
        Log.i("OFFLINE MODE","GETTING DATA START");
        // Only the title and link are cached, so items rebuilt offline have no chapter, standard
        // or topic names.
        OnlineTestItems contact = new OnlineTestItems();
        notesList.add(contact);
        contact.setTitle(CM.getString(0));
        contact.setLink(CM.getString(1));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }
    //GET SUBJECTS FOR DROPDOWN
    private class AsyncCallBATCH extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until the subject request
            // finishes.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE","GETTING STD: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund","Service Starting");
            Log.i("Head", Head);
            Log.i("Std", Std);
            try {
                ServiceSetAdmin s = new ServiceSetAdmin();
                // Expects a JSON array of objects with Sub_Name and Sub_Id. A missing key or a
                // reply that is not an array throws, and control goes to the catch below.
                jsonstrsubjects = s.JSONGETBATCH(Head,Std,"GetSubjects");
                JSONArray jarray = new JSONArray(jsonstrsubjects);
                Log.i("Response Batch",jsonstrsubjects);
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jsonObject = jarray.getJSONObject(i);
                    Sub_Name.add(jsonObject.getString("Sub_Name"));
                    Sub_ID.add(jsonObject.getString("Sub_Id"));

                }
                Log.i("Sub_Name",Sub_Name.toString());
                Log.i("Sub_ID",Sub_ID.toString());


                // Spinner setup is posted to the UI thread because doInBackground runs on a worker
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayAdapter adapter_Subs = new ArrayAdapter(getActivity(), R.layout.spinnertextcolor, Sub_Name);
                        dropsubjects.setAdapter(adapter_Subs);

                        // Setting an adapter makes the spinner select position 0 and fire
                        // onItemSelected. That loads the first subject's tests without any user
                        // action.
                        dropsubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                                Log.i("Event ","Fired");
                                Selected_Sub_Name = parent.getItemAtPosition(position).toString();

                                // Sub_ID and Sub_Name share indexes, so the spinner position picks
                                // the matching ID.
                                Selected_Sub_ID = Sub_ID.get(position).toString();

                                // Each selection starts a separate AsyncCallWS, and several can
                                // run at once if the user switches subjects quickly.
                                new AsyncCallWS().execute();
                                Log.i("SELECTED SUB",Selected_Sub_ID);
                            }
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    }
                });
                progressDialog.dismiss();

            } catch (Exception e) {
                progressDialog.dismiss();
                Log.i("Error",e.getLocalizedMessage());
            }
            return null;
        }
        protected void onPostExecute(String result) {
            Log.i("EDUCARE","STD: Post Request Closed");
            progressDialog.dismiss();
        }
    }

    //BINDING DATA===================================================================================
    //GET ONLINE TESTS FOR SELECTED SUBJECT
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Getting Internet Status
            if (isInternetPresent) {
                // Checking for refresh
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                }

            } else {
                Select_Rows();

            }

        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara s = new ServiceSetPara();
                // Sends all four stored IDs plus the selected subject. The reply is expected to be
                // a JSON array of test objects.
                jsonStr = s.JSONGETONLINETEST(Head, Subhead, Std, Batch, Selected_Sub_ID, "OnlineTest");

                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                // Results are built into this local list and swapped into notesList on the UI
                // thread, so the bound list is not appended to from the worker thread.
                final List<OnlineTestItems> items = new ArrayList<OnlineTestItems>();

                Log.i("RESULT", jsonStr);

                JSONArray jsonArray = new JSONArray(jsonStr);

                // Rows are parsed only when notesList exists. If notesList is null it is just
                // recreated and items stays empty, which is later reported as no data.
                if (notesList == null) {
                    notesList = new ArrayList<OnlineTestItems>();
                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an element that is not an object. The
                        // optString call on it then throws, and control goes to the catch.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        //GET ALL JSONS
                        OnlineTestItems contact = new OnlineTestItems();
                        items.add(contact);
                        contact.setTitle(jsonObject.optString("Title").toString());
                        contact.setChapter_Name(jsonObject.optString("Chapter_Name").toString());
                        contact.setStd_Name(jsonObject.optString("Std_Name").toString());
                        contact.setTopic_Name(jsonObject.optString("Topic_Name").toString());
                        contact.setLink(jsonObject.optString("Link").toString());

                        // optString above returns "" for a missing key, but getString throws
                        // JSONException. A missing Title or Link ends the loop in the catch
                        // below, which stops the spinner and reports it.
                        list1.add(jsonObject.getString("Title"));
                        list2.add(jsonObject.getString("Link"));

                    }
                }
                // The fragment may be detached by the time the reply arrives, and getActivity()
                // then returns null.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!items.isEmpty()) sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces rather than appends, so a reload shows only the latest reply.
                        notesList = items;
                        if (notesList.isEmpty()) {
                            Log.i("EMPTY","SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                            swipeRefreshLayout.setRefreshing(false);

                        } else {

                            // Writes this reply's titles and links to SQLite so that Select_Rows
                            // can show them offline.
                            sqlite();
                            Log.i("SUCESS","STORED IN LOCAL");
                            //BINDING TO ADAPTER
                            adapter = new OnlineTestRecyclerAdapter(getActivity(), notesList);
                            adapter.notifyDataSetChanged();
                            // During a swipe there is only the refresh spinner to stop. Otherwise
                            // the dialog shown in onPreExecute is closed.
                            if (swipeRefreshLayout.isRefreshing()) {

                                recyclerView.setAdapter(adapter);
                                // Stopping swipe refresh
                                swipeRefreshLayout.setRefreshing(false);
                            } else
                                progressDialog.dismiss();

                            recyclerView.setAdapter(adapter);
                            // Called directly on the UI thread once adapter is set, which the
                            // notifyDataSetChanged call inside it requires.
                            onPostExecute("START");

                        }


                    }
                });


            } catch (Exception e) {
                // Any network or parse error ends here. The UI work is posted to the UI thread and
                // skipped if the fragment is detached.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guarded because a load started by a swipe does not create a dialog of
                        // its own.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        showAlertDialog(getActivity(), "Error", "Could Not Load Data..", false);
                    }
                });
            }

            return null;
        }
        /**
         * Rebinds the adapter if a swipe spinner is still showing, then only logs. jsonStr holds
         * the raw reply from the last request.
         */
        protected void onPostExecute(String result) {
            adapter.notifyDataSetChanged();
            Log.i("POST","START");

            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);

                // Stopping swipe refresh
                swipeRefreshLayout.setRefreshing(false);
            }

            if (jsonStr.equals(null))
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            else {

                Log.i("ADAPTER","BINDING AGAIN");

            }

        }
    }


}
