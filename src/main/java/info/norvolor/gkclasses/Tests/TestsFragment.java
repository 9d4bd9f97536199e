/*
 * Shows the list of test months for the student identified by four IDs kept in the MyPrefs
 * preferences. When a connection is detected, AsyncCallWS fetches the months as a JSON array on a
 * worker thread. On the UI thread it then replaces the SQLite copy and binds a RecyclerAdapter.
 * Offline, or when the fetch or parse fails, Select_Rows rebuilds the list from that SQLite copy.
 * A swipe refresh repeats the same choice. The string given to newInstance sets the title and is
 * handed to the adapter, where it decides which screen a tapped month opens.
 */
package info.norvolor.gkclasses.Tests;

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

public class TestsFragment extends Fragment {
    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Month names from the latest fetch, filled alongside the displayed items; sqlite() writes
     * exactly these names to the cache.
     */
    List<String> list1;
    private static final String ARG_PARAM1 = "param1";

    /**
     * onResume calls equals on this value, so the fragment must be created through newInstance
     * with a non-null argument.
     */
    private String mParam1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Raw response text of the latest fetch, written on the worker thread.
     */
    String jsonStr;
    /**
     * Created only for fetches that swipe refresh did not start, so it can be null when the result
     * arrives; the empty-result and failure paths check for that.
     */
    ProgressDialog progressDialog ;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Rows currently bound to the adapter. DisplayExams appends to this list, while a successful
     * fetch swaps in a new list.
     */
    private List<TestsItems> examList = new ArrayList<TestsItems>();
    SQLiteDB sqlite_obj;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    /**
     * IDs read from MyPrefs, each an empty string when missing, and sent unchanged with the
     * TestMonth request.
     */
    String Head,Subhead,Std,Batch;
    private SharedPreferences.Editor registerationPrefsEditor;

    public TestsFragment() {

    }



    /**
     * Stores param1 in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can restore it into mParam1.
     */
    public static TestsFragment newInstance(String param1) {
        TestsFragment fragment = new TestsFragment();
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

        }
    }
    @Override
    public void onResume()
    {
        super.onResume();

       // Any value other than the two known ones gets the literal title Tests.
       if(mParam1.equals("Schedule"))
        {
           String value = getActivity().getResources().getString(R.string.testschedule);
           getActivity().setTitle(value);
        }
        else if(mParam1.equals("Results"))
       {
           String value = getActivity().getResources().getString(R.string.testresults);
           getActivity().setTitle(value);
       }
       else
       {
           getActivity().setTitle("Tests");
       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_exam_syllabus, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_exam);
        coordinatorLayout=(CoordinatorLayout)view.findViewById(R.id.coordinatorLayout);
        // Private preferences file; the four IDs read below must have been saved into it earlier,
        // or the request is sent with empty values.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked here and again on each swipe refresh.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

       Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");

        Log.i("Head",Head);
        Log.i("Subhead",Subhead);
        Log.i("Std",Std);
        Log.i("Batch",Batch);


        recyclerView = (RecyclerView) view.findViewById(R.id.exam_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Emptied because Select_Rows appends cached rows to examList; without this, a recreated
        // view would list each month twice.
        examList.clear();

        if(isInternetPresent)
        {
            // Calling Async Task
            new AsyncCallWS().execute();
        }
        else
        {
            Select_Rows();
            // Cached rows are loaded before the notice, so the months stored last are still shown
            // while offline.
            Snackbar snack = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                        }
                    });

            // Changing action button text color
            snack.setActionTextColor(Color.RED);
            // Changing message text color
            View sbView = snack.getView();
            TextView textView =  (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snack.show();
        }
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Replaced before each refresh so that reloaded rows replace the old ones
                        // instead of being appended.
                        examList = new ArrayList<TestsItems>();
                                       // Fetching data from server
                        isInternetPresent = ConnectionDetector.isConnectingToInternet();
                        if(isInternetPresent)
                        {
                            // Calling Async Task
                            new AsyncCallWS().execute();
                        }
                        else
                        {
                            Select_Rows();
                            Snackbar snack = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                                    .setAction("CLOSE", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view)
                                        {
                                        }
                                    });

                            // Changing action button text color
                            snack.setActionTextColor(Color.RED);
                            // Changing message text color
                            View sbView = snack.getView();
                            TextView textView =  (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.YELLOW);
                            snack.show();
                        }
                    }
                }
        );
        return view;
    }

    /**
     * The framework's own completion callback for this task takes Void, so the String
     * onPostExecute below runs only when the success path calls it directly.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(isInternetPresent)
            {
                // During a swipe refresh the layout's spinner already shows progress, so no dialog
                // is added.
                if(!swipeRefreshLayout.isRefreshing())
                {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Notice", "Registration: pre-execute completed");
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



                ServiceSetPara serviceSetPara = new ServiceSetPara();
                // Blocking network call on the worker thread; an exception from it or from the
                // parsing below goes to the catch, which shows the cached copy.
                jsonStr = serviceSetPara.JSONGETTESTMONTH(Head,Subhead,Std,Batch,  "TestMonth");

                list1=new ArrayList<String>();
                // Parsed rows go into a local list and are assigned to examList only on the UI
                // thread, so the bound list does not change while this loop is still adding to it.
                final List<TestsItems> items = new ArrayList<TestsItems>();
               Log.i("RESULT",jsonStr);
                // A response that is not a JSON array throws JSONException here.
                JSONArray jsonArray = new JSONArray(jsonStr);

                if (examList == null)

                {
                    examList = new ArrayList<TestsItems>();
                } else

                    {


                        for (
                                int i = 0;
                                i < jsonArray.length();
                                i++) {
                            // optJSONObject yields null for an element that is not an object; the
                            // next call on it then throws, and the whole fetch goes to the catch.
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            // Each element adds one item here and one name to list1, in the same
                            // order, so the cache written from list1 matches the rows shown.
                            TestsItems eList = new TestsItems();

                            //add java model list
                            items.add(eList);


                            eList.setExam(jsonObject.optString("Month_Name"));

                            // getString throws when Month_Name is absent. That ends the parse in
                            // the catch below, which shows the cached copy instead.
                            list1.add(jsonObject.getString("Month_Name"));


                        }


                    }


                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!items.isEmpty()) sqlite();
                    return null;
                }
                // Views, dialogs and the adapter must be touched on the main thread, so the rest
                // of the result handling is posted there.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {



                        examList = items;
                        // An empty array leaves the cache untouched and shows a dialog whose OK
                        // leaves this screen.
                        if (examList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            if (progressDialog != null) progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found","The Data Has Not Been Published By School/Classes", false);
                        } else {
                            // The cache is rewritten only for a non-empty result, so an empty
                            // server answer keeps the months stored earlier.
                            sqlite();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(mParam1,getActivity(), examList);
                            adapter.notifyDataSetChanged();
                            // Stops whichever indicator onPreExecute chose: the refresh spinner,
                            // or otherwise the progress dialog.
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            onPostExecute("START");
                        }
                    }
                });

            } catch (final Exception e) {
                Log.e("TestsFragment", "Loading test months failed", e);
                // Skipped when the fragment is detached, since there is no screen left to update.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // Falls back to the SQLite copy, which holds whatever months the last
                        // non-empty fetch stored.
                        Select_Rows();
                    }
                });
            }




            return null;
        }

        /**
         * Runs on the main thread only because the success runnable calls it, and that runnable
         * has already set adapter.
         */
        protected void onPostExecute(String result)
        {


            adapter.notifyDataSetChanged();

            Log.i("POST","START");

            if(swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if(jsonStr.equals(null))
            {

                showAlertDialog(getActivity(), "No Data","No Data Found..", false);
            }
            else
            {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");



        }



    }

    /**
     * status only picks the icon, success or fail; OK just closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status)
    {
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

    /**
     * Unlike showAlertDialog, this uses the default dialog theme, and OK also calls onBackPressed,
     * so finding no data takes the user off this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status)
    {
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
     * Replaces the whole cache: TestMonth_Delete first, then one TestMonth_Insert per name in
     * list1, in fetch order. It reads list1, not examList, so it only makes sense after a fetch
     * has filled list1. The detached case calls it from the worker thread.
     */
    private void sqlite()
    {
        sqlite_obj.open();



        //Deleting Old Data from Local
        sqlite_obj.TestMonth_Delete();

        /**
         * This is used for putting or saving data to database
         */

        TestsItems examModelList = new TestsItems();

        for (int i = 0; i < list1.size(); i++) {


            sqlite_obj.TestMonth_Insert(list1.get(i).toString());


        }


        sqlite_obj.close();
    }

    /**
     * Rebuilds the list from the cached month names. An empty cursor skips the loop because
     * moveToFirst returns false, and the cursor is closed before the database.
     */
    private void Select_Rows()
    {
        sqlite_obj.open();
        Cursor c = sqlite_obj.TestMonth_Get();
        if (c .moveToFirst())
        {
            do
            {
                DisplayExams(c);
            }

            while (c.moveToNext());
        }
        c.close();

        sqlite_obj.close();




        // With nothing cached, the dialog asks for a connection, and its OK goes back instead of
        // showing an empty list.
        if (examList.isEmpty())
        {

            Log.i("EMPTY", "SHOW TOAST");
            NoDataFound(getActivity(), "No Data Found","Please Turn On Your Internet Connection..", false);
        } else {

            // Built with mParam1, so a tap while offline opens the same Schedule or Results screen
            // as online.
            adapter = new RecyclerAdapter(mParam1,getActivity(), examList);
            recyclerView.setAdapter(adapter);
            if(swipeRefreshLayout.isRefreshing())
            {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The first column of TestMonth_Get is taken as the month name.
     */
    private void DisplayExams(Cursor c) {

        // Called once per row while the cursor sits on it. It appends rather than replaces, so any
        // rows already in examList stay ahead of the cached ones.
        Log.i("OFFLINE MODE", "GETTING DATA START");
        TestsItems examModelList = new TestsItems();
        //add java model list
        examList.add(examModelList);
        examModelList.setExam(c.getString(0));

        Log.i("OFFLINE MODE", "GETTING DATA END");

    }
}
