/*
 * Shows the students who match an admin's search as a list. The search criteria come from the
 * fragment arguments, and the branch code and institution type come from shared preferences.
 * onCreateView starts the background request only when a connection is present; otherwise it shows
 * a dialog that leaves the screen. AsyncCallWS sends the criteria to the search web service and
 * turns the returned JSON array into StudentItems. Then, on the UI thread, it either binds them to
 * the RecyclerView through RecyclerAdapter or reports that nothing was found, closing the shared
 * progress dialog on each outcome.
 */
package info.norvolor.gkclasses.adminsearchstudent;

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

public class AdminSearchResult extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    ProgressDialog progressDialog;
    String jsonStr;
    private ArrayList<String> std, medium, div, batch, filter;
    /**
     * Starts non-null. Each search clears it and fills it again before it is handed to a new
     * adapter.
     */
    private List<StudentItems> studentsList = new ArrayList<StudentItems>();
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private String mParam1;
    /**
     * onCreate first sets B_Code from the Bcode argument, and onCreateView, which runs later,
     * replaces it with the BCode preference. So the preference value is the one sent to the
     * service.
     */
    String UID, B_Code, Std, Medium, Div, Batch, B_Name, Type, Admin_name, Org_name;
    String Filter, Value;
    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    TextView Message;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment AdminSearchResult.
     */
    public static AdminSearchResult newInstance(String param1) {
        // Only param1 is stored here. The search keys read in onCreate (Bcode, Batch_ID, Std_ID,
        // Filter, Value) must be put into the arguments by the caller; otherwise they read as null
        // and are passed to the service as null.
        AdminSearchResult fragment = new AdminSearchResult();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AdminSearchResult() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            B_Code = getArguments().getString("Bcode");
            Batch = getArguments().getString("Batch_ID");
            Std = getArguments().getString("Std_ID");
            Filter = getArguments().getString("Filter");
            Value = getArguments().getString("Value");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again each time this fragment becomes visible.
        getActivity().setTitle("Search Results");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_searchresult, container, false);

        // Each preference defaults to an empty string, so Type is never null, and the Type.equals
        // check in the task cannot throw when the key is missing.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Message = (TextView) view.findViewById(R.id.tvmsg);
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once, when the view is created. Nothing starts the request later
        // if a connection appears afterwards.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        recyclerView = (RecyclerView) view.findViewById(R.id.students_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name=getActivity().getResources().getString(R.string.org_name);
        if (isInternetPresent) {
            new AdminSearchResult.AsyncCallWS().execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        return view;
    }

    /**
     * Pressing OK only closes the dialog, and the user stays on this screen.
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

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Unlike showAlertDialog, pressing OK also calls the activity's onBackPressed. This takes the
     * user away from an empty or failed result list.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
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
                getActivity().onBackPressed();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Leaves the screen on OK, as NoDataFound does, but uses the nointernet icon when status is
     * false, which is the value onCreateView passes.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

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
     * No parameters are passed to execute and the result is Void. The task reads its inputs from
     * the fragment's fields and writes jsonStr and studentsList back to them.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the back key cannot close it while the request runs. The success,
            // empty and error paths each dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetAdmin sh = new ServiceSetAdmin();
                // The last argument names the service operation. A response that is not a JSON
                // array makes the JSONArray constructor throw, which leads to the catch block and
                // its error dialog.
                jsonStr = sh.JSONSEARCHSTUDENT(B_Code, Std, Batch, Filter, Value, "SearchStudent");
                Log.i("RESULT", jsonStr);
                JSONArray studentarray = new JSONArray(jsonStr);

                if (studentsList == null) {
                    studentsList = new ArrayList<StudentItems>();
                } else {
                    studentsList.clear();
                    // Each element becomes one StudentItems, added to the list before its fields
                    // are set. optString returns an empty string for an absent key, so
                    // {"First_Name":"A","Last_Name":"B"} gives the name "A B", and a missing
                    // Last_Name gives "A " with a trailing space.
                    for (int i = 0; i < studentarray.length(); i++) {
                        // optJSONObject returns null for an element that is not an object. The
                        // optString calls on it then throw, which ends the whole parse in the
                        // catch block.
                        JSONObject jsonObject = studentarray.optJSONObject(i);
                        StudentItems stditems = new StudentItems();
                        studentsList.add(stditems);
                        stditems.setSrno(jsonObject.optString("Sr_No"));
                        stditems.setStd_ID(jsonObject.optString("Std_Id"));
                        stditems.setBatch_ID(jsonObject.optString("Batch_ID"));
                        stditems.setName(jsonObject.optString("First_Name") + " " + jsonObject.optString("Last_Name"));
                        // Only the exact Type value School picks the GR_No label. Any other value,
                        // including the empty default, shows Roll_No under the Student ID label.
                        if (Type.equals("School"))
                        {
                            stditems.setStdid("GR.No : " + jsonObject.optString("GR_No"));
                        }
                        else
                        {
                            stditems.setStdid("Student ID : " + jsonObject.optString("Roll_No"));
                        }
                    }
                }
                // The adapter, the RecyclerView and the dialogs must be used on the main thread,
                // so the outcome is posted there once the list is complete.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty JSON array leaves the list empty. This shows No Data Found, and
                        // OK returns to the previous screen.
                        if (studentsList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "No Student Found For Your Search Criteria.", false);
                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // Each search builds a new adapter over the refilled list instead of
                            // updating an existing one.
                            adapter = new RecyclerAdapter(getActivity(), studentsList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            // Called directly, only to close the progress dialog.
                            onPostExecute("START");
                        }
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "RESULTS: search failed", e);
                // The activity is checked first because the fragment may already be detached when
                // the request fails. Posting through a null activity would throw inside the catch
                // block itself.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        NoDataFound(getActivity(), "No Data Found", "Unable To Load Search Results.", false);
                    }
                });
            }

            return null;
        }


        /**
         * Takes a String, so it does not override AsyncTask's onPostExecute(Void). It runs only
         * when called directly, as the success path does.
         */
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }


    }
}
