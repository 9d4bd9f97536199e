/*
 * Shows a month calendar that marks each date found in the local lecture table, and opens that
 * day's lecture list when a date is tapped. When the view is built it reads the head, subhead,
 * standard and batch IDs from shared preferences. With a connection, a background task fetches the
 * schedule from the web service and parses the JSON into seven parallel column lists. It then
 * replaces the SQLite table with those rows and colours the calendar from the table. Without a
 * connection it colours the calendar straight from the table and shows a snackbar instead.
 */
package info.norvolor.gkclasses.lecturedaywise;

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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectdaywiseFragment extends Fragment {

    /**
     * Background painted behind every date that has a lecture; built in onCreateView from the
     * primary dark colour, so Select_Rows must not run before that.
     */
    ColorDrawable Lectcolor;
    private CoordinatorLayout coordinatorLayout;
    private boolean undo = false;

    /**
     * Name of the shared-preferences file holding the registration IDs and the lecture counter;
     * the list screen opens the same file name.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    SQLiteDB sqlite_obj;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    /**
     * Registration IDs read in onCreateView and passed to the web service; jsonStr keeps the raw
     * response text.
     */
    String Head, Subhead, Std, Batch, jsonStr;
    /**
     * Parallel column lists filled by the background task, where index i of every list is one
     * lecture row: serial number, lecture, date text, day, timing, remarks and faculty, which is
     * also the argument order of the SQLite insert.
     */
    List<String> list1, list2, list3, list4, list5, list6, list7;

    ProgressDialog progressDialog;
    FragmentTransaction fragmentTransaction;
    /**
     * Initialised here and never set to null, so the background parse takes the branch that fills
     * the column lists.
     */
    private List<LectureDayItems> lectdayList = new ArrayList<LectureDayItems>();
    // caldroid to show calendar
    private CaldroidFragment caldroidFragment;
    // array list to store Lecture dates
    private ArrayList<String> lectdates;


    /**
     * Key for the single string passed through newInstance; onCreate copies it into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Use this factory method to create a new instance of
     * this Fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment LectdaywiseFragment.
     */
    public static LectdaywiseFragment newInstance(String param1) {
        LectdaywiseFragment fragment = new LectdaywiseFragment();
        // The value travels in the arguments Bundle, which Android keeps when it recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    public LectdaywiseFragment() {
        // Required empty public constructor
    }

    private FragmentActivity myContext;

    @Override
    public void onAttach(Activity activity) {
        // The host must be a FragmentActivity, and onCreateView further casts it to MainActivity;
        // any other host throws a ClassCastException.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the lecture title is put back whenever this
        // screen returns to the foreground.
        String Title1 = getActivity().getResources().getString(R.string.lect);
        getActivity().setTitle(Title1);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){

            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lectdaywise,container,false);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);



        // array list for lecture dates
        lectdates = new ArrayList<String>();
        // color for dates that have lectures
        Lectcolor = new ColorDrawable(getResources().getColor(R.color.primaryColorDark));

        sqlite_obj = new SQLiteDB(getActivity());
        registrationPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Resets the stored lecture counter to zero each time the view is built; commit writes
        // synchronously before the fetch starts.
        registerationPrefsEditor.putInt("Lecturecount", 0);
        registerationPrefsEditor.commit();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled once here; both the choice between fetching and the offline path
        // and the progress dialog in the task use this value.
        isInternetPresent = cd.isConnectingToInternet();

        // Missing keys come back as empty strings, and those empty IDs are still sent to the
        // service.
        Head = registrationPreferences.getString("Head_ID", "");
        Subhead = registrationPreferences.getString("Subhead_ID", "");
        Std = registrationPreferences.getString("Std_ID", "");
        Batch = registrationPreferences.getString("Batch_ID", "");

        Log.i("Head", Head);
        Log.i("Subhead", Subhead);
        Log.i("Std", Std);
        Log.i("Batch", Batch);


        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        // Same dd/MM/yyyy pattern Select_Rows uses to parse stored dates, so a tapped date becomes
        // text of the form the list screen queries by, for example day 5 of month 3 gives 05/03/
        // followed by the year.
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");

        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");

        // A new calendar fragment is made on each view creation; saved state, if any, is loaded
        // into it below.
        caldroidFragment = new CaldroidFragment();




        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so adding 1 gives a month number from 1 to 12;
            // January, 0, is passed as 1.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            // Always six rows, so the grid height stays the same from month to month.
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }

        // Puts the calendar into the calendar1 container through the activity's fragment manager.
        FragmentTransaction t = ((MainActivity) myContext).getSupportFragmentManager()
                .beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();


        // Online, the task fetches, caches and colours; offline, the calendar shows whatever the
        // table already holds and a snackbar reports the missing connection.
        if (isInternetPresent) {

            new AsyncCallWS().execute();

        } else {
            Select_Rows();
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        // The CLOSE action needs no body, because tapping a snackbar action
                        // dismisses the snackbar.
                        @Override
                        public void onClick(View view) {

                        }
                    });

            // Changing action button text color
            snackbar.setActionTextColor(Color.RED);

            // Changing message text color
            View sbView = snackbar.getView();
            // snackbar_text is the message view inside the Material snackbar layout; this lookup
            // is what lets its colour be changed.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();

        }

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

                // Any exception from building or committing the transaction is printed and
                // swallowed, so a failed tap leaves the calendar in place.
                try {

                    Log.i("DATE",date.toString());
                    // Replaces the main frame with the list for the tapped date, passed as
                    // dd/MM/yyyy text.
                    fragmentTransaction = ((MainActivity)getActivity()).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, LecturelistFragment.newInstance(formatter1.format(date)));
                    fragmentTransaction.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onChangeMonth(int month, int year) {
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                Toast.makeText(myContext, "Long click " + formatter.format(date),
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
     * Replaces the whole cached table with the freshly parsed rows: all old rows are deleted, then
     * one insert is made for each index of the column lists. The seven lists must have equal
     * length; an empty response leaves the table empty.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.LectureDaywise_Delete();
        for (int count = 0; count < list1.size(); count++)
        {
            sqlite_obj.LectureDaywise_Insert(list1.get(count).toString(),list2.get(count).toString(),list3.get(count).toString(),
                    list4.get(count).toString(),list5.get(count).toString(),list6.get(count).toString(),list7.get(count).toString());

        }
        sqlite_obj.close();

    }

    //selecting all DISTINCT DATES from the LOCAL DB and put them in CALANDER
    private void Select_Rows() {
        // Appends to lectdates without clearing it, so dates from an earlier call stay in the list
        // and are marked again.
        sqlite_obj.open();


        // Column 0 of each row is one distinct stored date text.
        Cursor cursor = sqlite_obj.LectureDaywise_GetDistinct();
        if (cursor.moveToFirst()) {
            do {
                lectdates.add(cursor.getString(0));
                Log.i("Dates",cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqlite_obj.close();
        //FOR EACH DISTINCT DATE IN LOCAL DB PUT THEM INTO CALANDER
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // Each date is parsed as dd/MM/yyyy and marked with the lecture background and white text;
        // a text that does not fit is printed and skipped while the rest are still marked.
        for (int i = 0; i < lectdates.size(); i++)
        {
            Date examDate = null;
            Calendar cal = Calendar.getInstance(); // creates calendar
            try {
                examDate = sdf.parse(lectdates.get(i));

                if (caldroidFragment != null) {
                    caldroidFragment.setBackgroundDrawableForDate(Lectcolor, examDate);
                    caldroidFragment.setTextColorForDate(R.color.white,
                            examDate);
                }
                caldroidFragment.refreshView();

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Background fetch: onPreExecute shows a modal progress dialog, doInBackground calls the
     * service and parses the JSON, then hands caching and calendar colouring back to the UI
     * thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The task is only started when a connection was found, so the dialog appears for
            // every run.
            if(isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");

                progressDialog.show();
                Log.i("Saving Schedule Locally", "pre-execute completed");
            }

        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                ServiceSetPara sp = new ServiceSetPara();
                // Blocking network call with the four IDs and the operation name; it is allowed
                // here because doInBackground runs off the UI thread.
                jsonStr = sp.JSONGETLECTUREDAYWISE(Head, Subhead, Std, Batch, "LectureDaywise");

                // New lists on each run, so rows from an earlier run are never mixed in; they are
                // fields so sqlite() can read them later on the UI thread.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();

                Log.i("RESULT",jsonStr);
                // A response that isn't a JSON array, a null element or a missing key throws into
                // the catch. The UI-thread step below then never runs and the cache keeps
                // its old rows.
                JSONArray jsonArray = new JSONArray(jsonStr);
                if (lectdayList == null) {
                    lectdayList = new ArrayList<LectureDayItems>();
                }
                else{

                    // Each JSON object becomes one index across the seven lists, in response
                    // order.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        list1.add(jsonObject.getString("Sr_No"));
                        list2.add(jsonObject.getString("Lecture"));
                        list3.add(jsonObject.getString("Date_Text"));
                        list4.add(jsonObject.getString("Lect_Day"));
                        list5.add(jsonObject.getString("Lect_Timing"));
                        list6.add(jsonObject.getString("Remarks"));
                        // The default dropdown text and an empty name are both stored as "-", so
                        // an empty Faculty_Name gives "-" while any other name is kept as is.
                        if (jsonObject.getString("Faculty_Name").equals("--Select Faculty--"))
                            list7.add("-");
                        else if (jsonObject.getString("Faculty_Name").equals("")) {
                            list7.add("-");
                        }
                        else {
                            list7.add(jsonObject.getString("Faculty_Name"));
                        }

                    }
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                // The SQLite write and the calendar update run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        //STORING EVERY LECTURE IN THE LOCAL DB
                        sqlite();
                        // The table is rewritten before Select_Rows reads its distinct dates, so
                        // the calendar reflects the new rows.
                        Select_Rows();
                        Log.i("SUCESS","STORED IN LOCAL");
                        // Dismissed only after caching and colouring finish, so the dialog covers
                        // the whole refresh.
                        progressDialog.dismiss();

                        onPostExecute("START");

                    }
                });
            } catch (Exception e) {
                // Logs the failure with its stack trace and closes the progress dialog.
                Log.e("Saving Schedule Locally", "Failed to load schedule", e);
                progressDialog.dismiss();
            }
            return null;
        }

        /**
         * Takes a String instead of the task's Void result type, so it is reached only through the
         * direct call in doInBackground, and it only writes log lines.
         */
        protected void onPostExecute(String result) {
            Log.i("POST","START");


            if (!jsonStr.equals(null)) {

                Log.i("ADAPTER","BINDING AGAIN");

            }

        }

    }

}
