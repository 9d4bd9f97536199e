/*
 * Marks the signed-in faculty member's lecture days on a Caldroid calendar and opens a day's
 * lecture list when a date is tapped. When the view is created it either fetches all of this
 * member's lectures, keyed by the stored UID, BCode and Faculty ID values, or, without a
 * connection, reads the SQLite cache straight away. A successful fetch replaces the cached lecture
 * table. In every case the calendar is painted from the distinct dates read back from the cache,
 * not from the response, so offline it shows the dates of the last successful fetch.
 */
package info.norvolor.gkclasses.faclectures;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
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

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.adminviewlectures.LecturelistFragment;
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

/** The signed-in faculty member's own lecture calendar; a date opens that day's lectures. */
public class LectFacultyFragment extends Fragment {

    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task.
     */
    ProgressDialog progressDialog;
    SQLiteDB sqlite_obj;
    /**
     * jsonStr keeps the raw text of the last response; the three IDs come from "MyPrefs" and are
     * sent with the request.
     */
    String jsonStr, B_Code, UID, FAC_ID;
    ColorDrawable Lectcolor;
    private SharedPreferences registrationPreferences;
    private CoordinatorLayout coordinatorLayout;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Each parsed row is eleven strings in the order Sr_No, Std, Batch, Lecture, Date_Text,
     * Lect_Day, Lect_Timing, Remarks, Attendance_Marked, From_T, To_T. sqlite() passes indexes 0
     * to 10 to the insert in that same order, so both sides must change together. The field stays
     * null unless the whole response parsed.
     */
    List<String[]> lectrows;
    /**
     * Date strings in dd/MM/yyyy read from the cache; the list is only appended to, and a fresh
     * one is made with each view.
     */
    private ArrayList<String> lectdates;
    private CaldroidFragment caldroidFragment;
    private FragmentActivity myContext;

    public LectFacultyFragment() {
        // Required empty public constructor
    }

    /**
     * The host must be a FragmentActivity, since its support fragment manager hosts the calendar;
     * any other host makes the cast throw.
     */
    @Override
    public void onAttach(Activity activity) {
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getResources().getString(R.string.lect));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_faclectures, container, false);

        coordinatorLayout = (CoordinatorLayout) viewRoot.findViewById(R.id.coordinatorLayout);
        lectdates = new ArrayList<>();
        Lectcolor = new ColorDrawable(getResources().getColor(R.color.primaryColorDark));
        sqlite_obj = new SQLiteDB(getActivity());

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        FAC_ID = registrationPreferences.getString("Faculty ID", "");
        Log.i("FACID", FAC_ID);

        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        // format turns a tapped date into the dd/MM/yyyy text the lecture list receives; formatter
        // only feeds the long-click toast.
        final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        caldroidFragment = new CaldroidFragment();

        // On recreation the calendar restores its own saved state; otherwise it opens on the
        // current month, with +1 because Caldroid counts months from 1 and Calendar.MONTH from 0.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal1 = Calendar.getInstance();
            args.putInt(CaldroidFragment.MONTH, cal1.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal1.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }

        FragmentTransaction t = myContext.getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        // The connection is tested once, here; the lecture list is not reloaded when the month
        // changes.
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            // Offline, the cached dates are painted directly; the empty CLOSE handler only lets
            // the bar be dismissed.
            Select_Rows();
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

        caldroidFragment.setCaldroidListener(new CaldroidListener() {

            // Opens LecturelistFragment as a dialog through the activity's framework fragment
            // manager, passing the tapped day under "DateLect" as dd/MM/yyyy. Days without a
            // lecture open it too.
            @Override
            public void onSelectDate(Date date, View view) {
                Bundle bundle = new Bundle();
                bundle.putString("DateLect", format.format(date));
                LecturelistFragment fragobj = new LecturelistFragment();
                fragobj.setArguments(bundle);
                fragobj.show(getActivity().getFragmentManager(), "TAG");
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                Toast.makeText(myContext, "Long click " + formatter.format(date), Toast.LENGTH_SHORT).show();
            }
        });

        return viewRoot;
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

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
                ServiceSetAdmin ser = new ServiceSetAdmin();
                jsonStr = ser.JSONFACULTYLECTURES(UID, B_Code, FAC_ID, "FacultyLectures");
                Log.i("RESULT", jsonStr);
                JSONArray jsonarray = new JSONArray(jsonStr);
                // Rows go into a local list and are published only after the loop, so any object
                // missing a key such as "To_T" throws, leaves lectrows null and sends
                // onPostExecute down the cache path.
                List<String[]> rows = new ArrayList<>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobj = jsonarray.optJSONObject(i);
                    rows.add(new String[]{jsonobj.getString("Sr_No"), jsonobj.getString("Std"),
                            jsonobj.getString("Batch"), jsonobj.getString("Lecture"),
                            jsonobj.getString("Date_Text"), jsonobj.getString("Lect_Day"),
                            jsonobj.getString("Lect_Timing"), jsonobj.getString("Remarks"),
                            jsonobj.getString("Attendance_Marked"), jsonobj.getString("From_T"),
                            jsonobj.getString("To_T")});
                }
                lectrows = rows;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (lectrows != null) {
                sqlite();
                Select_Rows();
            } else {
                Select_Rows();
                Toast.makeText(myContext, "Unable to load lectures", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes every cached lecture row, then inserts one row per parsed array; it is reached only
     * when lectrows is not null.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.LectureFaculty_Delete();
        for (String[] r : lectrows) {
            sqlite_obj.LectureFaculty_Insert(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], r[10]);
        }
        sqlite_obj.close();
    }

    /**
     * Reads the cache's distinct lecture dates from column 0 into lectdates, then marks each with
     * Lectcolor and white text and redraws once. A date that does not parse as dd/MM/yyyy is
     * logged and skipped.
     */
    private void Select_Rows() {
        sqlite_obj.open();
        Cursor cursor = sqlite_obj.LectureFaculty_GetDistinct();
        if (cursor.moveToFirst()) {
            do {
                lectdates.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        for (int i = 0; i < lectdates.size(); i++) {
            try {
                Date date = simpleDateFormat.parse(lectdates.get(i));
                caldroidFragment.setBackgroundDrawableForDate(Lectcolor, date);
                caldroidFragment.setTextColorForDate(R.color.white, date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        caldroidFragment.refreshView();
    }
}
