/*
 * Shows a student's absent dates and holidays on a month calendar. Both reach the screen by one of
 * two paths: a background task that fetches them from the web service, or a synchronous read of
 * cached rows from the local SQLite store. The code takes the first path when a connection is
 * present and the second when offline. Either path fills index-aligned lists, such as date,
 * lecture and remark for each absence, and then colours each listed date on an embedded calendar
 * fragment. The online path also replaces the whole local cache with the fetched rows, so the next
 * offline visit shows them. Tapping a coloured date finds its entries by the cell's background
 * colour and shows them in a dialog.
 */
package info.norvolor.gkclasses.attendance;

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

import com.google.android.material.snackbar.Snackbar;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import info.norvolor.gkclasses.MainActivity;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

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

public class AttendanceFragment extends Fragment {
    /**
     * These ids are read from preferences in onCreateView and sent only with the holiday request
     * in doInBackground.
     */
    String Head;
    String Subhead;
    String Std;
    String Batch;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Opened and closed around each cache read or write rather than held open for the fragment's
     * lifetime.
     */
    SQLiteDB sqlite_obj;
    /**
     * Name of the preferences file that supplies the stored ids and receives the Attendancecount
     * reset.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    private FragmentActivity myContext;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private CoordinatorLayout coordinatorLayout;
    // TextView for the heading
    TextView heading;

    ConnectionDetector cd;
    /**
     * Set once in onCreateView; it chooses between the online and offline paths and also gates the
     * progress dialog in onPreExecute.
     */
    Boolean isInternetPresent = false;

    private String mParam1;
    private boolean undo = false;
    private CaldroidFragment dialogCaldroidFragment;
    /**
     * Parallel lists: absentdates[i], absentlecture[i] and absentremarks[i] describe one absence,
     * and holidaydates[i] and holiday[i] one holiday, so an index must mean the same record in
     * each; lectures and remarks only collect the entries for one tapped date.
     */
    private ArrayList<String> absentdates, lectures, remarks, absentlecture, absentremarks, holiday, holidaydates;

    private CaldroidFragment caldroidFragment;
    ProgressDialog progressDialog;
    String GK_ID;

    /**
     * These colours also identify cells later: onSelectDate compares a tapped cell's background
     * colour with the same colour resources to decide which dialog to show.
     */
    ColorDrawable Absentcolor, Holidaycolor;

    /**
     * Stores the argument in the fragment's arguments bundle so it survives recreation; onCreate
     * copies it into mParam1.
     */
    public static AttendanceFragment newInstance(String param1) {
        AttendanceFragment fragment = new AttendanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires a FragmentActivity host; onCreateView further casts it to MainActivity
        // to reach the fragment manager.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is restored when returning from another screen.
        String title = getActivity().getResources().getString(R.string.attendance);
        getActivity().setTitle(title);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);


        absentdates = new ArrayList<String>();
        absentlecture = new ArrayList<String>();
        lectures = new ArrayList<String>();
        absentremarks = new ArrayList<String>();
        remarks = new ArrayList<String>();
        holidaydates = new ArrayList<String>();
        holiday = new ArrayList<String>();
        // Both colours are read from resources once per view creation and reused for every date
        // that gets coloured.
        Absentcolor = new ColorDrawable(getResources().getColor(R.color.primary));
        Holidaycolor = new ColorDrawable(getResources().getColor(R.color.half_black));
        heading = (TextView) view.findViewById(R.id.tvhead);
        // typeface
        Typeface head = Typeface.createFromAsset(myContext.getAssets(), "head.ttf");
        heading.setTypeface(head);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Each time the view is created, Attendancecount is reset to 0; commit writes
        // synchronously before continuing.
        registerationPrefsEditor.putInt("Attendancecount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        // get Internet connetction status
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // get the stored ids
        GK_ID = registrationPreferences.getString("GK_ID", "");
        Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");


        Log.i("GK_ID", GK_ID);
        // Used for dialog titles and the long-click toast; a date of 5 March 2021 is shown as "05
        // Mar 2021".
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        final SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");


        caldroidFragment = new CaldroidFragment();


        // After recreation the calendar restores its own state, including its month; otherwise it
        // opens on the current month and year.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based while Caldroid expects 1 to 12, so March (2) is passed
            // as 3.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);

        }

        // Replaces whatever occupies R.id.calendar1 with the new calendar, which is why the host
        // must be MainActivity.
        FragmentTransaction t = ((MainActivity) myContext).getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        // Online, the async task fills the lists and colours the dates later on the UI thread;
        // offline, the cached rows are loaded and coloured right here.
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            Select_Rows();
            Select_Rowsholiday();
            // Cached dates are stored exactly as received in Date_On, so they must be in
            // dd/MM/yyyy form, for example "05/03/2021".
            SimpleDateFormat formatter11 = new SimpleDateFormat(
                    "dd/MM/yyyy", Locale.getDefault());
            // A date that fails to parse is skipped with its stack trace printed; the other dates
            // still get coloured.
            for (int y = 0; y < absentdates.size(); y++) {
                try {
                    Date dated = formatter11.parse(absentdates.get(y));

                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Absentcolor, dated);
                        caldroidFragment.setTextColorForDate(R.color.white, dated);

                    }
                    caldroidFragment.refreshView();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            // Holidays are coloured after absences, so a date present in both lists ends up with
            // the holiday colour and opens the holiday dialog.
            for (int y = 0; y < holidaydates.size(); y++) {
                try {
                    Date dated = formatter11.parse(holidaydates.get(y));

                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, dated);
                        caldroidFragment.setTextColorForDate(R.color.white, dated);

                    }
                    caldroidFragment.refreshView();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // The CLOSE action does nothing itself; tapping a Snackbar action still dismisses the
            // bar.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

            // Changing action button text color
            snackbar.setActionTextColor(Color.RED);

            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);

            snackbar.show();

        }
// Setup listener


        lectures.clear();
        // Emptied here and again on each tap, so one dialog never carries entries from an earlier
        // selection.
        remarks.clear();
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                lectures.clear();
                remarks.clear();
                // If the tapped cell's background is not a ColorDrawable, the cast throws, the
                // outer catch swallows it, and the tap shows nothing.
                try {
                    ColorDrawable drawable = (ColorDrawable) view
                            .getBackground();
                    int colorId = drawable.getColor();

                    SimpleDateFormat formatter1 = new SimpleDateFormat(
                            "dd/MM/yyyy", Locale.getDefault());
                    Log.i("DATE", date.toString());
                    // Checks every holiday and shows one dialog per match; date.equals(dt) holds
                    // only for identical instants, and dt is parsed at local midnight of the
                    // listed day.
                    if (colorId == getResources().getColor(R.color.half_black)) {
                        for (int j = 0; j < holidaydates.size(); j++) {
                            Log.i("Holiday Date", holidaydates.get(j).toString());
                            Date dt = null;

                            try {
                                dt = formatter1.parse(holidaydates.get(j));
                                Log.i("After Parse", dt.toString());
                                if (date.equals(dt)) {

                                    showAlertHoliday(getActivity(), "Date: " + formatter.format(date), holiday.get(j).toString(), true);

                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Collects every absence row for the tapped day and then shows a single
                    // dialog; two rows for 05/03/2021 with lectures Maths and Physics give "Absent
                    // Lectures  : [Maths, Physics]".
                    if (colorId == getResources().getColor(R.color.primary)) {
                        for (int i = 0; i < absentdates.size(); i++) {
                            Log.i("Absent Date", absentdates.get(i).toString());
                            Date dt = null;
                            try {

                                dt = formatter1.parse(absentdates.get(i));

                                if (date.equals(dt)) {
                                    lectures.add(absentlecture.get(i).toString());
                                    remarks.add(absentremarks.get(i).toString());


                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }

                        // Shown after the loop even when nothing matched, in which case both lists
                        // print as "[]".
                        showAlertDialog(getActivity(), "Date: " + formatter.format(date), "Absent Lectures  : " + lectures.toString() + "\nRemarks: " + remarks.toString(), false);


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
                // Long-pressing any date, coloured or not, only shows a toast with that date.
                Toast.makeText(myContext,
                        "Long click " + formatter.format(date),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getLeftArrowButton();
            }

        };

        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);

        return view;
    }

    /**
     * Parses the "dd MMM yyyy" form used in dialog titles, such as "05 Mar 2021"; it returns null
     * when the text does not match.
     */
    public Date ParseDate(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        Date startDate = null;
        try {
            startDate = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * The status flag only chooses the icon, success or fail; the OK button has an empty listener,
     * so pressing it just closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Set Dialog Icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Same as showAlertDialog but with the default dialog theme and the holiday icon when status
     * is true.
     */
    public void showAlertHoliday(Context context, String title, String message,
                                 Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Set Dialog Icon
        alertDialog.setIcon((status) ? R.drawable.holiday : R.drawable.fail);

        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();


    }


    /**
     * list1, list2 and list3 hold date, remark and lecture in fetch order; doInBackground fills
     * them and sqlite() writes them to the cache.
     */
    List<String> list1;
    List<String> list2;
    String jsonStr, jsonStr1;
    List<String> list3;
    List<String> listholiday;
    List<String> listdateholiday;

    /**
     * The cache is cleared before inserting, so it always reflects only the latest fetch; the
     * arguments go in date, remark, lecture order, which is the column order DisplayAttendance
     * reads back.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Attendance_Delete();

        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Attendance_Insert(list1.get(i)
                    .toString(), list2.get(i).toString(), list3.get(i)
                    .toString());
        }
        sqlite_obj.close();
    }


    /**
     * Appends each cached row to the in-memory lists without clearing them first.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Attendance_Get();
        if (c.moveToFirst()) {
            do {
                DisplayAttendance(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    private void DisplayAttendance(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        // Columns 0, 1 and 2 are date, remark and lecture, matching the insert order in sqlite().
        absentdates.add(c.getString(0));
        absentremarks.add(c.getString(1));
        absentlecture.add(c.getString(2));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }


    /**
     * Same replace-all pattern as sqlite(): every cached holiday is deleted, then each date is
     * inserted with its description.
     */
    private void sqliteholiday() {
        sqlite_obj.open();
        sqlite_obj.Holiday_Delete();

        for (int i = 0; i < listdateholiday.size(); i++) {
            sqlite_obj.Holiday_Insert(listdateholiday.get(i)
                    .toString(), listholiday.get(i).toString());
        }
        sqlite_obj.close();
    }


    /**
     * Appends cached holidays to holidaydates and holiday, one entry per row, in the order the
     * cursor returns them.
     */
    private void Select_Rowsholiday() {
        sqlite_obj.open();
        Cursor c = sqlite_obj.Holiday_Get();
        if (c.moveToFirst()) {
            do {
                DisplayHoliday(c);
            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
    }

    /**
     * Column 0 is the date and column 1 the description, matching the insert order in
     * sqliteholiday().
     */
    private void DisplayHoliday(Cursor c) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        holidaydates.add(c.getString(0));
        holiday.add(c.getString(1));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }


    /**
     * Fetches absences and then holidays on a worker thread, then hands caching and calendar
     * colouring to the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is only created when online, which matches the only place this task is
            // started.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("SMG", "Registration: pre-execute completed");
            }
        }

        @Override

        protected Void doInBackground(String... param) {
            try {
                ServiceSetPara para = new ServiceSetPara();
                // The response must be a JSON array; any parse or network failure jumps to the
                // catch at the end.
                jsonStr = para.JSONGETATTENDANCE(GK_ID, "Absent", "Attendance");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);
                JSONArray events = new JSONArray(jsonStr);
                new HashMap<String, String>();

                for (int i = 0; i < events.length(); i++) {
                    JSONObject jsonObject = events.optJSONObject(i);
                    // optString returns "" for a missing key, so every absence still gets an entry
                    // in all three display lists; an empty remark is shown as "NA".
                    absentdates.add(jsonObject.optString("Date_On"));
                    absentlecture.add(jsonObject.optString("Lecture_Name"));
                    if (!jsonObject.optString("Remark").equals("") && !jsonObject.optString("Remark").equals(null)) {
                        absentremarks.add(jsonObject.optString("Remark"));

                    } else {
                        absentremarks.add("NA");
                    }


                    // getString throws JSONException when a key is missing, which aborts the loop,
                    // skips the holiday fetch and leads to the catch.
                    list1.add(jsonObject.getString("Date_On"));
                    list2.add(jsonObject.getString("Remark"));
                    list3.add(jsonObject.getString("Lecture_Name"));


                }
                //Block Holiday
                ServiceSetPara para1 = new ServiceSetPara();
                // The holiday request uses the four stored ids rather than GK_ID.
                jsonStr1 = para1.JSONGETHOLIDAYNEW(Head, Subhead, Std, Batch, "Holiday_New");
                listdateholiday = new ArrayList<String>();
                listholiday = new ArrayList<String>();

                Log.i("RESULT", jsonStr1);
                JSONArray eventsH = new JSONArray(jsonStr1);


                for (int i = 0; i < eventsH.length(); i++) {
                    JSONObject jsonObject = eventsH.optJSONObject(i);
                    holidaydates.add(jsonObject.optString("Date_On"));
                    holiday.add(jsonObject.optString("Discription"));


                    listdateholiday.add(jsonObject.getString("Date_On"));
                    listholiday.add(jsonObject.getString("Discription"));


                }
                //End
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    sqliteholiday();
                    return null;
                }
                // Calendar changes and dismissing the dialog must happen on the main thread, so
                // caching and colouring are posted there; here sqlite() and sqliteholiday() also
                // run on that thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        sqlite();
                        sqliteholiday();
                        Log.i("SUCESS", "STORED IN LOCAL");

                        SimpleDateFormat formatter1 = new SimpleDateFormat(
                                "dd/MM/yyyy", Locale.getDefault());
                        for (int y = 0; y < absentdates.size(); y++) {
                            Calendar calendar = Calendar.getInstance();
                            Date dated = null;
                            try {
                                // Server dates must be in dd/MM/yyyy form; each date is parsed and
                                // applied separately, and refreshView redraws after every date.
                                dated = formatter1.parse(absentdates.get(y));

                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Absentcolor, dated);
                                    caldroidFragment.setTextColorForDate(R.color.white, dated);

                                }
                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        // Holidays are applied after absences here as well, so a shared date keeps
                        // the holiday colour.
                        for (int y = 0; y < holidaydates.size(); y++) {
                            Date dated = null;
                            try {
                                dated = formatter1.parse(holidaydates.get(y));

                                if (caldroidFragment != null) {
                                    caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, dated);
                                    caldroidFragment.setTextColorForDate(R.color.white, dated);

                                }
                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

            } catch (Exception e) {
                // On any failure the progress dialog is dismissed, the calendar stays uncoloured,
                // and the lists keep whatever was added before the failure.
                e.printStackTrace();
                // Posted through the host activity saved in onAttach rather than getActivity().
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            return null;
        }

        protected void onPostExecute(String result) {

            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }

    }
}
