/*
 * Shows one day's lectures in a swipe-to-refresh list, loading them from a web service when a
 * connection was detected as the view was created and otherwise from a local SQLite cache. The day
 * string given to newInstance picks the JSON field that holds each subject and the cache rows to
 * replace or read. Online loads run in AsyncCallWS: the background step parses the response into
 * LectureItems and the parallel lists list1 to list4, then the main thread appends the items to
 * lectureList, rewrites the cache through sqlite() and binds a new RecyclerAdapter. Offline loads
 * go through Select_Rows, which fills lectureList from a cursor via DisplayLecture.
 */
package info.norvolor.gkclasses.lecture;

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

import androidx.recyclerview.widget.DividerItemDecoration;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureFragment extends Fragment {

    // the fragment initialization parameter (the day shown by this tab)
    private static final String ARG_PARAM1 = "param1";
    /**
     * Day string from the arguments: it is the JSON key for each lecture's subject, the fourth
     * value stored per cached row, and the only entry of param for cache deletes and reads.
     */
    private String mParam1;

    // Progress Dialog
    ProgressDialog progressDialog;

    JSONObject obj;

    /**
     * One-element argument array for Lecture_Delete and Lecture_Get; it stays null when the
     * fragment was created without arguments.
     */
    String[] param;

    /**
     * Parallel lists filled in response order with number, subject, timing and day; sqlite()
     * indexes all four up to list1's size, so they must grow together.
     */
    List<String> list1,list2,list3,list4;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Rows on screen; RecyclerAdapter holds this same list, and both load paths append to it, so
     * each load starts by clearing it.
     */
    private List<LectureItems> lectureList = new ArrayList<>();
    RecyclerView recyclerView;

    /**
     * Registration values read from MyPrefs in onCreateView and passed to the lecture request; a
     * missing key gives an empty string.
     */
    String Type,UID,B_Code,Medium,Std,Div,Batch;
    /**
     * Set once per view in onCreateView; swipe refresh reuses this value and does not test the
     * connection again.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String jsonStr;

    private SharedPreferences registrationPreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences.Editor registerationPrefsEditor;

    private CoordinatorLayout coordinatorLayout;

    private RecyclerAdapter adapter;

    SQLiteDB sqlite_obj;

    /**
     * The day goes in the argument bundle so onCreate can read it back, including after the system
     * re-creates the fragment.
     */
    public static LectureFragment newInstance(String param1) {

        LectureFragment fragment = new LectureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public LectureFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            param = new String[] { mParam1 };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_lecture, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout_lect);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        Type = registrationPreferences.getString("Type","");
        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode", "");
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

        //initializing RecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lect_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The list belongs to the fragment, not the view, so rows from an earlier view of this
        // instance are dropped before loading again.
        lectureList.clear();

        // Online, AsyncCallWS fetches, shows and caches this day's rows; offline, the cached rows
        // are shown along with a notice.
        if (isInternetPresent) {

            // Calling async task to get json
            new AsyncCallWS().execute();
        }
        else{
            Select_Rows();

            // The listener is empty because tapping a Snackbar action also dismisses it, so CLOSE
            // just hides the notice.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener(){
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

        //OnSwipe Refresh Listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clears and notifies the current adapter before reloading so the RecyclerView
                // holds no positions for removed rows; adapter stays null until a load has bound
                // one.
                lectureList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (isInternetPresent) {
                    // Calling async task to get json
                    new AsyncCallWS().execute();
                }
                else{
                    // Select_Rows stops the refresh spinner in both its empty and non-empty
                    // branches.
                    Select_Rows();
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener(){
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

    //SHOW ALERTDIALOG
    public void showAlertDialog(Context context, String message, String title, Boolean status) {

        // The message argument becomes the dialog's title and the title argument its body; status
        // picks the success or fail icon, and OK only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(message);

        // Setting Dialog Message
        alertDialog.setMessage(title);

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

    public void NoDataFound(Context context, String message, String title, Boolean status) {

        // Same dialog as showAlertDialog but in the default theme; its OK button also calls the
        // activity's onBackPressed, leaving this screen.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(message);

        // Setting Dialog Message
        alertDialog.setMessage(title);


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
     * Async task class to get json from the web service
     * */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // A swipe already shows the refresh spinner, so the progress dialog opens only for
                // a load started from onCreateView.
                if(!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                }
            }
                else{

                Select_Rows();
            }
        }
        @Override
        protected Void doInBackground(String... params) {
                try {
                    ServiceSetPara s1 = new ServiceSetPara();

                    // Expects a JSON array with one object per lecture. Any failure from here to
                    // the end of the loop goes to the catch below, which ends the spinner or
                    // dialog and reports the error.
                    jsonStr = s1.JSONGETLECTURE(Type,UID,B_Code,Medium,Std,Div,Batch,"Text","Lecture");

                    // New lists on every load, so sqlite() stores only this response's rows and
                    // none from an earlier load.
                    list1 = new ArrayList<String>();
                    list2 = new ArrayList<String>();
                    list3 = new ArrayList<String>();
                    list4 = new ArrayList<String>();
                    // Built off the main thread and handed to lectureList only inside
                    // runOnUiThread, so the list the adapter reads changes on the main thread
                    // alone.
                    final List<LectureItems> items = new ArrayList<LectureItems>();

                    Log.i("RESULT", jsonStr);

                    JSONArray array = new JSONArray(jsonStr);

                    if (lectureList == null) {
                        lectureList = new ArrayList<>();
                    } else {

                        for (int i = 0; i < array.length(); i++) {

                            obj = new JSONObject();
                            // optJSONObject gives null for an element that is not an object, and
                            // the optString call on it then throws into the catch.
                            obj = array.optJSONObject(i);

                            LectureItems item = new LectureItems();
                            // The item is added before its fields are set. If a later call throws,
                            // the items added so far stay in items and are never shown.
                            items.add(item);

                            item.setNumber(obj.optString("Lect_No"));
                            // The subject sits under the key equal to this tab's day string, so
                            // the same response shape serves every day tab.
                            item.setSubject(obj.optString(mParam1));
                            item.setTiming(obj.optString("Timing"));

                            // getString throws when Lect_No is absent, unlike the optString calls
                            // that give an empty string, so one object without a number fails the
                            // whole load.
                            list1.add(obj.getString("Lect_No"));
                            list2.add(obj.optString(mParam1));
                            list3.add(obj.optString("Timing"));
                            list4.add(mParam1);
                        }
                    }

                    final Activity activity = getActivity();
                    if (activity == null) {
                        // The user has left the screen; the rows are still cached for the next visit.
                        if (!items.isEmpty()) sqlite();
                        return null;
                    }
                    activity.runOnUiThread(new Runnable() {

                        public void run() {
                            lectureList.addAll(items);
                            //setting adapter
                            if(lectureList.isEmpty())
                            {
                                Log.i("EMPTY","SHOW TOAST");

                                progressDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            else {

                                // This day's cache is replaced only when the response has at least
                                // one lecture, so an empty reply keeps the previous offline rows.
                                sqlite();

                                Log.i("SUCESS", "STORED IN LOCAL");

                                adapter = new RecyclerAdapter(getActivity(), lectureList);

                                // Adds the divider once; every load rebinds the list, and without
                                // this check each one would stack another divider.
                                if (recyclerView.getItemDecorationCount() == 0)
                                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                adapter.notifyDataSetChanged();
                                // A swipe load ends its spinner, while a load started from
                                // onCreateView dismisses the dialog opened in onPreExecute.
                                if(swipeRefreshLayout.isRefreshing()) {
                                    recyclerView.setAdapter(adapter);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                else{
                                    progressDialog.dismiss();
                                }

                                recyclerView.setAdapter(adapter);
                                onPostExecute("START");
                            }
                        }
                    });

                } catch (final Exception e) {
                    Log.e("LECTURE", "Load failed", e);
                    // getActivity is null once the fragment is detached, in which case the failure
                    // is only logged.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Snackbar.make(coordinatorLayout, "Unable to load lectures.", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            return null;
        }

        /**
         * AsyncTask calls onPostExecute(Void), which this class does not override; this String
         * overload runs only through the direct call in the success branch, on the main thread.
         */
        protected void onPostExecute(String result) {
            adapter.notifyDataSetChanged();
            Log.i("POST","START");

            if(swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }

            if(!jsonStr.equals(null)) {

                Log.i("ADAPTER","BINDING AGAIN");

            }

            Log.i("SMG", "Login: Post Request Closed");
        }
    }

    /**
     * Replaces this day's cache: deletes the rows matching param, then inserts one row per index
     * of list1 to list4. It must run after doInBackground has filled those lists for the same
     * response.
     */
    private void sqlite(){
        //SQLite Code-------------------------start
        sqlite_obj.open();

        sqlite_obj.Lecture_Delete(param);

        Log.i("LOCAL DATA",list1.toString());
        Log.i("LOCAL DATA",list2.toString());
        Log.i("LOCAL DATA",list3.toString());
        Log.i("LOCAL DATA",list4.toString());

        for(int i=0;i<list1.size();i++)
        {
            // Values go in as number, subject, timing, day; DisplayLecture later reads number,
            // subject and timing from cursor columns 0, 1 and 2.
            sqlite_obj.Lecture_Insert(list1.get(i).toString(),list2.get(i).toString(),list3.get(i).toString(),list4.get(i).toString());
        }

        sqlite_obj.close();

        //SQLite Code-------------------------end
    }

    /**
     * Appends each cached row for this day to lectureList and binds a new adapter when any exist.
     * It does not clear the list first, so callers that want a fresh list clear it themselves.
     */
    private void Select_Rows(){
        //Calling sqlite code which is fetching data from localdb
        Log.i("SELECTING","MONDAY");
        sqlite_obj.open();

        Cursor cursor = sqlite_obj.Lecture_Get(param);

        // moveToFirst is false on an empty cursor, so nothing is read and the empty branch below
        // runs.
        if(cursor.moveToFirst()){ //checking for first entry

            do{

                DisplayLecture(cursor);
            }
            while(cursor.moveToNext());
        }
        cursor.close();

        sqlite_obj.close();

        if(lectureList.isEmpty())
        {
            Log.i("EMPTY","SHOW TOAST");
            swipeRefreshLayout.setRefreshing(false);
        }
        else {

            adapter = new RecyclerAdapter(getActivity(), lectureList);

            if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);
            if(swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Turns the cursor's current row into one LectureItems; the caller moves and closes the
     * cursor.
     */
    private void DisplayLecture(Cursor cursor){
        Log.i("OFFLINE MODE","GETTING DATA START");
        LectureItems item = new LectureItems();
        lectureList.add(item);
        item.setNumber(cursor.getString(0));
        item.setSubject(cursor.getString(1));
        item.setTiming(cursor.getString(2));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }

}
