/*
 * Shows a student's fee summary (tuition and DTS totals, paid and balance) and a list of fee
 * payments, loaded from the web service when a connection is detected and otherwise from
 * SharedPreferences and the local SQLite table. When the view is created it reads GK_ID from
 * "MyPrefs" and, if online, starts AsyncCallWS, which parses the summary, caches it in
 * preferences, fills the six TextViews and then starts AsyncCallWSLOG. AsyncCallWSLOG parses the
 * payment log into feesList for display and into seven parallel lists that sqlite() writes to the
 * table, then binds the adapter. Offline, or when the log fetch fails, Select_Rows rebuilds
 * feesList from the table instead. Both tasks share the fragment's jsonStr, feesList and
 * progressDialog fields, and the button opens FeesGraphFragment only when a connection is
 * detected.
 */
package info.norvolor.gkclasses.fees;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.snackbar.Snackbar;

import androidx.recyclerview.widget.DividerItemDecoration;
import info.norvolor.gkclasses.MainActivity;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeesFragment extends Fragment {

    /**
     * Name of the SharedPreferences file that holds GK_ID, the six cached summary strings and
     * "Feescount".
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String ARG_PARAM1 = "param1";
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * jsonStr keeps the last raw response; the summary task writes it, then the log task
     * overwrites it. GK_ID is passed unchanged to both service calls.
     */
    String jsonStr,GK_ID;

    /**
     * Seven parallel lists with one element per log record at the same index, filled together in
     * AsyncCallWSLOG and read together by sqlite(); list7 holds Fee_Type, which the FeesItems rows
     * do not carry.
     */
    List<String> list1;
    List<String> list2;
    List<String> list3;
    List<String> list4;
    List<String> list5;
    List<String> list6;
    List<String> list7;

    ConnectionDetector cd;
    /**
     * Set when the view is created and again on each button click; both tasks' onPreExecute read
     * it.
     */
    Boolean isInternetPresent = false;



    TextView tvtuttotal,tvtutpaid,tvtutbalance,tvdtstotal,tvdtspaid,tvdtsbalance;
    String rollno,grno,Std,Div,Batch,Medium,B_Code,UID;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    /**
     * The adapter is given this same list, so rows added here by the log parsing or by DisplayFees
     * are what the RecyclerView shows.
     */
    private List<FeesItems> feesList = new ArrayList<FeesItems>();
    private PieChart mChart;
    /**
     * Index 0 pairs with "Balance" and index 1 with "Paid" in addData, which colors them red and
     * green in that order.
     */
    private float[] yData = new float[2];
    private String[] xData = {"Balance","Paid"};
    /**
     * Summary values; when the response has several records, these end up holding the last
     * record's values.
     */
    String TotalTution,PaidTution,BalanceTution,TotalDTS,PaidDTS,BalanceDTS,Type;
    SQLiteDB sqlite_obj;
    FragmentTransaction fragmentTransaction;
    private String mParam1;
    private CoordinatorLayout coordinatorLayout;
    private Button Generate;

    public FeesFragment() {
        // Required empty public constructor
    }

    /**
     * The argument stored here is read back into mParam1 by onCreate.
     */
    public static FeesFragment newInstance(String param1) {
        FeesFragment fragment = new FeesFragment();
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
        // Runs each time the fragment becomes visible, including on return from the graph screen
        // through the back stack, so the title is restored.
        String titlehmkarya = getActivity().getResources().getString(R.string.fees);
        getActivity().setTitle(titlehmkarya);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_fees, container, false);

        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);



        // "Feescount" is reset to 0 every time the view is built; commit() writes synchronously
        // before continuing.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, getActivity().MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        registerationPrefsEditor.putInt("Feescount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        // Checked once here; the result chooses between the network path and the cached path
        // below.
        isInternetPresent = cd.isConnectingToInternet();

        tvtuttotal=(TextView)v.findViewById(R.id.tvtuttotal);
        tvtutpaid=(TextView)v.findViewById(R.id.tvtutpaid);
        tvtutbalance=(TextView)v.findViewById(R.id.tvtutbalance);
        tvdtstotal=(TextView)v.findViewById(R.id.tvdtstotal);
        tvdtspaid=(TextView)v.findViewById(R.id.tvdtspaid);
        tvdtsbalance=(TextView)v.findViewById(R.id.tvdtsbalance);

        // Falls back to an empty string when no GK_ID has been stored.
        GK_ID = registrationPreferences.getString("GK_ID", "");
        Log.i("GK_ID",GK_ID);


        Generate=(Button)v.findViewById(R.id.btn_submit);
        Generate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Re-checked on each click so the decision follows the current connection, not the
                // state when the view was built.
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {



                // The back-stack entry makes Back return to this fragment.
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, FeesGraphFragment.newInstance(""));
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }else
                {
                    Toast.makeText(getActivity(), "INTERNET CONNECTION REQUIRED", Toast.LENGTH_SHORT).show();
                }

        }

        });


        recyclerView = (RecyclerView) v.findViewById(R.id.fees_recycler_view);
        // vertical RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));



        // The fragment instance survives on the back stack, so onCreateView can run again on the
        // same feesList; clearing it first keeps rows from being shown twice.
        feesList.clear();

        if(isInternetPresent) {
            new AsyncCallWS().execute();
        }else {


            // Offline summary comes from the values cached by the last successful fetch; each
            // field shows an empty string if nothing was ever cached.
            tvtuttotal.setText(registrationPreferences.getString("TotalTutionFees", ""));
            tvtutpaid.setText(registrationPreferences.getString("PaidTutionFees", ""));
            tvtutbalance.setText(registrationPreferences.getString("BalanceTutionFees", ""));
            tvdtstotal.setText(registrationPreferences.getString("TotalDTSFees", ""));
            tvdtspaid.setText(registrationPreferences.getString("PaidDTSFees", ""));
            tvdtsbalance.setText(registrationPreferences.getString("BalanceDTSFees", ""));
            Select_Rows();


            // The CLOSE action has an empty handler; tapping an action dismisses the Snackbar
            // anyway.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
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






        return v;
    }

    /**
     * Fetches the fee summary, then starts the payment-log task from the UI thread once the
     * summary is shown.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(),
                        R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            } else
            {
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(final String... params) {


            try {
                ServiceSetPara ss = new ServiceSetPara();
                // Runs on the background thread; the response is parsed as a JSON array, and any
                // non-array text throws into the catch below.
                jsonStr = ss.JSONFEESUMMARY(GK_ID, "FeesSummary");

                Log.i("RESULT", jsonStr);
                JSONArray jsonArray;

                jsonArray = new JSONArray(jsonStr);
                if (feesList == null) {
                    feesList = new ArrayList<FeesItems>();
                } else {

                    // optString returns "" for a missing key. With an empty array the loop does
                    // not run and the six fields keep their previous values.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jasonObject = jsonArray.optJSONObject(i);

                        TotalTution = jasonObject.optString("Final_T_Fees");
                        PaidTution = jasonObject.optString("T_Paid");
                        BalanceTution = jasonObject.optString("T_Bal");
                        TotalDTS = jasonObject.optString("Final_D_Fees");
                        PaidDTS = jasonObject.optString("D_Paid");
                        BalanceDTS = jasonObject.optString("D_Bal");
                    }

                }

                // Preference writes and view updates are posted to the UI thread; the log task is
                // also started from here because AsyncTask.execute must be called on the main
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        registerationPrefsEditor.putString("TotalTutionFees", TotalTution);
                        registerationPrefsEditor.putString("PaidTutionFees", PaidTution);
                        registerationPrefsEditor.putString("BalanceTutionFees", BalanceTution);
                        registerationPrefsEditor.putString("TotalDTSFees", TotalDTS);
                        registerationPrefsEditor.putString("PaidDTSFees", PaidDTS);
                        registerationPrefsEditor.putString("BalanceDTSFees", BalanceDTS);
                        registerationPrefsEditor.commit();
                        Log.i("SUCESS","STORED IN LOCAL");

                        // Dismissed before the log task's onPreExecute assigns a new dialog to the
                        // same field.
                        progressDialog.dismiss();
                        tvtuttotal.setText(TotalTution);
                        tvtutpaid.setText(PaidTution);
                        tvtutbalance.setText(BalanceTution);
                        tvdtstotal.setText(TotalDTS);
                        tvdtspaid.setText(PaidDTS);
                        tvdtsbalance.setText(BalanceDTS);
                        new AsyncCallWSLOG().execute();
                        AsyncCallWS.this.onPostExecute("START");


                    }
                });

            } catch (Exception e) {
                Log.e("FEES", "Fee summary fetch failed", e);
                // getActivity() returns null once the fragment is detached, so the dismissal is
                // only posted while it is still attached.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            return null;
        }

        // called by hand from the UI thread; not the AsyncTask callback
        protected void onPostExecute(String result) {

            if (!jsonStr.equals(null)) {

                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }

    /**
     * Fetches the payment log, fills feesList and the parallel lists, refreshes the table and
     * binds the adapter.
     */
    private class AsyncCallWSLOG extends AsyncTask<String, Void, Void> {

        boolean failure=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(),
                        R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            } else
            {
                Select_Rows();
            }
        }

        @Override
        protected Void doInBackground(final String... params) {


            try {
                ServiceSetPara ss = new ServiceSetPara();



                jsonStr = ss.JSONFEESLOG(GK_ID, "FeesLog");


                // Recreated on each run so sqlite() stores only this response's records.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);
                JSONArray jsonArray;

                jsonArray = new JSONArray(jsonStr);
                if (feesList == null) {
                    feesList = new ArrayList<FeesItems>();
                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jasonObject = jsonArray.optJSONObject(i);

                        // The item is added before its setters run; because the list holds the
                        // same object, the added entry still receives every value.
                        FeesItems flags = new FeesItems();
                        feesList.add(flags);
                        flags.setSrno(jasonObject.optString("Sr_No"));
                        flags.setDate(jasonObject.optString("Payment_Date"));
                        // The match is case-sensitive and exact; any other mode, including a
                        // missing one (optString gives ""), builds the cheque text from Cheque_No,
                        // Bank_Name and Cheque_Date.
                        if(jasonObject.optString("Payment_Mode").equals("CASH")) {
                            flags.setPaymodedesc("Payment Made By Cash.");
                        }else
                        {
                            flags.setPaymodedesc("Payment Made By Cheque With Cheque No - "+jasonObject.optString("Cheque_No")+", Of "+jasonObject.optString("Bank_Name")+" BANK. Dated "+jasonObject.optString("Cheque_Date"));
                        }
                        flags.setPaydesc("On Account Of - "+jasonObject.optString("On_Account_Of"));
                        // For example, an Amt_Recieved of "5000" is shown as "5000 /-".
                        flags.setAmt(jasonObject.optString("Amt_Recieved")+" /-");
                        flags.setReceiptno("Receipt No: "+jasonObject.optString("Receipt_No"));

                        // getString throws when the key is absent, unlike optString. A record
                        // without Sr_No, Payment_Date or Fee_Type ends parsing and skips the UI
                        // post at 394. The catch below then clears feesList and shows the cached rows.
                        list1.add(jasonObject.getString("Sr_No"));
                        list2.add(jasonObject.getString("Payment_Date"));
                        if(jasonObject.optString("Payment_Mode").equals("CASH")) {
                            list3.add("Payment Made By Cash.");
                        }else
                        {
                            // The cached copy uses ". Of" and "Bank", so rows read back offline
                            // differ slightly from the live text built above.
                            list3.add("Payment Made By Cheque With Cheque No - "+jasonObject.optString("Cheque_No")+". Of "+jasonObject.optString("Bank_Name")+" Bank. Dated "+jasonObject.optString("Cheque_Date"));
                        }

                        list4.add("On Account Of - "+jasonObject.optString("On_Account_Of"));
                        list5.add(jasonObject.optString("Amt_Recieved")+" /-");
                        list6.add("Receipt No: "+jasonObject.optString("Receipt_No"));
                        list7.add(jasonObject.getString("Fee_Type"));



                    }

                }

                // Captured once so the null check and the post use the same Activity.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The table is refreshed on the UI thread before the adapter is bound, so
                        // the next offline visit sees this response.
                        sqlite();
                        adapter = new RecyclerAdapter(getActivity(), feesList);
                        // The second argument 1 is the vertical orientation constant.
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
                        recyclerView.setAdapter(adapter);
                        AsyncCallWSLOG.this.onPostExecute("START");


                    }
                });

            } catch (Exception e) {
                Log.e("FEES", "Fee log fetch failed", e);
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Drops rows from a partly parsed response so Select_Rows shows only the
                        // cached ones; sqlite() is not reached on failure, so the table keeps the
                        // last successful fetch.
                        feesList.clear();
                        Select_Rows();
                    }
                });
            }

            return null;
        }

        // called by hand from the UI thread; not the AsyncTask callback
        protected void onPostExecute(String result) {

            // Closes the dialog opened in this task's onPreExecute and refreshes the adapter that
            // was just set.
            progressDialog.dismiss();
            adapter.notifyDataSetChanged();
            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");

            }
        }
    }

    /**
     * Calls Fees_Delete before the inserts, then makes one Fees_Insert per index across all seven
     * lists, so the lists must have equal lengths; the parsing loop adds one element to each per
     * record.
     */
    private void sqlite()
    {

         sqlite_obj.open();

         sqlite_obj.Fees_Delete();
        new FeesItems();
        for(int poi = 0; poi < list1.size(); poi++) {
            sqlite_obj.Fees_Insert(list1.get(poi).toString(),list2.get(poi).toString(),list3.get(poi).toString(),list4.get(poi).toString(),list5.get(poi).toString(),list6.get(poi).toString(),list7.get(poi).toString());
        }

        sqlite_obj.close();

    }

    /**
     * Appends one FeesItems per cursor row without clearing feesList first, so callers clear it
     * beforehand. The adapter is replaced only when rows exist; an empty result leaves the
     * RecyclerView as it was.
     */
    private void Select_Rows() {


        sqlite_obj.open();
        Cursor cursor = sqlite_obj.Fees_Get();

        if (cursor.moveToFirst()) {

            do {

                DisplayFees(cursor);

            } while (cursor.moveToNext());
        }

        cursor.close();
        sqlite_obj.close();



        if (feesList.isEmpty()) {

            Log.i("EMPTY", "SHOW TOAST");
        } else {
            adapter = new RecyclerAdapter(getActivity(), feesList);
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            recyclerView.setAdapter(adapter);


        }
    }

    /**
     * Reads columns 0 to 5 by position into the same fields the log parsing sets, in the order of
     * the first six Fees_Insert arguments; the seventh column (Fee_Type) is not read.
     */
    private void DisplayFees(Cursor cursor) {

        Log.i("OFFLINE MODE", "GETTING DATA START");

        FeesItems contact = new FeesItems();
        feesList.add(contact);
        contact.setSrno(cursor.getString(0));
        contact.setDate(cursor.getString(1));
        contact.setPaymodedesc(cursor.getString(2));
        contact.setPaydesc(cursor.getString(3));
        contact.setAmt(cursor.getString(4));
        contact.setReceiptno(cursor.getString(5));

        Log.i("OFFLINE MODE", "GETTING DATA END");



    }

    /**
     * Builds one pie entry per yData value, using its index as the x-position and pairing it with
     * the label at the same index in xData. With two values, Balance is drawn red and Paid green.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "Fees");
        // Slice spacing and selection shift are given in dp.
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);

        // add colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.rgb(255, 0, 0));
        colors.add(Color.rgb(0, 155, 0));
        dataSet.setColors(colors);

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        // PercentFormatter shows each slice value followed by a percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // update pie chart
        mChart.invalidate();
    }

    /**
     * Builds the chart's center label. RelativeSizeSpan(1f) leaves the size unchanged, and the
     * split at index 8 is a fixed offset into the literal, so changing the text means updating
     * that offset.
     */
    private SpannableString generateCenterText() {
        SpannableString s = new SpannableString("Fees \n Graphical View");
        s.setSpan(new RelativeSizeSpan(1f), 0, 8, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length(), 0);
        return s;
    }


}
