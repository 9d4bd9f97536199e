/*
 * Shows a dialog listing the lectures stored in the local database for one date argument. onCreate
 * turns that argument into a one-element query parameter. onCreateView finds the views and then
 * calls Select_Rows, which opens the database and passes each cursor row to DisplayLecture to
 * build a list item. Select_Rows then closes the database and either reveals the message view when
 * nothing matched or binds the items to a RecyclerAdapter. Both buttons only dismiss the dialog.
 */
package info.norvolor.gkclasses.adminviewlectures;

import android.app.AlertDialog;
import android.app.DialogFragment;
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
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.lecturedaywise.LectureDayItems;
import info.norvolor.gkclasses.lecturedaywise.RecyclerAdapter;
import info.norvolor.gkclasses.network.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LecturelistStudentsFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the date; onCreate reads it only when no "DateLect"
     * argument was supplied.
     */
    private static final String ARG_PARAM1 = "param1";
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private String mParam1;
    TextView Message;
    SQLiteDB sqlite_obj;
    ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String B_Code, Batch, Std, Div, Medium, Rollno, Type, UID;
    /**
     * One-element selection argument for LectureDaywise_Get, holding the date string; it stays
     * null when neither argument is present.
     */
    String[] param;
    JSONObject obj;
    String jsonStr;

    RecyclerView recyclerView;
    /**
     * Items are appended in cursor order, and the list is shared with the adapter that Select_Rows
     * creates.
     */
    private List<LectureDayItems> lectureList = new ArrayList<>();
    private RecyclerAdapter adapter;

    /**
     * Packs the date under ARG_PARAM1 so that onCreate can read it back from the arguments Bundle.
     */
    public static LecturelistStudentsFragment newInstance(String param1) {
        LecturelistStudentsFragment fragment = new LecturelistStudentsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public LecturelistStudentsFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "DateLect" argument, or the newInstance one; if both are absent, param stays
        // null and Select_Rows throws when the view is created.
        String DateLect = getArguments().getString("DateLect", getArguments().getString(ARG_PARAM1));
        mParam1 = DateLect;
        if (mParam1 != null) {
            Log.i("Parameter", DateLect);
            param = new String[]{mParam1};
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_lectlistpopup, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.refresh_layout_lect);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        Message = rootView.findViewById(R.id.tvmsg);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        sqlite_obj = new SQLiteDB(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        recyclerView = rootView.findViewById(R.id.lect_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Without this clear, recreating the view on the same fragment instance would list the
        // earlier query's rows a second time.
        lectureList.clear();
        // Must run after recyclerView and Message are looked up, because Select_Rows writes to
        // both.
        Select_Rows();
        getDialog().setTitle("Lecture Schedule");

        Button close = rootView.findViewById(R.id.close_button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = rootView.findViewById(R.id.positive_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Builds a dark-themed alert whose icon is chosen by status: true gives the success drawable,
     * false the fail drawable. Its OK button does nothing beyond closing the alert.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Works like showAlertDialog but uses the default theme, and its OK button calls the host
     * activity's onBackPressed, so closing it also navigates back.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    private void Select_Rows() {
        Log.i("SELECTING", "DATEWISE");
        Log.i("Parameter", param.toString());
        sqlite_obj.open();
        Cursor cursor = sqlite_obj.LectureDaywise_Get(param);
        // moveToFirst returns false for an empty result, so DisplayLecture is never called and the
        // list stays empty.
        if (cursor.moveToFirst()) {
            do {
                DisplayLecture(cursor);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database so that it is not left reading a closed
        // connection.
        cursor.close();
        sqlite_obj.close();

        // On an empty result only the message is shown and no adapter is attached.
        if (lectureList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            Message.setVisibility(View.VISIBLE);
        } else {
            Message.setVisibility(View.GONE);
            adapter = new RecyclerAdapter(getActivity(), lectureList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads the columns by position: 0 serial number, 1 lecture, 2 date, 3 day name, 4 timing, 5
     * remarks, 6 faculty.
     */
    private void DisplayLecture(Cursor cursor) {
        Log.i("OFFLINE MODE", "GETTING DATA START");
        LectureDayItems list = new LectureDayItems();
        // Adding the item before its setters run still works, because the list holds a reference
        // to the same object.
        this.lectureList.add(list);
        list.setSrno(cursor.getString(0));
        list.setLecture(cursor.getString(1));
        list.setDate(cursor.getString(2));
        // The label joins the first five characters of the date with the first three of the day.
        // For example, a date beginning "05/07" and the day "Wednesday" give "05/07 Wed". A
        // shorter value makes substring throw.
        list.setDay(cursor.getString(2).substring(0, 5) + " " + cursor.getString(3).substring(0, 3));
        list.setTiming(cursor.getString(4));
        // Because of string concatenation, a null remarks or faculty column shows as "REMARKS:
        // null" or "FACULTY: null".
        list.setRemarks("REMARKS: " + cursor.getString(5));
        list.setFaculty("FACULTY: " + cursor.getString(6));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }
}
