/*
 * Shows a student's test attendance. When online, onCreateView fetches rows from a web service
 * through AsyncCallWS; when offline, Select_Rows reads the last cached copy from SQLite, and
 * pull-to-refresh repeats the same choice. A successful fetch fills resultList for the adapter and
 * five parallel string lists, which sqlite() writes to the local table in place of its old
 * contents. resultList is shared by the fetch, the offline reader and the adapter, and it is
 * cleared or replaced before each load. An empty result opens a dialog that takes the user off the
 * screen.
 */
package info.norvolor.gkclasses.testattendance;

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
import androidx.recyclerview.widget.GridLayoutManager;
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

public class TestAttendanceFragment extends Fragment {
    /**
     * Argument key under which newInstance stores its value.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the shared preferences file that holds GK_ID and the attendance counter.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private String mParam1;
    String GK_ID,Exam;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private CoordinatorLayout coordinatorLayout;
    JSONObject obj;
    /**
     * Parallel lists filled by the fetch: subject, date, prefixed remarks, attendance and month
     * name. Index m in each list belongs to the same row, and sqlite() relies on that.
     */
    List<String> list1,list2,list3,list4,list5;
    /**
     * Rows shown by the adapter, filled either by the fetch or by DisplayAttendance from the
     * cache.
     */
    private List<TestattendanceItems> resultList = new ArrayList<>();
    RecyclerView recyclerView;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private RecyclerAdapter adapter;
    String[] param;
    String jsonStr;
    SQLiteDB sqlite_obj;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager lLayout;

        /**
         * Created only when a fetch starts while the refresh spinner is not showing, and null
         * until then.
         */
        ProgressDialog progressDialog;

    /**
     * Stores param1 in the arguments bundle so that it is restored with the fragment after
     * recreation.
     */
    public static TestAttendanceFragment newInstance(String param1){
        TestAttendanceFragment fragment = new TestAttendanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public TestAttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // The value is also wrapped in a one-element array.
            param = new String[]{mParam1};
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title is restored each time the fragment returns to the front.
        String title = getActivity().getResources().getString(R.string.testattendance);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_results_demo, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_results);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets this counter to 0 each time the view is built; commit writes it synchronously
        // before the code continues.
        registerationPrefsEditor.putInt("TestAttendancecount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());

        // Connectivity is checked here and again by the refresh listener below on each
        // pull-to-refresh.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // A missing ID gives an empty string, which is still sent to the service unchanged.
        GK_ID = registrationPreferences.getString("GK_ID", "");
        Log.i("GK_ID",GK_ID);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_result);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Fields outlive the view when the fragment comes back from the back stack, so clearing
        // here stops rows being appended twice.
        resultList.clear();

        if(isInternetPresent)
        {
            new AsyncCallWS().execute();
        }

        else
        {

            // Offline, the last cached rows are shown and the snackbar explains why; if the cache
            // is empty, Select_Rows also opens the no-data dialog.
            Select_Rows();
            // The CLOSE action has an empty handler; tapping a snackbar action still dismisses it.
            final Snackbar snackbar = Snackbar.make(coordinatorLayout,"No internet connection!",Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            // Reaches into the snackbar's own text view to recolour the message.
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Replaced with a fresh list so the reload never changes the list the adapter holds.
                    resultList = new ArrayList<>();
                    isInternetPresent = ConnectionDetector.isConnectingToInternet();
                    if(isInternetPresent)
                    {
                        new AsyncCallWS().execute();

                    }
                    else
                    {
                        Select_Rows();
                        final Snackbar snackbar = Snackbar.make(coordinatorLayout,"No internet connection!",Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        snackbar.setActionTextColor(Color.RED);
                        View snackbarView = snackbar.getView();
                        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.YELLOW);
                        snackbar.show();

                    }
                }
        });

        return view;
    }

    /**
     * Informational dialog using the dark dialog theme; status picks the success or the fail icon,
     * and OK only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = (new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog)).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {


            }
        });

        alertDialog.show();
    }

    /**
     * Dialog for an empty result; its OK button calls onBackPressed, which takes the user off this
     * screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = (new AlertDialog.Builder(context)).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {

                getActivity().onBackPressed();

            }
        });
        alertDialog.show();
    }

    /**
     * Runs the web request off the UI thread and posts every view update back through
     * runOnUiThread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(isInternetPresent)
            {
                // Shows a blocking progress dialog only when the pull-to-refresh spinner is not
                // already showing, so the user never sees both at once.
                if(!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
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


            // Any failure here, whether network, JSON or a missing key, is caught below, which
            // stops the progress indicators and shows a message on the UI thread.
            try {

                ServiceSetPara request = new ServiceSetPara();

                // The raw JSON text must parse as a JSON array; otherwise the parse below throws
                // and the catch shows the error dialog.
                jsonStr = request.JSONGETTESTATTENDANCE(GK_ID,"TestAttendance");
                // New lists are made on each run, so sqlite() stores only this fetch's rows.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();

                Log.i("RESULT",jsonStr);

                JSONArray array = new JSONArray(jsonStr);
                Log.i("START","1");
                if(resultList == null) {
                    Log.i("START", "2");
                    resultList = new ArrayList<>();
                    Log.i("START", "3");
                }
                else
                {

                    Log.i("START","4");
                    for (int i = 0; i < array.length(); i++) {

                        Log.i("START","5");
                        obj = new JSONObject();
                        // optJSONObject returns null for an entry that is not an object, and the
                        // next call on obj then throws into the catch.
                        obj = array.optJSONObject(i);
                        Log.i("START","6");

                        TestattendanceItems TestAttendanceItems = new TestattendanceItems();
                        // The item is added before its fields are set; because the list holds the
                        // same object, the setters below still reach it.
                        resultList.add(TestAttendanceItems);

                        TestAttendanceItems.setSubject(obj.optString("Test_Subject"));
                        TestAttendanceItems.setDate(obj.optString("Date_Text"));
                        // The prefix is added here and also stored in the cache, so offline rows
                        // read by DisplayAttendance already carry it.
                        TestAttendanceItems.setRemarks("Remarks: " + obj.optString("Attendance_Remarks"));
                        TestAttendanceItems.setAttendance(obj.optString("Attendance"));

                        Log.i("START","7");
                        // Unlike optString above, getString throws when a key is missing, so a row
                        // without Monthname ends the whole load in the catch.
                        list1.add(obj.getString("Test_Subject"));
                        list2.add(obj.getString("Date_Text"));
                        list3.add("Remarks: " + obj.getString("Attendance_Remarks"));
                        list4.add(obj.getString("Attendance"));
                        // The month name goes only to the cache; no item field holds it.
                        list5.add(obj.getString("Monthname"));
                        Log.i("START","8");
                    }
                    Log.i("START","9");
                }

                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!resultList.isEmpty()) sqlite();
                    return null;
                }
                // Views may only be touched on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(resultList.isEmpty())
                        {
                            Log.i("EMPTY","SHOW TOAST");
                            swipeRefreshLayout.setRefreshing(false);
                            if (progressDialog != null) progressDialog.dismiss();

                            NoDataFound(getActivity(),"No Data Found","The Data Has Not Been Published By School/Classes",false);
                        }
                        else {

                            // Replaces the cached table with this fetch before the list is shown.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), resultList);

                            adapter.notifyDataSetChanged();

                            // A showing spinner means the load came from pull-to-refresh.
                            // Otherwise onPreExecute opened the progress dialog, which is
                            // dismissed here.
                            if (swipeRefreshLayout.isRefreshing()) {

                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);

                            } else {
                                progressDialog.dismiss();
                            }

                            recyclerView.setAdapter(adapter);
                            // Called directly here. This method takes a String, so it is not the
                            // AsyncTask callback, whose parameter type is Void.
                            onPostExecute("START");

                        }
                    }
                });




                        }
            catch (Exception e) {
                // The error is logged with its stack trace, and the UI is updated only if the
                // fragment is still attached.
                Log.e("TestAttendance", "Loading test attendance failed", e);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            showAlertDialog(getActivity(), "No Data", "Could not load data. Please try again.", false);
                        }
                    });
                }
            }
            return null;
        }

        /**
         * Runs only from the success runnable, after the adapter is set. By then the spinner has
         * been stopped, so the refresh branch normally does nothing.
         */
        protected void onPostExecute(String result) {
            adapter.notifyDataSetChanged();
            Log.i("POST","START");
            if(swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if (jsonStr.equals(null)) {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            } else {

                Log.i("ADAPTER","BINDING AGAIN");


            }
        }
    }
///////////////////////////// STORED IN LOCAL SQLITE DATABASE DEVICE /////////////////////////////////////////
    private void sqlite() {
        // The table is opened before the delete and inserts and closed afterwards. It is cleared
        // first, so the cache holds exactly the latest successful fetch.
        sqlite_obj.open();
        sqlite_obj.TestAttendance_Delete();
        TestattendanceItems TestAttendanceItems = new TestattendanceItems();

        // The loop is bounded by list1; the other four lists have the same length because each
        // loop step adds to all five.
        for (int m = 0; m < list1.size(); m++) {
            sqlite_obj.TestAttendance_Insert(list1.get(m).toString(),list2.get(m).toString(), list3.get(m).toString(), list4.get(m).toString(), list5.get(m).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Reads cached rows into resultList, appending to whatever it already holds, then shows them
     * or opens the no-data dialog.
     */
    private void Select_Rows(){
        sqlite_obj.open();
        Cursor c = sqlite_obj.TestAttendance_Get();
        // moveToFirst returns false for an empty cursor, so no rows are read and the empty branch
        // below opens the dialog.
        if(c.moveToFirst()){
            do{
                DisplayAttendance(c);
            }while(c.moveToNext());
        }
        c.close();
        sqlite_obj.close();

        if(resultList.isEmpty())
        {
            Log.i("EMPTY","SHOW TOAST");
            NoDataFound(getActivity(),"No Data Found","Please Turn On Your Internet Connection..",false);
        }

        else {
            adapter = new RecyclerAdapter(getActivity(), resultList);
            recyclerView.setAdapter(adapter);

            // Stops the pull-to-refresh spinner when this call came from onRefresh.
            if (swipeRefreshLayout.isRefreshing()) {

                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);

            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads columns by index 0 to 3 as subject, date, remarks and attendance, so the cursor from
     * TestAttendance_Get must return them in that order.
     */
    private void DisplayAttendance(Cursor c) {

        Log.i("OFFLINE MODE","GETTING DATA START");
        TestattendanceItems TestAttendanceItems = new TestattendanceItems();
        resultList.add(TestAttendanceItems);

        TestAttendanceItems.setSubject(c.getString(0));
        TestAttendanceItems.setDate(c.getString(1));
        TestAttendanceItems.setRemarks(c.getString(2));
        TestAttendanceItems.setAttendance(c.getString(3));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }

}
