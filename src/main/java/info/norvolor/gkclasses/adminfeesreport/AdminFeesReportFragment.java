/*
 * Draws a bar chart of fees paid against balance for the branch stored in the MyPrefs preferences.
 * onCreateView reads UID, BCode and Type, then starts AsyncCallWS if connected. Its background
 * step fetches the overall report for "All Mediums" and fills three shared lists, xAxis, group1
 * and group2, with one element per row at the same index. onPostExecute turns the two groups into
 * green Paid and red Balance data sets over the xAxis labels. onPreExecute clears the lists so a
 * later run never appends to old rows.
 */
package info.norvolor.gkclasses.adminfeesreport;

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

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paid against balance fees per standard or batch of the stored branch, loaded when the screen opens.
 */
public class AdminFeesReportFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";
    BarChart barChart;
    /**
     * Paid values; group2 holds Balance values, and entry index i in both pairs with label i in
     * xAxis.
     */
    ArrayList<BarEntry> group1 = new ArrayList<>();
    ArrayList<BarEntry> group2 = new ArrayList<>();
    ArrayList<String> xAxis = new ArrayList<>();
    String UID, B_Code, Type, jsonStr;
    private SharedPreferences registrationPreferences;
    ConnectionDetector cd;
    ProgressDialog progressDialog;

    public AdminFeesReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getResources().getString(R.string.admin_feesreport));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_barchart, container, false);
        // Read once per view creation; later preference changes are not seen until the view is
        // created again.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        barChart = (BarChart) view.findViewById(R.id.chart);
        cd = new ConnectionDetector(getActivity());
        if (cd.isConnectingToInternet()) {
            // With no connection no request starts, and the chart stays empty apart from the
            // alert.
            new AsyncCallWS().execute();
        } else {
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }
        return view;
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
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
     * Requests the branch's fees report for all mediums and plots one Paid and one Balance bar per row.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Set by any exception in the call or the parsing; onPostExecute uses it to show an error
         * without clearing rows already parsed.
         */
        boolean loadFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing here, on the UI thread before the background step, keeps rows from an
            // earlier run out of this chart.
            group1.clear();
            group2.clear();
            xAxis.clear();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin webservice = new ServiceSetAdmin();
                jsonStr = webservice.JSONGETFEESREPORT(UID, B_Code, Type, "All Mediums", "OverallFeesReport");
                Log.i("RESULT", jsonStr);
                JSONArray jArray = new JSONArray(jsonStr);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.optJSONObject(i);
                    // Type "School" labels bars with the Std field; any other Type, empty
                    // included, uses Batch, and a missing field gives an empty label.
                    xAxis.add(json_data.optString(Type.equals("School") ? "Std" : "Batch"));
                    // parseInt accepts whole numbers only: "1200" gives a bar of 1200. "1200.50",
                    // or a missing field that optString returns as an empty string, throws
                    // NumberFormatException, which the catch below turns into loadFailed with
                    // earlier rows kept.
                    group1.add(new BarEntry(Integer.parseInt(json_data.optString("Paid")), i));
                    group2.add(new BarEntry(Integer.parseInt(json_data.optString("Balance")), i));
                }
            } catch (Exception e) {
                loadFailed = true;
                Log.i("FEESREPORT", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // No return here: after the error dialog, any rows parsed before the failure are still
            // drawn.
            if (loadFailed) {
                showAlertDialog(getActivity(), "Fees Report",
                        "Unable to load the fees report.", false);
            }
            // Nothing is set on the chart when no row parsed.
            if (!group1.isEmpty()) {
                BarDataSet barDataSet1 = new BarDataSet(group1, "Paid");
                barDataSet1.setColor(Color.rgb(0, 128, 0));
                BarDataSet barDataSet2 = new BarDataSet(group2, "Balance");
                barDataSet2.setColor(Color.rgb(255, 0, 0));
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(barDataSet1);
                dataSets.add(barDataSet2);
                // BarData takes the labels together with the sets; an entry's x index i selects
                // label xAxis[i].
                barChart.setData(new BarData(xAxis, dataSets));
                barChart.setDescription("Fees Report");
                // Animates both axes for 2000 ms; invalidate then forces the redraw with the new
                // data.
                barChart.animateXY(2000, 2000);
                barChart.invalidate();
            }
        }
    }
}
