/*
 * Shows the leave applications of the faculty member whose ID is passed to newInstance, as a
 * RecyclerView list. When the view is created it reads UID and BCode from "MyPrefs", clears the
 * list and, if connectivity is present, runs AsyncCallWS. That task asks
 * ServiceSetAdmin.JSONFACULTYLEAVELIST for the records, parses the JSON array into LeaveItems and,
 * on the UI thread, either hands the list to this package's RecyclerAdapter or shows the message
 * view when the list is empty. Without connectivity, a dialog is shown whose OK button navigates
 * back.
 */
package info.norvolor.gkclasses.facultyleavelist;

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

public class FacultyLeaveList extends Fragment {
public static final String MyPREFERENCES ="MyPrefs";
    /**
     * Made visible only when the loaded list turns out to be empty.
     */
    TextView Message;
    private static final String ARG_PARAM1 = "param1";

    RecyclerView recyclerView;

    private String mParam1;
    private RecyclerAdapter adapter;
    String B_Code,UID,FAC_ID,jsonStr,B_Name,Org_name,Admin_name;
    private SharedPreferences registrationPreferences;
    ProgressDialog progressDialog;
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    /**
     * The same list instance is filled by the task and then given to the adapter.
     */
    private List<LeaveItems> leaveList = new ArrayList<>();
    Boolean isInternetPresent = false;


    public static FacultyLeaveList newInstance(String param1) {
        FacultyLeaveList fragment = new FacultyLeaveList();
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
            // The faculty ID comes from the fragment argument, not from preferences, and is what
            // the service query uses.
            FAC_ID= getArguments().getString(ARG_PARAM1);

        }
    }
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Leave Application");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_searchresult, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Message=(TextView)v.findViewById(R.id.tvmsg);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        // RECYCLER

        recyclerView= (RecyclerView) v.findViewById(R.id.students_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);
        UID=registrationPreferences.getString("UID","");
        B_Code= registrationPreferences.getString("BCode","");
        // Cleared before each load so that recreating the view, while the fragment instance
        // survives, does not append the same rows again.
        leaveList.clear();
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }

        return v;
    }

    /**
     * The OK button calls onBackPressed, so dismissing the dialog also leaves this screen.
     */
    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        // On pressing OK button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
                ServiceSetAdmin ser = new ServiceSetAdmin();
                // "All" is passed as a filter value along with the operation name. The reply is
                // parsed as a JSON array of objects.
                jsonStr = ser.JSONFACULTYLEAVELIST(UID, B_Code,FAC_ID,"All", "FacultyLeaveList");

                Log.i("RESULT", jsonStr);
                // A reply that is not a JSON array throws here. The catch only logs the error and
                // dismisses the dialog, so neither rows nor the message view appear.
                JSONArray jsonarray = new JSONArray(jsonStr);

                if (leaveList == null) {
                    leaveList = new ArrayList<LeaveItems>();

                } else {

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.optJSONObject(i);
                        LeaveItems leaveItems = new LeaveItems();
                        // The item is added before its fields are set; this works because the list
                        // holds the same object reference.
                        leaveList.add(leaveItems);
                        // optString returns "" for a missing key instead of throwing, so an
                        // incomplete record still produces a row.
                        leaveItems.setSrno(jsonobject.optString("Sr_No"));
                        leaveItems.setFacid(jsonobject.optString("FAC_ID"));
                        leaveItems.setStatus(jsonobject.optString("Status"));
                        leaveItems.setReason(jsonobject.optString("Leave_Reason"));
                        leaveItems.setRequestedon(jsonobject.optString("Applied_On"));
                        // For example, Leave_From "A" and Leave_To "B" become "A TO B".
                        String dt=jsonobject.optString("Leave_From")+" TO "+jsonobject.optString("Leave_To");
                        leaveItems.setDuration(dt);

                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (leaveList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            Message.setVisibility(View.VISIBLE);

                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter is built on each load around the same list instance.
                            adapter = new RecyclerAdapter(getActivity(), leaveList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            // Called directly only to dismiss the progress dialog.
                            onPostExecute("START");
                        }
                    }
                });


                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "RESULTS: load failed", e);
                progressDialog.dismiss();
            }


            return null;
        }

        /**
         * Dismisses the progress dialog, as the other exit paths of the task also do.
         */
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
        }

    }
}
