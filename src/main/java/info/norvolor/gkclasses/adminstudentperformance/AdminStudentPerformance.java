/*
 * Shows exam results in an ExpandableListView, with one group per exam that has results and one
 * child line per subject. onCreateView reads the fields stored in MyPrefs and starts AsyncCallWS
 * when online; when offline it shows an alert whose OK button goes back. The background task asks
 * ServiceSetPara for the exam list, then asks for each exam's results and passes each subject line
 * to addResults, which gathers the lines into groups in examheading and markslist. After every
 * exam has been read, a runnable on the UI thread binds markslist to a CustomAdapter, or shows the
 * tvmsg message when no exam had results.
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
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.exam.ExamItems;
import info.norvolor.gkclasses.exam.RecyclerAdapter;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminStudentPerformance extends Fragment {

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
    String Type, UID, B_Code, Medium, Std, Div, Batch, Rollno, Grno;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private String mParam1;
    List<String> list1;
    String jsonStr;
    String jsonStr1;
    TextView Message;
    private RecyclerAdapter adapter;
    private List<ExamItems> examList = new ArrayList<>();
    /**
     * Finds an exam's group by name, so that every result for the same exam lands in one group.
     */
    private LinkedHashMap<String, GroupInfo> examheading = new LinkedHashMap<String, GroupInfo>();
    /**
     * Groups in the order they were first seen; this list is handed to CustomAdapter, and
     * addResults returns indexes into it.
     */
    private ArrayList<GroupInfo> markslist = new ArrayList<GroupInfo>();
    private ExpandableListView  simpleExpandableListView ;


    /**
     * Names of the exams that had at least one result; used to choose between showing the list and
     * showing the no-data message.
     */
    List<String> listDataHeader;

    HashMap<String, List<String>> listDataChild;

    ExpandableListView expListView;
    private CustomAdapter listAdapter;


    public static AdminStudentPerformance newInstance(String param1) {
        AdminStudentPerformance fragment = new AdminStudentPerformance();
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

    /**
     * Adds one child line under the named group, and creates and registers the group on first use.
     * It returns the group's index in markslist: calls with "Unit 1", "Unit 1", "Unit 2" return 0,
     * 0, 1, and the first group then holds two children. A new group goes into examheading and
     * markslist at the same time, so the map and the list stay in step.
     */
    private int addResults(String group, String strproduct) {

        GroupInfo headerInfo = examheading.get(group);
        //Create a new one
        if (headerInfo == null) {
            headerInfo = new GroupInfo();
            headerInfo.setName(group);
            examheading.put(group, headerInfo);
            markslist.add(headerInfo);
        }

        ArrayList<ChildInfo> Productlist = headerInfo.getProductList();
        Productlist.size();
        //create a new child and add that to the group
        ChildInfo detailInfo = new ChildInfo();
        // Children are appended in call order, so the subjects appear in the order the service
        // listed them.
        detailInfo.setName(strproduct);
        Productlist.add(detailInfo);
        headerInfo.setProductList(Productlist);
        return markslist.indexOf(headerInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(
                R.layout.student_performance, container, false);
        expListView = (ExpandableListView) view.findViewById(R.id.lvExp);
        simpleExpandableListView = (ExpandableListView) view.findViewById(R.id.lvExp);
        registrationPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Message = (TextView) view.findViewById(R.id.tvmsg);
        cd = new ConnectionDetector(getActivity());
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
        // A view made again from the back stack fetches again, so the groups start empty.
        examheading.clear();
        markslist.clear();
        // Offline, no fetch runs, and the alert's OK button sends the user back instead of leaving
        // an empty screen.
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        return view;
    }

    /**
     * status only picks the icon, true for success and false for no internet; the OK button goes
     * back whatever the status is.
     */
    public void NoInternet(Context con, String title, String message, Boolean status) {
        AlertDialog alert = new AlertDialog.Builder(con, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alert.setTitle(title);
        alert.setMessage(message);
        // Setting Icon to Dialog
        alert.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        // Setting OK Button
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        // Showing Alert Message
        alert.show();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
             // There is no swipe refresh on this screen, so every run shows the dialog.
             progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            Log.i("PERFORMANCE", "pre-execute completed");



        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serviceSetPara = new ServiceSetPara();
                // The first request returns the exam list, as objects that each carry an "Exam"
                // name.
                jsonStr = serviceSetPara.JSONGETEXAM(UID, B_Code, "Exams");
                // Made new on each run, so header names from an earlier run do not add up.
                listDataHeader = new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                JSONArray aryJSONArray1 = new JSONArray(jsonStr);
                if (listDataHeader == null) {
                    listDataHeader = new ArrayList<String>();
                } else {
                    for (int i = 0; i < aryJSONArray1.length(); i++) {
                        JSONObject jsonobject = aryJSONArray1.optJSONObject(i);
                        //PARSE THE CURRENT JSON
                        ServiceSetPara serviceSetPara1 = new ServiceSetPara();
                        // Each exam costs one more blocking request, and the exam name is the only
                        // argument that changes from one exam to the next.
                        jsonStr1 = serviceSetPara1.JSONGETRESULTS(Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno,(jsonobject.getString("Exam")), "Text", "Results");
                        listDataChild = new HashMap<String, List<String>>();
                        JSONArray aryJSONArray2 = new JSONArray(jsonStr1);
                        Log.i("START", "1");
                        if (listDataChild == null) {
                            Log.i("START", "2");
                            listDataChild = new HashMap<String, List<String>>();
                            Log.i("START", "3");
                        } else {
                            Log.i("START", "4");
                            // Only an exam with at least one result is recorded as a header, so an
                            // exam with an empty results array gets no group.
                            if (aryJSONArray2.length() > 0) {
                                Log.i("Yes", "Greater than 0");
                                listDataHeader.add(jsonobject.getString("Exam"));
                                Log.i("Head 1", listDataHeader.get(listDataHeader.size() - 1));
                            } else {
                                Log.i("No", "Less than 0");
                            }
                            for (int j = 0; j < aryJSONArray2.length(); j++) {
                                Log.i("START", "5");
                                JSONObject jsonObject1 = aryJSONArray2.optJSONObject(j);
                                Log.i("START", jsonObject1.getString("Subject"));
                                // Each child line joins the subject with the marks obtained and
                                // the total: Subject "Maths", Marks_Obtained "42" and Total_Marks
                                // "50" give "Maths - 42/50". getString throws if any of these keys
                                // is missing, and the whole load then ends in the catch.
                                addResults(jsonobject.getString("Exam"), jsonObject1.getString("Subject") + " - " + jsonObject1.getString("Marks_Obtained") + "/" + jsonObject1.getString("Total_Marks"));
                            }
                        }
                        // Posted once per exam, before the later exams are read; the runnable
                        // after the loop is the one that sets the adapter.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listDataHeader.isEmpty()) {
                                    Log.i("EMPTY", "SHOW TOAST");
                                    progressDialog.dismiss();
                                    Message.setVisibility(View.VISIBLE);
                                } else {
                                    progressDialog.dismiss();
                                    onPostExecute("END");
                                }
                            }
                        });
                    }
                }
                // After constructing the list successfully load it into adaptor
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The exam array was empty or no exam had results, so the tvmsg text is
                        // shown in place of a list.
                        if (listDataHeader.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            Message.setVisibility(View.VISIBLE);
                        } else {
                            // The adapter is given markslist itself, as filled by addResults in
                            // the loop above.
                            listAdapter = new CustomAdapter(getActivity(), markslist);
                            // setting list adapter
                            simpleExpandableListView.setAdapter(listAdapter);
                            Log.i("SUCESS","GOT HEADER DATA");
                            progressDialog.dismiss();
                            onPostExecute("END");
                        }

                    }
                });

            } catch (Exception e) {
                // A failure in a network call or a missing JSON key is logged, and only the dialog
                // is closed; no message is shown to the user.
                Log.e("PERFORMANCE", "Failed to load performance", e);
                progressDialog.dismiss();
            }
            return null;

        }

        /**
         * Takes a String, so AsyncTask never calls it; only the runnables above call it, and it
         * only logs.
         */
        protected void onPostExecute(final String success) {
            Log.i("POST", "END");
        }
    }
}
