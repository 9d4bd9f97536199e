/*
 * Shows a list of exam names for one of three sections, chosen by the string argument "Syllabus",
 * "Examination" or "Results". That string sets the screen title and is passed on to
 * RecyclerAdapter, which uses it to pick where a tap leads. When a connection was reported at view
 * creation, AsyncCallWS fetches the names for the stored UID and BCode preferences and parses them
 * off the UI thread. On the UI thread it then fills examList, replaces the SQLite cache through
 * sqlite() and attaches a new adapter. Without a connection, or when the fetch throws, Select_Rows
 * rebuilds examList from that cache instead. examList is shared by both paths and by the adapter,
 * so each load starts by clearing it, and swipe-to-refresh repeats the same online or offline
 * choice.
 */
package info.norvolor.gkclasses.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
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

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SQLiteDB;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the section string that onCreate copies into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the preference file that onCreateView reads for the user's UID and BCode values.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    private RecyclerAdapter adapter;
    /**
     * Connection state read once in onCreateView; the first load and every later swipe refresh
     * branch on this same value, and onPreExecute checks it again.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Rows the list shows. The adapter is handed this same list object, and both the cache reader
     * and the network result append to it, so it must be cleared before each load.
     */
    private List<ExamItems> examList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String UID, Batch, Std, Medium, Div, B_Code, Type, Rollno;
    /**
     * Raw response text from the most recent fetch, kept so onPostExecute can check it after
     * parsing.
     */
    String jsonStr;
    private String mParam1;
    SQLiteDB sqlite_obj;
    /**
     * Exam names from the last parsed response, in server order; sqlite() writes exactly these
     * rows into the cache. It stays null until the first fetch runs.
     */
    List<String> list1;
    private CoordinatorLayout coordinatorLayout;

    public ExamFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExamFragment.
     */
    public static ExamFragment newInstance(String param1) {
        // The section string must be one of the three values that onResume and RecyclerAdapter
        // compare against; any other value gets the fallback title and rows whose taps do nothing.
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the section string; any unmatched value gets the fixed text
        // "Examination".
        if (mParam1.equals("Syllabus")) {
            String title = getActivity().getResources().getString(R.string.syllabus);
            getActivity().setTitle(title);
        } else if (mParam1.equals("Examination")) {
            String title = getActivity().getResources().getString(R.string.exam);
            getActivity().setTitle(title);
        } else if (mParam1.equals("Results")) {
            String title = getActivity().getResources().getString(R.string.results);
            getActivity().setTitle(title);
        } else {
            getActivity().setTitle("Examination");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View RootView = inflater.inflate(R.layout.fragment_exam_syllabus, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) RootView.findViewById(R.id.refresh_layout_exam);
        coordinatorLayout = RootView.findViewById(R.id.coordinatorLayout);

//***************************************SHARED PREFERENCE **************************************************
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
//***************************************** SQLITE ******************************************************
        sqlite_obj = new SQLiteDB(getActivity());

  //***************************************** NETWORK ******************************************************
        cd = new ConnectionDetector(getActivity());
        // The result comes from a static call at view creation, so a refresh uses the connection
        // state from that moment, not the state at refresh time.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
//*****************************************GETTING VALUES ******************************************************
        UID=registrationPreferences.getString("UID","");
        B_Code=registrationPreferences.getString("BCode","");
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);

//********************************************XML VAIRABLE BINDING************************************************
        recyclerView = (RecyclerView) RootView.findViewById(R.id.exam_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Cleared so a recreated view does not keep rows from an earlier load, because both load
        // paths append rather than replace.
        examList.clear();
//*****************************************START MAIN CODE *****************************************************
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
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // Recolors the message through the Material snackbar's own text view id.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh starts from an empty list for the same reason as the first load.
                    // The spinner already showing tells AsyncCallWS to skip its progress dialog.
                    examList.clear();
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
                        snackbar.setActionTextColor(Color.RED);
                        View sbView = snackbar.getView();
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.YELLOW);
                        snackbar.show();
                    }
                }
            });
        return RootView;
    }

    /**
     * General dialog whose icon shows success or failure according to status; its OK button only
     * closes it. onPostExecute uses it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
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
        alertDialog.show();
    }

    /**
     * Same dialog without the dark theme, but OK also triggers the activity's back action, taking
     * the user off this empty screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }
/**
 * Replaces the whole cache with list1: every old row is deleted first, then the names are inserted
 * in order, so the cache holds only the latest fetch. Callers check for rows first, so an empty
 * response does not clear the cache.
 */
private void sqlite(){
//    *********************SQLITE DATABASE OPEN******************************
    sqlite_obj.open();
//    *********************DELETE OLDER ROWS******************************
    sqlite_obj.Exams_Delete();
        ExamItems movie = new ExamItems();
//    *********************INSERT NEW ROWS FROM THE FETCHED LIST******************************
    for (int i = 0; i < list1.size(); i++) {
        sqlite_obj.Exams_Insert(list1.get(i).toString());
    }
//    *********************CLOSE DATABASE******************************
    sqlite_obj.close();
}
/**
 * Rebuilds examList from the cache, one item per row through DisplayExams, appending rather than
 * replacing, so callers clear examList first. With no cached rows it shows NoDataFound, whose OK
 * button leaves the screen. Otherwise it attaches a new adapter and stops any running refresh
 * spinner.
 */
private void Select_Rows() {
//    *********************SQLITE DATABASE OPEN******************************
    sqlite_obj.open();
//    *********************GETTING ALL ROWS TO CURSOR******************************
    Cursor cursor = sqlite_obj.Exams_Get();
//    ********************DATA GETTING START HERE*****************************
    if (cursor.moveToFirst()) {
        do {
            DisplayExams(cursor);
        } while (cursor.moveToNext());
    }
    cursor.close();
//    *********************SQLITE DATABASE CLOSE******************************
    sqlite_obj.close();
//    *********************VALIDATION FOR CHECNING SQLITE IS EMPTY OR NOT******************************
    if (examList.isEmpty()) {
//*************************************IF LIST IS EMPTY****************************************************************
        Log.i("EMPTY", "SHOW TOAST");
        NoDataFound(getActivity(),"No Data Found","Please Turn On Your Internet Connection..",false);

    } else {

//   ******************CREATING OBJECT OFFLINE ****************************************
        adapter = new RecyclerAdapter(mParam1, getActivity(), examList);
//   ******************ADAPTER STARTED GIVING DATA TO ROWS ****************************************
        recyclerView.setAdapter(adapter);
        if (swipeRefreshLayout.isRefreshing()) {
            recyclerView.setAdapter(adapter);
            swipeRefreshLayout.setRefreshing(false);
        }
//   ******************ADAPTER ENDED GIVING DATA TO ROWS ****************************************
        recyclerView.setAdapter(adapter);
    }
}
    /**
     * Takes the exam name from the first column of the current cursor row. The item is added to
     * the list before its name is set; this works because the list holds the same object.
     */
    private void DisplayExams(Cursor cursor) {

        Log.i("OFFLINE MODE", "GETTING DATA START");
        ExamItems notice = new ExamItems();

        examList.add(notice);
        notice.setExam(cursor.getString(0));
        Log.i("OFFLINE MODE", "GETTING DATA END");
    }
    /**
     * AsyncTask instances run once, so each load or refresh creates a new AsyncCallWS.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (isInternetPresent) {
                // A running swipe spinner already shows progress, so the dialog appears only for
                // the first load; completion later closes whichever of the two was shown.
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    Log.i("Notice", "Registration: pre-execute completed");
                }
            }else {
                Select_Rows();
            }
        }
        @Override

        protected Void doInBackground(String... params) {

            try {
                ServiceSetPara sl = new ServiceSetPara();
                // The response is expected to be a JSON array of objects that each carry an "Exam"
                // name; for example, [{"Exam":"Term 1"}] gives one item named Term 1. Text that is
                // not a JSON array throws and falls to the catch.
                jsonStr = sl.JSONGETEXAM(UID, B_Code, "Exams");
                list1 = new ArrayList<String>();
                Log.i("RESULT",jsonStr);
                JSONArray jsonarray = new JSONArray(jsonStr);
                // Parsed items collect here rather than in examList, which only the UI-thread code
                // below touches.
                final List<ExamItems> fetched = new ArrayList<>();
                if (examList == null) {
                    examList = new ArrayList<>();
                } else {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        // optJSONObject returns null for an array element that is not an object,
                        // and the calls below then throw into the catch.
                        JSONObject jsonobject = jsonarray.optJSONObject(i);
                        ExamItems movie = new ExamItems();
                        fetched.add(movie);
                        // optString yields an empty name when "Exam" is absent, but getString on
                        // the next line throws. That ends the fetch in the catch below, which
                        // shows the cached list instead.
                        movie.setExam(jsonobject.optString("Exam"));
                        list1.add(jsonobject.getString("Exam"));
                    }
                }
                // Parsing runs on the background thread. List filling, dialogs, the adapter and
                // the cache write are posted here to the UI thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    // The user has left the screen; the rows are still cached for the next visit.
                    if (!fetched.isEmpty()) sqlite();
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Appends to the list the adapter shares; the fragment cleared it before
                        // starting this task.
                        examList.addAll(fetched);
//                        FOR CHECKING IF LIST IS EMPTY OR NOT
                        if (examList.isEmpty()) {
                            //*************************************IF LIST IS EMPTY****************************************************************
                            Log.i("EMPTY", "SHOW TOAST");
                            // Stops whichever progress indicator onPreExecute left running, the
                            // refresh spinner or the dialog.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            NoDataFound(getActivity(), "No Data Found", "The Data Has Not Been Published By School/Classes", false);

                        } else {
//                            ****************************INSERTING INTO SQLITE VIA METHOD****************************
                            sqlite();
                            Log.i("SUCESS","STORED IN LOCAL");
//    *************CREATES OBJECT AND SENDING IT TO RecyclerAdapter CLASS's CONSTRUCTOR******************
                            adapter = new RecyclerAdapter(mParam1, getActivity(), examList);
                            adapter.notifyDataSetChanged();
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Called directly: because it takes a String, it is not the
                            // framework's onPostExecute(Void), which receives doInBackground's
                            // null result.
                            onPostExecute("START");
                        }

                    }
                });
            } catch (Exception e) {
                Log.e("ExamFragment", "Exam fetch failed", e);
                // With no attached activity there is no UI to update, so the failure is only
                // logged.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Falls back to the cached rows. examList is still empty here, because
                            // the exception came before anything was posted to the UI thread.
                            swipeRefreshLayout.setRefreshing(false);
                            Select_Rows();
                        }
                    });
                }
            }
            return null;

        }


        /**
         * Runs only through the direct call at the end of a successful UI update, once rows are
         * attached. It refreshes the adapter and stops a spinner that is still running.
         */
        protected void onPostExecute(String result) {
            adapter.notifyDataSetChanged();
            Log.i("POST", "START");
            if (swipeRefreshLayout.isRefreshing()) {

                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)) {
                showAlertDialog(getActivity(), "No Data", "No Data Found..", false);
            } else {
                Log.i("ADAPTER", "BINDING AGAIN");
                }

            Log.i("SMG", "Login: Post Request Closed");
        }
    }
}
