/*
 * Shows a fees report screen: onCreateView inflates the layout, reads the signed-in user's details
 * from the shared "MyPrefs" preferences, records whether a connection is present, and fills a bar
 * chart from fixed values. getXAxisValues supplies six class labels, and getDataSet supplies two
 * series, "Paid" and "Balance", whose entries point at those labels by index, so the two lists
 * must keep the same length and order. onResume sets the activity title each time the fragment
 * becomes visible, and showAlertDialog shows one-button status messages.
 */
package info.norvolor.gkclasses.adminbarchart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.notice.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ALL", "deprecation"})
public class AdminBarchart extends Fragment {

    // Bundle key under which newInstance stores its argument and onCreate reads it back.
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    String UID;
    String B_Code;
    String Std;
    String Type;
    String  Div;
    String  Medium;
    String  Batch;
    String  B_Name;
    String  Org_name;
    private ArrayList<String> std;
    private ArrayList<String> medium;
    private ArrayList<String> batch;
    private ArrayList<String> div;

    String Admin_name;
    private Button Publish;


    Boolean isInternetPresent = false;


    String Title;
    String Description;
    String selectedstd;
    String selecteddiv;
    String selectedmedium;
    String selectedbatch;


    String jsonStr;
    String jsonstrstd;

    String jsonstrdiv;
    String jsonStrmedium;
    String jsonstrbatch;
    ConnectionDetector cd;



    // Name of the preferences file read in onCreateView; every key is read from it with an
    // empty-string default, so a missing key gives "" and not null.
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private PieChart mChart;
    private float[] yData = {25000f, 50000f};
    private String[] xData = {"Paid", "Balance"};

    private RecyclerAdapter adapter;

    private List<NoticeItems> noticeList = new ArrayList<>();

    public AdminBarchart() {
        // Required empty public constructor
    }


    // Puts the single argument into a Bundle, which the system keeps when it recreates the
    // fragment; a value passed to a constructor would be lost then.
    public static AdminBarchart newInstance(String param1) {
        AdminBarchart fragment = new AdminBarchart();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment was built with the empty constructor alone, and
        // mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume rather than once, so the title comes back after the user returns
        // from another screen.
        String Title = getActivity().getResources().getString(R.string.admin_notice);
        getActivity().setTitle(Title);

    }


    // Builds two series of six entries each. Every BarEntry takes a value and an x index, and the
    // index picks the label from getXAxisValues: index 2 is "1st", with 50000 paid and 0 balance.
    private ArrayList<IBarDataSet> getDataSet() {
        ArrayList<IBarDataSet> dataSets = null;

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        BarEntry v1e1 = new BarEntry(20000f, 0);
        valueSet1.add(v1e1);
        BarEntry v1e2 = new BarEntry(30000f, 1);
        valueSet1.add(v1e2);
        BarEntry v1e3 = new BarEntry(50000f, 2);
        valueSet1.add(v1e3);
        BarEntry v1e4 = new BarEntry(35000f, 3);
        valueSet1.add(v1e4);
        BarEntry v1e5 = new BarEntry(45000f, 4);
        valueSet1.add(v1e5);
        BarEntry v1e6 = new BarEntry(12000f, 5);
        valueSet1.add(v1e6);


        ArrayList<BarEntry> valueSet2 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(5000f, 0);
        valueSet2.add(v2e1);
        BarEntry v2e2 = new BarEntry(10000f, 1);
        valueSet2.add(v2e2);
        BarEntry v2e3 = new BarEntry(0f, 2);
        valueSet2.add(v2e3);
        BarEntry v2e4 = new BarEntry(1000f, 3);
        valueSet2.add(v2e4);
        BarEntry v2e5 = new BarEntry(2000f, 4);
        valueSet2.add(v2e5);
        BarEntry v2e6 = new BarEntry(25000f, 5);
        valueSet2.add(v2e6);


        // The label given here is the name the chart legend shows for the series; paid bars are
        // green and balance bars are orange.
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Paid");
        barDataSet1.setColor(Color.rgb(0, 155, 0));

        BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Balance");
        barDataSet2.setColor(Color.rgb(255, 165, 0));


        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);
        return dataSets;
    }

    // Positions 0 to 5 here are the x indexes used by the entries in getDataSet, so reordering
    // these labels moves the bars to other classes.
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Jr.Kg");
        xAxis.add("Sr.Kg");
        xAxis.add("1st");
        xAxis.add("2nd");
        xAxis.add("3rd");
        xAxis.add("4th");

        return xAxis;
    }



    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.admin_barchart, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        // Checked once, when the view is created; the value is not refreshed afterwards.
        isInternetPresent = cd.isConnectingToInternet();


        UID=registrationPreferences.getString("UID","");
        B_Code=registrationPreferences.getString("BCode","");
        Type=registrationPreferences.getString("Type","");
        B_Name=registrationPreferences.getString("BName","");
        Admin_name=registrationPreferences.getString("Admin Name","");
        Org_name =getActivity().getResources().getString(R.string.org_name);


        BarChart chart = (BarChart) rootView.findViewById(R.id.chart);

        // Pairs the six labels with both series, giving six groups of two bars each.
        BarData data = new BarData(getXAxisValues(), getDataSet());

        chart.setData(data);
        chart.setDescription("Fees Report");
        // Animates both axes over 2000 ms; invalidate then forces a redraw with the new data.
        chart.animateXY(2000, 2000);
        chart.invalidate();

        return rootView;
    }

    // Shows a one-button dialog whose icon follows status: the success drawable when true, the
    // fail drawable when false. The OK listener does nothing, so pressing the button only closes
    // the dialog.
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


}
