/*
 * Shows the last-seen time of each user returned by the admin service's GetLastseen request in a
 * RecyclerView. onCreateView reads the fields stored in MyPrefs and starts AsyncCallWS if the
 * device is online; a swipe refresh starts it again with a new list. AsyncCallWS fetches and
 * parses a JSON array on a worker thread, then posts to the UI thread to build a new
 * RecyclerAdapter and stop the loading indicator. The first load uses a progress dialog and a
 * refresh uses the swipe spinner, and each step checks isRefreshing to know which of the two to
 * close.
 */
package info.norvolor.gkclasses.adminstudentlastseen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentlastseenFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the argument that onCreate reads back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    SQLiteDB sqlite_obj;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    public static final String MyPREFERENCES = "MyPrefs";
    String Type, UID, B_Code, Medium, Std, Div, Batch, rollno, grno;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private String mParam1;
    List<String> list1;
    List<String> list2;
    List<String> list3;
    String jsonStr;
    private RecyclerAdapter adapter;
    /**
     * Rows filled by the background task; each new adapter is built over this same list, and
     * onRefresh swaps in a new list rather than clearing this one.
     */
    private List<LastseenItems> lastseenList = new ArrayList<>();
    RecyclerView recyclerView;

    /**
     * Passing the argument in a Bundle lets it survive the system recreating the fragment, which
     * only uses the no-argument constructor.
     */
    public static StudentlastseenFragment newInstance(String param1) {
        StudentlastseenFragment fragment = new StudentlastseenFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_studentlastseen, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_lastseen);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        // Missing keys read as empty strings and are passed on to the service as they are.
        registrationPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked when the view is created and again on each swipe refresh.
        isInternetPresent = cd.isConnectingToInternet();
        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        rollno = registrationPreferences.getString("Rollno", "");
        grno = registrationPreferences.getString("GrNo", "");
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Div", Div);
        Log.i("Batch", Batch);
        Log.i("rollno", rollno);
        Log.i("grno", grno);
        recyclerView = (RecyclerView) view.findViewById(R.id.lastseen_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The field outlives the view when the fragment is on the back stack, so clearing drops
        // rows from an earlier view of this same instance.
        lastseenList.clear();
        // Offline, nothing is fetched and no message is shown; the list stays empty until a swipe
        // refresh finds a connection.
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fresh list keeps a pull-to-refresh from appending a second copy of the rows,
                // and the bound list stays untouched until the new adapter is set.
                lastseenList = new ArrayList<>();
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    new AsyncCallWS().execute();
                } else {
                    // Stopping the spinner here keeps it from turning forever when there is no
                    // connection.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so coming back to this fragment restores it over a
        // title set by another screen.
        String layout = getActivity().getResources().getString(
                R.string.admin_studentdetails);
        getActivity().setTitle(layout);
    }

    /**
     * onPreExecute runs on the UI thread, doInBackground on a worker thread, and
     * onPostExecute(Void) back on the UI thread, where it only handles failure.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Set by doInBackground when the request or the parsing throws, and read by
         * onPostExecute(Void) after the background step returns.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // During a pull-to-refresh the swipe spinner already shows progress, so the dialog is
            // only made for a load that was not started by a swipe.
            if (isInternetPresent && !swipeRefreshLayout.isRefreshing()) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("LASTSEEN", "Registration: pre-execute completed");
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serviceSetAdmin = new ServiceSetAdmin();
                // This is a blocking network call, which is why it sits in doInBackground; the
                // stored profile fields and the operation name go to ServiceSetAdmin.
                jsonStr = serviceSetAdmin.JSONGETLASTSEEN(Type, UID, B_Code, Medium, Std, Div, Batch, rollno, grno, "GetLastseen");
                Log.i("RESULT", jsonStr);
                // The reply must be a JSON array; any other text throws here, and the task ends in
                // the failure branch.
                JSONArray aryJSONArray1 = new JSONArray(jsonStr);
                if (lastseenList == null) {
                    lastseenList = new ArrayList<LastseenItems>();
                } else {
                    for (int i = 0; i < aryJSONArray1.length(); i++) {
                        // optJSONObject gives null for an element that is not an object, and the
                        // calls below would then throw into the catch.
                        JSONObject jsonobject = aryJSONArray1.optJSONObject(i);
                        LastseenItems lastseenitems = new LastseenItems();
                        lastseenList.add(lastseenitems);
                        lastseenitems.setMobile(jsonobject.optString("Username"));
                        // optString turns a JSON null into the text "null", so
                        // {"Username":"u1","Last_Seen":null} is bound as "Last Seen: -".
                        if (jsonobject.optString("Last_Seen").equals("null")) {
                            lastseenitems.setTime("-");
                        }else{
                            lastseenitems.setTime(jsonobject.optString("Last_Seen"));
                        }

                    }
                }
                // Views may only be changed on the UI thread, so the finished list is handed over
                // from the worker thread through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty array leaves the list empty, so the indicator is stopped and no
                        // adapter is set; any rows already bound stay on screen.
                        if (lastseenList.isEmpty()) {
                            Log.i("EMPTY","SHOW TOAST");
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            Log.i("SUCESS","STORED IN LOCAL");
                            // A new adapter is built over the filled list on each load, and the
                            // rows on screen change only when it is set on the RecyclerView below.
                            adapter = new RecyclerAdapter(getActivity(), lastseenList);
                            adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // This calls the String overload directly, because the framework only
                            // calls onPostExecute(Void).
                            onPostExecute("START");
                        }
                    }
                });

            } catch (Exception e) {
                // Catching here lets doInBackground return normally, so onPostExecute(Void) can
                // close the indicator and show a toast.
                failure = true;
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // Only the failure path needs work here; on success the posted runnable closes the
            // indicator.
            if (failure) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    progressDialog.dismiss();
                }
                // The fragment may have been detached while the request ran; getActivity() is then
                // null and no toast is made.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }


        /**
         * Its String parameter makes this an overload that AsyncTask never calls; it runs only
         * when the runnable above calls it.
         */
        protected void onPostExecute(final String success) {
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
        }
    }
}
