/*
 * Shows the homework list for the class identified by four ids kept in shared preferences. When a
 * connection is found at view creation, AsyncCallWS fetches JSON from the web service in the
 * background. It builds display items plus five parallel string lists, then on the UI thread
 * replaces the SQLite homework table with those lists and attaches a RecyclerAdapter. With no
 * connection, or when the fetch or parsing throws, Select_Rows loads the cached table into the
 * same homeworkList instead. The adapter holds homeworkList itself, and the list is cleared before
 * each fill.
 */
package info.norvolor.gkclasses.homework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeworkFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    ConnectionDetector cd;
    /**
     * Read once in onCreateView, and that single value decides between the network path and the
     * cache path.
     */
    Boolean isInternetPresent = false;
    /**
     * Shared by the online and offline paths and handed to each new RecyclerAdapter. The field
     * outlives the fragment's view, so it keeps its items across view recreation until cleared.
     */
    private List<HomeworkItems> homeworkList = new ArrayList<HomeworkItems>();
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Created only in onPreExecute when online, so code that can run without it must check for
     * null.
     */
    ProgressDialog progressDialog;

    /**
     * Query ids for the web service, read from preferences in onCreateView. A missing key gives
     * "", which is passed on unchanged.
     */
    String Head;
    String Subhead;
    String Std;
    String Batch;

    RecyclerView recyclerView;
    SQLiteDB sqlite_obj;

    /**
     * Written on the background thread. For each element i of the response, entry i of list1 to
     * list5 holds that element's Subject, Description, Upload_By, Date_Issued and Submission_Date.
     * These lists are what sqlite() stores.
     */
    String jsonStr;
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;

    private RecyclerAdapter adapter;

    public HomeworkFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeworkFragment.
     */
    public static HomeworkFragment newInstance(String param1) {
        HomeworkFragment fragment = new HomeworkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_homework, container, false);


        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored "Dailycount" to 0 each time the view is created. commit() writes it
        // synchronously before the code continues.
        registerationPrefsEditor.putInt("Dailycount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        Head    = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std     = registrationPreferences.getString("Std_ID", "");
        Batch   = registrationPreferences.getString("Batch_ID", "");

        Log.i("Head", Head);
        Log.i("Subhead", Subhead);
        Log.i("Std", Std);
        Log.i("Batch", Batch);

        recyclerView = (RecyclerView) view.findViewById(R.id.hw_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clearing here stops a recreated view from appending a second copy of every item to the
        // retained list.
        homeworkList.clear();

        if (isInternetPresent) {
            // Calling async task to get json
            new AsyncCallWS().execute();

        } else {
            Select_Rows();
        }
        return view;
    }

    /*Method to show Alert Dialog */
    public void showAlertDialog(Context context, final String title, String message, Boolean status) {
        // The OK button only closes the dialog. The icon follows status: true shows success and
        // false shows fail.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog);

        AlertDialog alertDialog = alertDialogBuilder.create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /*Method to show Alert Dialog */
    public void NoDataFound(Context context, final String title, String message, Boolean status) {
        // Same as showAlertDialog but with the default theme. Pressing OK also triggers the
        // activity's back action, leaving this screen.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        AlertDialog alertDialog = alertDialogBuilder.create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /*INSERT ALL VALUES INTO SQLITE DATABASE ONCE SUCCESFULLY EXECUTED API CALL*/
    private void sqlite() {
        sqlite_obj.open();
        // All old rows are deleted first, so the table mirrors only the latest successful
        // response.
        sqlite_obj.Homework_Delete();
        HomeworkItems getparams = new HomeworkItems();

        // Only list1's size is used. The parse loop adds to all five lists in the same pass, so
        // they share one length, and row i takes element i of each.
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Homework_Insert(list1.get(i).toString()
                    , list2.get(i).toString()
                    , list3.get(i).toString()
                    , list4.get(i).toString()
                    , list5.get(i).toString()
            );
        }
        sqlite_obj.close();
    }

    /* METHOD TO CALL SQLITE ROWS TO DISPLAY IN LISTVIEW */
    private void Select_Rows() {
        // Reads the cached rows in table order. Columns 0 to 4 hold the same five fields, in the
        // same order, that sqlite() inserts.
        sqlite_obj.open();

        Cursor SelectTableCursor = sqlite_obj.Homework_Get();

        // moveToFirst returns false on an empty table, so no item is built and the list stays
        // empty.
        if (SelectTableCursor.moveToFirst()) {
            do {
                DisplayHomework(SelectTableCursor);
            } while (SelectTableCursor.moveToNext());
        }
        SelectTableCursor.close();
        sqlite_obj.close();
        /*ONCE BINDING ALL DATAS INTO LIST NOTIFY THE ADAPTER */
        if (homeworkList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
        } else {
             adapter = new RecyclerAdapter(getActivity(), homeworkList);
            recyclerView.setAdapter(adapter);
        }
    }

    /*METHOD TO BINDING ALL ITEMS OBJECT INTO LIST */
    private void DisplayHomework(Cursor SelectTableCursor) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        // The item is added before its fields are set, which has the same effect because the list
        // holds the same object. The cache has no attachment column, so attachment is never set
        // here.
        HomeworkItems homeworkParams = new HomeworkItems();
        homeworkList.add(homeworkParams);
        homeworkParams.setSubject(SelectTableCursor.getString(0));
        homeworkParams.setDescription(SelectTableCursor.getString(1));
        homeworkParams.setPosted(SelectTableCursor.getString(2));
        homeworkParams.setUploaded(SelectTableCursor.getString(3));
        homeworkParams.setSubmission(SelectTableCursor.getString(4));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /*ASYNCHRONOUS CLASS START*/
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is already
            // showing while the request runs.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            } else {
                Select_Rows();
            }
        }
        @Override
        protected Void doInBackground(String... params) {

            try {
                // Creating service handler class instance
                ServiceSetPara sh = new ServiceSetPara();
                // The network call runs here, off the UI thread. Any exception from the call, the
                // logging or the parsing below goes to the catch path.
                jsonStr = sh.JSONGETHOMEWORK(Head, Subhead, Std, Batch , "Homework");

                // Fresh lists for each run, so sqlite() stores only this response.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);

                 JSONArray jsonApprayItems = new JSONArray(
                            jsonStr);

                    if (homeworkList == null) {
                        homeworkList = new ArrayList<HomeworkItems>();
                    } else {
                        // Each array element produces one display item plus one entry at the same
                        // index in list1 to list5, which keeps the lists aligned. optString gives
                        // "" for a missing key. getString throws instead, and that skips the rest
                        // of this block; the catch then shows the cached rows.
                        for (int i = 0; i < jsonApprayItems.length(); i++) {
                            // optJSONObject gives null for an element that is not an object. The
                            // next optString call then throws, which ends in the catch path.
                            JSONObject jsonobject = jsonApprayItems
                                    .optJSONObject(i);
                            HomeworkItems homeworkParams = new HomeworkItems();
                            homeworkList.add(homeworkParams);
                            homeworkParams.setSubject(jsonobject.optString("Subject"));
                            homeworkParams.setDescription(jsonobject.optString("Description"));
                            homeworkParams.setPosted(jsonobject.optString("Upload_By"));
                            homeworkParams.setUploaded(jsonobject.optString("Date_Issued"));
                            homeworkParams.setSubmission(jsonobject.optString("Submission_Date"));
                            homeworkParams.setAttachment(jsonobject.optString("Attatchment"));

                            list1.add(jsonobject.getString("Subject"));
                            list2.add(jsonobject.getString("Description"));
                            list3.add(jsonobject.getString("Upload_By"));
                            list4.add(jsonobject.getString("Date_Issued"));
                            list5.add(jsonobject.getString("Submission_Date"));


                        }
                    }


                    /*ONCE BINDING ALL DATAS INTO LIST NOTIFY THE ADAPTER */
                    Activity activity = getActivity();
                    // getActivity() is null once the fragment has been detached during the fetch.
                    // The cache is then still refreshed on this background thread, but nothing is
                    // shown, and an empty response leaves the table untouched.
                    if (activity == null) {
                        if (!homeworkList.isEmpty()) {
                            sqlite();
                        }
                        return null;
                    }
                    // View changes must run on the main thread, so storing, dismissing and
                    // attaching the adapter are posted there. This means sqlite() runs on the UI
                    // thread in this path.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty response leaves the old cached rows in place, because
                            // sqlite() is not called, and attaches no adapter.
                            if (homeworkList.isEmpty()) {
                                Log.i("EMPTY", "SHOW TOAST");
                                progressDialog.dismiss();
                            } else {
                                // The table is replaced before the adapter is attached. The new
                                // adapter wraps the same homeworkList that was just filled.
                                sqlite();
                                progressDialog.dismiss();
                                 adapter = new RecyclerAdapter(getActivity(), homeworkList);
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    });


            } catch (Exception e) {
                // Reached on any failure of the network call or parsing. The UI falls back to the
                // cached table.
                Log.e("HomeworkFragment", "Homework fetch failed", e);
                failure = true;
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Clearing drops items the loop added before the exception, so cached
                            // rows are not mixed with partial server data. For example, if
                            // getString throws on element 3 of 5, items 0 to 3 are already in the
                            // list and are removed here.
                            homeworkList.clear();
                            Select_Rows();
                        }
                    });
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {

            adapter.notifyDataSetChanged();
            if(!jsonStr.equals(null)){
            Log.i("ADAPTER","BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
            if (result != null)
                Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
        }
    }


}
