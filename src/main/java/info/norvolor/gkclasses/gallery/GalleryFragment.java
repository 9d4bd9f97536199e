/*
 * Lists the gallery images shared for the stored Head, Subhead, Std and Batch IDs and keeps a
 * SQLite copy for offline use. Opening the screen resets the stored "Gallerycount" to 0 and calls
 * load(), which runs again on every swipe refresh. With a connection, AsyncCallWS fetches and
 * parses the images, then on the main thread replaces the cache and shows the list. Without one,
 * or after a failed fetch, the cached rows are shown instead. An empty result from either source
 * opens a dialog whose OK button leaves the screen.
 */
package info.norvolor.gkclasses.gallery;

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

/** The images shared with the student's standard and batch, cached for offline use. */
public class GalleryFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    SQLiteDB sqlite_obj;
    Boolean isInternetPresent = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * IDs read from "MyPrefs" and sent with every fetch.
     */
    String Head, Subhead, Std, Batch;
    String jsonStr;
    /**
     * Parallel lists of Sr_No, Date, Title and Image from the last response; entry i of each forms
     * one cache row written by sqlite().
     */
    List<String> list1, list2, list3, list4;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    /**
     * The rows the adapter shows; load() empties it before each reload so a refresh does not
     * duplicate rows.
     */
    private List<GalleryItems> galleryList = new ArrayList<>();

    public GalleryFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Gallery");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewemergency, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_notice);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // commit() writes the reset synchronously, before anything loads.
        registrationPreferences.edit().putInt("Gallerycount", 0).commit();
        sqlite_obj = new SQLiteDB(getActivity());
        new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");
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

    /**
     * The connection is tested on every load, so a swipe refresh after reconnecting fetches again.
     */
    private void load() {
        galleryList.clear();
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
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    /**
     * Deletes every cached image row, then writes one row per index of the four lists. It is
     * called only after a response with at least one image, so an empty response keeps the old
     * cache.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Gallery_Delete();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Gallery_Insert(list1.get(i), list2.get(i), list3.get(i), list4.get(i));
        }
        sqlite_obj.close();
    }

    /**
     * Reads cached columns 1 to 3 as date, title and image, mirroring the argument order of
     * Gallery_Insert in sqlite(); column 0 is not read. With rows it shows the list; with none it
     * stops the refresh spinner and shows the no-data dialog.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor cursor = sqlite_obj.Gallery_Get();
        if (cursor.moveToFirst()) {
            do {
                GalleryItems item = new GalleryItems();
                item.setUploaded(cursor.getString(1));
                item.setTitle(cursor.getString(2));
                item.setImage(cursor.getString(3));
                galleryList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();
        if (galleryList.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        } else {
            showList();
        }
    }

    /**
     * Shows a message with the fail or success icon chosen by status; OK calls the activity's
     * onBackPressed, so dismissing the dialog leaves the gallery.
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
     * Builds a new adapter over galleryList on each load rather than notifying the old one, then
     * stops the refresh spinner.
     */
    private void showList() {
        adapter = new RecyclerAdapter(getActivity(), galleryList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A swipe refresh already shows its own spinner, so the progress dialog is created
            // only for other loads. That is why later code tests it for null and for being shown:
            // it may never have been made, or may be an earlier, dismissed one.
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
                jsonStr = ServiceClass.JSONGETSHAREDIMAGES(Head, Subhead, Std, Batch, "GetSharedImage");
                Log.i("RESULT", jsonStr);
                // The lists are rebuilt on each fetch. items uses optString, which yields empty
                // text for a missing key, but list1 to list4 use getString, which throws; one
                // entry without "Sr_No" therefore sends the whole load to the catch branch and the
                // cached rows.
                list1 = new ArrayList<>();
                list2 = new ArrayList<>();
                list3 = new ArrayList<>();
                list4 = new ArrayList<>();
                final List<GalleryItems> items = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    GalleryItems item = new GalleryItems();
                    item.setTitle(obj.optString("Title"));
                    item.setUploaded(obj.optString("Date"));
                    item.setImage(obj.optString("Image"));
                    items.add(item);
                    list1.add(obj.getString("Sr_No"));
                    list2.add(obj.getString("Date"));
                    list3.add(obj.getString("Title"));
                    list4.add(obj.getString("Image"));
                }
                // getActivity() returns null once the fragment is detached; then no UI is touched,
                // and a non-empty result is still written to the cache from this background
                // thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!items.isEmpty()) sqlite();
                    return null;
                }
                // UI changes are posted to the main thread from here rather than made in
                // onPostExecute. An empty array shows the not-published dialog; otherwise the
                // cache is replaced and the new items are appended to galleryList, which load()
                // emptied.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (items.isEmpty()) {
                            swipeRefreshLayout.setRefreshing(false);
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {
                            sqlite();
                            galleryList.addAll(items);
                            showList();
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure, from the network or the parse, falls back to the cache; galleryList
                // is cleared before the cached rows are read into it.
                Log.i("Gallery", "Load failed: " + e);
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        galleryList.clear();
                        Select_Rows();
                    }
                });
            }
            return null;
        }
    }
}
