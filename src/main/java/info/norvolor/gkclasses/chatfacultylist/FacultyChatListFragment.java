/*
 * Shows a list of faculty members fetched from a web service, and lets the list's adapter open a
 * chat or a details screen for the tapped one. The fragment argument under param1 becomes the
 * adapter's mode. The user ID and branch code come from the MyPrefs shared preferences.
 * onCreateView checks connectivity and then starts AsyncCallWS. AsyncCallWS shows a blocking
 * progress dialog, then fetches and parses the list off the main thread. It hands the filled list
 * to a new RecyclerAdapter on the UI thread, and an empty result shows a dialog whose OK button
 * leaves the screen.
 */
package info.norvolor.gkclasses.chatfacultylist;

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

public class FacultyChatListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    private ArrayList<String> medium;
    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> batch;
    private ArrayList<String> filter;

    /**
     * Filled by AsyncCallWS on a background thread and then handed by reference to the adapter. It
     * is cleared before each refill, so an earlier load never leaves duplicate rows.
     */
    private List<FacultylistItems> facultyList = new ArrayList<>();
    RecyclerView recyclerView;

    ProgressDialog progressDialog;

    private RecyclerAdapter adapter;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String jsonStr,UID,Medium,Type,Batch,Std,Div,B_Name,Org_name,Admin_name,B_Code,Filter,Value;

    public static final String MyPREFERENCES = "MyPrefs";

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;


    /**
     * Stores the value under param1. onCreate reads it back into mParam1, and the adapter compares
     * it with "Chat" and "Details" to choose where a tap goes.
     */
    public static FacultyChatListFragment newInstance(String param1) {
        FacultyChatListFragment fragment = new FacultyChatListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    public FacultyChatListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // newInstance sets only param1, so these keys read as null unless the caller puts them
            // into the arguments bundle itself.
            Medium = getArguments().getString("Medium");
            Batch = getArguments().getString("Batch");
            Std = getArguments().getString("Std");
            Div = getArguments().getString("Div");
            Filter = getArguments().getString("Filter");
            Value = getArguments().getString("Value");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Faculty List");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_adminchatlist, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once per view creation. Without it the request is never started
        // and only the no-connection dialog appears.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        recyclerView = (RecyclerView)view.findViewById(R.id.adminchatlist_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Missing keys fall back to an empty string, and UID and B_Code are sent to the service as
        // they are.
        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type","");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);



        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }


        return view;
    }

    /**
     * The OK button has an empty handler, so tapping it only closes the dialog and the user stays
     * on this screen.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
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
     * Unlike showAlertDialog, its OK button triggers the activity's back handling, so the user
     * leaves the empty list screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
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

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot close it by hand. Every path through
            // doInBackground reaches a dismiss call, including the catch.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }


        @Override
        protected Void doInBackground(final String... params) {
            try {
                ServiceSetAdmin serviceGetPublicFile = new ServiceSetAdmin();
                // Requests the faculty list for this user and branch code. The response is logged
                // and must parse as a JSON array.
                jsonStr = serviceGetPublicFile.JSONGETFACULTY(UID,B_Code,"GetFacultyList");

                Log.i("RESULT",jsonStr);

                // The response must be a JSON array. Anything else throws, and control goes
                // straight to the catch below, which dismisses the dialog.
                JSONArray jsonArray = new JSONArray(jsonStr);


                if (facultyList == null) {

                    facultyList = new ArrayList<>();
                } else {
                    // Each element becomes one row: FAC_ID goes to srno, Username to id,
                    // First_Name plus a space plus Last_Name to name, and count is fixed at "0".
                    // For {"FAC_ID":"7","Username":"ab","First_Name":"Ann","Last_Name":"Roy"} the
                    // row shows Ann Roy, ab, 7 and 0. optString gives an empty string for a
                    // missing key, so a missing last name leaves "Ann " with a trailing space.
                    facultyList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an element that is not an object. The
                        // optString call after it then throws, and control goes to the catch.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        FacultylistItems items = new FacultylistItems();
                        facultyList.add(items);
                        items.setSrno(jsonObject.optString("FAC_ID"));
                        items.setId(jsonObject.optString("Username"));
                        items.setName(jsonObject.optString("First_Name")+" "+jsonObject.optString("Last_Name"));
                        items.setCount("0");
                    }
                }
                // Views and dialogs may only be touched on the main thread, so the result is shown
                // from here rather than directly in doInBackground.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (facultyList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "No Data Found.", false);
                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");

                            // mParam1 becomes the adapter's Forward mode, and the adapter reads
                            // the same list object this task just filled.
                            adapter = new RecyclerAdapter(mParam1,getActivity(),facultyList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);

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
         * Takes a String, so AsyncTask's own completion callback, which passes Void, does not
         * reach it. It runs only through the direct call above and just dismisses the dialog.
         */
        protected void onPostExecute(final String success) {

            progressDialog.dismiss();


        }
    }
}
