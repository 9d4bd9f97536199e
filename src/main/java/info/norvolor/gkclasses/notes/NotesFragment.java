/*
 * Lists titled links from a web service and caches them in SQLite for offline use. Subclasses swap
 * in their own title, JSON key, fetch call and cache table through the protected hooks. Each load,
 * at view creation and on every swipe-to-refresh, clears the list and then either runs AsyncCallWS
 * when online or reads the cached rows when offline. The background task parses the JSON array
 * and, on the UI thread, either shows a no-data dialog or rewrites the cache and shows the rows.
 * list1 and list2 carry the parsed titles and paths from that task to sqlite(), and itemList
 * carries the rows to the adapter.
 */
package info.norvolor.gkclasses.notes;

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

/** Study notes of the student's standard and batch; a title opens its link. */
public class NotesFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    protected SharedPreferences registrationPreferences;
    protected SQLiteDB sqlite_obj;
    /**
     * Refreshed on every load; only the latest check decides between network and cache.
     */
    Boolean isInternetPresent = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Raw response of the last fetch, written on the background thread.
     */
    String jsonStr;
    /**
     * Titles and paths of the last parsed response, index-aligned. They are written in the
     * background and read by sqlite() when the cache is rewritten.
     */
    List<String> list1, list2;
    RecyclerView recyclerView;
    /**
     * Created only for loads that are not swipe refreshes, so it may be null or stale; every
     * dismissal checks it first.
     */
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    /**
     * Rows for the current screen; showList hands this list to a new adapter each time.
     */
    private List<NotesItems> itemList = new ArrayList<>();

    public NotesFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(title());
    }

    // BusFragment and MealFragment list their files the same way, from their own operation and table.
    protected String title() {
        return "Notes";
    }

    protected String titleKey() {
        return "Title";
    }

    /**
     * Zeroes Notescount each time the view is created. It needs registrationPreferences, so it
     * must run after that field is set.
     */
    protected void resetBadge() {
        registrationPreferences.edit().putInt("Notescount", 0).commit();
    }

    /**
     * Runs on the background thread and returns the raw JSON array text. A preference that was
     * never stored is sent as an empty string.
     */
    protected String fetch(SharedPreferences prefs) {
        return new ServiceSetPara().JSONGETNOTES(prefs.getString("Head_ID", ""), prefs.getString("Subhead_ID", ""),
                prefs.getString("Std_ID", ""), prefs.getString("Batch_ID", ""), "Notes");
    }

    /**
     * Called with the database open. It deletes every cached notes row and inserts the new pairs
     * by index, so paths must be at least as long as titles.
     */
    protected void cacheRows(List<String> titles, List<String> paths) {
        sqlite_obj.Notes_Delete();
        for (int i = 0; i < titles.size(); i++) {
            sqlite_obj.Notes_Insert(titles.get(i), paths.get(i));
        }
    }

    /**
     * Called with the database open. Select_Rows reads column 0 as the title and column 1 as the
     * path.
     */
    protected Cursor cachedRows() {
        return sqlite_obj.Notes_Get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_meal);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        // Must be set before resetBadge and fetch read it.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        resetBadge();
        sqlite_obj = new SQLiteDB(getActivity());
        // The static check uses the context stored by this constructor, so the detector has to be
        // built first.
        new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        recyclerView = (RecyclerView) view.findViewById(R.id.meal_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first load runs during view creation; the refresh listener below repeats the same
        // path.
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
        // Cleared first so a refresh replaces the rows rather than appending. Both the cached and
        // the fetched branches add to this list.
        itemList.clear();
        // Checked again on each load, so a refresh after the connection returns goes to the
        // network.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            // Offline: the cached rows are shown first, then a long snackbar reports the missing
            // connection. Its CLOSE action adds nothing beyond dismissing it.
            Select_Rows();
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            // The snackbar's own message view is looked up so the text can be yellow while the
            // action text is red.
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    /**
     * Shows a one-button alert. A status of true picks the success icon and false the fail icon.
     * OK sends the activity a back press, which leaves the screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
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
     * Rewrites the cache from list1 and list2, so a parse must have filled them. The database is
     * opened and closed around the hook.
     */
    private void sqlite() {
        sqlite_obj.open();
        cacheRows(list1, list2);
        sqlite_obj.close();
    }

    /**
     * Offline path: reads every cached row into itemList and closes the cursor and database before
     * deciding what to show.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor cursor = cachedRows();
        // moveToFirst is false for an empty table, so no row is read and the no-data branch below
        // runs.
        if (cursor.moveToFirst()) {
            do {
                NotesItems item = new NotesItems();
                item.setTitle(cursor.getString(0));
                item.setPath(cursor.getString(1));
                itemList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();
        // With nothing cached, the refresh spinner is stopped and a dialog asks for a connection;
        // its OK leaves the screen.
        if (itemList.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            showList();
        }
    }

    /**
     * A new adapter is created on each call instead of notifying the old one. The refresh spinner
     * is then stopped.
     */
    private void showList() {
        adapter = new RecyclerAdapter(getActivity(), itemList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Network path: fetching and parsing run off the main thread, and every view change is posted
     * back with runOnUiThread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A pull-to-refresh already shows its own spinner, so the dialog appears only for
            // other loads.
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
                // A failure in fetch or in the JSON parsing below jumps to the catch block, which
                // stops the spinners and shows an error snackbar.
                jsonStr = fetch(registrationPreferences);
                Log.i("RESULT", jsonStr);
                // New lists for each fetch, so sqlite() sees no rows from an earlier response.
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                final List<NotesItems> items = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    NotesItems item = new NotesItems();
                    item.setTitle(obj.optString(titleKey()));
                    item.setPath(obj.optString("Path"));
                    items.add(item);
                    // The display item uses optString, which gives "" for a missing key, but these
                    // lists use getString, which throws. So one object without its title key
                    // (Title for notes, Month for meals) or without Path fails the whole load.
                    list1.add(obj.getString(titleKey()));
                    list2.add(obj.getString("Path"));
                }
                // getActivity returns null once the fragment is detached, and no view may be
                // touched then.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!items.isEmpty()) sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // An empty array "[]" skips sqlite(), so rows cached earlier survive.
                        if (items.isEmpty()) {
                            swipeRefreshLayout.setRefreshing(false);
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {
                            // The cache is rewritten on the UI thread before the new rows are
                            // shown.
                            sqlite();
                            itemList.addAll(items);
                            showList();
                        }
                    }
                });
            } catch (Exception e) {
                // The subclass title is used as the log tag, e.g. "Meal Calendar" for meals.
                Log.i(title(), "Load failed: " + e);
                // The error is shown only while the fragment is attached; otherwise the failure is
                // just logged.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        Snackbar.make(coordinatorLayout, "Unable to load data!", Snackbar.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
    }
}
