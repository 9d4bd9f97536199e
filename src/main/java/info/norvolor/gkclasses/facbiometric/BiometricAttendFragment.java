/*
 * Shows the signed-in faculty member's biometric punches for one month on a Caldroid calendar.
 * Whenever the calendar reports a month change, the listener empties the parallel lists punchdates
 * and timelogs. It then either fetches that month from the web service through AsyncCallWS or,
 * when no connection was found at view creation, reloads the lists from the SQLite cache. A
 * successful fetch replaces the whole cache before paint() colours each punch day, so offline the
 * calendar shows whichever month was fetched last. Tapping a coloured day gathers every time log
 * stored under that day into one dialog.
 */
package info.norvolor.gkclasses.facbiometric;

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
import android.text.TextUtils;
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

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** The signed-in faculty member's own biometric punches on a month calendar. */
public class BiometricAttendFragment extends Fragment {
    public static final String MyPREFERENCES = "MyPrefs";
    private CaldroidFragment caldroidFragment;
    private FragmentActivity myContext;
    private CoordinatorLayout coordinatorLayout;
    /**
     * M and Y hold the month and year last reported by the calendar; AsyncCallWS reads them off
     * the main thread when it builds the request.
     */
    String jsonStr, FAC_ID, M, Y;
    /**
     * Parallel to timelogs: entry i of each belongs to the same punch, and every method here that
     * fills or clears one does the same to the other. Dates are dd/MM/yyyy text.
     */
    private ArrayList<String> punchdates;
    private ArrayList<String> timelogs;
    ColorDrawable Punchcolor;
    TextView heading;
    ConnectionDetector cd;
    /**
     * Read once in onCreateView; later month changes reuse this value rather than testing the
     * connection again.
     */
    Boolean isInternetPresent = false;
    SQLiteDB sqlite_obj;

    /**
     * The host must be a FragmentActivity, since its support fragment manager hosts the calendar
     * and it backs the font and toasts; any other host makes the cast throw.
     */
    @Override
    public void onAttach(Activity activity) {
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getResources().getString(R.string.attendance));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_bio, container, false);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        punchdates = new ArrayList<String>();
        timelogs = new ArrayList<String>();
        // One drawable is shared by every marked date.
        Punchcolor = new ColorDrawable(getResources().getColor(R.color.primary));
        heading = (TextView) view.findViewById(R.id.tvhead);
        heading.setTypeface(Typeface.createFromAsset(myContext.getAssets(), "head.ttf"));

        SharedPreferences registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // The faculty ID saved in "MyPrefs" selects whose punches are requested.
        FAC_ID = registrationPreferences.getString("Faculty ID", "");
        Log.i("FACID", FAC_ID);

        // Display format for dialog titles and the long-click toast only; stored dates are parsed
        // with a separate dd/MM/yyyy format.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        caldroidFragment = new CaldroidFragment();

        // On recreation the calendar restores its saved state from this key; otherwise it opens on
        // the current month. Caldroid counts months from 1 while Calendar.MONTH counts from 0,
        // hence the +1, so January (0) is passed as 1.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }
        // The calendar goes into the calendar1 container through the activity's support fragment
        // manager; commit() only schedules the transaction, so the listener set below is already
        // attached when the calendar starts reporting events.
        FragmentTransaction t = myContext.getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        caldroidFragment.setCaldroidListener(new CaldroidListener() {

            // Collects the log of every punch whose stored day parses to a Date equal to the
            // tapped one, so equality needs the tapped Date to be exactly that day's start. Two
            // punches stored for the same day with logs "09:05" and "17:40" give one dialog whose
            // message has those two lines. Days with no punch open nothing, and unparseable stored
            // dates are skipped.
            @Override
            public void onSelectDate(Date date, View view) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                List<String> log = new ArrayList<String>();
                for (int i = 0; i < punchdates.size(); i++) {
                    try {
                        if (date.equals(sdf.parse(punchdates.get(i)))) {
                            log.add(timelogs.get(i));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (!log.isEmpty()) {
                    showAlertDialog(getActivity(), "Date: " + formatter.format(date), TextUtils.join("\n", log), true);
                }
            }

            @Override
            public void onChangeMonth(int month, int year) {
                // The lists are emptied first so the new month's rows are not appended to the
                // previous month's.
                M = Integer.toString(month);
                Y = Integer.toString(year);
                punchdates.clear();
                timelogs.clear();
                // Online, the lists are filled later in onPostExecute; offline, the cache is
                // loaded and painted at once.
                if (isInternetPresent) {
                    new AsyncCallWS().execute();
                } else {
                    Select_Rows();
                    paint();
                    // The CLOSE action has an empty handler; tapping it only dismisses the bar.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.show();
                }
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                Toast.makeText(myContext, "Long click " + formatter.format(date), Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    /**
     * Shows a dialog with the given title and text; status picks the success or fail icon, and OK
     * only closes it. Every call on this screen passes true.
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
        alertDialog.show();
    }

    /**
     * Colours each stored punch day with Punchcolor and white text, then redraws the calendar once
     * after all dates are set. A date string that fails to parse is logged and skipped, and the
     * rest are still marked.
     */
    private void paint() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        for (int i = 0; i < punchdates.size(); i++) {
            try {
                Date date1 = sdf.parse(punchdates.get(i));
                caldroidFragment.setBackgroundDrawableForDate(Punchcolor, date1);
                caldroidFragment.setTextColorForDate(R.color.white, date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        caldroidFragment.refreshView();
    }

    /**
     * Replaces the whole cached punch table with the current lists: delete first, then one insert
     * per index, so the cache ends up holding only the month just fetched.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Fac_Punch_Delete();
        for (int i = 0; i < punchdates.size(); i++) {
            sqlite_obj.Fac_Punch_Insert(punchdates.get(i), timelogs.get(i));
        }
        sqlite_obj.close();
    }

    /**
     * Appends cached rows to the parallel lists, column 0 as the date and column 1 as the time
     * log; callers clear the lists first or rows would repeat.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor cursor = sqlite_obj.Fac_Punch_Get();
        if (cursor.moveToFirst()) {
            do {
                punchdates.add(cursor.getString(0));
                timelogs.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Stay null unless the whole response parsed; onPostExecute uses that null to choose the
         * cache fallback.
         */
        List<String> dates, logs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin sa = new ServiceSetAdmin();
                jsonStr = sa.JSONGETBIOATTENDANCE(FAC_ID, M, Y, "BioAttendance");
                Log.i("RESULT", jsonStr);
                // Rows go into local lists and are published only after the loop, so a failure
                // midway, such as an object without "TimeLog" at index 2, leaves dates null rather
                // than half filled. Any exception, from the call or the parse, is printed and ends
                // in that null state.
                JSONArray arrayJson = new JSONArray(jsonStr);
                List<String> d = new ArrayList<String>();
                List<String> l = new ArrayList<String>();
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject obj = arrayJson.optJSONObject(i);
                    d.add(obj.getString("Date_On"));
                    l.add(obj.getString("TimeLog"));
                }
                dates = d;
                logs = l;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (dates != null) {
                punchdates.addAll(dates);
                timelogs.addAll(logs);
                sqlite();
                paint();
            } else {
                Select_Rows();
                paint();
                Toast.makeText(myContext, "Could not load attendance, showing saved punches", Toast.LENGTH_LONG).show();
            }
        }
    }
}
