/*
 * Shows a dialog listing the lectures cached for one date. onCreate takes the date from the
 * DateLect argument, falling back to ARG_PARAM1, and wraps it as a one-element selection array.
 * onCreateView then calls Select_Rows, which queries the local SQLite cache through
 * LectureFaculty_Get and turns each row into a LectureItems via DisplayLecture. If no rows come
 * back it shows the message view; otherwise it binds the list to a RecyclerAdapter. Both the close
 * and positive buttons dismiss the dialog.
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
import info.norvolor.gkclasses.faclectures.LectureItems;
import info.norvolor.gkclasses.faclectures.RecyclerAdapter;
import info.norvolor.gkclasses.network.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LecturelistFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    /**
     * param is the selection-argument array passed to LectureFaculty_Get and holds only the chosen
     * date.
     */
    String B_Code, Std, Medium, Batch, Rollno, UID, Div, Type, jsonStr, param[];
    /**
     * DisplayLecture fills this list; onCreateView clears it before each load, so a recreated view
     * does not show rows twice.
     */
    private List<LectureItems> lectureList = new ArrayList<>();
    private RecyclerAdapter adapter;
    Boolean isInternetPresent = false;
    JSONObject obj;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";
    ConnectionDetector cd;
    SQLiteDB sqlite_obj;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    TextView Message;

    public LecturelistFragment() {
        // Required empty public constructor
    }

    /**
     * The value is stored under ARG_PARAM1, which onCreate accepts as the fallback when DateLect
     * is absent.
     */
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

        // A date under "DateLect" or ARG_PARAM1 is required. Without it, param stays null and
        // Select_Rows throws at param.toString().
        mParam1 = getArguments().getString("DateLect");
        if (mParam1 == null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        if (mParam1!=null) {
            Log.i("Parameter", mParam1);
            param = new String[]{mParam1};
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lectlistpopup, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout_lect);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        Message = (TextView) v.findViewById(R.id.tvmsg);

        // Initialize Variables
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, this.getActivity().MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Get components
        recyclerView = (RecyclerView) v.findViewById(R.id.lect_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clearing first matters because lectureList is a field that outlives the view, while
        // Select_Rows only appends to it.
        lectureList.clear();
        Select_Rows();

        // Show the Title
        getDialog().setTitle("Lecture Schedule");

        // Close the dialog when clicked on Close Button
        Button close_button = (Button) v.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LecturelistFragment.this.dismiss();
            }
        });

        // Close the dialog when clicked on Positive Button
        Button pos_button = (Button) v.findViewById(R.id.positive_button);
        pos_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LecturelistFragment.this.dismiss();
            }
        });

        return v;
    }

    /**
     * status picks the success or fail icon; the OK button only closes the alert.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Icon to Dialog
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
     * Same as showAlertDialog but without the dark theme, and OK also calls the activity's
     * onBackPressed, leaving the current screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Cursor rows are converted one by one in query order. An empty result shows the tvmsg view
     * instead of binding an adapter. A non-empty result hides that view and binds a new
     * RecyclerAdapter over the whole list.
     */
    private void Select_Rows() {

        Log.i("SELECTING", "DATEWISE");
        Log.i("Parameter", param.toString());
        sqlite_obj.open();

        Cursor c1 = sqlite_obj.LectureFaculty_Get(param);
        if (c1.moveToFirst()) {
            do {
                DisplayLecture(c1);
            } while (c1.moveToNext());
        }
        c1.close();
        sqlite_obj.close();

        if (lectureList.isEmpty()) {
            Log.i("EMPTY", "SHOW TOAST");
            Message.setVisibility(View.VISIBLE);
        } else {
            Message.setVisibility(View.GONE);
            // Bind the lecture list to a RecyclerAdapter
            adapter = new RecyclerAdapter(getActivity(), lectureList);

            // Bind Adapter
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Maps cursor columns 0 to 7 onto a LectureItems: serial number, std, batch, lecture, date,
     * day, timing and remarks, with the day built from two columns.
     */
    private void DisplayLecture(Cursor cursor) {

        Log.i("OFFLINE MODE", "GETTING DATA START");

        LectureItems lecture = new LectureItems();

        // The item is added before its setters run; because the list holds the same object, the
        // values set below still appear in the list.
        lectureList.add(lecture);
        lecture.setSrno(cursor.getString(0));
        lecture.setStd(cursor.getString(1));
        lecture.setBatch(cursor.getString(2));
        lecture.setLecture(cursor.getString(3));
        lecture.setDate(cursor.getString(4));
        // The day label joins the first five characters of the date column and the first three of
        // the day column. For example, a date starting 05/03 and the day Tuesday give "05/03 Tue".
        // Shorter strings throw StringIndexOutOfBoundsException.
        lecture.setDay(cursor.getString(4).substring(0, 5)+" "+cursor.getString(5).substring(0, 3));
        lecture.setTiming(cursor.getString(6));
        // The remarks column is prefixed with "Remarks: " for display.
        lecture.setRemarks("Remarks: " + cursor.getString(7));

        Log.i("OFFLINE MODE", "GETTING DATA END");


    }

}
