/*
 * Shows one student's attendance on a month calendar and in a pie chart. When a connection is
 * found, a background task calls three web services in turn: absent lectures, holidays, and absent
 * and present totals. It saves the first two lists to local SQLite tables, then on the UI thread
 * colours each absent and holiday date and fills the chart. With no connection, the dates are read
 * back from those tables and the chart is given no data. Paired lists that share indices let a tap
 * on a coloured date find its lectures or holiday text by comparing parsed dates.
 */
package info.norvolor.gkclasses.adminstudentattendance;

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
import com.google.android.material.snackbar.Snackbar;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.MainActivityFaculty;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminStudentAttendance extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Calendar child fragment placed into R.id.calendar1; both loading paths colour its dates and
     * the date listener is attached to it.
     */
    private CaldroidFragment caldroidFragment;
    private CaldroidFragment dialogCaldroidFragment;
    /**
     * Host activity captured in onAttach; the cast there fails unless the host is a
     * FragmentActivity. It is used for the font asset, toasts and the error path's runOnUiThread,
     * where getActivity() may already be null.
     */
    private FragmentActivity myContext;
    private boolean undo = false;
    private PieChart mChart;
    /**
     * Created in onPreExecute only when isInternetPresent is true, so code that dismisses it must
     * allow for null.
     */
    ProgressDialog progressDialog;
    TextView heading;

    ConnectionDetector cd;
    /**
     * Read once in onCreateView; it picks the network path or the offline path and is not checked
     * again.
     */
    Boolean isInternetPresent = false;
    private CoordinatorLayout coordinatorLayout;

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    /**
     * Editor used only to reset "Attendancecount" each time the view is built.
     */
    private SharedPreferences.Editor registerationPrefsEditor;

    /**
     * absentlecture.get(k) is the lecture missed on absentdates.get(k); both are filled together,
     * so their indices stay paired.
     */
    private ArrayList<String> absentlecture;
    private ArrayList<String> absentdates;
    private ArrayList<String> lectures;
    /**
     * holiday.get(k) is the text for holidaydates.get(k); both are filled together in the same
     * way.
     */
    private ArrayList<String> holidaydates;
    private ArrayList<String> holiday;
    /**
     * list1, list2 and list3 hold date, status and lecture for each attendance row to cache, and
     * listdateholiday and listholiday hold date and text for each holiday row. All are rebuilt on
     * every doInBackground run.
     */
    List<String> list1,list2,list3, listholiday, listdateholiday;
    /**
     * onSelectDate compares a tapped cell's background colour with these two drawables' resource
     * colours to decide which popup to show.
     */
    ColorDrawable Absentcolor,Holidaycolor;
    /**
     * The first five are ids from preferences, defaulting to "" when absent; the jsonStr fields
     * hold the raw service responses.
     */
    String GK_ID, Head, Subhead, Std, Batch, jsonStr, jsonStr1, jsonStr2;


    /**
     * Index 0 is absent and index 1 is present, matching xData and the colour order in addData.
     */
    private float[] yData = new float[2];
    private String[] xData = { "Absent", "Present"};

    SQLiteDB sqlite_obj;

    /**
     * Stores param1 in the fragment's arguments bundle, so the value is restored when the system
     * recreates the fragment.
     */
    public static AdminStudentAttendance newInstance(String param1) {
        AdminStudentAttendance fragment = new AdminStudentAttendance();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AdminStudentAttendance() {
        // Required empty public constructor
    }

    /**
     * Keeps the host before super runs, so myContext is set before onCreateView needs it.
     */
    @Override
    public void onAttach(Activity activity) {
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }
    @Override
    public void onResume(){
        super.onResume();
        String previousTitle=getActivity().getResources().getString(R.string.attendance);
        getActivity().setTitle(previousTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.admin_student_attendance, container, false);

        coordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinatorLayout);

        absentdates = new ArrayList<String>();
        absentlecture = new ArrayList<String>();
        lectures = new ArrayList<>();
        holidaydates = new ArrayList<String>();
        holiday = new ArrayList<String>();

        // These drawables carry the colours that onSelectDate later reads back from a cell's
        // background.
        Absentcolor = new ColorDrawable(getResources().getColor(R.color.absent));
        Holidaycolor = new ColorDrawable(getResources().getColor(R.color.half_black));

        heading = (TextView)view.findViewById(R.id.tvhead);
        // createFromAsset throws at runtime if "head.ttf" is not in the app's assets.
        Typeface typeface = Typeface.createFromAsset(myContext.getAssets(), "head.ttf");
        heading.setTypeface(typeface);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // commit writes the reset synchronously before the rest of the view is set up.
        registerationPrefsEditor.putInt("Attendancecount", 0);
        registerationPrefsEditor.commit();

        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Missing keys yield "", which is passed unchanged to the web service calls.
        GK_ID        = registrationPreferences.getString("GK_ID", "");
        Head         = registrationPreferences.getString("Head_ID", "");
        Subhead      = registrationPreferences.getString("Subhead_ID", "");
        Std          = registrationPreferences.getString("Std_ID", "");
        Batch        = registrationPreferences.getString("Batch_ID", "");
        Log.i("GK_ID",GK_ID);

        // Formats popup titles with the default locale's month abbreviations.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // Cleared so the absent popup lists only the lectures for this tap.
                lectures.clear();
                try{
                    int and = ((ColorDrawable)view.getBackground()).getColor();
                    // Stored dates use dd/MM/yyyy and parse to midnight local time. A stored date
                    // matches only when the tapped Date holds that same instant.
                    SimpleDateFormat simple = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    Log.i("DATE", date.toString());

                    // Every holiday entry whose date matches opens its own dialog, so two entries
                    // on one day give two dialogs.
                    if(and == getResources().getColor(R.color.half_black)){
                        for(int k = 0; k < holidaydates.size(); k++){
                            Log.i("Holiday Date", holidaydates.get(k).toString());
                            Date fridate = null;
                            try {
                                fridate = simple.parse(holidaydates.get(k));
                                Log.i("After Parse", fridate.toString());
                                if(date.equals(fridate)){
                                    showAlertHoliday(getActivity(), "Date: " + formatter.format(date), holiday.get(k).toString(),true);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Matching lectures are gathered first and then shown in one dialog. For
                    // example, entries ("d", "Maths") and ("d", "Physics") on the tapped day d
                    // give "Absent Lectures  : [Maths, Physics]". If nothing matches, the list
                    // prints as [].
                    if(and == getResources().getColor(R.color.absent)){
                        for(int k = 0; k < absentdates.size(); k++){
                            Log.i("Absent Date", absentdates.get(k).toString());
                            Date fridate = null;
                            try {
                                fridate = simple.parse(absentdates.get(k));
                                if(date.equals(fridate)){
                                    lectures.add( absentlecture.get(k).toString());
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        showAlertDialog(getActivity(), "Date: " + formatter.format(date), "Absent Lectures  : "+lectures.toString(),false);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeMonth(int month, int year) {
            }

            // A long press only toasts the formatted date.
            @Override
            public void onLongClickDate(Date date, View view) {
                Toast.makeText(myContext,
                        "Long click " + formatter.format(date),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCaldroidViewCreated() {
                if (caldroidFragment.getLeftArrowButton() != null) {
                }
            }

        };
        // Setup Caldroid
        caldroidFragment = new CaldroidFragment();

        // Restores the calendar's saved month and state. Otherwise it opens on the current month;
        // Calendar.MONTH counts from 0, so January (0) is passed as 1.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }

        // The calendar is attached through the host's fragment manager only for these two host
        // types; any other host leaves R.id.calendar1 empty.
        if (myContext instanceof MainActivityAdmin) {
            FragmentTransaction t = ((MainActivityAdmin) myContext).getSupportFragmentManager()
                    .beginTransaction();
            t.replace(R.id.calendar1, caldroidFragment);
            t.commit();
        } else if (myContext instanceof MainActivityFaculty) {
            FragmentTransaction t = ((MainActivityFaculty) myContext).getSupportFragmentManager()
                    .beginTransaction();
            t.replace(R.id.calendar1, caldroidFragment);
            t.commit();
        }

        // Online, the task fills and colours the calendar later. Offline, the cached rows are
        // applied right away.
        if(isInternetPresent==true) {
            new AsyncCallWS().execute();
        }
        else
        {
            // Each select call appends to the lists, so absent rows and holiday rows are loaded
            // before any colouring.
            Select_Rows();
            Select_Rowsholiday();
            final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // Each parsable date gets the absent background and white text. An unparsable string
            // is logged and skipped without stopping the loop.
            for(int i = 0; i < absentdates.size(); i++){
                try {
                    Date date = format.parse(absentdates.get(i));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Absentcolor, date);
                        caldroidFragment.setTextColorForDate(R.color.white, date);
                    }
                    caldroidFragment.refreshView();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Holidays are applied after absences, so a date in both lists receives the holiday
            // drawable last.
            for(int j = 0; j < holidaydates.size(); j++){
                try {
                    Date date = format.parse(holidaydates.get(j));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, date);
                        caldroidFragment.setTextColorForDate(R.color.white, date);
                    }
                    caldroidFragment.refreshView();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Create the parent snackbar
            Snackbar Offline = Snackbar.make(coordinatorLayout, "No internet connection!",
                    Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            Offline.setActionTextColor(Color.RED);
            View sbview = Offline.getView();
            TextView textView = (TextView) sbview.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            Offline.show();
        }
        // The chart is configured on both paths, but only addData on the online success path gives
        // it data.
        mChart = (PieChart) view.findViewById(R.id.pieChart1);
        // Slices show shares of the total. For example, absent 3 and present 9 are drawn as 25%
        // and 75%.
        mChart.setUsePercentValues(true);
        mChart.setDescription("Fees Report");
        mChart.setDrawHoleEnabled(true);
        mChart.setCenterText(generateCenterText());
        mChart.setCenterTextSize(10f);
        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(50f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // getXIndex is 0 or 1 and picks the label from xData. The toast shows the entry's raw
            // value, for example "Absent = 3.0", not the percentage.
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // display msg when value selected
                if (e == null)
                    return;
                Toast.makeText(getActivity(),
                        xData[e.getXIndex()] + " = " + e.getVal(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNothingSelected() {
            }
        });

        // Clears any leftovers before the listener starts filling the list on date taps.
        lectures.clear();
        caldroidFragment.setCaldroidListener(listener);
        return view;
    }

    // Showing Alert Dialog with Setting option
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog1 = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog1.setTitle(title);

        // Setting Dialog Message
        alertDialog1.setMessage(message);

        // Setting alert dialog icon
        alertDialog1.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog1.show();
    }
    /**
     * Uses the default dialog theme, unlike the other popups, and shows the holiday icon when
     * status is true.
     */
    public void showAlertHoliday(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog1.setTitle(title);

        // Setting Dialog Message
        alertDialog1.setMessage(message);

        // Setting alert dialog icon
        alertDialog1.setIcon((status) ? R.drawable.holiday : R.drawable.fail);

        // Setting OK Button
        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog1.show();
    }
    /**
     * Replaces the cached attendance: it deletes every row, then inserts one row per index. This
     * relies on list1, list2 and list3 having equal length, which the paired adds in
     * doInBackground ensure.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Attendance_Delete();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Attendance_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Visits every cursor row in order; an empty table leaves the lists unchanged. The database is
     * closed only after the cursor is closed.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = null;
        c = sqlite_obj.Attendance_Get();  // we got Cursor
        if (c.moveToFirst()) {
            do {
                DisplayAttendance(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    /**
     * Reads column 0 as the date and column 2 as the lecture; column 1 is not read.
     */
    private void DisplayAttendance(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        absentdates.add(c.getString(0));
        absentlecture.add(c.getString(2));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Builds two entries with x-indices 0 and 1 from yData, labelled by xData. The first colour
     * (orange) therefore goes to absent and the second (green) to present.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = null;
        yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = null;
        xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "Attendance");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);

        // add colors
        ArrayList<Integer> colors = null;
        colors = new ArrayList<Integer>();

        colors.add(Color.rgb(255, 165, 0));
        colors.add(Color.rgb(0, 155, 0));

        dataSet.setColors(colors);

        //create pie data object
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * The first span, at relative size 1f, leaves characters 0 to 7 at normal size. Gray starts at
     * index 8, so the final "ce" of the first word and the whole second line are gray.
     */
    private SpannableString generateCenterText() {
        SpannableString s = new SpannableString("Attendance \n Graphical View");
        s.setSpan(new RelativeSizeSpan(1f), 0, 8, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length(), 0);
        return s;
    }

    /**
     * Same delete-then-insert replacement as sqlite(), for holiday rows, indexed over
     * listdateholiday.
     */
    private void sqliteholiday() {
        sqlite_obj.open();
        sqlite_obj.Holiday_Delete();
        for (int i = 0; i < listdateholiday.size(); i++) {
            sqlite_obj.Holiday_Insert(listdateholiday.get(i).toString(), listholiday.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Reads column 0 as the holiday date and column 1 as its text, appending to the same lists the
     * network path fills.
     */
    private void Select_Rowsholiday() {
        sqlite_obj.open();
        Cursor c = null;
        c = sqlite_obj.Holiday_Get();  // we got Cursor
        if (c.moveToFirst()) {
            do {
                DisplayHoliday(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    private void DisplayHoliday(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        holidaydates.add(c.getString(0));
        holiday.add(c.getString(1));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    /**
     * Unlike the other popups, pressing OK here also calls the host's onBackPressed, leaving the
     * screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog1 = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog1.setTitle(title);

        // Setting Dialog Message
        alertDialog1.setMessage(message);

        // Setting alert dialog icon
        alertDialog1.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        // Setting OK Button
        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        // Showing Alert Message
        alertDialog1.show();
    }

    /**
     * Makes the three service calls one after another in a single try block. Any failure, whether
     * network, JSON or number parsing, skips the remaining calls, caching and colouring. Entries
     * already appended to the lists before the failure stay in them.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown only when a connection was found, matching the only place the task is started.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("SMG", "Registration: pre-execute completed");
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara callPara = new ServiceSetPara();
                // Each row must carry Date_On, Status and Lecture_Name. getString throws on a
                // missing key, while optString gives "". A row missing Status can therefore reach
                // absentdates before the exception aborts the call.
                jsonStr = callPara.JSONGETATTENDANCE(GK_ID, "Absent", "Attendance");

                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);
                JSONArray jsonDataArray = new JSONArray(jsonStr);

                for (int i = 0; i < jsonDataArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object; the next
                    // line's dereference then throws into the catch.
                    JSONObject json_u = jsonDataArray.optJSONObject(i);
                    absentdates.add(json_u.optString("Date_On"));
                    absentlecture.add(json_u.optString("Lecture_Name"));
                    list1.add(json_u.getString("Date_On"));
                    list2.add(json_u.getString("Status"));
                    list3.add(json_u.getString("Lecture_Name"));
                }

                ServiceSetPara callPara1 = new ServiceSetPara();
                // The holiday rows are keyed "Date_On" and "Discription", exactly as read here.
                jsonStr1 = callPara1.JSONGETHOLIDAYNEW(Head, Subhead, Std, Batch, "Holiday_New");

                listdateholiday = new ArrayList<String>();
                listholiday = new ArrayList<String>();

                Log.i("RESULT", jsonStr1);
                JSONArray jsonDataArray1 = new JSONArray(jsonStr1);

                for (int i = 0; i < jsonDataArray1.length(); i++) {
                    JSONObject json_u = jsonDataArray1.optJSONObject(i);
                    holidaydates.add(json_u.optString("Date_On"));
                    holiday.add(json_u.optString("Discription"));
                    listdateholiday.add(json_u.getString("Date_On"));
                    listholiday.add(json_u.getString("Discription"));
                }

                ServiceSetAdmin callPara2 = new ServiceSetAdmin();
                jsonStr2 = callPara2.JSONATTENDANCEGRAPH(GK_ID, "AttendanceGraph");

                Log.i("RESULT", jsonStr2);
                JSONArray jsonDataArray2 = new JSONArray(jsonStr2);

                // Each row overwrites both slots, so only the last row's totals are charted. A
                // missing key gives "", which parseFloat rejects with NumberFormatException.
                for (int k = 0; k < jsonDataArray2.length(); k++) {
                    JSONObject json_u = jsonDataArray2.optJSONObject(k);
                    yData[0] = Float.parseFloat(json_u.optString("Absent"));
                    yData[1] = Float.parseFloat(json_u.optString("Present"));
                }

                final Activity activity = getActivity();
                // getActivity() is null once the fragment is detached.
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    sqliteholiday();
                    return null;
                }
                // The calendar and chart views may only be touched on the main thread, so all view
                // work is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Adding Data To Local Database
                        sqlite();
                        sqliteholiday();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        for(int i = 0; i < absentdates.size(); i++){
                            try {
                                Date date = format.parse(absentdates.get(i));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Absentcolor, date);
                                    caldroidFragment.setTextColorForDate(R.color.white, date);
                                }
                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        for(int j = 0; j < holidaydates.size(); j++){
                            try {
                                Date date = format.parse(holidaydates.get(j));
                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, date);
                                    caldroidFragment.setTextColorForDate(R.color.white, date);
                                }
                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sets the chart data, then positions the legend to the right with the
                        // given entry spacing.
                        addData();
                        Legend l = mChart.getLegend();
                        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                        l.setXEntrySpace(7f);
                        l.setYEntrySpace(5f);
                    }
                });
            }
            catch(Exception e)
            {
                e.printStackTrace();
                failure = true;
                // myContext stays set even when getActivity() has gone null, so the error toast
                // can still be posted.
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(myContext, "Unable to load attendance.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        protected void onPostExecute(String result) {
            // Logs only when the attendance response string is present.
            if(!jsonStr.equals(null)) {Log.i("ADAPTER", "BINDING AGAIN");}
            Log.i("SMG", "Login: Post Request Closed");
        }
    }
}
