/*
 * Lists the lectures stored in the local SQLite table for one date, whose text is passed in
 * through newInstance. onCreate wraps that text as the single query argument, and onCreateView
 * builds the list and loads it through Select_Rows. A swipe-to-refresh re-reads the table; no
 * network request is made here. Each cursor row becomes a LectureDayItems through DisplayLecture
 * and is bound by RecyclerAdapter, or a message view is shown when the date has no rows.
 */
package info.norvolor.gkclasses.lecturedaywise;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LecturelistFragment extends Fragment  {

    /**
     * Same preferences file name as the calendar screen uses.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;

    ProgressDialog progressDialog;
    SQLiteDB sqlite_obj;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    /**
     * Rows for the chosen date; cleared before each Select_Rows so that reloads do not duplicate
     * them.
     */
    private List<LectureDayItems> lectureList = new ArrayList<LectureDayItems>();
    RecyclerView recyclerView;
    String jsonStr;
    private RecyclerAdapter adapter;

    String UID, Rollno, Std, Medium, Div, Batch, Type, B_Code;
    JSONObject obj;
    TextView Message;
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * Query arguments: a one-element array holding the date text, set only when arguments exist;
     * Select_Rows needs it to be non-null.
     */
    String[] param;


    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;



    public LecturelistFragment() {
        // Required empty public constructor
    }


    public static LecturelistFragment newInstance(String param1) {
        LecturelistFragment fragment = new LecturelistFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            Log.i("Parameter",mParam1);
            param = new String[]{mParam1};

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lectlistdaywise,container,false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_lect);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        Message = (TextView)view.findViewById(R.id.tvmsg);

        registrationPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();


        recyclerView = (RecyclerView) view.findViewById(R.id.lect_recycler_view);

        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);


        // Cleared before the first load too, because the fragment instance and this list outlive
        // the view when it is rebuilt from the back stack.
        lectureList.clear();
        Select_Rows();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only re-reads the local table; the read is synchronous, so the spinner
                // is stopped right after it.
                lectureList.clear();
                Select_Rows();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }
    /**
     * Dark-themed dialog whose icon depends on status; OK only closes it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status)
    {
        AlertDialog AlertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
// Setting Dialog Title
        AlertDialog.setTitle(title);
// Setting Dialog Message
        AlertDialog.setMessage(message);
// Setting alert dialog icon
        AlertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
// Setting OK Button
        AlertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
// Showing Alert Message
        AlertDialog.show();
    }
    /**
     * Same dialog in the default theme, except that OK also performs a back press on the host
     * activity.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status)
    {
        AlertDialog AlertDialog = new AlertDialog.Builder(context).create();
// Setting Dialog Title
        AlertDialog.setTitle(title);
// Setting Dialog Message
        AlertDialog.setMessage(message);
// Setting alert dialog icon
        AlertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
// Setting OK Button
        AlertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
// Showing Alert Message
        AlertDialog.show();
    }

    /**
     * Loads every row matching the date argument, appends each through DisplayLecture, then shows
     * either the message view or a new adapter over lectureList.
     */
    private void Select_Rows() {
        Log.i("SELECTING","DATEWISE");
        Log.i("Parameter",param.toString());

        sqlite_obj.open();
        Cursor cur = sqlite_obj.LectureDaywise_Get(param);

        // moveToFirst is false for an empty cursor, so no row is read in that case.
        if (cur.moveToFirst())
        {
            do
            {
                DisplayLecture(cur);
            }
            while (cur.moveToNext());
        }
        cur.close();
        sqlite_obj.close();
        if(lectureList.isEmpty()){
            Log.i("EMPTY","SHOW TOAST");
            // No rows for this date: only the message is shown and the recycler view's adapter is
            // not replaced.
            Message.setVisibility(View.VISIBLE);


        }
        else{

            Message.setVisibility(View.GONE);

            // A new adapter is built on each load; it holds the lectureList object itself, not a
            // copy.
            adapter = new RecyclerAdapter(getActivity(), lectureList);
            recyclerView.setAdapter(adapter);

        }

    }

    /**
     * Maps one cursor row by column index: 0 serial, 1 lecture, 2 date, 3 day, 4 timing, 5
     * remarks, 6 faculty. The day label joins the first five characters of the date with the first
     * three of the day, for example 05/03/yyyy and Tuesday give "05/03 Tue"; a date shorter than
     * five characters or a day shorter than three throws.
     */
    private void DisplayLecture(Cursor cur) {
        Log.i("OFFLINE MODE","GETTING DATA START");
        LectureDayItems exmitemsItem = new LectureDayItems();
        // Added before its fields are set; the same object is filled afterwards, so the list ends
        // up holding the complete item.
        lectureList.add(exmitemsItem);
        exmitemsItem.setSrno((cur.getString(0)));
        exmitemsItem.setLecture(cur.getString(1));
        exmitemsItem.setDate(cur.getString(2));
        exmitemsItem.setDay(cur.getString(2).substring(0,5)+" "+cur.getString(3).substring(0,3));
        exmitemsItem.setTiming(cur.getString(4));
        exmitemsItem.setRemarks("REMARKS: " + cur.getString(5));
        exmitemsItem.setFaculty("FACULTY: " + cur.getString(6));
        Log.i("OFFLINE MODE","GETTING DATA END");

    }

}
