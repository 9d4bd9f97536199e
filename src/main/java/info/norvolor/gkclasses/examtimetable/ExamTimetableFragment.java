/*
 * Shows the exam timetable for one exam, identified by the single string argument, as a list. When
 * online it loads from a web service, and otherwise from a local SQLite cache. The student's
 * profile values come from shared preferences and are sent to the service with the exam key. Each
 * non-empty response replaces the cached rows for that exam. Pull-to-refresh repeats the same
 * choice between network and cache. The shared examtimetableList is filled by whichever loader
 * runs and handed to a new RecyclerAdapter, so each path clears it before refilling.
 */
package info.norvolor.gkclasses.examtimetable;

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

/**
 * Fields here are shared between the UI thread and the AsyncCallWS background work: jsonStr and
 * list1 to list6 are written in doInBackground and read later on the UI thread.
 */
public class ExamTimetableFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    String Type,Std,Div,Batch,Medium,Exam;
    /**
     * mParam1 is the exam key; param wraps it as the one-element array passed to the SQLite delete
     * and query calls.
     */
    private String mParam1;String[] param;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs" ;
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    String jsonStr;
    String UID,B_Code,Grno,Rollno;
    /**
     * Backing list for the adapter; Select_Rows and DisplayExamtimetable append to it, so callers
     * clear it before each load.
     */
    private List<ExamtimetableItems> examtimetableList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Parallel column lists built from one response: index i across all six describes one row, and
     * list6 holds the exam key for every row so cached rows can later be found by exam.
     */
    List<String> list1, list2,list3,list4,list5,list6;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;
    Boolean isInternetPresent = false;
    public ExamTimetableFragment() {
        // Required empty public constructor
    }
    /**
     * Stores the exam key in the arguments bundle, which Android keeps across recreation of the
     * fragment; onCreate reads it back.
     */
    public static ExamTimetableFragment newInstance(String param1) {
        ExamTimetableFragment fragment = new ExamTimetableFragment();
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
            param = new String[] {mParam1};
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_examtimetable, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_examtimetable);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored Examtimetablecount to zero each time the view is built; commit writes
        // it synchronously.
        registerationPrefsEditor.putInt("Examtimetablecount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is read here, and read again by the refresh listener on each pull.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // Profile values default to the empty string when absent and are passed unchanged to the
        // web service.
        Type = registrationPreferences.getString("Type","");
        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode","");
        Medium = registrationPreferences.getString("Medium","");
        Std = registrationPreferences.getString("Std","");
        Div = registrationPreferences.getString("Div","");
        Batch = registrationPreferences.getString("Batch","");
        Log.i("Type",Type);
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Std",Std);
        Log.i("Batch",Batch);
        Log.i("Div",Div);
        Log.i("Exam",mParam1);
        recyclerView = (RecyclerView) view.findViewById(R.id.examtime_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Cleared before the first load because Select_Rows appends rather than replaces.
        examtimetableList.clear();
        // Online goes to the network loader. Offline shows cached rows, or the no-data dialog if
        // the cache is empty, plus a snackbar whose CLOSE action only dismisses it.
        if (isInternetPresent)
        {
            new AsyncCallWS().execute();
        }
        else
        {
            Select_Rows();
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        // Pull-to-refresh clears the list and repeats the online/offline choice with a fresh
        // connectivity check; on the cache path, Select_Rows stops the spinner only when it binds
        // rows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                examtimetableList.clear();
                isInternetPresent = ConnectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    new AsyncCallWS().execute();
                } else {
                    Select_Rows();
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.show();
                }
            }
        });

        return view;
    }
    /**
     * General alert with a success or fail icon chosen by status; its OK button only closes the
     * dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Alert for when no rows exist; its OK button calls the activity's onBackPressed, so accepting
     * it leaves the screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status){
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
     * Replaces the cached rows for this exam: deletes those matching param, then inserts one row
     * per index of the parallel lists, so all six lists must be the same length. With three
     * fetched rows, i runs from 0 to 2 and three inserts follow the delete.
     */
    private void sqlite()
    {
        sqlite_obj.open();
        sqlite_obj.Examtimetable_Delete(param);
        ExamtimetableItems objItem = new ExamtimetableItems();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Examtimetable_Insert(list1.get(i).toString(),list2.get(i).toString(),list3.get(i).toString(),list4.get(i).toString(),list5.get(i).toString(),list6.get(i).toString());
        }
        sqlite_obj.close();
    }
    /**
     * Loads this exam's cached rows into examtimetableList, one DisplayExamtimetable call per
     * cursor row, and closes both cursor and database before touching the UI.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor cur = sqlite_obj.Examtimetable_Get(param);
        if (cur.moveToFirst()) {
            do { DisplayExamtimetable(cur); } while (cur.moveToNext());
        }
        cur.close();
        sqlite_obj.close();

        // An empty cache shows the dialog that leaves the screen; otherwise a new adapter over the
        // list is bound and any pull-to-refresh spinner is stopped.
        if (examtimetableList.isEmpty()){
            Log.i("EMPTY", "SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found","Please Turn On Your Internet Connection..", false);
        }
        else {
            adapter = new RecyclerAdapter(getActivity(), examtimetableList);
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }
    /**
     * Maps cursor columns 0 to 4 to date, day, subject, timing and duration. The list holds a
     * reference, so fields set after the add still show in the list.
     */
    private void DisplayExamtimetable(Cursor cursor) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        ExamtimetableItems objItem = new ExamtimetableItems();
        examtimetableList.add(objItem);
        objItem.setDate(cursor.getString(0));
        objItem.setDay(cursor.getString(1));
        objItem.setSubject(cursor.getString(2));
        objItem.setTiming(cursor.getString(3));
        objItem.setDuration(cursor.getString(4));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Network loader: onPreExecute runs on the UI thread and doInBackground fetches and parses off
     * it. Results are posted back with runOnUiThread rather than through the AsyncTask result,
     * whose type is Void.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog appears only for a load not started by pull-to-refresh, which
            // already shows its own spinner.
            if (isInternetPresent) {
                if (!swipeRefreshLayout.isRefreshing()) {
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
                ServiceSetPara wsObj = new ServiceSetPara();
                // Sends the profile values and the exam key; the last two arguments are fixed
                // strings.
                jsonStr = wsObj.JSONGETEXAMTIMETABLE(Type, UID , B_Code, Medium , Std, Div, Batch, mParam1,"Text", "ExamTimetable");
                // Fresh lists for each run, so sqlite() writes only this response's rows.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);
                // The response must be a JSON array. Any exception from here on, including a parse
                // failure, is caught below, which stops the loading indicator and falls back to the
                // cache.
                JSONArray jsonarray = new JSONArray(jsonStr);
                // fetched collects display items apart from the shared list, which is changed only
                // on the UI thread.
                final List<ExamtimetableItems> fetched = new ArrayList<>();
                if (examtimetableList == null) {
                    examtimetableList = new ArrayList<>();
                } else {
                    // Each element yields one display item in fetched and one entry in each
                    // parallel list. Day is cut to its first three characters, so Monday becomes
                    // Mon. A day shorter than three characters, a non-object element, or a key
                    // missing for getString throws and lands in the catch.
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                         JSONObject JO = jsonarray.optJSONObject(i);
                         ExamtimetableItems objItems = new ExamtimetableItems();
                         fetched.add(objItems);
                         objItems.setDate(JO.optString("Date"));
                         objItems.setDay(JO.optString("Day").substring(0,3));
                         objItems.setSubject(JO.optString("Subjects"));
                         objItems.setTiming(JO.optString("Timing"));
                         objItems.setDuration(JO.optString("Duration"));
                         list1.add(JO.getString("Date"));
                         list2.add(JO.getString("Day").substring(0,3));
                         list3.add(JO.getString("Subjects"));
                         list4.add(JO.getString("Timing"));
                         list5.add(JO.getString("Duration"));
                         list6.add(mParam1);
                    }
                }
                // getActivity returns null once the fragment is detached; the cache write then
                // runs on this background thread and no UI is touched.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!fetched.isEmpty()) sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        //write code for update UI from here
                        examtimetableList.clear();
                        examtimetableList.addAll(fetched);
                        // An empty response clears both loading indicators and shows the dialog
                        // that leaves the screen; sqlite() is skipped, so the cache keeps its
                        // older rows.
                        if (examtimetableList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (progressDialog != null) progressDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes",false);
                            return;
                        } else {
                            // Only a non-empty response overwrites the cache for this exam.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), examtimetableList);
                            adapter.notifyDataSetChanged();
                            // Only one indicator is active: the spinner for a pull-to-refresh,
                            // otherwise the dialog from onPreExecute.
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Direct call to the String overload below; it is not the AsyncTask
                            // callback for this Void result type, so it runs only from here.
                            onPostExecute("START");
                        }
                    }
                });
            }
            catch (Exception ex){
                Log.e("TIMETABLE", "Loading failed", ex);
                // Clearing first stops cached rows being appended to rows already on screen. If
                // the fragment is detached, nothing is shown.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            examtimetableList.clear();
                            Select_Rows();
                        }
                    });
                }
            }
        return null;
        }
            /**
             * Notifies the adapter bound just before and stops the spinner if it is still running.
             */
            protected void onPostExecute(String result) {
                adapter.notifyDataSetChanged();
                Log.i("POST", "START");
                if (swipeRefreshLayout.isRefreshing()) {
                    recyclerView.setAdapter(adapter);
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (jsonStr.equals(null)){
                    showAlertDialog(getActivity(),"No Data","No Data Found..",false);
                }
                else{
                    Log.i("ADAPTER", "BINDING AGAIN");
                }
            }
    }
}
