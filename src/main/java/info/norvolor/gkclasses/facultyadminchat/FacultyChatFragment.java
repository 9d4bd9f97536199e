/*
 * Shows the admin list for the signed-in user in a RecyclerView. onCreateView reads the user's UID
 * and branch code from the MyPrefs shared preferences, sets up a vertical list, then starts
 * AsyncCallWS. That task shows a blocking progress dialog, asks ServiceSetAdmin for the
 * "GetAdminList" JSON array on a background thread and turns each element into an AdminlistItems
 * row in adminList. The outcome is posted to the UI thread: an empty list opens a dialog that
 * leaves the screen, and a filled one gets a new RecyclerAdapter. An exception in the request or
 * parsing dismisses the dialog and shows an error alert instead.
 */
package info.norvolor.gkclasses.facultyadminchat;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.chatadminlist.AdminlistItems;
import info.norvolor.gkclasses.chatadminlist.RecyclerAdapter;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyChatFragment extends Fragment {

    private RecyclerAdapter adapter;
    /**
     * Created at declaration and reused: each load clears and refills it, and the adapter is
     * handed this same list object.
     */
    private List<AdminlistItems> adminList = new ArrayList<>();
    RecyclerView recyclerView;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * UID and B_Code come from shared preferences in onCreateView and are the only values sent to
     * the web service; jsonStr holds the raw response of the last load.
     */
    String UID,B_Code,Type,B_Name,Admin_name,Org_name,jsonStr;
    ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    String Medium,Batch,Std,Div,Filter,Value;
    private ArrayList<String> medium,batch,std,div,filter;

    public FacultyChatFragment() {

        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.

     * @return A new instance of fragment FacultyChatFragment.
     */
    public static FacultyChatFragment newInstance(String param1) {
        // Only param1 is put in the arguments; the other keys read in onCreate stay null unless a
        // caller adds them to the bundle itself.
        FacultyChatFragment fragment = new FacultyChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are copied into fields once per creation; a fragment made with the empty
        // constructor and no bundle keeps them all null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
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
        // Set on every resume, so the title is restored when this fragment comes back to the
        // foreground after another screen changed it.
        getActivity().setTitle("Messages");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_fac_message, container, false);

        // A key missing from these preferences gives an empty string, which is then sent to the
        // service unchanged.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();
        recyclerView = (RecyclerView) view.findViewById(R.id.facmsg_recycler_view);
        // RecyclerView lays out nothing without a layout manager, so it is set before any adapter
        // arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        UID = registrationPreferences.getString("UID", "");//Savingintovariable
        B_Code = registrationPreferences.getString("BCode", "");//Savingintovariable
        Type = registrationPreferences.getString("Type", "");//Savingintovariable
        B_Name = registrationPreferences.getString("BName", "");//Savingintovariable
        Admin_name = registrationPreferences.getString("Admin Name", "");//Savingintovariable
        Org_name = getActivity().getResources().getString(R.string.org_name);

        // Started on every view creation, so returning to this fragment from the back stack
        // reloads the list from the server.
        new AsyncCallWS().execute();

        return view;
    }

    /**
     * Used for the load error: its OK button has no action, so the dialog only closes and the user
     * stays on this screen. status picks the success or fail icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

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
     * Unlike showAlertDialog, OK calls the activity's onBackPressed, so an empty admin list sends
     * the user back out of this screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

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
     * Takes no parameters and returns no result; it shares its data with the fragment through
     * adminList, jsonStr and progressDialog.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so back can't close it while the request runs; both the success path
            // and the catch in doInBackground dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                        ServiceSetAdmin objAdmin = new ServiceSetAdmin();
                        // Blocking network call, placed in doInBackground because Android forbids
                        // network access on the main thread.
                        jsonStr = objAdmin.JSONGETADMIN(UID,B_Code,"GetAdminList");

                        Log.i("RESULT", jsonStr);


                // The response must be a JSON array. A network or parse exception goes to the
                // catch below, which dismisses the dialog and reports the error.
                JSONArray adminArray = new JSONArray(jsonStr);
                // adminList is assigned at declaration and is not set to null anywhere in this
                // class, so the else branch runs; clearing first keeps a reload from appending
                // duplicates.
                if (adminList == null) {
                    adminList = new ArrayList<AdminlistItems>();
                } else {

                    adminList.clear();

                    for (int i = 0; i < adminArray.length(); i++) {
                        // optJSONObject returns null for an element that isn't an object, and the
                        // optString calls then throw into the catch; a missing key gives an empty
                        // string.
                        JSONObject adminObject = adminArray.optJSONObject(i);

                            AdminlistItems adminObj = new AdminlistItems();
                            // Adding before the setters works because the list holds the same
                            // object the setters fill. Every row starts with a count of "0".
                            adminList.add(adminObj);


                            adminObj.setSrno(adminObject.optString("Sr_No"));
                            adminObj.setId(adminObject.optString("Username"));
                            adminObj.setName(adminObject.optString("Name"));
                            adminObj.setCount("0");
                    }
                }
                // Views and dialogs may only be changed on the UI thread, so the outcome is posted
                // there.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (adminList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "No Admin Found.", false);
                        } else {

                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter over the refilled list is set on each load, so the
                            // RecyclerView draws the freshly parsed rows.
                            adapter = new RecyclerAdapter(getActivity(), adminList);

                            adapter.notifyDataSetChanged();

                            recyclerView.setAdapter(adapter);
                            // Calls the String overload below directly to dismiss the dialog;
                            // AsyncTask itself does not call this overload, because the task's
                            // result type is Void.
                            onPostExecute("START");
                        }
                    }
                });
                progressDialog.dismiss();
            }
            catch(Exception ex)
            {
                Log.e("EDUCARE", "GetAdminList failed", ex);
                failure = true;
                progressDialog.dismiss();
                // getActivity() returns null once the fragment is detached, so the alert is posted
                // only while an activity exists, and it is skipped if that activity is finishing.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!activity.isFinishing()) {
                                showAlertDialog(activity, "Error", "Unable to load admin list.", false);
                            }
                        }
                    });
                }
            }


            return null;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

    }
}
