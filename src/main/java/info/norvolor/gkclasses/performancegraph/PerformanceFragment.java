/*
 * Shows the student's results per exam as a bar chart of percentages and an expandable list of
 * subject rows. It first resets the stored "Performancecount" and reads the student's identifiers
 * from "MyPrefs". When online it runs AsyncCallWS, which requests the exam list and then each
 * exam's results, one after another, on the background thread. AsyncCallWS builds the
 * listDataHeader, listDataChild and barEntries fields and hands them to the chart and list on the
 * UI thread. Offline, empty and failed loads all end in a dialog whose OK leaves the screen.
 */
package info.norvolor.gkclasses.performancegraph;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.adminstudentperformance.ExpandableListAdapter;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The student's marks exam by exam: a bar of the percentage per exam and, under each exam, its
 * "subject - obtained/total" rows.
 */
public class PerformanceFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    ExpandableListView expListView;
    BarChart barChart;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    /**
     * Entry k holds the percentage of the exam at index k of listDataHeader. The two must stay
     * aligned, because the header also supplies the chart's labels.
     */
    ArrayList<BarEntry> barEntries;
    ExpandableListAdapter listAdapter;
    ProgressDialog progressDialog;
    /**
     * jsonStr holds the exam list; jsonStr1 holds the latest exam's results and is overwritten for
     * each exam.
     */
    String jsonStr, jsonStr1;
    String Type, UID, B_Code, Medium, Std, Div, Batch, Rollno, Grno;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    public PerformanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getResources().getString(R.string.performance));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_performance, container, false);
        barChart = (BarChart) view.findViewById(R.id.barChart);
        expListView = (ExpandableListView) view.findViewById(R.id.lvExp);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        registerationPrefsEditor.putInt("Performancecount", 0);
        // commit writes synchronously, so the counter is zero before any request starts.
        registerationPrefsEditor.commit();
        cd = new ConnectionDetector(getActivity());
        // The connection is checked once, and this screen offers no retry.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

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
        } else {
            // Offline, no request is made at all.
            NoDataFound(getActivity(), "No Data Found", "Please Turn On Your Internet Connection..", false);
        }
        return view;
    }

    /**
     * Fetches the exams, then each exam's results; exams without results are left out.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work starts; it is dismissed in both the success and the
            // failure runnables.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara ws = new ServiceSetPara();
                jsonStr = ws.JSONGETEXAM(UID, B_Code, "Exams");
                Log.i("RESULT", jsonStr);
                // Text that is not a JSON array goes to the catch and its error dialog.
                JSONArray jArray = new JSONArray(jsonStr);

                listDataHeader = new ArrayList<String>();
                listDataChild = new HashMap<String, List<String>>();
                barEntries = new ArrayList<BarEntry>();

                for (int i = 0; i < jArray.length(); i++) {
                    String exam = jArray.optJSONObject(i).optString("Exam");
                    // One request per exam, made in sequence: with 5 exams, 6 requests complete
                    // before anything is shown.
                    jsonStr1 = ws.JSONGETRESULTS(Type, UID, B_Code, Medium, Std, Div, Batch, Grno, Rollno, exam, "Text", "Results");
                    JSONArray jArray1 = new JSONArray(jsonStr1);
                    // An exam with no result rows gets no header, no child rows and no bar.
                    if (jArray1.length() == 0) {
                        continue;
                    }
                    List<String> list1 = new ArrayList<String>();
                    double obtained = 0, total = 0;
                    for (int j = 0; j < jArray1.length(); j++) {
                        JSONObject obj1 = jArray1.optJSONObject(j);
                        list1.add(obj1.optString("Subject") + " - " + obj1.optString("Marks_Obtained") + "/" + obj1.optString("Total_Marks"));
                        // optDouble falls back to 0 when a value is missing or not a number, while
                        // the row above still shows the raw text. For example, "AB" out of "50"
                        // adds 0 to obtained and 50 to total.
                        obtained += obj1.optDouble("Marks_Obtained", 0);
                        total += obj1.optDouble("Total_Marks", 0);
                    }
                    // Example: 45/50 and 30/50 sum to 75 of 100, giving 75.0. A total of 0 gives 0
                    // instead of dividing by zero. The x index is the header size before this exam
                    // is added, so with exams A (skipped), B and C the bars get indices 0 and 1
                    // with no gap.
                    barEntries.add(new BarEntry(total > 0 ? (float) (obtained * 100 / total) : 0f, listDataHeader.size()));
                    listDataHeader.add(exam);
                    // The exam name is the map key, so a repeated name replaces the earlier exam's
                    // rows while the header list keeps both names.
                    listDataChild.put(exam, list1);
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Empty when the service returned no exams or none of them had results.
                        if (listDataHeader.isEmpty()) {
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);
                        } else {
                            listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
                            expListView.setAdapter(listAdapter);

                            BarDataSet dataSet = new BarDataSet(barEntries, "Percentage");
                            dataSet.setColor(Color.rgb(21, 101, 192));
                            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                            dataSets.add(dataSet);
                            // The header list is copied for the x labels, so the chart's labels
                            // are a separate list from the one the expandable adapter holds.
                            barChart.setData(new BarData(new ArrayList<String>(listDataHeader), dataSets));
                            barChart.setDescription("Exam-wise Percentage");
                            // Animates both axes over 1000 ms before the redraw.
                            barChart.animateXY(1000, 1000);
                            barChart.invalidate();
                        }
                    }
                });
            } catch (Exception e) {
                // A failure in either request or in parsing lands here, and anything built before
                // the failure is not shown.
                Log.e("RESULT", "Failed to load performance", e);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "Unable To Load Data. Please Try Again Later..", false);
                        }
                    });
                }
            }
            return null;
        }
    }

    /**
     * OK leaves the screen through onBackPressed, since there is nothing to show.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // status chooses the success or fail icon; every call in this class passes false.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }
}
