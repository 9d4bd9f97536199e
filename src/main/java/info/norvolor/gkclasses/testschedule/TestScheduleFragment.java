/*
 * Lists the test schedule for one month, given as the fragment argument, in a RecyclerView with
 * pull-to-refresh. When online, AsyncCallWS fetches JSON from the web service using the stored
 * Head, Subhead, Std and Batch ids and the month. It builds TestscheduleItems plus eight parallel
 * string lists, then on the UI thread appends the items, replaces the month's SQLite cache through
 * sqlite() and binds a new adapter. When offline, Select_Rows reads that cache back into the same
 * list. testscheduleList is shared by both paths and cleared before each load. An empty result
 * opens a dialog whose OK button goes back.
 */
package info.norvolor.gkclasses.testschedule;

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

public class TestScheduleFragment extends Fragment {
    /**
     * Key under which newInstance stores the month and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the SharedPreferences file that holds the registration ids and the Testschedulecount
     * value.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Parallel lists filled in the same loop iteration, so index i is one row in all eight. In
     * order they hold date, day, subject, timing, duration, month, syllabus and total marks;
     * sqlite() walks them by the size of list1.
     */
    List<String> list1,list2,list3,list4,list5,list6,list7,list8;
    /**
     * One-element array holding the month, passed to the cache delete and query; it stays null
     * when the fragment has no arguments.
     */
    String[] param;

    ProgressDialog progressDialog;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String Head;
    String Subhead;
    String Std;
    String Batch;
    String jsonStr;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Backing list that every adapter created here wraps; it is a field of the fragment, so it
     * outlives a destroyed view.
     */
    private List<TestscheduleItems> testscheduleList = new ArrayList<>();
    private String mParam1;
    SQLiteDB sqlite_obj;
    public TestScheduleFragment() {
        // Required empty public constructor
    }
    /**
     * The month goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static TestScheduleFragment newInstance(String param1) {
        TestScheduleFragment fragment = new TestScheduleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            param = new String[]{mParam1};


        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_examtimetable, container, false);
        swipeRefreshLayout    = (SwipeRefreshLayout)view. findViewById(R.id.refresh_layout_examtimetable);
        coordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinatorLayout);
        registrationPreferences=getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor=registrationPreferences.edit();
        // Sets Testschedulecount back to 0 each time the view is built; commit writes it
        // synchronously.
        registerationPrefsEditor.putInt("Testschedulecount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is read only here; the refresh listener below reuses this value rather than
        // checking again.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // Each id defaults to an empty string when it was never stored, and is sent to the web
        // service as it is.
        Head=registrationPreferences.getString("Head_ID","");
        Subhead=registrationPreferences.getString("Subhead_ID","");
        Std=registrationPreferences.getString("Std_ID","");
        Batch=registrationPreferences.getString("Batch_ID","");
        Log.i("Head",Head);
        Log.i("Subhead",Subhead);
        Log.i("Std",Std);
        Log.i("Batch",Batch);
        Log.i("MonthName",mParam1);
        recyclerView = (RecyclerView)view.findViewById(R.id.examtime_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());    // Setting the layout Manager
        recyclerView .setLayoutManager(mLayoutManager);
        // Drops rows left over from an earlier view of the same fragment instance, so they are not
        // shown twice.
        testscheduleList.clear();
        if (isInternetPresent)
        {
            new AsyncCallWS().execute();

        }
        else
        {
            // Offline, cached rows are shown first and the snackbar is then shown on top of them.
            Select_Rows();
            final Snackbar snackbar = Snackbar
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
        swipeRefreshLayout .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The list is emptied and the current adapter notified before reloading, so stale
                // rows disappear while the new load runs.
                testscheduleList.clear();
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }

                // Uses the connectivity value from onCreateView, so a refresh after the connection
                // changes still takes the path chosen then.
                if (isInternetPresent)
                {
                    new AsyncCallWS().execute();

                }
                else
                {
                    Select_Rows();
                    final Snackbar snackbar = Snackbar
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
    public void showAlertDialog(Context context, String title, String message, Boolean status){
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // true picks the success icon; false picks the fail icon.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        alertDialog.show();
    }
    public void NoDataFound(Context context, String title, String message, Boolean status){
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Leaves the screen when nothing is there to show.
                getActivity().onBackPressed();

            }
        });
        alertDialog.show();
    }
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isInternetPresent)// Check for the internet connection
            {
                // During a pull-to-refresh the swipe spinner is already visible, so no progress
                // dialog is created; progressDialog then keeps any earlier instance, or null.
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
            try
            {
                ServiceSetPara punchClient= new ServiceSetPara();
                // Blocking network call on the worker thread; the reply is parsed below as a JSON
                // array.
                jsonStr= punchClient.JSONGETTESTSCHEDULE(Head,Subhead,Std,Batch,mParam1,"TestSchedule");
                // Fresh lists on each run, so sqlite() writes only this response's rows.
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                list5 = new ArrayList<>();
                list6 = new ArrayList<>();
                list7 = new ArrayList<>();
                list8 = new ArrayList<>();
                // Rows are collected here off the UI thread and added to testscheduleList only
                // inside runOnUiThread, so the adapter's list never changes from the worker
                // thread.
                final List<TestscheduleItems> items = new ArrayList<>();
                Log.i("RESULT",jsonStr);

                JSONArray jsonArray = new JSONArray(jsonStr);
                // The list is created at declaration, so rows are normally parsed in the else
                // branch; if it were null it would be replaced by an empty list and nothing would
                // be parsed.
                if (testscheduleList == null)
                {
                    testscheduleList = new ArrayList<>();
                }
                else
                {

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                // optJSONObject returns null for an element that is not an object,
                                // and the optString calls below then throw into the catch.
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                TestscheduleItems tableItem = new TestscheduleItems();
                                // Any exception inside this try, including a JSON parse error, is
                                // caught and reported on the UI thread; the rows collected here are
                                // then not shown.
                                items.add(tableItem);
                                // optString returns an empty string for a missing key, but the
                                // getString calls below throw JSONException, so one row missing
                                // any of these keys aborts the whole load.
                                tableItem.setDate(jsonObject.optString("Date_Text"));
                                // Keeps the first three characters, e.g. "Monday" becomes "Mon"; a
                                // value shorter than three characters throws
                                // StringIndexOutOfBoundsException.
                                tableItem.setDay(jsonObject.optString("Test_Day").substring(0, 3));
                                tableItem.setSubject(jsonObject.optString("Test_Subject"));
                                tableItem.setTiming(jsonObject.optString("Timing"));
                                tableItem.setDuration(jsonObject.optString("Duration"));
                                tableItem.setTotalmarks(jsonObject.optString("Total_Marks"));
                                tableItem.setSyllabus("Syllabus: "+jsonObject.optString("Syllabus"));
                                list1.add(jsonObject.getString("Date_Text"));
                                list2.add(jsonObject.getString("Test_Day").substring(0, 3));
                                list3.add(jsonObject.getString("Test_Subject"));
                                list4.add(jsonObject.getString("Timing"));
                                list5.add(jsonObject.getString("Duration"));
                                // The month comes from the fragment argument, not the JSON, and is
                                // stored with each row so the cache can be filtered by month.
                                list6.add(mParam1);
                                list7.add("Syllabus: "+jsonObject.getString("Syllabus"));
                                list8.add(jsonObject.getString("Total_Marks"));

                            }


                }
                // getActivity returns null once the fragment is detached, and then there is no UI
                // thread to post to.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!items.isEmpty()) sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The list was cleared before the task started, so after this it holds
                        // only this response's rows.
                        testscheduleList.addAll(items);
                        if(testscheduleList.isEmpty())
                        {
                            Log.i("EMPTY", "SHOW TOAST");

                            // An empty response closes both loading indicators and shows the
                            // dialog that navigates back.
                            progressDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);

                        }
                        else {
                            // The cache for the month is replaced before the rows are bound.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter wraps the same shared list on each load.
                            adapter = new RecyclerAdapter(getActivity(), testscheduleList);
                            adapter.notifyDataSetChanged();
                            // A refresh ends the swipe spinner; a first load dismisses the
                            // progress dialog shown in onPreExecute.
                            if (swipeRefreshLayout.isRefreshing())
                            {

                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            else
                            {
                                progressDialog.dismiss();
                            }

                            recyclerView.setAdapter(adapter);
                            // Calls the String overload below directly; it is not the AsyncTask
                            // callback, whose parameter type is Void, so this call is the only
                            // thing that runs it.
                            onPostExecute("START");
                        }

                    }
                });

            } catch (Exception e) {
                // Every failure from the fetch, parse or posting steps is logged with its stack
                // trace.
                Log.e("TIMETABLE", "Loading test schedule failed", e);
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No dialog exists when the task was started from a pull-to-refresh on a
                        // fresh instance, hence the null check.
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        showAlertDialog(getActivity(),"No Data","No Data Found..",false);
                    }
                });
            }

            return null;
        }

        /**
         * Runs on the UI thread from the runnable above; it notifies the adapter and ends a
         * refresh if one is still showing.
         */
        protected void onPostExecute(String result) {

            adapter.notifyDataSetChanged();
            Log.i("POST", "START");

             if (swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);

            }

            if(jsonStr.equals(null))
            {
                showAlertDialog(getActivity(),"No Data","No Data Found..",false);
            }
            else
            {
                Log.i("ADAPTER","BINDING AGAIN");
            }

        }
    }
    /**
     * Replaces the cached rows for the month: it deletes them and then inserts one row per index
     * of the parallel lists, opening the database before and closing it after.
     */
    private void sqlite() {
        sqlite_obj.open();

        // Deleting first keeps one copy of each month's rows, so repeated refreshes do not pile up
        // duplicates.
        sqlite_obj.TestSchedule_Delete(param);
        TestscheduleItems test_obj = new TestscheduleItems();
        for (int i = 0; i < list1.size(); i++)

        {

            String mdate = list1.get(i).toString();
            String mday = list2.get(i).toString();
            String msubject = list3.get(i).toString();
            String mtiming = list4.get(i).toString();
            String mduration = list5.get(i).toString();
            // The month stored with each row comes from list6.
            String mmonth = list6.get(i).toString();
            String msyllabus = list7.get(i).toString();
            String mtotalmarks = list8.get(i).toString();

            sqlite_obj.TestSchedule_Insert(mdate,mday,msubject,mtiming,mduration,mmonth,msyllabus,mtotalmarks);
        }


        sqlite_obj.close();
    }
    /**
     * Offline path: appends every cached row for the month to testscheduleList, then shows the
     * no-data dialog or binds a new adapter.
     */
    private void Select_Rows()
    {
        sqlite_obj.open();
        Cursor mCursor = sqlite_obj.TestSchedule_Get(param);
        // moveToFirst is false on an empty cursor, so the loop is skipped and the list stays as it
        // was.
        if(mCursor.moveToFirst())
        {
            do
            {
                DisplayTestschedule(mCursor);
            }while(mCursor.moveToNext());
        }
        mCursor.close();
        sqlite_obj.close();
        // The list was cleared before this call, so an empty list means the month has no cached
        // rows.
        if(testscheduleList.isEmpty())
        {
            Log.i("EMPTY", "SHOW TOAST");

            swipeRefreshLayout.setRefreshing(false);
            NoDataFound(getActivity(),"No Data Found","Please Turn On Your Internet Connection..",false);
        }
        else
        {
            adapter = new RecyclerAdapter(getActivity(),testscheduleList);
            recyclerView.setAdapter(adapter);
            // Ends the swipe spinner when this load came from a pull-to-refresh.
            if (swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);

            }
            recyclerView.setAdapter(adapter);

        }

    }
    private void DisplayTestschedule(Cursor mCursor)
    {
        // Fill one schedule item from the current cursor row
        Log.i("OFFLINE MODE", "GETTING DATA START");
        TestscheduleItems Testschedule=new TestscheduleItems();     // Create An Object
        testscheduleList.add(Testschedule);
        // Columns are read by index and index 5 is skipped; these indexes must match the column
        // order that TestSchedule_Get returns.
        Testschedule.setDate(mCursor.getString(0));
        Testschedule.setDay(mCursor.getString(1));

        Testschedule.setSubject(mCursor.getString(2));
        Testschedule.setTiming(mCursor.getString(3));
        Testschedule.setDuration(mCursor.getString(4));
        Testschedule.setSyllabus(mCursor.getString(6));
        Testschedule.setTotalmarks(mCursor.getString(7));



        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

}
