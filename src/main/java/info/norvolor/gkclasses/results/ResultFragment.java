/*
 * Shows one exam's subject marks as a two-column grid of cards, loading from a web service when
 * online and from a local SQLite cache otherwise. onCreateView reads the student's identifiers
 * from shared preferences and either starts AsyncCallWS or calls Select_Rows; a swipe-to-refresh
 * makes the same choice after checking connectivity again. AsyncCallWS fetches and parses JSON on
 * a background thread into a private list. Then, on the UI thread, it swaps that list into
 * resultList, rewrites the exam's cached rows through sqlite() and installs a fresh
 * RecyclerAdapter. The exam key given to newInstance is kept in param and used for the request and
 * for the cache delete, insert and query, so each exam's rows are cached separately.
 */
package info.norvolor.gkclasses.results;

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

public class ResultFragment extends Fragment {

    /**
     * Created in onPreExecute only for loads not started by swipe-to-refresh; the UI-thread
     * branches dismiss it only when the refresh spinner is not showing.
     */
    ProgressDialog progressDialog;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    String jsonStr;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    private GridLayoutManager lLayout;
    /**
     * Shared by the offline loader, the UI-thread part of AsyncCallWS and every RecyclerAdapter
     * made here, which all hold this same list; it is cleared before each load so rows are not
     * appended twice.
     */
    private List<ResultItems> resultList = new ArrayList<ResultItems>();
    /**
     * Student identifiers read from shared preferences in onCreateView, with empty strings for
     * missing keys, and passed to the web service as they are.
     */
    String Type, B_Code, Medium, Std, Div,Grno, Batch, Rollno, UID, Exam;
    JSONObject obj;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    SQLiteDB sqlite_obj;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Parallel lists built per response: subject, marks obtained, total marks and the exam key;
     * index i across all four is one cache row for sqlite().
     */
    List<String> list1, list2, list3, list4;
    /**
     * One-element selection argument holding the exam key for the cache delete and query; it stays
     * null when the fragment has no arguments.
     */
    String[] param;

    /**
     * Putting the exam key in the arguments bundle lets it survive the fragment being recreated,
     * which a constructor argument would not.
     */
    public static ResultFragment newInstance(String param1) {
       ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    public ResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param is built only here, so the cache methods depend on newInstance having supplied
        // arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            param = new String[]{mParam1};
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the activity title to the results string each time this screen becomes visible
        // again.
        String name = getActivity().getResources().getString(R.string.results);
        getActivity().setTitle(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_results_demo, container, false);
        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.refresh_layout_results);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored Resultscount to 0 each time the view is created; commit writes it
        // synchronously before the method continues.
        registerationPrefsEditor.putInt("Resultscount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here for the first load. The refresh listener checks again on
        // each swipe.
        isInternetPresent = cd.isConnectingToInternet();
        // Missing keys default to empty strings, so these values are never null.
        Type = registrationPreferences.getString("Type","");
        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode","");
        Medium = registrationPreferences.getString("Medium","");
        Std = registrationPreferences.getString("Std","");
        Div = registrationPreferences.getString("Div","");
        Batch= registrationPreferences.getString("Batch","");
        Rollno= registrationPreferences.getString("Rollno","");
        Grno = registrationPreferences.getString("GrNo","");

        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Batch", Batch);
        Log.i("Div", Div);
        Log.i("Exam", mParam1);

        // Two columns, so the cards fill the grid two per row.
        lLayout = new GridLayoutManager(getActivity(), 2);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_result);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);

            // Clearing first matters for the offline path, because DisplayResults appends to
            // resultList rather than replacing it.
            resultList.clear();
                if (isInternetPresent) {
                    new AsyncCallWS().execute();
                } else {

                    Select_Rows();
                    // The CLOSE action has an empty listener; tapping it only dismisses the
                    // snackbar, which Snackbar does on any action click.
                    Snackbar snackbar =  Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    // Looks up the snackbar's message view so its text can be drawn in yellow.
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.show();
                }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resultList.clear();
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    new AsyncCallWS().execute();
                } else {
                    // Select_Rows stops the refresh spinner itself, whether or not the cache has
                    // rows.
                    Select_Rows();
                    Snackbar snackbar =  Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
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

        return rootView;
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        // Uses the dark dialog theme; its OK button only closes the dialog and leaves the user on
        // this screen, and the icon is the success or fail drawable chosen by status.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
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
     * Unlike showAlertDialog, pressing OK here runs the activity's back handling, so an empty
     * result takes the user off this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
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
     * Replaces this exam's cached rows: it deletes the rows matching param, then inserts one row
     * per index of the four parallel lists, which the parse loop fills together so they have the
     * same length. It runs on the UI thread after a successful fetch, or on the background thread
     * when the fragment has been detached.
     */
    private void sqlite(){
        sqlite_obj.open();
        sqlite_obj.Results_Delete(param);
        ResultItems result;
        result = new ResultItems();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Results_Insert(list1.get(i).toString(),list2.get(i).toString(),list3.get(i).toString(),list4.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Reads this exam's cached rows into resultList and closes the cursor and database before
     * touching the views. An empty cache stops the refresh spinner and shows NoDataFound;
     * otherwise a new adapter is set over resultList.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Log.i("EXAM", param.toString());
        Cursor result2 = sqlite_obj.Results_Get(param);
        // moveToFirst returns false for an empty cursor, so the do-while never reads a row that is
        // not there.
        if (result2.moveToFirst()) {
            do {
                DisplayResults(result2);
            } while (result2.moveToNext());
        }
        result2.close();
        sqlite_obj.close();
        if (resultList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            swipeRefreshLayout.setRefreshing(false);
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            adapter = new RecyclerAdapter(getActivity(), resultList);
            recyclerView.setAdapter(adapter);

            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads columns 0 to 2 by position as subject, marks obtained and total marks, so it depends
     * on the column order of the Results_Get query. Adding the item to the list before filling it
     * works because the list holds the same object.
     */
    private void DisplayResults(Cursor result2) {
       Log.i("OFFLINE MODE", "GETTING DATA START");
        ResultItems result;
        result = new ResultItems();
        resultList.add(result);

        result.setSubject(result2.getString(0));
        result.setMarksobtained(result2.getString(1));
        result.setTotalmarks(result2.getString(2));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Runs the web request off the main thread and hands the parsed rows back to it; both call
     * sites start it only when isInternetPresent is true.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A swipe already shows its own spinner, so the progress dialog is created only when
            // no refresh is in progress.
            if (isInternetPresent) {
                if(!swipeRefreshLayout.isRefreshing()) {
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
                ServiceSetPara sp = new ServiceSetPara();
                // Blocking web call with the student identifiers, the exam key and two fixed
                // strings. A response that is not a JSON array makes the JSONArray constructor
                // throw, which sends control to the catch block.
                jsonStr = sp.JSONGETRESULTS(Type,UID,B_Code, Medium, Std, Div,Batch,Grno, Rollno, mParam1,"Text","Results");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                // Rows are collected here rather than in resultList, which the adapter reads on
                // the UI thread; the swap happens later on that thread.
                final List<ResultItems> fetched = new ArrayList<ResultItems>();
                Log.i("Exam",mParam1);
                Log.i("RESULT", jsonStr);
                JSONArray resultData = new JSONArray(jsonStr);
                Log.i("START", "1");
                if (resultList == null) {
                    Log.i("START", "2");
                    resultList = new ArrayList<ResultItems>();
                    Log.i("START", "3");
                } else {
                    Log.i("START", "4");
                    for (int i = 0; i < resultData.length(); i++) {
                        Log.i("START", "5");
                        obj = new JSONObject();
                        // optJSONObject gives null for an element that is not an object, and the
                        // next optString call then throws into the catch block.
                        obj = resultData.optJSONObject(i);
                        Log.i("START", "6");
                        ResultItems result = new ResultItems();
                        fetched.add(result);
                        // optString gives an empty string for a missing key, but getString below
                        // throws, so a row lacking Subject, Marks_Obtained or Total_Marks aborts
                        // the whole load.
                        result.setSubject(obj.optString("Subject"));
                        result.setMarksobtained(obj.optString("Marks_Obtained"));
                        result.setTotalmarks(obj.optString("Total_Marks"));
                        Log.i("START", "7");
                        list1.add(obj.getString("Subject"));
                        list2.add(obj.getString("Marks_Obtained"));
                        list3.add(obj.getString("Total_Marks"));
                        // Each cached row carries the exam key, so the cache can be queried and
                        // cleared per exam through param.
                        list4.add(mParam1);
                        Log.i("START", "8");
                    }
                    Log.i("START","9");
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!fetched.isEmpty()) sqlite();
                    return null;
                }
                // The views and resultList are updated on the main thread, where the adapter reads
                // them.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling keeps the same list object the previous adapter
                        // holds, so no adapter is left pointing at stale rows.
                        resultList.clear();
                        resultList.addAll(fetched);
                        if(resultList.isEmpty()){
                            Log.i("EMPTY", "SHOW TOAST");
                            // No progress dialog is shown while pull-to-refresh is active
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // This branch relies on onPreExecute having created the dialog,
                                // which it does whenever no refresh was in progress.
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        }
                        else {
                            // The cache is rewritten only when the response had rows, so an empty
                            // response keeps the old cached results.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), resultList);
                            adapter.notifyDataSetChanged();

                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            }else{
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // This calls the String overload below directly; it does not override
                            // AsyncTask's Void callback, so it runs only here, on the UI thread,
                            // after a successful load.
                            onPostExecute("START");
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("RESULT", "Loading results failed", e);
                // Errors are reported only while the fragment is attached. Unlike NoDataFound,
                // this dialog just closes, so the user stays on the screen and can swipe again.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        showAlertDialog(getActivity(), "No Data", "Could not load results..", false);
                    }
                });
            }
            return null;
        }
        protected void onPostExecute(String result) {
            // Notifies the adapter just installed; by this point resultList already holds the
            // fetched rows.
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");

            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)) {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            } else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
        }
    }
}
