/*
 * Shows one faculty member's attendance as a month calendar with colored dates and a pie chart of
 * absent versus present totals. onCreateView reads session values from shared preferences and
 * installs a CaldroidFragment. When a connection is reported, AsyncCallWS fetches the absent rows
 * and the graph totals, caches the absent rows through SQLiteDB, colors those dates and fills the
 * chart, then starts AsyncCallLeave, which fetches leave rows and colors approved and rejected
 * dates. With no connection, cached absent dates are read back and colored, and a dialog whose OK
 * leaves the screen is shown. A tapped date's background color decides which shared list is
 * searched for the remarks shown in a dialog.
 */
package info.norvolor.gkclasses.facultyattendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose date and remark lists are shared fields. Background tasks append to them, and
 * UI-thread code reads them by index, so each group of parallel lists must grow together.
 */
public class FacultyAttendance extends Fragment {

    private CoordinatorLayout coordinatorLayout;
    /**
     * Name of the preferences file that onCreateView reads for the session values and the faculty
     * ID, and that it writes the attendance counter to.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    TextView heading;
    /**
     * Filled from preferences in onCreateView, with an empty string when a key is missing, and
     * passed to the web service calls.
     */
    String Type, UID, B_Code, Medium;
    ProgressDialog progressDialog;
    /**
     * Raw responses: jsonStr holds the absent rows, jsonStr1 the leave rows, and jsonStr2 the
     * graph totals.
     */
    String jsonStr,jsonStr1,jsonStr2;
    private CaldroidFragment caldroidFragment;
    private CaldroidFragment dialogCaldroidFragment;
    private boolean undo = false;
    /**
     * Dates are held as strings in the dd/MM/yyyy pattern and are parsed with that pattern before
     * they are colored or compared. leavedates is index-aligned with leavestatus and leaveremarks.
     */
    private ArrayList<String> absentdates,leavedates,holidaydates;
    /**
     * absentlecture is appended at the same index as absentdates in the online path.
     */
    private ArrayList<String> lectures,leavestatus,absentlecture,holiday;
    /**
     * remarks is appended alongside absentdates only in the online path. leaveremarks pairs with
     * leavedates.
     */
    private ArrayList<String> remarks,leaveremarks;
    SQLiteDB sqlite_obj;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * list1 and list2 hold the Date_On and Remarks values of the latest absent response. They are
     * recreated on each request, so sqlite() writes exactly that response to the cache.
     */
    List<String> list1, list2, list3,listholiday,listdateholiday;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Faculty ID passed through newInstance, used only when preferences hold no "Faculty ID".
     */
    private String mParam1;
    String Remarksview,FAC_ID;
    /**
     * Host activity captured in onAttach. It is used for the support fragment manager, for assets
     * and for toasts.
     */
    private FragmentActivity myContext;

    /**
     * Stores the faculty ID in the arguments bundle so it survives re-creation; onCreate copies it
     * back into mParam1.
     */
    public static FacultyAttendance newInstance(String param1) {
        FacultyAttendance myCourse = new FacultyAttendance();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        myCourse.setArguments(args);
        return myCourse;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException unless the host is a FragmentActivity.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        String title =getActivity(). getResources().getString(R.string.attendance);
        getActivity().setTitle(title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (caldroidFragment != null) {
            // The key must match the one passed to restoreStatesFromKey in onCreateView, or the
            // restored calendar falls back to its defaults.
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }
    /**
     * Pie chart configured in onCreateView and filled by addData once the graph totals arrive.
     */
    private PieChart mChart;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faculty_attendance, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        absentdates = new ArrayList<String>();
        absentlecture = new ArrayList<String>();
        leavedates=new ArrayList<String>();
        leavestatus=new ArrayList<String>();
        leaveremarks=new ArrayList<String>();
        lectures=new ArrayList<String>();
        holidaydates=new ArrayList<>();
        holiday=new ArrayList<>();
        remarks = new ArrayList<String>();
        // These drawables paint every marked date. onSelectDate compares a tapped cell's color
        // with the same color resources, so the four colors must stay distinct for the lookup to
        // pick the right list.
        Absentcolor = new ColorDrawable(getResources().getColor(R.color.primary));
        Leavecolorapproved = new ColorDrawable(getResources().getColor(R.color.color_approved));
        Leavecolorrejected = new ColorDrawable(getResources().getColor(R.color.color_rejected));
        Holidaycolor = new ColorDrawable(getResources().getColor(R.color.half_black));
        heading=(TextView)view.findViewById(R.id.tvhead);
        Typeface font=Typeface.createFromAsset(myContext.getAssets(), "head.ttf");
        heading.setTypeface(font);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored Attendancecount to 0 each time the view is built. commit writes
        // synchronously.
        registerationPrefsEditor.putInt("Attendancecount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Evaluated once per view creation; it chooses between the network chain and the cached
        // data, and both tasks' onPreExecute check the same flag.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        FAC_ID= registrationPreferences.getString("Faculty ID", "");
        // When the logged-in profile has no faculty ID, the ID passed to newInstance is used
        // instead.
        if(FAC_ID.equals("")){
            FAC_ID=mParam1;
        }
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("FACID", FAC_ID);
        // Used for the dialog title and the long-press toast, for example "05 Mar 2021"; the
        // stored dates use dd/MM/yyyy instead.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        final SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
        caldroidFragment = new CaldroidFragment();

        // If activity is recovered from rotation
        if (savedInstanceState != null) {
            // Restores the month shown before a configuration change, from the bundle written in
            // onSaveInstanceState.
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }

        // Else new Fragment
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based while the value given to Caldroid here is one-based, so
            // January (0) is passed as 1.
            int month = cal.get(Calendar.MONTH) + 1;
            int year = cal.get(Calendar.YEAR);
            args.putInt(CaldroidFragment.MONTH, month);
            args.putInt(CaldroidFragment.YEAR, year);
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }
        // Puts the calendar into the calendar1 container through the activity's fragment manager,
        // not a child manager of this fragment.
        FragmentTransaction t = myContext.getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        // Online, the data arrives later on the main thread through the task chain. Offline,
        // everything below runs synchronously from the cache.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();

        } else {
            // Cached rows hold only the date column, so offline only absentdates is filled and the
            // remark and leave lists stay empty.
            Select_Rows();
            final SimpleDateFormat formatteroffline = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // Each cached date is parsed and painted. An unparseable row is logged and skipped,
            // and refreshView runs after each date.
            for (int i = 0; i < absentdates.size(); i++) {
                final Date date;
                try {
                    date = formatteroffline.parse(absentdates.get(i));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Absentcolor, date);
                        caldroidFragment.setTextColorForDate(R.color.white, date);
                    }
                    caldroidFragment.refreshView();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Its OK button calls onBackPressed, so the offline calendar is visible only behind
            // this dialog until it is dismissed.
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        mChart = (PieChart) view.findViewById(R.id.pieChart1);
        // Slices show each value's share of the total. For example, 5 absent and 15 present are
        // drawn as 25% and 75%.
        mChart.setUsePercentValues(true);
        mChart.setDescription("Attendance Report");

        // radius of the center hole in percent of maximum radius
        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(50f);
        mChart.setDrawHoleEnabled(true);
        // Two-line center label from generateCenterText, drawn inside the 45% hole.
        mChart.setCenterText(generateCenterText());
        mChart.setCenterTextSize(10f);
        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                if (e == null)
                    return;
                // The entry's x-index selects the label, with 0 giving Absent and 1 giving
                // Present, and getVal is the value stored from yData for that slice.
                Toast.makeText(getActivity(), xData[e.getXIndex()] + " = " + e.getVal(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        lectures.clear();
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                lectures.clear();
                try {
                    // The tapped cell's background must be a ColorDrawable. Any other drawable
                    // throws ClassCastException, which the outer catch logs, so no dialog appears.
                    int colorCode = ((ColorDrawable) view.getBackground()).getColor();
                    final SimpleDateFormat formatteroffline=new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
                    Log.i("DATE",date.toString());
                    try {
                        Log.i("CLICKED", "OK");
                        // Each branch compares against the color resource used to paint one kind
                        // of date. Unmarked cells match none of them, so tapping them does
                        // nothing.
                        if(colorCode==getResources().getColor(R.color.primary)) {
                            for (int i = 0; i < absentdates.size(); i++) {
                                Log.i("Absent Date", absentdates.get(i).toString());
                                try {
                                    // Both dates must be the same instant. The string is parsed
                                    // with the default locale and timezone at the start of that
                                    // day.
                                    if (date.equals(formatteroffline.parse(absentdates.get(i)))) {

                                        // remarks is read at the same index as absentdates. A date
                                        // listed twice opens one dialog per match.
                                        showAlertDialog(getActivity(), "Date: " + formatter.format(date), "Absent: " +remarks.get(i).toString() , false);
                                    }
                                }catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        // Approved and rejected dates are searched in the same leave lists and
                        // show the same status and remarks dialog; only the triggering color
                        // differs.
                        if(colorCode==getResources().getColor(R.color.color_approved)) {
                            for (int i = 0; i < leavedates.size(); i++) {
                                Log.i("Leave Date", leavedates.get(i).toString());
                                try {
                                    if (date.equals(formatteroffline.parse(leavedates.get(i)))) {

                                        showAlertDialog(getActivity(), "Status: " + leavestatus.get(i).toString(), "Remarks: " + leaveremarks.get(i).toString(), false);
                                    }
                                }catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        if(colorCode==getResources().getColor(R.color.color_rejected)) {
                            for (int i = 0; i < leavedates.size(); i++) {
                                Log.i("Leave Date", leavedates.get(i).toString());
                                try {
                                    if (date.equals(formatteroffline.parse(leavedates.get(i)))) {

                                        showAlertDialog(getActivity(), "Status: " + leavestatus.get(i).toString(), "Remarks: " + leaveremarks.get(i).toString(), false);
                                    }
                                }catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeMonth(int month, int year) {
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                // Long press only echoes the date in the dd MMM yyyy format.
                Toast.makeText(myContext,
                        "Long click " + formatter.format(date),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getLeftArrowButton();
            }

        };
        // Routes the calendar's taps, month changes and long presses to the handlers above.
        caldroidFragment.setCaldroidListener(listener);

        return view;
    }
    /**
     * Generic message dialog: status true gives the success icon and false the fail icon, and OK
     * only closes it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Created in onCreateView from color resources and shared by every date painted with that
     * meaning.
     */
    ColorDrawable Absentcolor, Leavecolorapproved,Leavecolorrejected, Holidaycolor;
    /**
     * yData[0] holds the absent total and yData[1] the present total, filled from the graph
     * response. The order must match xData and the color order in addData.
     */
    private float[] yData = new float[2];

    /**
     * Slice labels indexed the same way as yData and by the chart's selection toast.
     */
    private String[] xData = {"Absent","Present"};

    /**
     * Clears the cached table and then inserts one row per list1/list2 pair, so the cache always
     * mirrors the latest absent response. If list1 is null because the fetch failed before it was
     * assigned, this throws.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Fac_Attendance_Delete();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Fac_Attendance_Insert(list1.get(i).toString(), list2.get(i).toString());

        }
        sqlite_obj.close();
    }

    /**
     * Walks every cached row and appends its date through DisplayAttendance. An empty table leaves
     * absentdates unchanged, and the list is not cleared first.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Fac_Attendance_Get();
        if (c.moveToFirst()) {
            do {
                DisplayAttendance(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    /**
     * Reads only column 0 of the current cursor row, the cached date string.
     */
    private void DisplayAttendance(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        absentdates.add(c.getString(0));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }
    /**
     * The first 8 characters keep normal size (span factor 1), and everything from index 8 to the
     * end is drawn gray.
     */
    private SpannableString generateCenterText() {
        SpannableString s = new SpannableString("Attendance \n Graphical View");
        s.setSpan(new RelativeSizeSpan(1f), 0, 8, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length(), 0);
        return s;
    }
    /**
     * Builds one entry per yData slot with x-index i, then pairs it with the label and color at
     * the same position: orange (255,165,0) for Absent and green (0,155,0) for Present.
     */
    private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "Attendance");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);

        // adding colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(255, 165, 0));
        colors.add(Color.rgb(0, 155, 0));

        dataSet.setColors(colors);

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        // PercentFormatter appends a percent sign to the values the chart has already converted to
        // shares.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Like showAlertDialog, but with the no-internet icon; pressing OK leaves the screen through
     * the activity's back handling.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity(). onBackPressed();
            }
        });
        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Second step of the network chain, started from AsyncCallWS's UI runnable after the absent
     * dates are painted. Leave colors set here therefore replace absent colors on any date that
     * appears in both lists.
     */
    private class AsyncCallLeave extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog is created only when a connection was reported, but both tasks
            // assign the same progressDialog field.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("Educare", "Leave: pre-execute completed");
            }
        }


        @Override
        protected Void doInBackground(String... args) {
            try {
                ServiceSetAdmin s = new ServiceSetAdmin();
                // The response must be a JSON array. Any parse or network exception goes to the
                // catch below, which dismisses the dialog, so no leave dates are painted.
                jsonStr1 = s.JSONGETFACULTYLEAVE(UID, B_Code, FAC_ID, "GetFacLeave");
                Log.i("RESULT", jsonStr1);
                JSONArray myLinks = new JSONArray(jsonStr1);
                HashMap params = new HashMap();
                for (int i = 0; i < myLinks.length(); i++) {
                    JSONObject c = myLinks.optJSONObject(i);
                    Log.i("Inside", "Loop");
                    // optString yields an empty string for a missing key. Such a date later fails
                    // to parse and is skipped.
                    leavedates.add(c.optString("Dates"));
                    leavestatus.add(c.optString("Status"));
                    leaveremarks.add(c.optString("Remarks"));
                }
                // Calendar updates must run on the main thread, so painting is posted to the
                // activity.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        for (int i = 0; i < leavedates.size(); i++) {
                            Calendar cal = Calendar.getInstance();
                            final Date date;
                            try {
                                date = formatter.parse(leavedates.get(i));
                                // Only the exact strings "Approved" and "Rejected" get a color.
                                // Other statuses are parsed but left unpainted, so tapping them
                                // finds no matching branch.
                                if (leavestatus.get(i).equals("Approved")) {
                                    if (caldroidFragment != null) {
                                        caldroidFragment.setBackgroundDrawableForDate(Leavecolorapproved, date);
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }
                                else if(leavestatus.get(i).equals("Rejected")){
                                    if (caldroidFragment != null) {
                                        caldroidFragment.setBackgroundDrawableForDate(Leavecolorrejected, date);
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }
                                caldroidFragment.refreshView();

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }


    /**
     * First step of the network chain: fetches the absent rows and the graph totals in the
     * background, then on the main thread caches, paints, fills the chart and starts
     * AsyncCallLeave.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("SMG", "Registration: pre-execute completed");
            }
        }


        @Override
        protected Void doInBackground(String... args) {
            try {
                ServiceSetAdmin s = new ServiceSetAdmin();
                jsonStr = s.JSONGETFACULTYATTENDANCE(UID, B_Code, Medium, FAC_ID,"Absent", "FacAttendance");
                        // list1 and list2 are recreated per request, while absentdates and remarks
                        // are appended to, not replaced.
                        list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                JSONArray myLinks = new JSONArray(jsonStr);
                HashMap params = new HashMap();
                for (int i = 0; i < myLinks.length(); i++) {
                    JSONObject c = myLinks.optJSONObject(i);
                    Log.i("Inside", "Loop");
                    absentdates.add(c.optString("Date_On"));
                    absentlecture.add(c.optString("Lecture"));
                    remarks.add(c.optString("Remarks"));
                    // getString throws JSONException when a key is missing. That aborts the whole
                    // parse into the catch, while the optString calls above would have given an
                    // empty string.
                    list1.add(c.getString("Date_On"));
                    list2.add(c.getString("Remarks"));
                }
                ServiceSetAdmin g = new ServiceSetAdmin();
                jsonStr2 = g.JSONFACULTYATTENDANCEGRAPH(UID, B_Code, Medium,FAC_ID, "FacAttendanceGraph");
                Log.i("RESULT",jsonStr2);
                JSONArray myLinks1 = new JSONArray(jsonStr2);
                // Each element overwrites both totals, so with several objects only the last one's
                // values reach the chart. A missing or empty value makes parseFloat throw, and the
                // chart is never filled.
                for (int j = 0; j < myLinks1.length(); j++) {
                    JSONObject d = myLinks1.optJSONObject(j);
                    yData[0] = Float.parseFloat(d.optString("Absent"));
                    yData[1] = Float.parseFloat(d.optString("Present"));
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                // Everything from here runs on the main thread: dismissing the dialog, caching,
                // painting, filling the chart, and starting the next task.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // The cache is written before painting, so the offline path later shows
                        // the same absent dates.
                        sqlite();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        for (int i = 0; i < absentdates.size(); i++) {
                            Calendar cal = Calendar.getInstance();
                            final Date date;
                            try {
                                date = formatter.parse(absentdates.get(i));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Absentcolor, date);
                                    caldroidFragment.setTextColorForDate(R.color.white, date);
                                }
                                caldroidFragment.refreshView();

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        // Holiday dates are painted half_black. onSelectDate has no branch for
                        // that color, so tapping them shows nothing.
                        for (int j = 0; j < holidaydates.size(); j++) {

                            final Date date;
                            try {
                                date = formatter.parse(holidaydates.get(j));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, date);
                                    caldroidFragment.setTextColorForDate(R.color.white, date);
                                }
                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                       // Uses yData filled during doInBackground; the values are only read here,
                       // on the main thread.
                       addData();
                        Legend l = mChart.getLegend();
                        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                        l.setXEntrySpace(7);
                        l.setYEntrySpace(5);
                        // AsyncTask.execute must be called on the main thread, which is why the
                        // leave request starts from inside this runnable rather than from
                        // doInBackground.
                        AsyncCallLeave taske = new AsyncCallLeave();
                        taske.execute();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }

}
