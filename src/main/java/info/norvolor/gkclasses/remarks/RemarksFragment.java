/*
 * Shows the student's remarks as a list, taken from the web service when the device was online at
 * view creation and otherwise from the SQLite cache. load empties the shared remarksList, then
 * either starts AsyncCallWS or calls Select_Rows. Both paths end in showList, which attaches a
 * fresh RecyclerAdapter over remarksList and stops the swipe spinner. A successful fetch rewrites
 * the cache through sqlite() before the rows are shown. A failed fetch falls back to the cache
 * while the screen is still attached, and pulling down to refresh repeats load.
 */
package info.norvolor.gkclasses.remarks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
 * The remarks given to the student in GK_ID, cached for offline use; also the Remarks tab of the
 * admin and faculty student details.
 */
public class RemarksFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    SQLiteDB sqlite_obj;
    /**
     * Set once in onCreateView; every later load, including swipe refreshes, reuses this value
     * rather than checking again.
     */
    Boolean isInternetPresent = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    String GK_ID;
    String jsonStr;
    /**
     * Parallel lists filled by AsyncCallWS: index i of each holds the remark text, poster and
     * upload date of the same row, which sqlite() writes to the cache.
     */
    List<String> list1, list2, list3;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed only on the main thread, by load, by
     * Select_Rows and by the fetch's UI runnable.
     */
    private List<RemarksItems> remarksList = new ArrayList<>();

    public RemarksFragment() {
    }

    /**
     * Any argument marks the fragment as a details tab; onResume only tests whether arguments
     * exist.
     */
    public static RemarksFragment newInstance(String param1) {
        RemarksFragment fragment = new RemarksFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // As a details tab (built by newInstance) the host keeps its own title.
        if (getArguments() == null) {
            getActivity().setTitle("Remarks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewemergency, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_notice);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Opening the screen resets the stored Remarkscount to 0; commit writes it synchronously
        // before continuing.
        registrationPreferences.edit().putInt("Remarkscount", 0).commit();
        sqlite_obj = new SQLiteDB(getActivity());
        // The detector is built with the activity before its static connectivity check is called.
        new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // Empty string when no GK_ID has been stored.
        GK_ID = registrationPreferences.getString("GK_ID", "");
        recyclerView = (RecyclerView) view.findViewById(R.id.notice_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        load();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        return view;
    }

    private void load() {
        // Emptying the list and notifying the existing adapter clears the old rows at once, so a
        // reload never shows them twice.
        remarksList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            // Offline: shows the cached rows and a long snackbar. Its CLOSE action has an empty
            // listener, so tapping it only dismisses the bar.
            Select_Rows();
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    private void sqlite() {
        // Replaces the whole cache: all old remarks are deleted, then each fetched row is inserted
        // in list order with its text, poster and date.
        sqlite_obj.open();
        sqlite_obj.Remarks_Delete();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Remarks_Insert(list1.get(i), list2.get(i), list3.get(i));
        }
        sqlite_obj.close();
    }

    private void Select_Rows() {
        sqlite_obj.open();
        // Reads columns 0, 1 and 2 as description, poster and upload date. An empty cursor leaves
        // the list empty, and showList still runs so the refresh spinner stops.
        Cursor cursor = sqlite_obj.Remarks_Get();
        if (cursor.moveToFirst()) {
            do {
                RemarksItems item = new RemarksItems();
                item.setDescription(cursor.getString(0));
                item.setPosted(cursor.getString(1));
                item.setUploaded(cursor.getString(2));
                remarksList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();
        showList();
    }

    private void showList() {
        // A new adapter is attached on each load over the same remarksList; setRefreshing(false)
        // ends the swipe spinner for both the network and the cache path.
        adapter = new RecyclerAdapter(getActivity(), remarksList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A swipe refresh already shows its own spinner, so the blocking dialog appears only
            // for the load started from onCreateView.
            if (!swipeRefreshLayout.isRefreshing()) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara ServiceClass = new ServiceSetPara();
                jsonStr = ServiceClass.JSONGETREMARKS(GK_ID, "Remarks");
                Log.i("RESULT", jsonStr);
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                // Rows are built here, off the main thread, and are handed to remarksList only
                // inside the UI runnable, because the adapter reads that list.
                final List<RemarksItems> items = new ArrayList<>();
                // Expects a JSON array of objects with Remarks, Upload_By and Uploaded_On.
                // getString throws when a key is missing, so one incomplete row sends the whole
                // load to the catch and the cached rows are shown instead. An element that is not
                // an object has the same result.
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    RemarksItems item = new RemarksItems();
                    item.setDescription(obj.optString("Remarks"));
                    item.setPosted(obj.optString("Upload_By"));
                    item.setUploaded(obj.optString("Uploaded_On"));
                    items.add(item);
                    list1.add(obj.getString("Remarks"));
                    list2.add(obj.getString("Upload_By"));
                    list3.add(obj.getString("Uploaded_On"));
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                // On the main thread: rewrite the cache, add the rows, dismiss the dialog if it
                // was shown, then attach the adapter.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sqlite();
                        remarksList.addAll(items);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showList();
                    }
                });
            } catch (Exception e) {
                Log.i("Remarks", "Load failed: " + e);
                // If the screen is already detached, the failure is only logged.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Select_Rows();
                        }
                    });
                }
            }
            return null;
        }
    }
}
