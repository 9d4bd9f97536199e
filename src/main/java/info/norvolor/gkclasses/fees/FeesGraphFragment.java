/*
 * Shows a student's fee summary and payment history, fetched from a web service when a connection
 * is found at view creation and otherwise read from local storage. Online, AsyncCallWS loads
 * tuition and DTS totals, stores them in SharedPreferences, fills the text views and pie chart,
 * then starts AsyncCallWSLOG. AsyncCallWSLOG loads payment rows into feesList, rewrites the SQLite
 * cache through sqlite() and binds the RecyclerView. Offline, the stored totals fill the views and
 * chart. Both tasks post their UI work back to the main thread from doInBackground, and the shared
 * String and list fields carry data between the background and UI steps.
 */
package info.norvolor.gkclasses.fees;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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

public class FeesGraphFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs" ;

    /**
     * The fee strings are written by AsyncCallWS on its worker thread and read by its UI runnable;
     * they stay null until a summary row arrives.
     */
    String GK_ID, jsonStr, TotalTution, PaidTution, BalanceTution,TotalDTS, PaidDTS, BalanceDTS;
    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog when online.
     */
    ProgressDialog progressDialog;
    /**
     * Filled together by AsyncCallWSLOG, one entry per payment row, so each index forms one cached
     * row for sqlite(); list7 holds the fee type, which FeesItems does not carry.
     */
    List<String> list1, list2, list3, list4, list5, list6, list7;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    TextView tvtuttotal, tvtutpaid, tvtutbalance, tvdtstotal, tvdtspaid, tvdtsbalance;
    private CoordinatorLayout coordinatorLayout;
    String rollno ,grno, Std, Batch, Div, Medium, Type, B_Code, UID;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;

    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Backs the RecyclerAdapter; the log task and Select_Rows only append to it, so it is cleared
     * before reloading.
     */
    private List<FeesItems> feesList=new ArrayList<>();
    private PieChart mChart;
    /**
     * Pie slice values: index 0 is the balance sum and index 1 the paid sum, matching the order of
     * xData.
     */
    private float[] yData = new float[2];
    private String[] xData = {"Balance","Paid"};

    /**
     * Tuition and DTS amounts parsed from the stored preference strings, and their sums, which
     * feed yData.
     */
    double balsum , paidsum, balnum1, balnum2,paidnum1, paidnum2;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Stores param1 in the arguments bundle so it survives fragment recreation; onCreate reads it
     * back into mParam1.
     */
    public static FeesGraphFragment newInstance(String param1) {
        FeesGraphFragment fragment = new FeesGraphFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the title is restored when the user returns from another screen.
        String Fees = getActivity().getResources().getString(R.string.fees);
        getActivity().setTitle(Fees);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_feesgraph, container, false);
        coordinatorLayout = (CoordinatorLayout)result.findViewById(R.id.coordinatorLayout);
        // Same preferences file that holds GK_ID and the fee totals cached by AsyncCallWS.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        registerationPrefsEditor.putInt("Feescount",0);
        registerationPrefsEditor.commit();
        sqlite_obj= new SQLiteDB(getActivity());
        cd=new ConnectionDetector(getActivity());
        // Checked once here; this flag picks the network or cached path, and both tasks'
        // onPreExecute read it again.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        tvtuttotal=(TextView)result.findViewById(R.id.tvtuttotal);
        tvtutpaid=(TextView)result.findViewById(R.id.tvtutpaid);
        tvtutbalance=(TextView)result.findViewById(R.id.tvtutbalance);
        tvdtstotal=(TextView)result.findViewById(R.id.tvdtstotal);
        tvdtspaid=(TextView)result.findViewById(R.id.tvdtspaid);
        tvdtsbalance=(TextView)result.findViewById(R.id.tvdtsbalance);
        // GK_ID falls back to an empty string when not yet stored; it is sent with both web calls.
        GK_ID = registrationPreferences.getString("GK_ID", "");
        Log.i("GK_ID", GK_ID);

        recyclerView=(RecyclerView)result.findViewById(R.id.fees_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clears rows left from an earlier view of this fragment instance, since the tasks and
        // Select_Rows only append.
        feesList.clear();

        if (isInternetPresent) {
            // Only the summary task starts here; it starts the log task from its UI runnable once
            // the totals are shown.
            new AsyncCallWS().execute();
        }
        else
        {
            tvtuttotal.setText(registrationPreferences.getString("TotalTutionFees",""));
            tvtutpaid.setText(registrationPreferences.getString("PaidTutionFees",""));
            tvtutbalance.setText(registrationPreferences.getString("BalanceTutionFees",""));


            tvdtstotal.setText(registrationPreferences.getString("TotalDTSFees",""));
            tvdtspaid.setText(registrationPreferences.getString("PaidDTSFees",""));
            tvdtsbalance.setText(registrationPreferences.getString("BalanceDTSFees",""));


            balsum=48;
            paidsum=48;
            // Sums come from the stored strings through parseFee, so missing or blank values add
            // 0. Example: tuition balance 3000 and DTS balance 1000 give balsum 4000.
            balnum1=parseFee("BalanceTutionFees");
            balnum2=parseFee("BalanceDTSFees");
            balsum=balnum1+balnum2;

            paidnum1=parseFee("PaidTutionFees");
            paidnum2=parseFee("PaidDTSFees");
            paidsum=paidnum1+paidnum2;

            // The double goes through its decimal string to a float, e.g. 4000.0 becomes "4000.0"
            // and then 4000f, for the chart entries.
            yData[0]=Float.parseFloat(Double.toString(balsum));
            yData[1]=Float.parseFloat(Double.toString(paidsum));

            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {

                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // Recolours the snackbar's message view, found by the Material library's snackbar_text
            // id.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }


        mChart = (PieChart) result.findViewById(R.id.pieChart1);
        // With percent values on, slices show shares of balance plus paid: balance 4000 and paid
        // 6000 show as 40% and 60%.
        mChart.setUsePercentValues(true);
        mChart.setDescription("Fees Report");

        mChart.setDrawHoleEnabled(true);

        mChart.setCenterText(generateCenterText());
        mChart.setCenterTextSize(10f);

        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(50f);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);

        // animate calls invalidate()
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                if (e == null)
                    return;
                // XIndex 0 or 1 picks the Balance or Paid label from xData, and getVal() is the
                // raw summed amount, not the percentage shown on the slice.
                Toast.makeText(FeesGraphFragment.this.getActivity(),
                        xData[e.getXIndex()] + " = " + e.getVal(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Offline, yData is already set above, so the chart is filled now; online, addData runs
        // later in AsyncCallWS's UI runnable.
        if (!isInternetPresent) addData();
        return result;
    }

    /**
     * Loads the fee summary for GK_ID, then on the main thread stores it, shows it, draws the
     * chart and chains the payment log task.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        /**
         * Set in doInBackground when the request or parsing throws; read in onPostExecute.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Online, the progress dialog stays up until the UI runnable or the failure path
            // dismisses it; otherwise cached rows are loaded.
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
            try
            {
                JSONArray JA ;
                ServiceSetPara JP = new ServiceSetPara();
                // Blocking network call on the worker thread; the returned text must parse as a
                // JSON array or the catch sets failure.
                jsonStr = JP.JSONFEESUMMARY(GK_ID, "FeesSummary");

                Log.i("RESULT", jsonStr);

                JA = new JSONArray(jsonStr);
                if (feesList == null)
                {
                    feesList = new ArrayList<>();
                }
                else
                {
                    // With several objects the fields keep the last one's values; on an empty
                    // array they keep earlier values, null the first time. optString gives an
                    // empty string for a missing key.
                    for (int i = 0; i < JA.length(); i++)
                    {

                        JSONObject JE = JA.optJSONObject(i);


                        TotalTution = JE.optString("Final_T_Fees");
                        PaidTution = JE.optString("T_Paid");
                        BalanceTution = JE.optString("T_Bal");


                        TotalDTS = JE.optString("Final_D_Fees");
                        PaidDTS = JE.optString("D_Paid");
                        BalanceDTS = JE.optString("D_Bal");
                    }
                }
                // View and preference work is posted to the main thread; doInBackground returns
                // without waiting for it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Totals are stored before parsing so parseFee below reads the fresh
                        // values, and so the offline path can show them later.
                        registerationPrefsEditor.putString("TotalTutionFees", TotalTution);
                        registerationPrefsEditor.putString("PaidTutionFees", PaidTution);
                        registerationPrefsEditor.putString("BalanceTutionFees", BalanceTution);

                        registerationPrefsEditor.putString("TotalDTSFees", TotalDTS);
                        registerationPrefsEditor.putString("PaidDTSFees", PaidDTS);
                        registerationPrefsEditor.putString("BalanceDTSFees", BalanceDTS);
                        registerationPrefsEditor.commit();

                        Log.i("SUCESS","STORED IN LOCAL");
                        progressDialog.dismiss();


                        tvtuttotal.setText(TotalTution);
                        tvtutpaid.setText(PaidTution);
                        tvtutbalance.setText(BalanceTution);

                        tvdtstotal.setText(TotalDTS);
                        tvdtspaid.setText(PaidDTS);
                        tvdtsbalance.setText(BalanceDTS);


                        balsum=48;
                        paidsum=48;
                        balnum1=parseFee("BalanceTutionFees");
                        balnum2=parseFee("BalanceDTSFees");
                        balsum=balnum1+balnum2;

                        paidnum1=parseFee("PaidTutionFees");
                        paidnum2=parseFee("PaidDTSFees");
                        paidsum=paidnum1+paidnum2;

                        yData[0]=Float.parseFloat(Double.toString(balsum));
                        yData[1]=Float.parseFloat(Double.toString(paidsum));


                        // Draws the pie from the yData just computed.
                        addData();

                        Legend l = mChart.getLegend();
                        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                        l.setXEntrySpace(7f);
                        l.setYEntrySpace(5f);

                        progressDialog.dismiss();

                        // Starts the payment log only after the summary succeeded; on failure
                        // onPostExecute(Void) starts it instead.
                        new AsyncCallWSLOG().execute();
                        // Direct call to the String overload below, which is not an AsyncTask
                        // callback.
                        onPostExecute("START");

                    }
                });
            }
            catch (Exception e)
            {
                Log.e("RESULT", "Fees summary failed", e);
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
            // isAdded() keeps the failure path from touching views and the activity after the
            // fragment is detached.
            if (failure && isAdded())
            {
                progressDialog.dismiss();
                Snackbar.make(coordinatorLayout, "Unable to load fees!", Snackbar.LENGTH_LONG).show();
                // The payment log is still attempted when the summary fails.
                new AsyncCallWSLOG().execute();
            }
        }

        protected void onPostExecute(String goal)
        {

            if (!jsonStr.equals(null))
            {
                Log.i("ADAPTER", "BINDING AGAIN");

            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }

    /**
     * Loads the payment log, builds a FeesItems and the parallel list entries per row, caches the
     * rows in SQLite and binds the list; on failure it falls back to cached rows.
     */
    private class AsyncCallWSLOG extends AsyncTask<String, Void, Void>
    {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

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
            try
            {
                JSONArray JA ;
                ServiceSetPara JP = new ServiceSetPara();
                // Overwrites the jsonStr left by the summary task.
                jsonStr = JP.JSONFEESLOG(GK_ID, "FeesLog");

                // Fresh lists on each run, so sqlite() writes only this response's rows.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);

                JA = new JSONArray(jsonStr);
                if (feesList == null)
                {
                    feesList = new ArrayList<>();
                }
                else
                {
                    for (int i = 0; i < JA.length(); i++)
                    {

                        JSONObject JE = JA.optJSONObject(i);

                        FeesItems feesItems=new FeesItems();
                        // Added before its fields are set; a throw later in the row leaves it in
                        // feesList, which the failure path clears.
                        feesList.add(feesItems);

                        feesItems.setSrno(JE.optString("Sr_No"));
                        feesItems.setDate(JE.optString("Payment_Date"));
                        // Any mode other than exactly CASH, including a missing one, is described
                        // as a cheque.
                        if(JE.optString("Payment_Mode").equals("CASH"))
                        {
                            feesItems.setPaymodedesc("Payment Made By Cash.");
                        }
                        else
                        {
                            feesItems.setPaymodedesc("Payment Made By Cheque With Cheque No - "+JE.optString("Cheque_No")+", Of "+JE.optString("Bank_Name")+" BANK. Dated "+JE.optString("Cheque_Date"));
                        }
                        feesItems.setPaydesc("On Account Of - "+JE.optString("On_Account_Of"));
                        // Amount and receipt are stored as display text, with the suffix and
                        // prefix already added.
                        feesItems.setAmt(JE.optString("Amt_Recieved")+" /-");
                        feesItems.setReceiptno("Receipt No: "+JE.optString("Receipt_No"));

                        // getString, unlike optString, throws when Sr_No, Payment_Date or Fee_Type
                        // is absent. That jumps to the catch, and the cached rows are shown.
                        list1.add(JE.getString("Sr_No"));
                        list2.add(JE.getString("Payment_Date"));
                        if(JE.optString("Payment_Mode").equals("CASH"))
                        {
                            list3.add("Payment Made By Cash.");
                        }
                        else
                        {
                            list3.add("Payment Made By Cheque With Cheque No - "+JE.optString("Cheque_No")+". Of "+JE.optString("Bank_Name")+" Bank. Dated "+JE.optString("Cheque_Date"));
                        }
                        list4.add("On Account Of - "+JE.optString("On_Account_Of"));
                        list5.add(JE.optString("Amt_Recieved")+" /-");
                        list6.add("Receipt No: "+JE.optString("Receipt_No"));
                        list7.add(JE.getString("Fee_Type"));
                    }
                }
                // getActivity() is null once the fragment is detached, so it is checked before
                // posting to the UI thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the cached rows with this response before binding the adapter.
                        sqlite();
                        adapter=new RecyclerAdapter(getActivity(),feesList);
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                        recyclerView.setAdapter(adapter);
                        onPostExecute("START");

                    }
                });
            }
            catch (Exception e)
            {
                Log.e("RESULT", "Fees log failed", e);
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
            if (failure && isAdded())
            {
                progressDialog.dismiss();
                // Drops rows appended before the failure so Select_Rows does not add the cache
                // after partial network rows.
                feesList.clear();
                Select_Rows();
                Snackbar.make(coordinatorLayout, "Unable to load payment log!", Snackbar.LENGTH_LONG).show();
            }
        }

        /**
         * Called directly from the UI runnable after binding; dismisses the dialog and refreshes
         * the adapter.
         */
        protected void onPostExecute(String goal)
        {
            progressDialog.dismiss();
            adapter.notifyDataSetChanged();
            if (!jsonStr.equals(null))
            {
                Log.i("ADAPTER", "BINDING AGAIN");

            }
        }
    }

    /**
     * Replaces the whole fees table: deletes all rows, then inserts one row per index of list1 to
     * list7. Both callers run after the log loop finishes, so all seven lists have the same
     * length; an empty response leaves the table empty.
     */
    private void sqlite()
    {
        sqlite_obj.open();

        sqlite_obj.Fees_Delete();
        FeesItems feesItems=new FeesItems();

        for (int i = 0; i < list1.size(); i++)
        {
            sqlite_obj.Fees_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(), list4.get(i).toString(), list5.get(i).toString(), list6.get(i).toString(),list7.get(i).toString());


        }
        sqlite_obj.close();

    }

    /**
     * Appends each cached row to feesList through DisplayFees, then binds a new adapter if any
     * rows exist; an empty cache leaves the list view as it was.
     */
    private void Select_Rows()
    {
        sqlite_obj.open();
        Cursor cu = sqlite_obj.Fees_Get();

        if (cu.moveToFirst()) {
            do {

                DisplayFees(cu);

            } while (cu.moveToNext());
        }
        sqlite_obj.close();
        if (feesList.isEmpty())
        {
            Log.i("EMPTY", "SHOW TOAST");
        }
        else
        {
            adapter=new RecyclerAdapter(getActivity(),feesList);
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Reads cursor columns 0 to 5 as serial number, date, mode text, account text, amount and
     * receipt; the fee type is not read.
     */
    private void DisplayFees(Cursor cu) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        FeesItems feesItems=new FeesItems();

        feesList.add(feesItems);


        feesItems.setSrno(cu.getString(0));
        feesItems.setDate(cu.getString(1));
        feesItems.setPaymodedesc(cu.getString(2));
        feesItems.setPaydesc(cu.getString(3));
        feesItems.setAmt(cu.getString(4));
        feesItems.setReceiptno(cu.getString(5));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Builds a two-slice pie from yData and xData: index 0 Balance in red, index 1 Paid in green.
     * Entries and labels pair by index, so both arrays must stay length 2 and in the same order.
     */
    private void addData() {
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for(int i =0; i<yData.length; i++)
            yVals.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i=0; i < xData.length; i++)
            xVals.add(xData[i]);

        PieDataSet dataSet = new PieDataSet(yVals, "Fees");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.rgb(255, 0, 0));
        colors.add(Color.rgb(0, 155, 0));

        dataSet.setColors(colors);


        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    private SpannableString generateCenterText()
    {
        // Chars 0 to 7, "Fees \n G", get a size span of 1.0, which keeps their size, and chars
        // from 8 to the end are grey.
        SpannableString s = new SpannableString("Fees \n Graphical View");
        s.setSpan(new RelativeSizeSpan(1.0f), 0, 8, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length(), 0);
        return s;
    }

    /**
     * Reads a stored fee amount; a blank or non-numeric value counts as 0.
     */
    private double parseFee(String key)
    {
        try
        {
            // A key never stored falls back to "0", which parses to 0.
            return Double.parseDouble(registrationPreferences.getString(key, "0"));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
