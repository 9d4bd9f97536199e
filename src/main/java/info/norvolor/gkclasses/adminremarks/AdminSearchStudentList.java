/*
 * Runs a student search against a web service and lists the matches in a recycler view. onCreate
 * takes the search criteria (standard, batch, filter, value) from the fragment arguments.
 * onCreateView then reads stored session values, sets up the list, checks connectivity, and either
 * starts the background task or shows a no-internet dialog that navigates back. The task calls the
 * service off the UI thread and parses the JSON array into the shared studentsList. Back on the UI
 * thread it either shows a no-data dialog that also navigates back or attaches a new adapter. A
 * progress dialog kept in a field is shown before the call and dismissed on each path.
 */
package info.norvolor.gkclasses.adminremarks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminSearchStudentList extends Fragment {
    TextView Message;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Name of the preference file, opened in private mode in onCreateView, from which UID, BCode,
     * Type, BName and Admin Name are read.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    String jsonStr;
    ProgressDialog progressDialog;
    /**
     * Filled by the background task and then handed to the adapter on the UI thread; each run
     * clears it before refilling it.
     */
    private List<StudentItems> studentsList = new ArrayList<StudentItems>();
    String UID, B_Code, Type, B_Name, Admin_name, Org_name;
    /**
     * Bundle key for the single factory parameter; the other argument keys are literal strings
     * read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    String Batch, Std, Filter, Value;
    private String mParam1;

    private ArrayList<String> std;

    private ArrayList<String> batch;
    private ArrayList<String> medium;
    private ArrayList<String> div;
    private ArrayList<String> filter;

    public AdminSearchStudentList() {
        // Required empty public constructor
    }

    /**
     * Runs each time the fragment returns to the foreground, so the activity title is reset even
     * after another screen changed it.
     */
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Search Results");
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment AdminSearchStudentList.
     */
    public static AdminSearchStudentList newInstance(String param1) {
        // Only param1 is stored here; Bcode, Batch_ID, Std_ID, Filter and Value stay null in
        // onCreate unless the caller also puts them in the arguments.
        AdminSearchStudentList fragment = new AdminSearchStudentList();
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
            // onCreateView reassigns B_Code from the stored BCode preference, so the search sends
            // that value rather than this argument.
            B_Code = getArguments().getString("Bcode");
            Batch=getArguments().getString("Batch_ID");
            Std=getArguments().getString("Std_ID");
            Filter=getArguments().getString("Filter");
            Value=getArguments().getString("Value");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_searchresult, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        Message = (TextView) rootView.findViewById(R.id.tvmsg);
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once, when the view is created; nothing retries later.
        isInternetPresent = cd.isConnectingToInternet();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.students_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Any missing key yields an empty string rather than null.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        // Runs whenever the view is created, so rebuilding the view, for example when returning
        // from the back stack, repeats the search.
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.",
                    false);
        }

        return rootView;
    }


    /**
     * Its OK button only closes the dialog and keeps the user on this screen, unlike the two
     * dialogs below.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,
                R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // status true selects the success icon and false selects the fail icon; every call in this
        // file passes false.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }


    /**
     * OK triggers a back press, because the screen has nothing to show when the search matched no
     * students.
     */
    public void NoDataFound(Context context, String title, String message,
                            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,
                R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }


    public void NoInternet(Context context, String title, String message,
                           Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,
                R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // With status false this shows the no-internet icon instead of the generic fail icon.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        alertDialog.show();
    }


    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user can't dismiss it while the request is running.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetAdmin service = new ServiceSetAdmin();
                // Passes, in order, the branch code, standard, batch, filter and value, plus the
                // operation name "SearchStudent".
                jsonStr = service.JSONSEARCHSTUDENT(B_Code,Std,Batch,Filter,Value,
                         "SearchStudent");
                Log.i("RESULT", jsonStr);

                // Throws if the response isn't a JSON array, which sends control to the catch
                // block and its error dialog.
                JSONArray jsonarr = new JSONArray(jsonStr);

                if (studentsList == null) {
                    studentsList = new ArrayList<StudentItems>();
                } else {
                    studentsList.clear();
                    // Each array element becomes one StudentItems. optString returns "" for a
                    // missing key, so the name for First_Name "A" and Last_Name "B" is "A B", and
                    // with both keys missing it is a single space.
                    for (int i = 0; i < jsonarr.length(); i++) {
                        // Gives null for an element that is not an object; the next optString call
                        // then throws into the catch block.
                        JSONObject k = jsonarr.optJSONObject(i);
                        StudentItems folderItem = new StudentItems();
                        studentsList.add(folderItem);
                        folderItem.setID(k.optString("ID"));
                        folderItem.setStudent_ID(k.optString("Student_Id"));
                        folderItem.setStd_ID(k.optString("Std_Id"));
                        folderItem.setStd(k.optString("Std_Name"));
                        folderItem.setBatch_ID(k.optString("Batch_ID"));
                        folderItem.setBatch(k.optString("Batch_Name"));
                        folderItem.setStudent_ID(k.optString("Student_Id"));
                        folderItem.setName(k.optString("First_Name") + " " + k.optString("Last_Name"));
                    }
                }
                // Views and dialogs must be touched on the main thread, so the result handling is
                // posted there from doInBackground.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list was cleared above, so an empty response never leaves rows from
                        // an earlier search in place.
                        if (studentsList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "No Student Found For Your Search Criteria.",
                                    false);
                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter is built over the same list object on each successful
                            // run.
                            adapter = new RecyclerAdapter(getActivity(), studentsList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            // This onPostExecute takes a String, so it is this class's own method,
                            // called directly here to dismiss the progress dialog; it is not the
                            // AsyncTask callback, which receives Void.
                            onPostExecute("START");
                        }
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("RESULT", "Search failed", e);
                // If the fragment is already detached, getActivity returns null and no error
                // dialog is shown.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        showAlertDialog(getActivity(), "Error", "Unable to load search results.",
                                false);
                    }
                });
            }
            // The task's result type is Void, so null is the only value it can return.
            return null;
        }


        /**
         * Only dismisses the progress dialog; it runs when called directly from the success path
         * above.
         */
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }
}
