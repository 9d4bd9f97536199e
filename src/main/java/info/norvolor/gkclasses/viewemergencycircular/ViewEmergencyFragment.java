/*
 * Shows a list of emergency circulars, downloaded from a web service when online and read from a
 * local SQLite cache otherwise. On view creation and on each swipe refresh, the shared
 * emergencyList is cleared. Then either AsyncCallWS downloads a JSON array, rewrites the cache
 * through sqlite() and binds the new rows on the UI thread, or Select_Rows() loads the cached
 * rows. The background task fills five parallel string lists next to the display items, and
 * sqlite() relies on them having matching lengths. A failed download falls back to the cached rows
 * and shows an error dialog.
 */
package info.norvolor.gkclasses.viewemergencycircular;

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
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewEmergencyFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Backing list for every adapter built here. Each load starts by clearing it and then appends
     * to it.
     */
    private List<EmergencyItems> emergencyList = new ArrayList<>();
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    SQLiteDB sqlite_obj;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    String jsonStr;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Parallel per-circular values from the server, in the order Sr_No, Date_Uploaded, Title, Desc
     * and Upload_By, so index j of all five describes the same circular. Each download recreates
     * them and sqlite() reads them.
     */
    List<String> list1,list2,list3,list4,list5;

    String UID, B_Code, Medium, Type,Std,Div,Batch;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    public ViewEmergencyFragment() {

    }

    /**
     * The argument is stored in the bundle so onCreate can read param1 back, including after the
     * system recreates the fragment.
     */
    public static ViewEmergencyFragment newInstance(String param1) {
        ViewEmergencyFragment fragment = new ViewEmergencyFragment();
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
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so it is reapplied each time the fragment becomes
        // active again.
        getActivity().setTitle("Emergency Circular");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewemergency, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_notice);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES , Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        sqlite_obj = new SQLiteDB(getActivity());
        cd=new ConnectionDetector(getActivity());
        // This result is read once per view creation; the swipe refresh below checks again.
        isInternetPresent=ConnectionDetector.isConnectingToInternet();
        // A missing key yields an empty string, which is passed to the web service as is.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Type = registrationPreferences.getString("Type", "");
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Type",Type);
        recyclerView = (RecyclerView) view.findViewById(R.id.notice_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The field outlives the view, so clearing it here stops a recreated view from appending
        // rows to those already held.
        emergencyList.clear();
        if(isInternetPresent){
            new AsyncCallWS().execute();

        }else{
            Select_Rows();
            // The CLOSE action has an empty listener, so tapping it only dismisses the snackbar.
            // The message colour is changed by looking up the Material snackbar text view.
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

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Same flow as view creation, but connectivity is checked again. Offline,
                        // Select_Rows sees the refresh indicator active and stops it; online, the
                        // task's UI-thread block stops it.
                        emergencyList.clear();
                        isInternetPresent=ConnectionDetector.isConnectingToInternet();
                        if(isInternetPresent){
                            new AsyncCallWS().execute();

                        }else{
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
                    }
                }
        );

        return view;
    }
    /**
     * Builds and shows a one-button dialog. status picks the success or fail icon and must not be
     * null, since it is unboxed. The OK listener is empty because the dialog closes itself when a
     * button is pressed.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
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
     * Replaces the whole cache. All emergency rows are deleted, then one row is inserted per index
     * of list1, reading the same index from list2 to list5. For example, two downloaded circulars
     * give two rows, and an empty response leaves the cache empty. All five lists must be non-null
     * and at least as long as list1.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Emergency_Delete();
        EmergencyItems emergencyItems = new EmergencyItems();
        for (int j = 0; j < list1.size(); j++) {
            sqlite_obj.Emergency_Insert(list1.get(j).toString(), list2.get(j).toString(), list3.get(j).toString(), list4.get(j).toString(), list5.get(j).toString());
        }
        sqlite_obj.close();
    }

    //SELECT ALL DATA
    private void Select_Rows() {
        // Appends every cached row to emergencyList rather than replacing it, which is why callers
        // clear the list first. A new adapter is built over the same list each time, and an active
        // swipe refresh spinner is stopped here.
        sqlite_obj.open();
        Cursor cursor = sqlite_obj.Emergency_Get();
        if (cursor.moveToFirst()) {
            do {
                DisplayEmergency(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();
        adapter = new RecyclerAdapter(getActivity(), emergencyList);
        adapter.notifyDataSetChanged();
        if (swipeRefreshLayout.isRefreshing()) {
            recyclerView.setAdapter(adapter);
            swipeRefreshLayout.setRefreshing(false);
        }
        recyclerView.setAdapter(adapter);
    }


    /**
     * Reads cursor columns 1 to 4 as upload date, title, description and poster; column 0 is not
     * read. Adding the item before setting its fields is harmless because the list holds the same
     * object.
     */
    private void DisplayEmergency(Cursor cursor) {
        Log.i("OFFLINE MODE", "GETTING DATA START");

        EmergencyItems emergencyItems = new EmergencyItems();
        emergencyList.add(emergencyItems);
        emergencyItems.setUploaded(cursor.getString(1));
        emergencyItems.setTitle(cursor.getString(2));
        emergencyItems.setDescription(cursor.getString(3));
        emergencyItems.setPosted(cursor.getString(4));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }


    /**
     * Downloads circulars off the main thread. Success is handled inside doInBackground by posting
     * to the UI thread, while the framework's onPostExecute acts only on failure.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Set when any exception ends doInBackground, and read by onPostExecute(Void) on the UI
         * thread.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(isInternetPresent){
                // A swipe refresh already shows its own spinner, so the blocking progress dialog
                // is shown only for loads not started by a swipe.
                if(!swipeRefreshLayout.isRefreshing()){
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Emergency", "Registration: pre-execute completed");
                }
            }else{
                Select_Rows();
            }

        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetAdmin webServiceObj = new ServiceSetAdmin();
                jsonStr = webServiceObj.JSONGETEMERGENCYNEW(UID, B_Code, Type,"Faculty",Medium,"","","","ViewCircularNew");
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                list5 = new ArrayList<>();
                Log.i("RESULT", jsonStr);
                // Any exception from here on, including a non-array response, ends the task in the
                // catch below. onPostExecute then shows the cached rows, which keep their
                // previous values, and an error.
                JSONArray jsonArray = new JSONArray(jsonStr);
                // Parsed items are collected here and merged into emergencyList only on the UI
                // thread, so the list the adapter reads is not changed from this background
                // thread.
                final List<EmergencyItems> fetched = new ArrayList<>();
                if (emergencyList == null) {
                    emergencyList = new ArrayList<>();
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an element that is not an object. The
                        // next call then throws, and the task is marked failed.
                        JSONObject c = jsonArray.optJSONObject(i);

                        EmergencyItems emergencyItems = new EmergencyItems();
                        fetched.add(emergencyItems);
                        // optString gives an empty string for a missing key, but the getString
                        // calls below throw. So a circular missing any of the five keys, Sr_No
                        // included, fails the whole download.
                        emergencyItems.setTitle(c.optString("Title"));
                        emergencyItems.setDescription(c.optString("Desc"));
                        emergencyItems.setPosted(c.optString("Upload_By"));
                        emergencyItems.setUploaded(c.optString("Date_Uploaded"));
                        list1.add(c.getString("Sr_No"));
                        list2.add(c.getString("Date_Uploaded"));
                        list3.add(c.getString("Title"));
                        list4.add(c.getString("Desc"));
                        list5.add(c.getString("Upload_By"));


                    }
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                // Inside this block the cache is rewritten before the new rows are bound, both on
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        sqlite();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        emergencyList.addAll(fetched);
                        adapter = new RecyclerAdapter(getActivity(), emergencyList);
                        adapter.notifyDataSetChanged();
                        // The else branch dismisses the dialog that onPreExecute created for a
                        // load not started by a swipe.
                        if (swipeRefreshLayout.isRefreshing()) {
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        recyclerView.setAdapter(adapter);

                        // Calls the String overload directly. It is not an AsyncTask callback, so
                        // the framework never invokes it. For example, a response of [] leaves
                        // emergencyList empty and leads to the No Data dialog.
                        onPostExecute("START");
                    }
                });
            } catch (Exception ex) {
                failure = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // isAdded keeps this from touching views or the context after the fragment is
            // detached. On success failure is false, so this callback does nothing.
            if (failure && isAdded()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // emergencyList was cleared before the task started, so only the cached rows are
                // shown.
                Select_Rows();
                showAlertDialog(getActivity(), "Error", "Unable to load circulars.", false);
            }
        }

        protected void onPostExecute(String result) {
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            // Checked after binding, so an empty response shows the dialog over the empty list.
            if (emergencyList.isEmpty()) {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            } else {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }


}
