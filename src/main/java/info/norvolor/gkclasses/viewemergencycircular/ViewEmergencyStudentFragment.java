/*
 * Shows the emergency circulars for the student whose head, subhead, standard and batch IDs are
 * kept in shared preferences. Each time the view is built, and on each swipe-to-refresh, the
 * connection is checked: when online, AsyncCallWS fetches and parses the circulars, then on the UI
 * thread replaces the local cache through sqlite() and binds a new RecyclerAdapter. When offline,
 * or when the fetch fails, Select_Rows reads the cached table through DisplayEmergency into
 * emergencyList and binds that. Whether the swipe spinner is active decides whether the spinner is
 * stopped or the progress dialog is dismissed.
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
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewEmergencyStudentFragment extends Fragment {

    /**
     * Argument key shared by newInstance, which stores the value, and onCreate, which reads it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    SQLiteDB sqlite_obj;
    ConnectionDetector cd;
    /**
     * Set in onCreateView and again on each refresh, and read in onPreExecute to choose between
     * the network and the cache.
     */
    Boolean isInternetPresent = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * IDs read from shared preferences and passed to the web service; a missing key becomes an
     * empty string.
     */
    String Head, Std, Subhead,Batch;
    String jsonStr;
    /**
     * list1 to list5 are parallel lists filled in doInBackground: Sr_No, Date_Uploaded, Title,
     * Desc and Upload_By, where the same index is one circular. They are always appended together,
     * so sqlite() can walk them all by list1's size.
     */
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;
    /**
     * Preference file that holds the IDs and the Emergencycount value reset in onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    RecyclerView recyclerView;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog;
    //Adapter Initialisztion
    private RecyclerAdapter adapter;
    /**
     * In offline mode DisplayEmergency appends cached rows to this list; after a successful fetch
     * the UI thread replaces it with the freshly parsed list.
     */
    private List<EmergencyItems> emergencyList = new ArrayList<>();

    public ViewEmergencyStudentFragment() {
    }

    /**
     * The value goes into the fragment arguments rather than a field, so onCreate can read it back
     * after the system recreates the fragment.
     */
    public static ViewEmergencyStudentFragment newInstance(String param1) {
        ViewEmergencyStudentFragment fragment = new ViewEmergencyStudentFragment();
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
        // Set on every resume, so the title is restored when the user comes back to this screen.
        getActivity().setTitle("Emergency Circular");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragment_viewemergency, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) myFragmentView.findViewById(R.id.refresh_layout_notice);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored emergency count to zero whenever the view is built; commit writes
        // synchronously before the fetch starts.
        registerationPrefsEditor.putInt("Emergencycount", 0);
        registerationPrefsEditor.commit();
        //Intialisation
        coordinatorLayout = (CoordinatorLayout) myFragmentView.findViewById(R.id.coordinatorLayout);
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        //Get Connection Status
        isInternetPresent = cd.isConnectingToInternet();
        //Get Constatnt Values from SharedPreferences
        Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");
        Log.i("Head", Head);
        Log.i("Subhead", Subhead);
        Log.i("Std", Std);
        Log.i("Batch", Batch);
        recyclerView = (RecyclerView) myFragmentView.findViewById(R.id.notice_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment instance, and this list with it, can outlive its view, so it is emptied to
        // keep offline rows from being appended a second time.
        emergencyList.clear();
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
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh items
                emergencyList = new ArrayList<>();
                // The connection is checked again on each refresh.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    new AsyncCallWS().execute();

                } else {
                    // The refresh handler has just replaced emergencyList with an empty list, so
                    // the offline reload rebuilds it from the table without duplicates.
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
        });
        return myFragmentView;
    }


    /**
     * status picks the success or fail icon; the OK button has no action beyond the dialog's
     * default dismissal.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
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
     * Replaces the whole cached emergency table with the last fetched response: every row is
     * deleted, then one row is inserted per index of the parallel lists. For example, a response
     * of three circulars gives one delete and three inserts. It must run after doInBackground has
     * filled list1 to list5.
     */
    private void sqlite() {

        sqlite_obj.open();
        sqlite_obj.Emergency_Delete();
        EmergencyItems objEmerItem = new EmergencyItems();

        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Emergency_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(),
                    list4.get(i).toString(), list5.get(i).toString());
        }
        sqlite_obj.close();

    }


    /**
     * Appends every cached row to emergencyList, closes the cursor before the database, and binds
     * a new adapter. When the table is empty, moveToFirst returns false and whatever the list
     * already holds is bound. If a swipe refresh is active, the spinner is stopped here.
     */
    private void Select_Rows() {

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
     * Column 0 is skipped; columns 1 to 4 map to the uploaded date, title, description and poster.
     * The item is added before its fields are set, which works because the list holds the same
     * object.
     */
    private void DisplayEmergency(Cursor cursor) {


        Log.i("OFFLINE MODE", "GETTING DATA START");
        EmergencyItems objEmergencyItem = new EmergencyItems();
        emergencyList.add(objEmergencyItem);
        objEmergencyItem.setUploaded(cursor.getString(1));
        objEmergencyItem.setTitle(cursor.getString(2));
        objEmergencyItem.setDescription(cursor.getString(3));
        objEmergencyItem.setPosted(cursor.getString(4));
        Log.i("OFFLINE MODE", "GETTING DATA END");


    }



    /**
     * failure is set in doInBackground and read in onPostExecute(Void), which AsyncTask runs on
     * the UI thread after the background work.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {

                // While a swipe refresh is running, its spinner already shows progress, so the
                // blocking dialog is only shown for the first load.
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Notice", "Registration: pre-execute completed");
                }
            } else {
                Select_Rows();

            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetPara ServiceClass = new ServiceSetPara();
                // Requests the circulars for the "Student" role using the four IDs and the
                // "GetCircular" method name.
                jsonStr = ServiceClass.JSONGETCIRCULAR("Student", Head, Subhead, Std,Batch, "GetCircular");
                // New lists on each run mean sqlite() writes only this response, never rows from
                // an earlier one.
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                list5 = new ArrayList<>();

                // WebService Result
                Log.i("RESULT", jsonStr);
                // The response must be a JSON array of objects; anything else throws here and
                // nothing is cached; the cached rows are shown instead.
                final JSONArray jsonArray1=new JSONArray(jsonStr);
                // Parsed items are collected here, off the UI thread, and swapped into
                // emergencyList only inside the UI runnable, so the bound list is not changed from
                // the background.
                final List<EmergencyItems> fetched = new ArrayList<>();

                if (emergencyList==null) {
                    emergencyList = new ArrayList<EmergencyItems>();
                } else {

                    for (int i = 0; i < jsonArray1.length(); i++) {
                        // optJSONObject returns null for an element that is not an object; the
                        // next call on it then throws, and that is handled below as a failure. For
                        // example, an array of two complete objects gives two items and five lists
                        // of two entries each.
                        JSONObject Obj = jsonArray1.optJSONObject(i);
                        EmergencyItems objEmergencyItem = new EmergencyItems();
                        fetched.add(objEmergencyItem);
                        objEmergencyItem.setTitle(Obj.optString("Title"));
                        objEmergencyItem.setDescription((Obj.optString("Desc")));
                        objEmergencyItem.setPosted(Obj.optString("Upload_By"));
                        objEmergencyItem.setUploaded(Obj.optString("Date_Uploaded"));
                        // getString throws when a key is missing, unlike the optString calls
                        // above, so one incomplete object aborts the whole parse; the exception is
                        // handled below, the UI update is never posted and the cached rows are
                        // shown instead.
                        list1.add(Obj.getString("Sr_No"));
                        list2.add(Obj.getString("Date_Uploaded"));
                        list3.add(Obj.getString("Title"));
                        list4.add(Obj.getString("Desc"));
                        list5.add(Obj.getString("Upload_By"));
                    }


                }

                // getActivity returns null once the fragment is detached, so the UI cannot be
                // updated.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                // Cache replacement and binding are posted to the main thread. On this path
                // failure stays false, so the task's own onPostExecute does nothing.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        sqlite();
                        Log.i("SUCESS","STORED IN LOCAL");
                        emergencyList = fetched;
                        adapter = new RecyclerAdapter(getActivity(), emergencyList);
                        adapter.notifyDataSetChanged();
                        // The dialog was only shown when no refresh was running, so exactly one of
                        // the two progress indicators is cleared here.
                        if (swipeRefreshLayout.isRefreshing()) {
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            progressDialog.dismiss();
                        }
                        recyclerView.setAdapter(adapter);
                        String success="START";
                        // Calls the String overload directly; AsyncTask itself only invokes
                        // onPostExecute(Void).
                        onPostExecute(success);

                    }
                });

            } catch (Exception e) {
                Log.e("RESULT", "Loading circulars failed", e);
                // Any exception from the service call or the parsing ends up here, and
                // onPostExecute then falls back to the cache.
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This runs only after a failed fetch and only while the fragment is attached. It
            // closes the first-load dialog if one is showing, shows the cached rows, and reports
            // the error.
            if (failure && getActivity() != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Select_Rows();
                showAlertDialog(getActivity(), "Error", "Unable to load circulars.", false);
            }
        }

        /**
         * Stops a running refresh and shows a "No Data" alert when the fetched list is empty. For
         * example, a response of [] parses to no items, caches an empty table, and reaches that
         * alert.
         */
        protected void onPostExecute(final String success) {
            adapter.notifyDataSetChanged();
            Log.i("POST","START");
            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if (emergencyList.isEmpty()) {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);

            } else {
                Log.i("ADAPTER","BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }

}
