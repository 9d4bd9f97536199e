/*
 * Shows a month calendar that marks days with biometric time logs and holidays, and opens a dialog
 * with the details when a marked day is tapped. When Caldroid reports a month change, the listener
 * clears the shared lists. With a connection it starts a background task that fetches that month's
 * time logs and the holiday list; without one it reloads the rows last cached in SQLite. Either
 * path fills parallel lists (dates, time logs, remarks; holiday dates, descriptions) and then
 * paints each parsed date's cell. Taps are matched to those lists by the cell's background color,
 * so the painting colors and the tap checks must use the same color resources.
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

public class BiometricAttendFragment extends Fragment {
    private CaldroidFragment caldroidFragment;
    private CaldroidFragment dialogCaldroidFragment;
    private SharedPreferences registrationPreferences;
    private FragmentActivity myContext;
    public static final String MyPREFERENCES = "MyPrefs";
    private boolean undo = false;
    private CoordinatorLayout coordinatorLayout;
    /**
     * M and Y hold the shown month (1 to 12) and year as strings, set in onChangeMonth before the
     * attendance request reads them; GK_ID and Head through Batch are read from preferences in
     * onCreateView, defaulting to an empty string.
     */
    String jsonStr, jsonStr1, GK_ID,  Head, Subhead, Std, Batch,M,Y;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Entry i of absentdates, absentlecture and absentremarks belongs to one record, so the three
     * lists must always be filled and cleared together; dates are dd/MM/yyyy strings that are
     * parsed again for painting and tap matching.
     */
    private ArrayList<String> absentdates;
    private ArrayList<String> absentlecture;
    /**
     * lectures and remarks collect only the entries for the date just tapped; they are cleared on
     * every tap and month change.
     */
    private ArrayList<String> lectures;
    private ArrayList<String> absentremarks;
    private ArrayList<String> remarks;
    /**
     * holidaydates and holiday are parallel in the same way: entry i of each is the date and
     * description of one holiday.
     */
    private ArrayList<String> holidaydates;
    private ArrayList<String> holiday;
    /**
     * The colors of these drawables are read back in onSelectDate to tell whether a tapped cell is
     * a time-log day or a holiday.
     */
    ColorDrawable Absentcolor,Holidaycolor;
    ProgressDialog progressDialog;
    TextView heading;
    ConnectionDetector cd;
    /**
     * Set once in onCreateView, so every later month change uses the connection state from when
     * the view was created.
     */
    Boolean isInternetPresent = false;
    SQLiteDB sqlite_obj;
    /**
     * Built in the background task: list1, list2 and list3 hold the date, an empty remark and the
     * time log for sqlite(); listdateholiday and listholiday feed sqliteholiday().
     */
    List<String> list1, list2, list3,listdateholiday,listholiday ;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    /**
     * Stores param1 in the arguments bundle so it survives fragment recreation; onCreate reads it
     * back into mParam1.
     */
    public static BiometricAttendFragment newInstance(String param1) {
        BiometricAttendFragment fragment = new BiometricAttendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        // The host must be a FragmentActivity for this cast; onCreateView also casts it to
        // MainActivity to reach its fragment manager.
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set title
        String name=getActivity().getResources().getString(R.string.attendance);
        getActivity().setTitle(name);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_bio, container, false);


        coordinatorLayout=(CoordinatorLayout)view.findViewById(R.id.coordinatorLayout);
        absentdates=new ArrayList<String>();
        absentlecture = new ArrayList<String>();
        lectures =new ArrayList<String>();
        absentremarks=new ArrayList<String>();
        remarks=new ArrayList<String>();
        holidaydates=new ArrayList<String>();
        holiday=new ArrayList<String>();

        Absentcolor=new ColorDrawable(getResources().getColor(R.color.primary));
        Holidaycolor=new ColorDrawable(getResources().getColor(R.color.half_black));
        heading=(TextView)view.findViewById(R.id.tvhead);
        Typeface font_head = Typeface.createFromAsset(myContext.getAssets(), "head.ttf");
        heading.setTypeface(font_head);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor=registrationPreferences.edit();
        // Resets the stored "Attendancecount" to 0 each time the view is created; commit writes it
        // synchronously.
        registerationPrefsEditor.putInt("Attendancecount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        //getting id
        GK_ID=registrationPreferences.getString("GK_ID", "");
        Head=registrationPreferences.getString("Head_ID", "");
        Subhead=registrationPreferences.getString("Subhead_ID", "");
        Std=registrationPreferences.getString("Std_ID", "");
        Batch=registrationPreferences.getString("Batch_ID", "");
        Log.i("GK_ID",GK_ID);

        // Day, short month name and year in the default locale, used for the dialog titles and the
        // long-click toast.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");

        caldroidFragment = new CaldroidFragment();


        // If activity is recovered from rotation
        if (savedInstanceState != null) {
            // On recreation the calendar state is read from the bundle under this key instead of
            // starting at the current month.
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");

            // Setup arguments
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based while Caldroid takes months 1 to 12, hence the +1; for
            // example March gives 2, which is passed as 3.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);

        }
        // The calendar goes into the calendar1 container through the activity's fragment manager;
        // commit only queues the transaction, and the listener is set on the same instance further
        // down.
        FragmentTransaction t = ((MainActivity)myContext).getSupportFragmentManager().beginTransaction();
        int id=R.id.calendar1;
        t.replace(id, caldroidFragment);
        t.commit();

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onSelectDate(Date date, View view) {
                lectures.clear();
                remarks.clear();
                try {
                    // The background is cast to ColorDrawable; if a cell holds another drawable
                    // type, the ClassCastException is caught by the outer catch and the tap does
                    // nothing.
                    ColorDrawable drawableColor = (ColorDrawable) view.getBackground();
                    int colorCode = drawableColor.getColor();
                    SimpleDateFormat sdf =
                            new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
//Parsing the Selected date (date format has to be in same way please be carefull)

                    Log.i("DATE", date.toString());

                    // A gray cell is a holiday; every stored holiday equal to the tapped date
                    // opens its own dialog, so two entries for one day give two dialogs.
                    if (colorCode == getResources().getColor(R.color.half_black)) {
                        for (int i = 0; i < holidaydates.size(); i++) {
                            Log.i("Holiday Date", holidaydates.get(i).toString());
                            Date date1;
                            try {
                                date1 = sdf.parse(holidaydates.get(i));
                                Log.i("After Parse", date1.toString());
                                // Date.equals compares exact milliseconds, so a match needs the
                                // tapped Date to be midnight in the default time zone, which is
                                // the instant sdf.parse returns for a dd/MM/yyyy string.
                                if (date.equals(date1)) {
                                    showAlertHoliday(getActivity(),"Date: "+formatter.format(date), holiday.get(i).toString(),true);
                                }


                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A primary-colored cell collects every time log for the tapped date; for
                    // example two entries with logs "09:10" and "17:30" make lectures [09:10,
                    // 17:30], which List.toString shows as "[09:10, 17:30]" in one dialog.
                    if (colorCode == getResources().getColor(R.color.primary)) {
                        for (int i = 0; i < absentdates.size(); i++) {
                            Log.i("Absent Date", absentdates.get(i).toString());
                            Date date1;
                            try {
                                date1 = sdf.parse(absentdates.get(i));
                                if (date.equals(date1)) {
                                    // The same index i is used for all three lists, so the lists
                                    // must be the same length as absentdates.
                                    lectures.add(absentlecture.get(i).toString());
                                    remarks.add(absentremarks.get(i).toString());
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // One dialog lists every time log of the tapped date.
                        if (!lectures.isEmpty()) {
                            showAlertDialog(getActivity(),"Date: "+formatter.format(date), lectures.toString(),true);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeMonth(int month, int year) {
                // Caldroid passes the month as 1 to 12, so M becomes for example "3" for March.
                M = Integer.toString(month);
                Y = Integer.toString(year);
                // All lists are emptied before any refill, because both Select_Rows and the
                // background task add to them.
                lectures.clear();
                remarks.clear();
                absentdates.clear();
                absentlecture.clear();
                absentremarks.clear();
                holiday.clear();
                holidaydates.clear();
                // Online, the background task replaces the lists and paints the cells on the UI
                // thread; the code after this branch runs only offline.
                if (isInternetPresent) {
                    new AsyncCallWS().execute();
                }else {
                    // The cache holds the rows written by the last successful online fetch, and
                    // every cached row is painted whatever month it falls in.
                    Select_Rows();
                    Select_Rowsholiday();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    for(int i=0;i<absentdates.size();i++) {
                        Date date1;
                        try {
                            date1 = sdf.parse(absentdates.get(i));
                            if (caldroidFragment != null) {

                                // Setting the background to Absentcolor is what later lets
                                // onSelectDate recognise this cell by color.
                                caldroidFragment.setBackgroundDrawableForDate(Absentcolor, date1);
                                caldroidFragment.setTextColorForDate(R.color.white, date1);
                            }

                            // refreshView is called after each date, so the grid is redrawn once
                            // per parsed entry.
                            caldroidFragment.refreshView();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    for(int i=0;i<holidaydates.size();i++) {
                        Date date1;
                        try {
                            date1 = sdf.parse(holidaydates.get(i));
                            if (caldroidFragment != null) {

                                caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, date1);
                                caldroidFragment.setTextColorForDate(R.color.white, date1);
                            }

                            caldroidFragment.refreshView();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Offline, a long snackbar reports the missing connection after the cached
                    // rows have been painted.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

// Changing action button text color
                    snackbar.setActionTextColor(Color.RED);

// Changing message text color
                    View sbView = snackbar.getView();
                    // snackbar_text is the message TextView inside the Material Snackbar layout,
                    // looked up here to recolor the message.
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);

                    snackbar.show();
                }


            }
            @Override
            public void onLongClickDate(Date date, View view) {
                // A long click only shows a toast with the formatted date.
                Toast.makeText(myContext, "Long click " + formatter.format(date),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCaldroidViewCreated() {
                if (caldroidFragment.getLeftArrowButton() != null) {
                }
            }

        };

        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);

        return view;
    }

    /**
     * Parses a "dd MMM yyyy" string with month names in the default locale; on text in any other
     * form it prints the stack trace and returns null.
     */
    public Date ParseDate(String dateString) {
        String dtStart = dateString;
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = format.parse(dtStart);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Time-log dialog in the dark theme; status picks the success or fail icon, and the OK button
     * has an empty listener, so pressing it just closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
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
        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.holiday : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Replaces the cached attendance table with list1 to list3; the delete runs first so the cache
     * holds only the latest fetch, and the three lists must be filled and equally long.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Attendance_Delete();
        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Attendance_Insert(list1.get(i).toString(),list2.get(i).toString(),
                    list3.get(i).toString());
        }
        sqlite_obj.close();
    }
    /**
     * Appends every cached row to the lists without clearing them, so the caller must clear first,
     * as onChangeMonth does; an empty cursor adds nothing.
     */
    private void Select_Rows(){
        sqlite_obj.open();

        Cursor cursor=sqlite_obj.Attendance_Get();
        if (cursor.moveToFirst()) {
            do {
                DisplayAttendance(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();
    }

    /**
     * Columns are read by position: 0 into the dates, 1 into the remarks and 2 into the time logs.
     */
    private void DisplayAttendance(Cursor c) {
        Log.i("OFFLINE MODE","GETTING DATA START");
        absentdates.add(c.getString(0));
        absentremarks.add(c.getString(1));
        absentlecture.add(c.getString(2));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }

    //HOLIDAY DATABASE
    private void sqliteholiday() {
        // Same replace pattern as sqlite(): the holiday table is emptied, then refilled from
        // listdateholiday and listholiday, which must be the same length.
        sqlite_obj.open();
        sqlite_obj.Holiday_Delete();
        for (int i = 0; i < listdateholiday.size(); i++) {
            sqlite_obj.Holiday_Insert(listdateholiday.get(i).toString(),listholiday.get(i).toString());
        }
        sqlite_obj.close();
    }
    /**
     * Appends every cached holiday row without clearing the lists first.
     */
    private void Select_Rowsholiday(){
        sqlite_obj.open();

        Cursor cursor=sqlite_obj.Holiday_Get();
        if (cursor.moveToFirst()) {
            do {
                DisplayHoliday(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();
    }

    /**
     * Column 0 is the date and column 1 the description.
     */
    private void DisplayHoliday(Cursor c) {
        Log.i("OFFLINE MODE","GETTING DATA START");
        holidaydates.add(c.getString(0));
        holiday.add(c.getString(1));
        Log.i("OFFLINE MODE","GETTING DATA END");
    }
    /**
     * Runs both web requests off the UI thread and builds the results in local lists; only the
     * runnable posted to the UI thread touches the shared lists and the calendar.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // The dialog is kept in a field so the runnables posted from doInBackground can
                // dismiss it on success or on failure.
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
                Log.i("ID", GK_ID);
                ServiceSetPara serpara = new ServiceSetPara();
                // M and Y must already be set by onChangeMonth, which runs before this task is
                // started.
                jsonStr = serpara.JSONGETBIOATTENDANCE(GK_ID,M,Y,"BioAttendance");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                final ArrayList<String> newabsentdates = new ArrayList<String>();
                final ArrayList<String> newabsentlecture = new ArrayList<String>();
                final ArrayList<String> newabsentremarks = new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                // A response that is not a JSON array throws here; the catch below then only
                // dismisses the dialog, and the lists stay as onChangeMonth cleared them.
                JSONArray arrayJson = new JSONArray(jsonStr);
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject obj = arrayJson.optJSONObject(i);
                    // optString gives "" for a missing key, but getString below throws for it, so
                    // one entry without Date_On or TimeLog aborts the whole fetch.
                    newabsentdates.add(obj.optString("Date_On"));
                    newabsentlecture.add(obj.optString("TimeLog"));
                    // Biometric entries carry no remark. The empty string keeps the remarks
                    // aligned with the dates.
                    newabsentremarks.add("");
                    //Add to sqlite
                    list1.add(obj.getString("Date_On"));
                    list2.add("");
                    list3.add(obj.getString("TimeLog"));
                }
                //holiday
                serpara = new ServiceSetPara();
                // The holiday request carries no month, so every date the service returns is
                // stored and painted.
                jsonStr1 = serpara.JSONGETHOLIDAYNEW(Head, Subhead, Std, Batch, "Holiday_New");
                listdateholiday = new ArrayList<String>();
                listholiday = new ArrayList<String>();
                final ArrayList<String> newholidaydates = new ArrayList<String>();
                final ArrayList<String> newholiday = new ArrayList<String>();
                Log.i("RESULT", jsonStr1);
                JSONArray arrayJson1 = new JSONArray(jsonStr1);
                for (int i = 0; i < arrayJson1.length(); i++) {
                    JSONObject obj = arrayJson1.optJSONObject(i);
                    newholidaydates.add(obj.optString("Date_On"));
                    newholiday.add(obj.optString("Discription"));
                    //Add to sqlitedb
                    listdateholiday.add(obj.getString("Date_On"));
                    listholiday.add(obj.getString("Discription"));
                }
                // getActivity is null once the fragment has been detached; the cache is still
                // written, but no UI work is posted.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    sqliteholiday();
                    return null;
                }
                // The lists are swapped and the cells painted on the UI thread, where Caldroid and
                // the tap listener read them.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // clear and addAll replace the contents in place, so the listener keeps
                        // working with the same list objects.
                        absentdates.clear();
                        absentdates.addAll(newabsentdates);
                        absentlecture.clear();
                        absentlecture.addAll(newabsentlecture);
                        absentremarks.clear();
                        absentremarks.addAll(newabsentremarks);
                        holidaydates.clear();
                        holidaydates.addAll(newholidaydates);
                        holiday.clear();
                        holiday.addAll(newholiday);
                        // The cache is written only after a full successful parse of both
                        // responses, so a failed fetch leaves the previous cache in place.
                        sqlite();
                        sqliteholiday();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        for(int i=0;i<absentdates.size();i++) {
                            Calendar symdate = Calendar.getInstance();
                            Date date1;
                            try {
                                date1 = sdf.parse(absentdates.get(i));
                                if (caldroidFragment != null) {

                                    caldroidFragment.setBackgroundDrawableForDate(Absentcolor, date1);
                                    caldroidFragment.setTextColorForDate(R.color.white, date1);
                                }

                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        for(int i=0;i<holidaydates.size();i++) {
                            Date date1;
                            try {
                                date1 = sdf.parse(holidaydates.get(i));
                                if (caldroidFragment != null) {

                                    caldroidFragment.setBackgroundDrawableForDate(Holidaycolor, date1);
                                    caldroidFragment.setTextColorForDate(R.color.white, date1);
                                }

                                caldroidFragment.refreshView();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
            }
            catch (Exception e) {
                e.printStackTrace();
                // On any failure only the progress dialog is dismissed; the calendar keeps
                // whatever painting it had.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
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
