/*
 * Fetches the faculty leave list for the signed-in user's branch and shows it in a RecyclerView.
 * onCreateView reads the user and branch values from "MyPrefs" and checks connectivity once. If
 * there is a connection it starts AsyncCallWS; if not, it shows a dialog whose OK button goes
 * back. AsyncCallWS blocks the screen with a progress dialog, parses the JSON reply into
 * LeaveItems in leaveList, and on the UI thread either shows the tvmsg message or attaches the
 * package's RecyclerAdapter. If the request or parsing throws, the failure flag makes
 * onPostExecute show the message instead.
 */
package info.norvolor.gkclasses.adminfacleaveaction;

import android.app.Activity;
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
import info.norvolor.gkclasses.facultyleavelist.LeaveItems;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyLeaveAction extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    private String mParam1;
    private List<LeaveItems> leaveList = new ArrayList<>();

    TextView Message;

    private RecyclerAdapter adapter;
    RecyclerView recyclerView;

    String Value,Org_name, Filter, Std, Batch, Div, Medium, Type, B_Code, B_Name, UID, Admin_name, jsonStr;
    private ArrayList<String> std, div, batch, medium, filter;

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog;

    Boolean isInternetPresent = false;

    ConnectionDetector cd;

    /**
     * Puts param1 into the arguments bundle so that it survives when the fragment is recreated;
     * onCreate reads it back into mParam1.
     */
    public static FacultyLeaveAction newInstance(String param1) {
        FacultyLeaveAction fragment = new FacultyLeaveAction();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why
     * arguments are passed through newInstance.
     */
    public FacultyLeaveAction() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        String title = "Leave Application";
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_searchresult, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Activity.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Message = (TextView) rootView.findViewById(R.id.tvmsg);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.students_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Missing preference keys come back as "", and those empty values are then sent in the
        // request.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");

        Org_name = getActivity().getResources().getString(R.string.org_name);

        // leaveList is a field that outlives the view, so it is emptied here so that rebuilding
        // the view does not append a second copy of the rows.
        leaveList.clear();

        if (isInternetPresent) {

            new AsyncCallWS().execute();

        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);

        }

        return rootView;


    }


    /**
     * isPass picks the success icon or the no-internet icon. OK calls onBackPressed, so dismissing
     * the dialog also leaves this screen.
     */
    public void NoInternet(Context mContext, String title, String message, Boolean isPass) {

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        if (isPass == true) {
            alertDialog.setIcon(R.drawable.success);
        } else {
            alertDialog.setIcon(R.drawable.nointernet);
        }

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                getActivity().onBackPressed();


            }
        });


        alertDialog.show();
    }

    //FacultyList
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Set only in the catch block of doInBackground and read by onPostExecute(Void) to choose
         * the error display.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // The dialog cannot be cancelled by the user, so it stays up until one of the dismiss
            // calls runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try {


                ServiceSetAdmin service = new ServiceSetAdmin();




                // Requests the list with both filters set to "All". The reply must parse as a JSON
                // array; any other text throws on the next parse and goes to the catch block.
                jsonStr = service.JSONFACULTYLEAVELIST(UID, B_Code, "All", "All", "FacultyLeaveList");

                Log.i("RESULT",jsonStr);

                JSONArray studentjson = new JSONArray(jsonStr)
                        ;

                if (leaveList == null) {
                    leaveList = new ArrayList<>();

                } else {


                    for (int i = 0; i < studentjson.length(); i++) {
                        // optJSONObject returns null for an element that is not an object, and the
                        // next optString call on it then throws into the catch block.
                        JSONObject c = studentjson.optJSONObject(i);

                        LeaveItems st = new LeaveItems();

                        // The item is added before its fields are set; the list holds the same
                        // reference, so the values set next still show in the row.
                        leaveList.add(st);


                        st.setSrno(c.optString("Sr_No"));
                        st.setFacid(c.optString("FAC_ID"));
                        st.setFacname(c.optString("Name"));
                        st.setReason(c.optString("Leave_Reason"));
                        st.setRequestedon(c.optString("Applied_On"));
                        // Joins the two ends of the range, so Leave_From "X" and Leave_To "Y" give
                        // "X TO Y". optString turns a missing key into "", so a missing start
                        // gives " TO Y".
                        st.setDuration(c.optString("Leave_From")+" TO "+c.optString("Leave_To"));
                        st.setStatus(c.optString("Status"));


                    }
                }


                // View changes must run on the main thread, so the result handling is posted there
                // from this background thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (leaveList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            Message.setVisibility(View.VISIBLE);

                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            adapter = new RecyclerAdapter(getActivity(), leaveList);

                            adapter.notifyDataSetChanged();
                            //Applying the adapter to our recyclerview
                            recyclerView.setAdapter(adapter);
                            // Calls the String overload of onPostExecute directly; that overload
                            // only dismisses the progress dialog, and it is separate from the Void
                            // version that AsyncTask calls itself.
                            AsyncCallWS.this.onPostExecute("START");

                        }
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "Faculty leave list request failed", e);
                failure = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On success the posted runnable has already updated the views, so this framework
            // callback acts only when the background work threw.
            if (failure) {
                progressDialog.dismiss();
                Message.setVisibility(View.VISIBLE);
            }
        }

        /**
         * AsyncTask never calls this overload, because its parameter type is String and not the
         * task's Void result type; it runs only when the success branch calls it.
         */
        protected void onPostExecute(String result) {

            progressDialog.dismiss();


        }
    }


}
