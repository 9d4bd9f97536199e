/*
 * Shows a month calendar for the admin lecture view and highlights each day that has a lecture for
 * the Head, Subhead, Std and Batch passed in the arguments. If a connection is found when the view
 * is built, AsyncCallWS fetches the day-wise schedule from the web service and parses it into
 * seven parallel lists. It then replaces the cached rows through sqlite(), and Select_Rows() reads
 * the distinct dates back and colours them. With no connection, only rows already in the cache are
 * painted. Tapping a date opens LecturelistStudentsFragment as a dialog for that date.
 * caldroidFragment must exist before Select_Rows runs, because that method paints onto it.
 */
package info.norvolor.gkclasses.adminviewlectures;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.lecturedaywise.LectureDayItems;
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

public class LectStudentsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private CoordinatorLayout coordinatorLayout;
    private String mParam1;
    /**
     * Head, Subhead, Std and Batch come from the arguments in onCreate and go unchanged to the web
     * service; jsonStr holds the raw response text.
     */
    String Head, Subhead, Std, Batch, jsonStr;
    private boolean undo = false;
    /**
     * Holds dd/MM/yyyy date strings read from the cache by Select_Rows; it is created empty in
     * onCreateView and is only ever appended to.
     */
    private ArrayList<String> lectdates;
    FragmentTransaction fragmentTransaction;
    public static final String MyPREFERENCES = "MyPrefs";
    ColorDrawable Lectcolor;
    Boolean isInternetPresent = false;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;
    /**
     * Parallel columns: index i of every list comes from the same JSON object, in the order Sr_No,
     * Lecture, Date_Text, Lect_Day, Lect_Timing, Remarks, Faculty_Name, and sqlite() writes them
     * back in that order.
     */
    List<String> list1, list2, list3, list4, list5, list6, list7;
    private FragmentActivity myContext;
    private CaldroidFragment caldroidFragment;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;

    private List<LectureDayItems> lectdayList = new ArrayList<>();

    public LectStudentsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 under ARG_PARAM1, but onCreate reads only the Head, Subhead, Std and Batch
     * keys, so callers must put those four into the arguments bundle themselves.
     */
    public static LectStudentsFragment newInstance(String param1) {
        LectStudentsFragment fragment = new LectStudentsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Setting the Action Bar title
        Resources resource = getActivity().getResources();
        String name = resource.getString(R.string.lect);
        getActivity().setTitle(name);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null arguments bundle throws here; a missing key leaves its field null, and that null
        // is later sent to the web service.
        Bundle bundle = getArguments();
        Head = bundle.getString("Head");
        Subhead = bundle.getString("Subhead");
        Std = bundle.getString("Std");
        Batch = bundle.getString("Batch");

        Log.i("head", Head);
        Log.i("Subhead", Subhead);
        Log.i("Std", Std);
        Log.i("Batch", Batch);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faclectures, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        lectdates = new ArrayList<String>();

        // Highlight colour for dates that have lectures
        Lectcolor = new ColorDrawable(getResources().getColor(R.color.primaryColorDark));
        sqlite_obj = new SQLiteDB(getActivity());
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, this.getActivity().MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once per view creation and decides between a network refresh and
        // showing only the cached dates.
        isInternetPresent = cd.isConnectingToInternet();

        Log.i("Head", Head);
        Log.i("Subhead", Subhead);
        Log.i("Std", Std);
        Log.i("Batch", Batch);

        // formatter is used only for the long-click toast; formatter1 builds the DateLect argument
        // in the same dd/MM/yyyy pattern that Select_Rows parses, e.g. day 5 of month 3 becomes
        // 05/03/ followed by the four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        final SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        caldroidFragment = new CaldroidFragment();

        // After a configuration change the calendar restores the month and state saved under this
        // key instead of jumping back to the current month.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }
        // Else setup arguments to display current month
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based while Caldroid expects 1 to 12, hence the +1: January
            // gives 0, which is sent as 1.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }

        // The calendar goes into R.id.calendar1 through the activity's fragment manager, so the
        // host activity must be a MainActivityAdmin or this cast throws ClassCastException.
        FragmentTransaction t = ((MainActivityAdmin) myContext).getSupportFragmentManager()
                .beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        // Online: fetch, cache, then paint on the UI thread. Offline: paint straight from whatever
        // the cache holds, then show the warning snackbar.
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {

            Select_Rows();

            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            // The action text is red and the message text yellow; the CLOSE action does nothing
            // beyond the snackbar's own dismissal.
            snackbar.setActionTextColor(Color.RED);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();


        }

        final CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                try {
                    Log.i("DATE", date.toString());

                    Bundle bundle = new Bundle();
                    // The tapped date is sent in dd/MM/yyyy form under the key DateLect.
                    bundle.putString("DateLect", formatter1.format(date));
                    LecturelistStudentsFragment lectsfrag = new LecturelistStudentsFragment();

                    lectsfrag.setArguments(bundle);

                    lectsfrag.show(getActivity().getFragmentManager(), "TAG");

                } catch (Exception mExp) {
                    mExp.printStackTrace();
                } // try-catch
            }

            @Override
            public void onChangeMonth(int month, int year) {
            }

            @Override
            public void onLongClickDate(Date date, View view) {
                Toast.makeText(myContext,
                        "Long click " + formatter.format(date),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCaldroidViewCreated() {
                Button leftButton = caldroidFragment.getLeftArrowButton();

            }

        };

        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);

        return view;
    }

    /**
     * Runs the web request and JSON parsing off the UI thread, then posts the cache write and
     * calendar painting back to the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is dismissed from the UI-thread runnable posted in doInBackground, or
            // from its catch.
            if (isInternetPresent) {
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
                // Create Web Service
                ServiceSetPara service = new ServiceSetPara();

                Log.i("Head", Head);
                Log.i("Subhead", Subhead);
                Log.i("Std", Std);
                Log.i("Batch", Batch);

                // Get the day-wise lecture schedule from the service
                jsonStr = service.JSONGETLECTUREDAYWISE(Head, Subhead, Std, Batch, "LectureDaywise");

                // The lists are recreated on each run, so a refresh never appends to rows from an
                // earlier response.
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                list4 = new ArrayList<String>();
                list5 = new ArrayList<String>();
                list6 = new ArrayList<String>();
                list7 = new ArrayList<String>();

                Log.i("RESULT", jsonStr);

                JSONArray jsonArray = new JSONArray(jsonStr);

                // lectdayList is set at declaration and never assigned null in this class, so the
                // parsing loop is the branch that runs.
                if (lectdayList == null)
                    lectdayList = new ArrayList<>();
                else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        // getString throws JSONException on a missing key, and a non-object array
                        // element gives a null jsonObject; either way the whole parse ends in the
                        // catch.
                        list1.add(jsonObject.getString("Sr_No"));
                        list2.add(jsonObject.getString("Lecture"));
                        list3.add(jsonObject.getString("Date_Text"));
                        list4.add(jsonObject.getString("Lect_Day"));
                        list5.add(jsonObject.getString("Lect_Timing"));
                        list6.add(jsonObject.getString("Remarks"));

                        // A placeholder or empty faculty is stored as "-": both "--Select
                        // Faculty--" and "" become "-".
                        if (jsonObject.getString("Faculty_Name").equals("--Select Faculty--") || jsonObject.getString("Faculty_Name").equals("")) {
                            list7.add("-");
                        } else {
                            list7.add(jsonObject.getString("Faculty_Name"));
                        }
                    }

                }

                // Database writes and calendar changes are posted to the UI thread because views
                // may only be touched there. Any JSON error, such as a missing key or a response
                // that is not an array, jumps to the catch, so neither the cache nor the
                // calendar changes.
                final Activity activity = getActivity();
                // getActivity() returns null once the fragment is detached, so nothing can be
                // posted to the UI thread.
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The cache is written before Select_Rows so the distinct dates it reads
                        // back include this response; the dialog is closed only after painting.
                        sqlite();
                        Select_Rows();
                        Log.i("SUCESS", "STORED IN LOCAL");
                        progressDialog.dismiss();
                        onPostExecute("START");
                    }
                });
            } catch (Exception e) {
                Log.e("Saving Schedule Locally", "Failed to load schedule", e);
                progressDialog.dismiss();
            }
            return null;
        }


        /**
         * This overload takes a String, so AsyncTask's own completion callback for a Void result
         * does not reach it; it runs only through the direct call in the posted runnable.
         */
        protected void onPostExecute(String result) {
            Log.i("POST", "START");

            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
        }

    }

    /**
     * Deletes every day-wise row, then inserts one row per list index. The seven lists always have
     * the same length, because each loop pass adds one entry to each list. An empty response
     * therefore clears the cache.
     */
    private void sqlite() {

        sqlite_obj.open();
        sqlite_obj.LectureDaywise_Delete();

        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.LectureDaywise_Insert(list1.get(i).toString(), list2.get(i).toString(), list3.get(i).toString(),
                    list4.get(i).toString(), list5.get(i).toString(), list6.get(i).toString(), list7.get(i).toString());
        }

        sqlite_obj.close();
    }

    /**
     * Reads the distinct dates from column 0 of the cache and appends them to lectdates. It parses
     * each date as dd/MM/yyyy and gives that day the dark primary background and white text. A
     * date that does not parse is printed and skipped, and the other dates are still painted.
     */
    private void Select_Rows() {

        sqlite_obj.open();

        Cursor c1 = sqlite_obj.LectureDaywise_GetDistinct();
        if (c1.moveToFirst()) {
            do {
                lectdates.add(c1.getString(0));
                Log.i("Dates", c1.getString(0));
            } while (c1.moveToNext());
        }

        c1.close();
        sqlite_obj.close();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        for (int j = 0; j < lectdates.size(); j++) {
            Calendar calendar = Calendar.getInstance();
            Date date;
            try {
                date = sdf.parse(lectdates.get(j));

                // Set color
                if (caldroidFragment != null) {
                    caldroidFragment.setBackgroundDrawableForDate(Lectcolor, date);
                    // Caldroid takes a colour resource id here, not a resolved colour value.
                    caldroidFragment.setTextColorForDate(R.color.white, date);
                }

                // Refresh UI
                caldroidFragment.refreshView();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
