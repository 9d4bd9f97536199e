/*
 * Shows a student's exam results as an expandable list, with one header per exam and one row per
 * subject. When the view is created it reads the student's identity and class details from the
 * "MyPrefs" preferences. Only if a connection is reported does it start a background task. That
 * task fetches the exam list and then each exam's results, growing a header list and a
 * header-to-rows map that it hands to a new list adapter on the UI thread after each exam and once
 * more at the end. The progress dialog shown first gives way to the final list, a no-data dialog,
 * or an error dialog when a request or parse throws.
 */
package info.norvolor.gkclasses.adminstudentperformance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.exam.ExamItems;
import info.norvolor.gkclasses.exam.RecyclerAdapter;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentPerformance extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    /**
     * Stores the value under the "param1" key of the fragment's arguments; onCreate copies it back
     * into mParam1, and because the framework keeps arguments the value survives the fragment
     * being recreated.
     */
    public static StudentPerformance newInstance(String param1) {
        StudentPerformance fragment = new StudentPerformance();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    public StudentPerformance() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created through the public constructor rather
        // than newInstance, and mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    ExpandableListView expListView;
    /**
     * Exam names in the order the exam list returned them, limited to exams that have result rows;
     * listDataChild maps each of those names to its subject rows.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableListAdapter listAdapter;
    List<String> list1;
    ProgressDialog progressDialog;
    /**
     * Raw response of the exam list request; jsonStr1 holds only the response for the exam most
     * recently requested in the loop.
     */
    String jsonStr;
    String jsonStr1;

    /**
     * Student and class details read from preferences in onCreateView and sent with every results
     * request; a key that was never saved becomes an empty string.
     */
    String Type;
    String UID;
    String B_Code;
    String Medium;
    String Std;
    String Div;
    String Batch;
    String Rollno;
    String Grno;

    public static final String MyPREFERENCES = "MyPrefs";
    ConnectionDetector cd;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    Boolean isInternetPresent = false;

    SQLiteDB sqlite_obj;

    //exams
    private CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private List<ExamItems> examList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.student_performance, container, false);

        expListView = (ExpandableListView)view.findViewById(R.id.lvExp);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Read shared preferences
        registerationPrefsEditor = registrationPreferences.edit();
        // Check if Internet present
        cd = new ConnectionDetector(getActivity());
        // Checked once when the view is created: with no connection no request is made, no
        // progress dialog appears and the list simply stays empty.
        isInternetPresent = cd.isConnectingToInternet();

        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        Rollno = registrationPreferences.getString("Rollno", "");
        Grno = registrationPreferences.getString("GrNo", "");



        if (isInternetPresent) {
            new AsyncCallWS().execute();
        }


        return  view;
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        /**
         * Set on the worker thread when anything in doInBackground throws, and read by
         * onPostExecute(Void) on the UI thread after the work returns.
         */
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before any request; it is dismissed by the final runnable
            // posted from doInBackground or, on failure, by onPostExecute(Void).
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            Log.i("PERFORMANCE", "pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            // Any exception from a request or from JSON parsing is caught at the end of this
            // block, and the task ends with an error message.
            try {
                ServiceSetPara ws = new ServiceSetPara();
                //get exam
                jsonStr = ws.JSONGETEXAM(UID, B_Code, "Exams");

                listDataHeader = new ArrayList<>();
                listDataChild = new HashMap<String, List<String>>();

                Log.i("RESULT", jsonStr);
                    JSONArray jArray = new JSONArray(jsonStr);

                    List<String> list1 = new ArrayList<String>();


                    if(listDataHeader == null) {
                        listDataHeader = new ArrayList<>();
                    }
                    else {
                        // One results request per exam, made one after another on this worker
                        // thread, so a list of five exams costs six network calls in all.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.optJSONObject(i);
                                ServiceSetPara ws1 = new ServiceSetPara();
                                jsonStr1 = ws1.JSONGETRESULTS(Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno, obj.getString("Exam"), "Text", "Results");
                                JSONArray jArray1 = new JSONArray(jsonStr1);
                                Log.i("START", "1");
                                if(listDataChild == null) {
                                    Log.i("START", "2");
                                    listDataChild = new HashMap<String, List<String>>();
                                    Log.i("START", "3");
                                } else {

                                    Log.i("START", "4");

                                    // Only exams with at least one result row get a header: with
                                    // three exams where the second returns "[]", the headers hold
                                    // the first and third names only.
                                    if (jArray1.length() > 0) {
                                        Log.i("Yes", "Greater than 0");
                                        listDataHeader.add(obj.getString("Exam"));
                                        Log.i("Head 1", listDataHeader.get(listDataHeader.size() - 1));
                                    } else
                                        Log.i("No", "Less than 0");
                                    // A new list per exam, so each map entry keeps its own rows
                                    // instead of sharing one list.
                                    list1 = new ArrayList<String>();
                                    for (int j = 0; j < jArray1.length(); j++) {
                                        Log.i("START", "5");
                                        JSONObject obj1 = jArray1.optJSONObject(j);
                                        // Each row is built from three string fields, so Subject
                                        // "Maths", Marks_Obtained "45" and Total_Marks "50" give
                                        // the row "Maths - 45/50".
                                        list1.add(obj1.getString("Subject") + " - " + obj1.getString("Marks_Obtained") + "/" + obj1.getString("Total_Marks"));
                                        Log.i("START", obj1.getString("Subject"));
                                    }

                                }
                                // Copies let the UI thread read a stable view while this loop
                                // keeps changing the originals; they are taken before this exam's
                                // rows are put into the map, so this refresh shows its header
                                // ahead of its rows.
                                final List<String> headers = new ArrayList<>(listDataHeader);
                                final HashMap<String, List<String>> children = new HashMap<>(listDataChild);
                                //checking is array empty or not
                                if (!headers.isEmpty()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (headers.isEmpty()) {
                                            Log.i("EMPTY", "SHOW TOAST");
                                            progressDialog.dismiss();
                                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                                        } else {
                                            listAdapter = new ExpandableListAdapter(getActivity(), headers, children);
                                            // setting list adapter
                                            expListView.setAdapter(listAdapter);
                                            listAdapter.notifyDataSetChanged();
                                            Log.i("SUCESS", "GOT HEADER DATA");
                                            // A String argument selects the String overload, which
                                            // only logs, not the AsyncTask callback, so this
                                            // neither dismisses the progress dialog nor checks the
                                            // failure flag.
                                            onPostExecute("END");
                                        }
                                    }
                                });
                                }

                                Log.i("I Value", String.valueOf(i));
                                if (list1.size() > 0) {
                                    Log.i("Head", obj.getString("Exam"));
                                    Log.i("Child", list1.toString());
                                    // Keyed by exam name: if two exams share a name, the header
                                    // appears twice but the map keeps only the later rows.
                                    listDataChild.put(obj.getString("Exam"), list1); // Header, Child data
                                    final List<String> shownHeaders = new ArrayList<>(listDataHeader);
                                    final HashMap<String, List<String>> shownChildren = new HashMap<>(listDataChild);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listAdapter = new ExpandableListAdapter(getActivity(), shownHeaders, shownChildren);

                                            // setting list adapter
                                            expListView.setAdapter(listAdapter);
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                Log.i("Checked Size", Integer.toString(list1.size()));


                        }
                    }

                    // Queued after every per-exam refresh, so it runs last among them and can hand
                    // over the live lists because the loop has finished with them.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //checking is array empty or not
                            if (listDataHeader.isEmpty()) {
                                Log.i("EMPTY", "SHOW TOAST");
                                progressDialog.dismiss();
                                NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                            } else {
                                progressDialog.dismiss();
                                listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
                                // setting list adapter
                                expListView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                                Log.i("SUCESS", "GOT HEADER DATA");
                                onPostExecute("END");
                            }
                        }
                    });

            } catch (Exception e) {
                Log.e("PERFORMANCE", "results load failed", e);
                failure = true;
            }
            return null;
        }

        /**
         * Called by AsyncTask on the UI thread after doInBackground returns; it acts only on
         * failure, and skips the dialogs when the fragment is no longer attached to an activity.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (failure && getActivity() != null) {
                progressDialog.dismiss();
                showAlertDialog(getActivity(), "Error", "Could not load the results. Please try again.", false);
            }
        }

        /**
         * Because the task's result type is Void this overload is not an AsyncTask callback; it
         * runs only when called directly, as the posted runnables do.
         */
        protected void onPostExecute(String result) {
            Log.i("POST", "END");

        }
    }
    /**
     * Builds a dark-themed dialog whose icon shows success when status is true and failure
     * otherwise; the OK listener does nothing, so pressing it only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Set Dialog Title
        alertDialog.setTitle(title);
        // Set Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Show Alert Message
        alertDialog.show();
    }
    /**
     * Same shape as showAlertDialog but with the default theme, and its OK button calls
     * onBackPressed on the host activity, taking the user off this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Set Dialog Title
        alertDialog.setTitle(title);
        // Set Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        // Show Alert Message
        alertDialog.show();
    }
}
