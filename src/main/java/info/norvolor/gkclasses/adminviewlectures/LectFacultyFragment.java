/*
 * Shows a month calendar of one faculty member's lecture dates, the faculty id coming from the
 * newInstance argument. When online, AsyncCallWS fetches the lectures from the server, splits each
 * JSON record over eleven parallel lists, writes them into the local SQLite table through sqlite()
 * and then calls Select_Rows. Select_Rows reads the distinct dates back and colours them on the
 * calendar. When offline, Select_Rows runs at once on whatever rows an earlier sync cached.
 * Tapping a date opens a LecturelistFragment dialog for that day.
 */
package info.norvolor.gkclasses.adminviewlectures;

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

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.faclectures.LectureItems;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LectFacultyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LectFacultyFragment extends Fragment  {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Same preferences file name as the thought-of-the-day screen uses; the session's UID, BCode
     * and Type are read from it.
     */
    public static final String  MyPREFERENCES = "MyPrefs";

    private String mParam1;
    ProgressDialog progressDialog;
    SQLiteDB sqlite_obj;
    /**
     * FAC_ID is copied from mParam1 in onCreateView and selects whose lectures are fetched.
     */
    String jsonStr,Type,B_Code,Medium,Std,Batch,Div,UID,FAC_ID;

    ColorDrawable Lectcolor;


    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private CoordinatorLayout coordinatorLayout;
    private boolean undo = false;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    /**
     * Parallel column lists filled per sync: index m in every list belongs to the same lecture, in
     * the order Sr_No, Std, Batch, Lecture, Date_Text, Lect_Day, Lect_Timing, Remarks,
     * Attendance_Marked, From_T, To_T.
     */
    List<String> list1,list2,list3,list4,list5,list6,list7,list8,list9,list10,list11;
    private ArrayList<String> lectdates;

    private List<LectureItems> lectdayList = new ArrayList<>();

    private CaldroidFragment caldroidFragment;

    private FragmentActivity myContext;

    FragmentTransaction fragmentTransaction;


    public LectFacultyFragment() {
        // Required empty public constructor
    }


    /**
     * The argument is the faculty id; it travels in the bundle so it survives fragment re-creation
     * and is read back in onCreate.
     */
    public static LectFacultyFragment newInstance(String param1) {
        LectFacultyFragment fragment = new LectFacultyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        // Kept for the fragment transaction and toasts; onCreateView casts it further to
        // MainActivityAdmin, so the host must be that activity.
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }
    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.lect);
        getActivity().setTitle(Title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        final View viewRoot = inflater.inflate(R.layout.fragment_faclectures, container, false);

        coordinatorLayout = (CoordinatorLayout) viewRoot.findViewById(R.id.coordinatorLayout);

        lectdates=new ArrayList<>();
        Lectcolor=new ColorDrawable(getResources().getColor(R.color.primaryColorDark));

        sqlite_obj = new SQLiteDB(getActivity());

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();
        Type=registrationPreferences.getString("Type","");
        UID=registrationPreferences.getString("UID","");
        B_Code= registrationPreferences.getString("BCode","");
        // Null if the fragment was created without arguments, since mParam1 is only set when
        // arguments exist.
        FAC_ID=mParam1;

        Log.i("Type",Type);
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);


        // formatter feeds the long-click toast; format produces the dd/MM/yyyy text handed to the
        // lecture list, the same form Select_Rows parses cached dates with.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        caldroidFragment = new CaldroidFragment();

        // On re-creation the calendar restores its state from the saved bundle under this key;
        // otherwise it opens on the current month.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }
        else {
            Bundle args = new Bundle();
            Calendar cal1 = Calendar.getInstance();
            // Calendar.MONTH counts from 0 while the calendar argument counts from 1, so March,
            // reported as 2, is passed as 3.
            args.putInt(CaldroidFragment.MONTH, cal1.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal1.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
        }

        // The calendar is placed in the calendar1 container through the host's support fragment
        // manager, which is where the MainActivityAdmin cast is needed.
        FragmentTransaction t = ((MainActivityAdmin)myContext).getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        // Online, the server data is synced and then drawn; offline, only dates already in the
        // local table are drawn, and a snackbar says why no refresh happened.
        if(isInternetPresent)
        {
            new AsyncCallWS().execute();
        }else{
            Select_Rows();
                    //SNACKBAR
                    final Snackbar snackbar = Snackbar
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


        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

                try{

                    Log.i("DATE",date.toString());
                    // The tapped date goes under the DateLect key in dd/MM/yyyy form, matching the
                    // text form of the cached dates.
                    String s = format.format(date);

                    Bundle bundle = new Bundle();
                    bundle.putString("DateLect", s);

// set Fragmentclass Arguments

                    LecturelistFragment fragobj =new LecturelistFragment();
                    fragobj.setArguments(bundle);

                    fragobj.show(getActivity().getFragmentManager(), "TAG");

                }catch (Exception e){
                    e.printStackTrace();
                }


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
                caldroidFragment.getLeftArrowButton();

            }

        };

        caldroidFragment.setCaldroidListener(listener);


        return viewRoot;
    }



    /**
     * Fetches the faculty's lectures, caches them in SQLite and redraws the calendar; it is
     * started only when the device was online at view creation.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(isInternetPresent){

                progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("Saving Schedule Locally", "pre-execute completed");
            }
        }

        @Override
        protected Void doInBackground(String... params) {


            try {



                ServiceSetAdmin ser = new ServiceSetAdmin();
                // The last argument names the server operation; UID and branch code identify the
                // session and FAC_ID the faculty.
                jsonStr = ser.JSONFACULTYLECTURES(UID,B_Code,FAC_ID,"FacultyLectures");


                // Fresh lists each run, so a repeated sync does not add the previous rows again.
                list1= new ArrayList<>();
                list2= new ArrayList<>();
                list3= new ArrayList<>();
                list4= new ArrayList<>();
                list5= new ArrayList<>();
                list6= new ArrayList<>();
                list7= new ArrayList<>();
                list8= new ArrayList<>();
                list9= new ArrayList<>();
                list10= new ArrayList<>();
                list11= new ArrayList<>();


                Log.i("RESULT",jsonStr);

                final JSONArray jsonarray = new JSONArray(jsonStr);


                // lectdayList is created with the fragment and not set to null in this class, so
                // the parsing loop below is what runs.
                if (lectdayList == null) {
                    lectdayList = new ArrayList<>();
                } else {


                    for (int i = 0; i < jsonarray.length(); i++) {


                        // optJSONObject gives null for an element that is not an object; the
                        // getString below then throws, ending the sync in the catch block before
                        // anything is cached.
                        JSONObject jsonobj = jsonarray.optJSONObject(i);
                        // A record missing any of these keys makes getString throw, so one bad
                        // record stops the whole sync and the local table keeps its old rows.
                        list1.add(jsonobj.getString("Sr_No"));
                        list2.add(jsonobj.getString("Std"));
                        list3.add(jsonobj.getString("Batch"));
                        list4.add(jsonobj.getString("Lecture"));
                        list5.add(jsonobj.getString("Date_Text"));
                        list6.add(jsonobj.getString("Lect_Day"));
                        list7.add(jsonobj.getString("Lect_Timing"));
                        list8.add(jsonobj.getString("Remarks"));
                        list9.add(jsonobj.getString("Attendance_Marked"));
                        list10.add(jsonobj.getString("From_T"));
                        list11.add(jsonobj.getString("To_T"));
                    }
                }

                //UPDATE UI
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    sqlite();
                    return null;
                }
                // sqlite must run before Select_Rows, because Select_Rows reads the dates back
                // from the table that sqlite has just rewritten.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        sqlite();
                        Select_Rows();
                        Log.i("SUCESS","STORED IN LOCAL");
                        progressDialog.dismiss();
                        onPostExecute("START");
                    }
                });






            } catch (Exception e) {
                Log.e("FacultyLectures", "Sync failed", e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            return null;

        }

        protected void onPostExecute(String result) {
            Log.i("POST", "START");



            if (!jsonStr.equals(null)) {

                Log.i("ADAPTER","BINDING AGAIN");
            }
        }
    }


    /**
     * Calls LectureFaculty_Delete and then inserts one row per list index, passing the eleven
     * values in the order they were read from JSON; the lists share one length because the parsing
     * loop adds to each list once per record.
     */
    private void sqlite(){

        sqlite_obj.open();
        sqlite_obj.LectureFaculty_Delete();

        for(int m=0;m<list1.size();m++)
        {

            sqlite_obj.LectureFaculty_Insert(list1.get(m).toString(),list2.get(m).toString(),list3.get(m).toString(),list4.get(m).toString(),list5.get(m).toString(),list6.get(m).toString()
                    ,list7.get(m).toString(),list8.get(m).toString(),list9.get(m).toString(),list10.get(m).toString(),list11.get(m).toString());


        }
        sqlite_obj.close();


    }

    /**
     * Reads the first column of each row from LectureFaculty_GetDistinct into lectdates, then
     * parses each entry as dd/MM/yyyy and marks that date with the lecture colour and white text.
     * Because lectdates is not cleared, a second call colours earlier dates again, which leaves
     * their look unchanged.
     */
    private void Select_Rows(){


        sqlite_obj.open();
        Cursor cursor = sqlite_obj.LectureFaculty_GetDistinct();
        String String_Name;



        if (cursor.moveToFirst()) {
            do {

                String_Name=cursor.getString(0);
                lectdates.add(String_Name);

                Log.i("Dates", cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqlite_obj.close();


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        for(int i=0;i<lectdates.size();i++){
            Date date;
            Calendar cal = Calendar.getInstance();
            try {
                // An entry that does not parse as dd/MM/yyyy throws ParseException; only that date
                // is skipped and the loop goes on.
                date = simpleDateFormat.parse(lectdates.get(i));

                if (caldroidFragment != null) {

                    caldroidFragment.setBackgroundDrawableForDate(Lectcolor, date);
                    caldroidFragment.setTextColorForDate(R.color.white, date);

                }
                // refreshView redraws after every marked date, so an empty lectdates list leaves
                // the calendar untouched.
                caldroidFragment.refreshView();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }




}
