/*
 * Lists test months for the head, subhead, std and batch IDs saved in shared preferences. It loads
 * them from a web service when online and from a local SQLite cache otherwise. The first view
 * creation and a swipe refresh follow the same path: clear examList, check connectivity, then run
 * AsyncCallWS or Select_Rows. AsyncCallWS fetches and parses the JSON on a worker thread. Then, on
 * the UI thread, it rewrites the cache, binds a new RecyclerAdapter and stops whichever indicator
 * was showing, the swipe spinner or a progress dialog. Message becomes visible when nothing loads
 * or the fetch fails, and mParam1 picks the screen title and is handed to the adapter.
 */
package info.norvolor.gkclasses.adminviewtestresults;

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
import info.norvolor.gkclasses.Tests.TestsItems;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewTestsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set only from the arguments; onResume calls equals on it, so the fragment must be created
     * with an argument, as newInstance does.
     */
    private String mParam1;

    RecyclerView recyclerView;
    TextView Message;
    ProgressDialog progressDialog;
    /**
     * Month names from the latest web response; sqlite() writes exactly these names to the cache.
     */
    List<String> list1;
    ConnectionDetector cd;
    String jsonStr;
    /**
     * Set when the view is created and again on each refresh; onPreExecute reads it to choose
     * between the progress dialog and the cache.
     */
    Boolean isInternetPresent = false;
    SQLiteDB sqlite_obj;
    //SwipeRefreshLayout declared here
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;

    //Shared Prefs and Editor
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Shared by the web and cache loaders and by the adapter they create; both loaders only
     * append, so the list is cleared before each load to avoid repeated rows.
     */
    private List<TestsItems> examList = new ArrayList<TestsItems>();
    private RecyclerAdapter adapter;
    /**
     * Request filters read from preferences in onCreateView; a missing key gives an empty string,
     * which is still passed to the request.
     */
    String Head,Subhead,Std,Batch;

    /**
     * Stores param1 in the fragment's arguments, so onCreate can read it back whenever the
     * framework creates the fragment.
     */
    public static ViewTestsFragment newInstance(String param1) {
        ViewTestsFragment fragment = new ViewTestsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    public ViewTestsFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // For example, "Results" sets the test results title, while any value other than
        // "Schedule" or "Results" sets "Tests".
        if(mParam1.equals("Schedule")){
            String title = getActivity().getResources().getString(R.string.testschedule);
            getActivity().setTitle(title);
        } else if(mParam1.equals("Results")){
            String title = getActivity().getResources().getString(R.string.testresults);
            getActivity().setTitle(title);
        } else {
            getActivity().setTitle("Tests");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exam_syllabus, container, false);

        // The refresh layout, the coordinator layout and Message must exist in
        // fragment_exam_syllabus, because later calls use them without null checks.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_exam);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        Message = (TextView) view.findViewById(R.id.tvmsg);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // The database helper is opened and closed around each cache read or write rather than
        // held open.
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked on view creation and checked again by the refresh handler.
        isInternetPresent = cd.isConnectingToInternet();
        Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");
        Log.i("Head",Head);
        Log.i("Subhead",Subhead);
        Log.i("Std",Std);
        Log.i("Batch",Batch);
        //Getting component from XML layout
        recyclerView = (RecyclerView) view.findViewById(R.id.exam_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Clears rows left over from an earlier view of this same fragment instance before the
        // first load.
        examList.clear();
        // Checking Connectivity
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            // Offline: shows the cached names, or Message if the cache is empty, then warns with a
            // snackbar.
            Select_Rows();
            // Snackbar
            //Creating the Snackbar
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        // The CLOSE action has an empty body; tapping it only dismisses the
                        // snackbar.
                        public void onClick(View view) {
                        }
                    });
            //Specifying a color for the action
            snackbar.setActionTextColor(Color.RED);
            //Getting the View from the Snackbar to change its properties
            View snackbarView = snackbar.getView();
            //Getting the TextView from the Snackbar view
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            //Changing the text color
            textView.setTextColor(Color.YELLOW);
            //Showing Snackbar
            snackbar.show();
        }
        // This method is called when swipe refresh is pulled down
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        examList.clear();
                        // Connectivity is read again on each pull, so a refresh can switch between
                        // the web and the cache.
                        isInternetPresent = cd.isConnectingToInternet();
                        // Checking Connectivity
                        if (isInternetPresent) {
                            // A new task is created each time, since an AsyncTask instance can
                            // only be executed once.
                            new AsyncCallWS().execute();
                        } else {
                            Select_Rows();
                            // Snackbar
                            //Creating the Snackbar
                            Snackbar snackbar = Snackbar
                                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                                    .setAction("CLOSE", new View.OnClickListener() {
                                        public void onClick(View view) {
                                        }
                                    });
                            //Specifying a color for the action
                            snackbar.setActionTextColor(Color.RED);
                            //Getting the View from the Snackbar to change its properties
                            View snackbarView = snackbar.getView();
                            //Getting the TextView from the Snackbar view
                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                            //Changing the text color
                            textView.setTextColor(Color.YELLOW);
                            //Showing Snackbar
                            snackbar.show();
                        }
                    }
                }
        );
        return view;
    }
    /**
     * The status flag picks the success or fail icon; OK only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
    /**
     * Works like showAlertDialog but uses the default theme, and its OK button also calls
     * onBackPressed, leaving this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }
    /**
     * Replaces the cache with the names in list1. Every stored row is deleted first, then each
     * name is inserted in response order, so the cache holds only the latest non-empty fetch.
     */
    private void sqlite() {
        sqlite_obj.open();
        //Deleting Previous Data
        sqlite_obj.Exams_Delete();
        TestsItems ts=new TestsItems();
        //Inserting New Data
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Exams_Insert(list1.get(i).toString());
        }
        sqlite_obj.close();
    }
    /**
     * Loads cached names into examList. It shows Message when the cache is empty; otherwise it
     * binds a new adapter. Either way it stops a running refresh spinner.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor s = sqlite_obj.Exams_Get();
        // An empty cursor makes moveToFirst return false, so no rows are read.
        if (s.moveToFirst()) {
            do {
                DisplayExams(s);
            } while (s.moveToNext());
        }
        s.close();
        sqlite_obj.close(); // Closing database connection
        // Nothing is cached, so no adapter is bound and Message is shown instead.
        if (examList.isEmpty()) {
            Log.i("EMPTY","SHOW TOAST");
            Message.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
        else{
            // A new adapter is created on each load, over the same examList.
            adapter = new RecyclerAdapter(mParam1,getActivity(), examList);
            // Set CustomAdapter as the adapter for RecyclerView.
            recyclerView.setAdapter(adapter);
            // Check if the swipe refresh is refreshing
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                // Disable flag refreshing
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }
    /**
     * Reads column 0 of the current row as the exam name and appends one item to examList.
     */
    private void DisplayExams(Cursor s) {
        Log.i("OFFLINE MODE","GETTING DATA START");
        TestsItems ts=new TestsItems();
        examList.add(ts);
        ts.setExam(s.getString(0));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }

    // Fetches the test months from the web service and caches them locally
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Set by doInBackground when any step throws; onPostExecute(Void) reads it to show the
         * failure state.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent){
                // During a swipe refresh the spinner already shows progress, so the dialog appears
                // only on the first load; later code dismisses the dialog only when no refresh is
                // running.
                if (!swipeRefreshLayout.isRefreshing()) {
                    //Showing the progress dialog
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Notice", "Registration: pre-execute completed");
                }
            }
            else{
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serr=new ServiceSetPara();
                // Blocking network call, made on the worker thread. Any exception in this block is
                // caught, logged and reported when the task ends.
                jsonStr = serr.JSONGETTESTMONTH(Head,
                        Subhead,
                        Std,
                        Batch,
                        "TestMonth");
                // Rebuilt on every run, so sqlite() caches only this response.
                list1 = new ArrayList<>();
                Log.i("RESULT",jsonStr);
                // The response must be a JSON array; anything else throws JSONException, and the
                // task takes the failure path.
                JSONArray result = new JSONArray(jsonStr);
                if (examList == null) {
                    examList = new ArrayList<TestsItems>();
                } else {
                    for (int i = 0; i < result.length(); i++) {
                        // optJSONObject gives null for an element that is not an object; the
                        // following call on it then throws, which fails the task.
                        JSONObject paraObject = result.optJSONObject(i);
                        TestsItems ts=new TestsItems();
                        //binding data to  list items here ...
                        examList.add(ts);
                        ts.setExam(paraObject.optString("Month_Name"));
                        // getString throws when Month_Name is absent, so a single element without
                        // it fails the whole load, while optString above would give an empty name.
                        list1.add(paraObject.getString("Month_Name"));
                    }
                }

                // Views may only be touched on the main thread, so all UI updates are posted
                // there; nothing is shown if the fragment is no longer attached to an activity.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty array stops whichever indicator was shown and makes Message
                        // visible; the cache is left as it was.
                        if (examList.isEmpty()) {
                            Log.i("EMPTY","SHOW TOAST");
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            Message.setVisibility(View.VISIBLE);
                        }
                        else{
                            Message.setVisibility(View.GONE);
                            // The cache is written here, on the UI thread, and only when the
                            // response held at least one month.
                            sqlite();
                            Log.i("SUCESS","STORED IN LOCAL");
                            adapter = new RecyclerAdapter(mParam1,getActivity(), examList);
                            //notify the adapter
                            adapter.notifyDataSetChanged();
                            // Stops the spinner if this was a refresh; otherwise it closes the
                            // dialog opened in onPreExecute.
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            //Assign adaptter to the RecyclerView
                            recyclerView.setAdapter(adapter);
                            // Calls the String overload directly, on the UI thread; it is not an
                            // AsyncTask callback.
                            onPostExecute("START");
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("ERROR", "Loading test months failed", e);
                failure = true;
            }
            return null;
        }
        /**
         * AsyncTask's own completion callback acts only on failure, since success is handled in
         * the posted runnable.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (failure) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    progressDialog.dismiss();
                }
                // On failure the cache is not read; Message is shown instead.
                Message.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Called only from the runnable after a successful, non-empty fetch, so adapter and
         * jsonStr are already set.
         */
        protected void onPostExecute(String result) {
            adapter.notifyDataSetChanged();
            Log.i("POST","START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)){
                Message.setVisibility(View.VISIBLE);
            } else {
                Log.i("ADAPTER","BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }


}
