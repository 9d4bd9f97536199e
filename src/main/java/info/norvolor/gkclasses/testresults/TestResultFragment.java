/*
 * Shows the test results for one exam, named by the fragment argument, for the user whose GK_ID is
 * stored in shared preferences. With a connection, AsyncCallWS fetches a JSON array from the web
 * service on a background thread. On the UI thread it then replaces the local SQLite copy for that
 * exam and binds a new RecyclerAdapter. Without a connection, or when the fetch throws,
 * Select_Rows reads the cached rows instead; both paths fill resultList, which is emptied or
 * replaced before each load. A swipe to refresh repeats the same choice, and during a swipe the
 * spinner takes the place of the progress dialog.
 */
package info.norvolor.gkclasses.testresults;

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
import info.norvolor.gkclasses.results.ResultItems;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TestResultFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TestResultFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the exam name that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Name of the shared preferences file that holds GK_ID and the TestResultscount counter.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private String mParam1;
    String GK_ID;
    String Exam;
    JSONObject obj;
    /**
     * Parallel lists that doInBackground fills with one entry per result row at the same index:
     * subject, marks obtained, total marks, date, remarks, attendance and exam name. sqlite()
     * writes row i from entry i of each list.
     */
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;
    List<String> list6;
    List<String> list7;
    /**
     * Single-element array holding the exam name, passed to the cache delete and query; it stays
     * null when the fragment was created without arguments.
     */
    String[] param;
    String jsonStr;
    /**
     * Connection state from the latest check; AsyncCallWS.onPreExecute reads it to choose between
     * the progress dialog and the cache.
     */
    Boolean isInternetPresent = false;
    /**
     * Rows currently shown. Each adapter is built over the list this field holds at that moment,
     * so reassigning the field leaves the adapter already set on the old list.
     */
    private List<ResultItems> resultList=new ArrayList<>();
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    private GridLayoutManager lLayout;
    private RecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;


    public TestResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TestResultFragment.
     */

    public static TestResultFragment newInstance(String param1) {
        TestResultFragment fragment = new TestResultFragment();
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
            // Wrapped in an array because TestResults_Delete and TestResults_Get take a String
            // array.
            param = new String[]{mParam1};
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title is restored whenever the fragment returns to the
        // foreground.
        String title = getActivity().getResources().getString(R.string.testresults);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_results_demo, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout_results);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored TestResultscount to 0 each time the view is created; commit writes
        // synchronously.
        registerationPrefsEditor.putInt("TestResultscount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled here for the first load. The refresh listener checks again on
        // each swipe.
        isInternetPresent = cd.isConnectingToInternet();

        // Defaults to an empty string when no GK_ID has been stored.
        GK_ID= registrationPreferences.getString("GK_ID","");
        Log.i("GK_ID",GK_ID);
        Log.i("Exam",mParam1);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Emptied in place so rows kept from an earlier view of this same fragment instance are
        // not shown twice when the loaders append.
        resultList.clear();
        if(isInternetPresent){

            // An AsyncTask instance can execute only once, so each load creates a new one.
            new AsyncCallWS().execute();

        }

        else {

                // Falls back to the rows cached by the last successful online load of this exam.
                Select_Rows();
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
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

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Replaced for the same reason as on first load, because both loaders append.
                resultList = new ArrayList<ResultItems>();
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {

                    new AsyncCallWS().execute();
                }
                else {

                    Select_Rows();

                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {


                                }
                            });

                    // Changing action button text color
                    snackbar.setActionTextColor(Color.RED);

                    // Changing message text color
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.show();


                }
            }
        });


        return rootView;

    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Informational dialog whose OK button only closes it; status picks the success or fail
        // icon.
        AlertDialog alertDialog = new AlertDialog.Builder(
                context,R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting alert dialog icon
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
     * Like showAlertDialog but with the default theme, and OK leaves the screen through the
     * activity's back handling because there is nothing to show.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting alert dialog icon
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
     * Replaces the cached rows of this exam. It deletes the rows matching param, then inserts one
     * row per fetched entry, so list1 to list7 must be filled with equal lengths. For example, 3
     * results insert 3 rows, each tagged with the exam name from list7.
     */
    private void sqlite() {

        sqlite_obj.open();

        // Deleting first keeps rows the server no longer returns from lingering in the cache.
        sqlite_obj.TestResults_Delete(param);

        int i;
            ResultItems items = new ResultItems();

            for (i = 0; i < list1.size(); i++) {

                sqlite_obj.TestResults_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(), list4.get(i).toString(), list5.get(i).toString(), list6.get(i).toString(),list7.get(i).toString());

            }


        sqlite_obj.close();
    }

    /**
     * Reads the cached rows for this exam into resultList and shows them. Rows are appended, so
     * callers empty or replace resultList first. With no rows, the refresh spinner stops and
     * NoDataFound offers to go back.
     */
    private void Select_Rows() {

        sqlite_obj.open();
        Log.i("TEST",param.toString());
        Cursor cur = sqlite_obj.TestResults_Get(param);

        // moveToFirst returns false on an empty cursor, so the loop body never runs when there are
        // no rows.
        if (cur.moveToFirst()) {
            do {
                DisplayResults(cur);
            } while (cur.moveToNext());
        }
        cur.close();
        sqlite_obj.close();


        if(resultList.isEmpty()){

            Log.i("EMPTY","SHOW TOAST");
            swipeRefreshLayout.setRefreshing(false);
            NoDataFound(getActivity(),"No Data Found","Please Turn On Your Internet Connection..",false);

        }
        else
        {

            adapter = new RecyclerAdapter(getActivity(),resultList);

            recyclerView.setAdapter(adapter);

            // Stops the swipe spinner when this load came from a pull to refresh.
            if(swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            recyclerView.setAdapter(adapter);



        }

    }
    /**
     * Maps cursor columns 0 to 5 to subject, marks obtained, total marks, date, remarks and
     * attendance, so the query must return them in that order. Adding the item before setting its
     * fields is fine because the list holds the same object.
     */
    private void DisplayResults(Cursor cur){

        Log.i("OFFLINE MODE","GETTING DATA START");

        ResultItems items = new ResultItems();

        resultList.add(items);

        items.setSubject(cur.getString(0));
        items.setMarksobtained(cur.getString(1));
        items.setTotalmarks(cur.getString(2));
        items.setDate(cur.getString(3));
        items.setRemarks(cur.getString(4));
        items.setAttendance(cur.getString(5));

        Log.i("OFFLINE MODE","GETTING DATA END");
    }

    /**
     * Fetches results for GK_ID and the exam. Parsing happens on the background thread and views
     * are touched only on the UI thread; failure records a thrown exception so onPostExecute can
     * fall back to the cache.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(isInternetPresent) {
                // During a pull to refresh the swipe spinner is already visible, so no dialog is
                // created and progressDialog keeps any earlier instance or stays null.
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("TIMETABLE", "Registration: pre-execute completed");
                }
            }else{

                // Reached only if the connection flag is false when the task starts; the cached
                // rows are shown instead.
                Select_Rows();
            }

        }

        @Override
        protected Void doInBackground(final String... params) {
            try {


                ServiceSetPara webServiceCall= new ServiceSetPara();
                // Blocking network call, allowed here because doInBackground runs off the UI
                // thread.
                jsonStr= webServiceCall.JSONGETTESTRESULTS(GK_ID,mParam1,"TestResults");


                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();
                // Parsed rows collect here rather than in resultList, so the shown list is swapped
                // in one step on the UI thread.
                final List<ResultItems> fetched = new ArrayList<ResultItems>();
                Log.i("Exam",mParam1);
                Log.i("RESULT",jsonStr);

                // Throws JSONException if the response is not a JSON array, sending control to the
                // catch block and the cache fallback.
                JSONArray posts = new JSONArray(jsonStr);

                Log.i("START","1");

                // If resultList is null, nothing is parsed, fetched stays empty and the
                // not-published dialog follows.
                if (resultList == null) {
                    Log.i("START","2");

                    resultList = new ArrayList<ResultItems>();
                    Log.i("START","3");
                } else {
                    Log.i("START","4");
                    for (int i = 0; i < posts.length(); i++) {
                        Log.i("START","5");
                        obj = new JSONObject();
                        obj = posts.optJSONObject(i);
                        Log.i("START","6");
                        ResultItems items = new ResultItems();

                        fetched.add(items);

                        // optString gives an empty string for a missing key, but getString below
                        // throws. So a single row lacking any of these keys aborts the whole load,
                        // and the cached rows are shown instead.
                        items.setSubject(obj.optString("Test_Subject"));
                        items.setMarksobtained(obj.optString("Marks_Obtained"));
                        items.setTotalmarks(obj.optString("Total_Marks"));
                        items.setDate(obj.optString("Date_Text"));
                        // The Remarks: prefix is added both here and in list5, so cached rows
                        // display the same text as fetched ones.
                        items.setRemarks("Remarks: "+obj.optString("Result_Remarks"));
                        items.setAttendance(obj.optString("Attendance"));

                        Log.i("START","7");
                        list1.add(obj.getString("Test_Subject"));
                        list2.add(obj.getString("Marks_Obtained"));
                        list3.add(obj.getString("Total_Marks"));
                        list4.add(obj.getString("Date_Text"));
                        list5.add("Remarks: "+obj.getString("Result_Remarks"));
                        list6.add(obj.getString("Attendance"));
                        // Tags each cached row with the exam name so the delete in sqlite() and
                        // the query in Select_Rows find it through param.
                        list7.add(mParam1);
                        Log.i("START","8");
                    }
                    Log.i("START","9");
                }
                // getActivity returns null once the fragment is detached, and views must not be
                // touched then.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!fetched.isEmpty()) sqlite();
                    return null;
                }
                // The shown list and the views change only here on the UI thread; doInBackground
                // returns right after posting this Runnable, without waiting for it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        resultList = fetched;
                        if(resultList.isEmpty())
                        {
                            Log.i("EMPTY","SHOW TOAST");
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            // The message here says nothing was published, unlike the offline
                            // message that Select_Rows shows for an empty cache.
                            NoDataFound(getActivity(),"No Data Found","The Data Has Not Been Published By School/Classes",false);
                        }
                        else {

                            // The cache is rewritten only when the server returned rows, so an
                            // empty response keeps the previous copy.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");



                            adapter = new RecyclerAdapter(getActivity(), resultList);
                            adapter.notifyDataSetChanged();

                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {

                                // Reached only for a load that was not a pull to refresh, the case
                                // in which onPreExecute created the dialog.
                                progressDialog.dismiss();
                            }

                            recyclerView.setAdapter(adapter);
                            // Calls the String overload directly; AsyncTask itself invokes only
                            // onPostExecute(Void).
                            onPostExecute("START");

                        }

                    }
                });


            } catch (Exception ex) {
                Log.e("RESULT", "Loading test results failed", ex);
                failure = true;
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (failure && getActivity() != null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // resultList was emptied or replaced before this load and the Runnable never ran,
                // so the cached rows are not appended to fetched ones.
                Select_Rows();
            }
        }

        /**
         * Final step, called only from the Runnable in doInBackground after the adapter is set; it
         * stops the swipe spinner if it is still running.
         */
        protected void onPostExecute(String result) {

            adapter.notifyDataSetChanged();

            Log.i("POST","START");


            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if(jsonStr.equals(null)) {

                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            }
            else {
                Log.i("ADAPTER", "BINDING AGAIN");

            }

        }
    }

}
