/*
 * Shows one exam's test results for the registered student in a dialog, from the web service when
 * connected and from a local SQLite cache otherwise. The first load and each swipe refresh check
 * connectivity. Online, AsyncCallWS parses the JSON reply into ResultItems for display and into
 * seven parallel string lists, which sqlite() writes over the exam's cached rows. Offline,
 * Select_Rows reads the cached rows back into resultList. The exam name kept in param keys both
 * the cache delete and the cache read, and screen updates from the background task go through
 * runOnUiThread.
 */
package info.norvolor.gkclasses.admintestsresults;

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
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;
import info.norvolor.gkclasses.results.ResultItems;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentTestResultFragment extends DialogFragment {
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    /**
     * Latest connectivity sample; onPreExecute reads it to choose between showing a spinner and
     * reading the cache.
     */
    Boolean isInternetPresent = false;
    SQLiteDB sqlite_obj;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Parallel columns for the cache: index i of list1 to list7 together makes one row, and list7
     * repeats the exam name so every stored row carries it. Each fetch creates them anew, and
     * sqlite() walks them by list1's size.
     */
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;
    List<String> list6;
    List<String> list7;

    String Exam;
    /**
     * One-element selection-argument array holding the exam name, passed to TestResults_Delete and
     * TestResults_Get.
     */
    String[] param;

    private CoordinatorLayout coordinatorLayout;
    /**
     * Rows on screen. Cache reads append to it, so it must be emptied or replaced before each
     * offline load; a successful fetch replaces it with the parsed list.
     */
    private List<ResultItems> resultList = new ArrayList<>();
    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    JSONObject obj;
    String GK_ID;
    String jsonStr;
    private String mParam1;

    private static final String ARG_PARAM1 = "param1";
    private GridLayoutManager lLayout;
    /**
     * Bundle arguments survive the fragment being recreated by the framework, which is why the
     * required empty constructor below takes no values.
     */
    public static StudentTestResultFragment newInstance(String param1) {
        StudentTestResultFragment fragment = new StudentTestResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public StudentTestResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exam name is read from the "Exam" argument, or from the newInstance argument when
        // "Exam" is absent. When neither is present, param stays null, and the SQLite delete and
        // select use param as their arguments.
        mParam1 = getArguments().getString("Exam", getArguments().getString(ARG_PARAM1));
        if (mParam1!= null) {
            Log.i("Parameter", mParam1);
            param = new String[]{mParam1};
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the activity title is set again whenever this dialog returns to
        // the foreground.
        String title =getActivity().getResources().getString(R.string.testresults);
        getActivity().setTitle(title);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_results_popup, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh_layout_results);
        coordinatorLayout = (CoordinatorLayout)rootView.findViewById(R.id.coordinatorLayout);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // The TestResultscount preference is zeroed each time the view is built; commit writes it
        // synchronously before the load starts.
        registerationPrefsEditor.putInt("TestResultscount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled here for the first load. Swipe refresh checks again on each
        // pull.
        isInternetPresent = cd.isConnectingToInternet();

        GK_ID = registrationPreferences.getString("GK_ID","");
        Log.i("GK_ID",GK_ID);

        Log.i("Exam",mParam1);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Emptied because Select_Rows appends, so a recreated view would otherwise show cached
        // rows twice.
        resultList.clear();
        if(isInternetPresent) {
            // A new task each time, because an AsyncTask instance can execute only once.
            new AsyncCallWS().execute();
        }else{
            // Offline, the cached rows are shown; if none exist, a dialog asks for internet and
            // the snackbar appears as well.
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
            // snackbar_text is the Material library's id for the message view, recoloured here.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();

        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Replaced for the same reason as the initial load, since a refresh appends a full
                // new set. The shown adapter keeps the old list until the new one is bound.
                resultList = new ArrayList<ResultItems>();
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {
                    new AsyncCallWS().execute();
                }else{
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


        });
        Button close_button=(Button)rootView.findViewById(R.id.close_button);
        Button positive_button=(Button)rootView.findViewById(R.id.positive_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only close the dialog.
                dismiss();
            }
        });
        positive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Fetches and parses results off the UI thread. execute() is called with no arguments, so
     * params is empty and the inputs come from the GK_ID and mParam1 fields.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // During a pull the swipe indicator already shows progress, so the blocking
                // spinner is made only otherwise. Later code dismisses it only when no refresh is
                // showing.
                if (!swipeRefreshLayout.isRefreshing())
                {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("TIMETABLE", "Registration: pre-execute completed");
                }
            }
            else
            {
                Select_Rows();
            }
        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara classOBJService = new ServiceSetPara();
                // Network call on the background thread; the reply is expected to be a JSON array
                // of result objects.
                jsonStr = classOBJService.JSONGETTESTRESULTS(GK_ID,mParam1,"TestResults");
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                list5 = new ArrayList<>();
                list6 = new ArrayList<>();
                list7 = new ArrayList<>();
                // Built locally and handed to the UI thread whole, so resultList is reassigned
                // only on the UI thread and is never seen half filled.
                final List<ResultItems> fetched = new ArrayList<ResultItems>();

                Log.i("Exam",mParam1);
                Log.i("RESULT",jsonStr);
                // A reply that isn't a JSON array makes this throw, which reaches the catch and
                // its No Data alert.
                JSONArray array = new JSONArray(jsonStr);
                Log.i("START", "1");
                if (resultList == null) {
                    Log.i("START", "2");
                    resultList = new ArrayList<ResultItems>();
                    Log.i("START", "3");
                } else {
                    Log.i("START", "4");
                    for (int i = 0; i < array.length(); i++) {
                        Log.i("START", "5");
                        obj = new JSONObject();
                        // optJSONObject gives null for an element that isn't an object; the
                        // optString calls below then throw NullPointerException, also handled by
                        // the catch.
                        obj = array.optJSONObject(i);
                        Log.i("START", "6");
                        ResultItems ResultItemsItem = new ResultItems();
                        // The item is added before its fields are set. If a later getString
                        // throws, the catch below drops the whole fetched list.
                        fetched.add(ResultItemsItem);
                        // optString gives an empty string for a missing key, so the displayed
                        // fields are never null.
                        ResultItemsItem.setSubject(obj.optString("Test_Subject"));
                        ResultItemsItem.setMarksobtained(obj.optString("Marks_Obtained"));
                        ResultItemsItem.setTotalmarks(obj.optString("Total_Marks"));
                        ResultItemsItem.setDate(obj.optString("Date_Text"));
                        // The literal text "NULL" means no remark: "NULL" becomes "Remarks: -",
                        // while "Good" becomes "Remarks: Good".
                        if (obj.optString("Result_Remarks").equals("NULL")){
                            ResultItemsItem.setRemarks("Remarks: -");
                        }else {
                            ResultItemsItem.setRemarks("Remarks: "+obj.optString("Result_Remarks"));
                        }
                        ResultItemsItem.setAttendance(obj.optString("Attendance"));
                        Log.i("START", "7");

                        // getString throws JSONException when a key is absent. The catch below
                        // then stops the spinner and reports that no data was found.
                        list1.add(obj.getString("Test_Subject"));
                        list2.add(obj.getString("Marks_Obtained"));
                        list3.add(obj.getString("Total_Marks"));
                        list4.add(obj.getString("Date_Text"));
                        if (obj.optString("Result_Remarks").equals("NULL")){
                            // The cached form carries a trailing space, so rows read back from
                            // SQLite show "Remarks: - " rather than the online "Remarks: -".
                            list5.add("Remarks: - ");
                        }else {
                            list5.add("Remarks: "+obj.getString("Result_Remarks"));
                        }
                        list6.add(obj.getString("Attendance"));
                        // Tags the row with the exam so TestResults_Delete and TestResults_Get,
                        // keyed by param, match it.
                        list7.add(mParam1);
                        Log.i("START", "8");
                    }
                    Log.i("START", "9");
                }
                // getActivity returns null once the fragment is detached, so the screen work below
                // is skipped.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!fetched.isEmpty()) sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultList = fetched;
                        if (resultList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            // onPreExecute built a spinner only when no refresh was showing, so
                            // whichever indicator is visible is the one stopped.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            // NoDataFound's OK button calls the activity's onBackPressed, leaving
                            // the screen.
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {
                            // The cache is rewritten only for a non-empty reply, so an empty
                            // answer leaves the previously cached rows in place.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A fresh adapter wraps the fetched list; the setAdapter call below
                            // binds it whether or not a refresh was running.
                            adapter = new RecyclerAdapter(getActivity(), resultList);
                            adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Calls the String overload below directly. AsyncTask's own completion
                            // callback takes Void and is not overridden here, so this is how that
                            // method runs.
                            onPostExecute("START");
                        }
                    }
                });

            } catch (Exception e) {
                // Catches any failure from the network call, JSON parsing or a null element, and
                // shows a No Data alert only if the fragment is still attached.
                Log.e("RESULT", "Loading test results failed", e);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
                        }
                    });
                }
            }
            return null;
        }
        /**
         * Reached only from the UI-thread runnable after a non-empty load; the argument is unused.
         * A running refresh was already stopped there, so the refresh branch here finds nothing
         * running.
         */
        protected void onPostExecute(String result){
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if(jsonStr.equals(null)){
                showAlertDialog(getActivity(),"No Data","No Data Found..",false);
            }else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
        }
    }
    /**
     * status picks the success or fail icon. The OK listener is empty because an AlertDialog
     * button closes the dialog on its own.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }
    /**
     * Unlike showAlertDialog, this uses the default dialog theme, and its OK button leaves the
     * screen through onBackPressed.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }
    /**
     * Replaces the exam's cached rows: it deletes every row matching param, then inserts one row
     * per index of the parallel lists. A reply of three results fills each list with three
     * entries, so three rows are inserted, each ending with the exam name. The lists must be equal
     * in length, which holds because one loop iteration fills all seven.
     */
    private void sqlite() {
        //ONLINE DATABASE

        sqlite_obj.open();
        //SAVE RESULT
        sqlite_obj.TestResults_Delete(param);
        ResultItems ResultItemsItem = new ResultItems();
        for (int i=0;i<list1.size();i++){
            sqlite_obj.TestResults_Insert(list1.get(i).toString(),list2.get(i).toString(),list3.get(i).toString(),list4.get(i).toString(),list5.get(i).toString(),list6.get(i).toString(),list7.get(i).toString());
        }
        sqlite_obj.close();
    }
    /**
     * Appends every cached row for the exam to resultList, then shows the list, or shows the
     * no-data dialog when nothing is cached.
     */
    private void Select_Rows() {
        //OFFLINE DATABASE
        sqlite_obj.open();
        Log.i("TEST",param.toString());
        Cursor c = sqlite_obj.TestResults_Get(param);
        // moveToFirst is false for an empty cursor, so the loop is skipped and nothing is added.
        if (c.moveToFirst()) {
            do {
                DisplayResults(c);

            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        if (resultList.isEmpty()){
            Log.i("EMPTY","SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);

        }else{
            adapter  = new RecyclerAdapter(getActivity(), resultList);
            recyclerView.setAdapter(adapter);
            // When reached from a pull refresh, the swipe indicator is stopped here after the rows
            // are bound.
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads columns by position, so TestResults_Get must return subject, marks obtained, total
     * marks, date, remarks and attendance as columns 0 to 5. Remarks come back already prefixed
     * with "Remarks: ".
     */
    private void DisplayResults(Cursor c) {
        Log.i("OFFLINE MODE","GETTING DATA START");
        ResultItems ResultItemsItem = new ResultItems();
        resultList.add(ResultItemsItem);
        ResultItemsItem.setSubject(c.getString(0));
        ResultItemsItem.setMarksobtained(c.getString(1));
        ResultItemsItem.setTotalmarks(c.getString(2));
        ResultItemsItem.setDate(c.getString(3));
        ResultItemsItem.setRemarks(c.getString(4));
        ResultItemsItem.setAttendance(c.getString(5));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }
}
