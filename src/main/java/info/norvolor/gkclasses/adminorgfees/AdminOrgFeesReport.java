/*
 * Shows an admin a bar chart of fees paid against balance due, with an optional filter by medium.
 * When the view is built, the user id, branch code and type are read from the shared preferences.
 * If a connection was found, AsyncCallDATA then fetches the list of mediums into a spinner.
 * Pressing the submit button runs AsyncCallWS, which sends those stored values and the chosen
 * medium to the fees report service. It turns each row of the reply into a pair of bars and draws
 * them. Both tasks share the progressDialog field and the chart lists, and they hand all view work
 * back to the UI thread.
 */
package info.norvolor.gkclasses.adminorgfees;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.notice.RecyclerAdapter;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose chart lists, selection strings and preference values are fields, so the
 * background tasks and UI runnables can share them.
 */
public class AdminOrgFeesReport extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * group1 holds the paid amounts, group2 the balances, and xAxis the label for each bar pair,
     * all indexed by the same row position.
     */
    BarChart barChart;
    ArrayList<BarEntry> group1;
    ArrayList<BarEntry> group2;
    ArrayList<String> xAxis;
    String Admin_name;
    Spinner dropmedium;
    String UID, B_Code, B_Name, Type;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String jsonStr, jsonstr1;
    String jsonstrdiv, jsonstrstd, jsonstrbatch, jsonStrmedium;
    private String mParam1;
    private List<NoticeItems> noticeList = new ArrayList<NoticeItems>();
    private RecyclerAdapter adapter;
    String Org_name;
    String Title, Description, Std, Div, Batch;
    private ArrayList<String> batch;
    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> medium;
    private Button Publish;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * selectedmedium is set only by the medium spinner's listener and is sent as the filter in the
     * fees report request.
     */
    String selecteddiv, selectedstd, selectedbatch, selectedmedium;
    /**
     * A single dialog shared by both tasks; each task's onPreExecute replaces it with a new one
     * before showing it.
     */
    ProgressDialog progressDialog;

    /**
     * Factory that passes param1 through the arguments bundle, so onCreate can restore it into
     * mParam1.
     */
    public static AdminOrgFeesReport newInstance(String param1) {
        AdminOrgFeesReport fragment = new AdminOrgFeesReport();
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
        // The title is set in onResume so it comes back each time the fragment returns to the
        // foreground.
        final String title = getActivity().getResources().getString(R.string.admin_feesreport);
        getActivity().setTitle(title);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_orgfees, container, false);
        // These preferences are expected to hold the stored login values; a missing key reads as
        // an empty string.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // The chart lists are created here, before any task runs, so AsyncCallWS can clear and
        // refill them.
        group1 = new ArrayList<>();
        group2 = new ArrayList<>();
        xAxis = new ArrayList<>();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once, here, and the submit button reuses this result rather than
        // checking again.
        isInternetPresent = cd.isConnectingToInternet();

        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        dropmedium = (Spinner) view.findViewById(R.id.spmedium);
        barChart = (BarChart) view.findViewById(R.id.chart);
        // A fresh medium list for each new view, so names from an earlier load are not added
        // twice.
        medium = new ArrayList<String>();
    // Mediums load as soon as the view is created, so the filter is ready before the user asks for
    // a report.
    if (isInternetPresent) {
        new AsyncCallDATA().execute();
    } else {
        showAlertDialog(getActivity(), "No Internet Connection",
                "You don't have internet connection.", false);
    }
        Publish = (Button) view.findViewById(R.id.btn_submit);
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses isInternetPresent from view creation; each press starts a new AsyncCallWS,
                // which reloads the chart.
                if (isInternetPresent) {
                    new AsyncCallWS().execute();
                } else {
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }
            }
        });
        return view;
    }

    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status == true) ? R.drawable.success
                : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
    /**
     * Loads the list of mediums for the user id and binds it to the spinner; the network call and
     * parsing run off the UI thread.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // The dialog can't be cancelled, so the user waits until the load is dismissed either
            // here or in the catch block.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING MEDIUM: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID", UID);
            Log.i("BCODE",B_Code);
            Log.i("TYPE",Type);
            try {
                ServiceSetAdmin webservice = new ServiceSetAdmin();
                // Only the UID is sent for this lookup; each array element is expected to carry a
                // Medium string.
                jsonStrmedium = webservice.JSONGETMEDIUM(UID,"GetMedium");
                // A reply that isn't a JSON array throws here and goes to the catch block, which
                // leaves the spinner empty.
                JSONArray jArray = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);
                // Collect the medium names from the response
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    medium.add(json_data.getString("Medium"));
                }
                Log.i("Medium", medium.toString());
                // SCHOOL MEDIUM
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayAdapter mediumPaper = new ArrayAdapter(getActivity(), R.layout.spinnertextcolor, medium);
                        mediumPaper.setDropDownViewResource(R.layout.spinnertextcolor);
                        // All Mediums goes to index 0, so it is the first entry shown and the
                        // first one selected.
                        mediumPaper.insert("All Mediums", 0);
                        dropmedium.setAdapter(mediumPaper);
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0,
                                                       View arg1, int arg2, long arg3) {
                                Log.i("Event ", "Fired");
                                // The selected item's text is stored as is, so choosing the first
                                // entry sends the literal string All Mediums to the report
                                // service.
                                selectedmedium = arg0.getItemAtPosition(arg2).toString();
                                Log.i("SELECTED MEDIUM", selectedmedium);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    }
                });
                progressDialog.dismiss();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } catch (Exception e) {
                // On any failure the error is logged and the dialog dismissed, so the screen is
                // not left blocked.
                Log.e("EDUCARE", "MEDIUM: load failed", e);
                progressDialog.dismiss();
            }
            return null;
        }
        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();

        }
    }

    /**
     * Fetches the fees report for the current filter, rebuilds the chart data lists, and redraws
     * the chart on the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "FEESREPORT: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                Log.i("UID", UID);
                Log.i("BCODE",B_Code);
                Log.i("TYPE",Type);
                Log.i("Medium",selectedmedium);
                ServiceSetAdmin webservice = new ServiceSetAdmin();
                // The request sends the user id, branch code, type, chosen medium and the method
                // name OverallFeesReport.
                jsonStr = webservice.JSONGETFEESREPORT(UID, B_Code,Type,selectedmedium,"OverallFeesReport");
                Log.i("RESULT", jsonStr);
                JSONArray jArray = new JSONArray(jsonStr);
                // All three lists are cleared before refilling, so running the report again
                // replaces the bars instead of adding more.
                group1.clear();
                group2.clear();
                xAxis.clear();
                if (group1==null){
                    Log.i("NULL", "Got Array Null");
                    group1 = new ArrayList<>();
                    group2 = new ArrayList<>();
                    }else {
                    // Each row becomes one label and two entries at x index i. For example, Type
                    // School with a row having Std 5, Paid 1200 and Balance 300 gives label 5 and
                    // the entries (1200, 0) and (300, 0).
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.optJSONObject(i);
                        // For School the Std field labels each bar group; for any other type the
                        // Batch field is used.
                        if (Type.equals("School")){
                            xAxis.add(json_data.optString("Std"));
                        }else {
                            xAxis.add(json_data.optString("Batch"));
                        }
                        // optString gives an empty string for a missing key, so a missing or
                        // non-integer Paid or Balance value throws NumberFormatException and skips
                        // to the catch block.
                        group1.add(new BarEntry(Integer.parseInt(json_data.optString("Paid")), i));
                        group2.add(new BarEntry(Integer.parseInt(json_data.optString("Balance")), i));
                    }
                    }
                // Chart updates are posted to the UI thread; the lists they read were filled just
                // above on the background thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty reply dismisses the dialog without calling setData, so the
                        // chart keeps whatever it showed before.
                        if(group1.isEmpty()){
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                        }else {
                            // Paid bars are drawn green and Balance bars red, two bars for each x
                            // label.
                            BarDataSet barDataSet1 = new BarDataSet(group1, "Paid");
                            barDataSet1.setColor(Color.rgb(0, 128, 0));
                            BarDataSet barDataSet2 = new BarDataSet(group2, "Balance");
                            barDataSet2.setColor(Color.rgb(255, 0, 0));
                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(barDataSet1);
                            dataSets.add(barDataSet2);
                            // BarData pairs the xAxis labels with both datasets; each entry's x
                            // index picks its label.
                            BarData data = new BarData(xAxis, dataSets);
                            barChart.setData(data);
                            barChart.setDescription("Fees Report");
                            // Animates both axes over 2000 milliseconds, and invalidate makes the
                            // chart redraw with the new data.
                            barChart.animateXY(2000, 2000);
                            barChart.invalidate();
                            progressDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                // A failed request or bad parse is logged and the dialog dismissed; the chart
                // keeps its earlier data, although the lists may already have been cleared.
                Log.e("EDUCARE", "FEESREPORT: load failed", e);
                progressDialog.dismiss();
            }
            return null;
        }
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }
}
