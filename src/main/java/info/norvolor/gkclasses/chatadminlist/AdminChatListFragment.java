/*
 * Loads the list of admins a user can chat with and shows it in a RecyclerView. When the view is
 * created it reads the user id and branch code from the "MyPrefs" preferences, checks connectivity
 * once, and starts AsyncCallWS. That task fetches a JSON array in the background, rebuilds
 * adminList from it and passes the list to RecyclerAdapter on the UI thread. An empty result shows
 * a dialog whose OK goes back, and any exception shows an error dialog. The progressDialog field
 * is shared by the task and its UI runnables: it is shown in onPreExecute and dismissed on every
 * path.
 */
package info.norvolor.gkclasses.chatadminlist;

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

public class AdminChatListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    public static final String MyPREFERENCES = "MyPrefs";
    ProgressDialog progressDialog;
    // Connection detector class
    ConnectionDetector cd;
    // flag for Internet connection status
    Boolean isInternetPresent = false;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Each fetch refills this same list object in place, and the adapter keeps a reference to it
     * rather than a copy.
     */
    private List<AdminlistItems> adminList = new ArrayList<>();
    String jsonStr;
    String Batch, Admin_name, Org_name;
    String Std;
    String Value;
    String Type;
    String B_Name;
    String Medium;
    String Filter;
    String Div, UID, B_Code;
    private String mParam1;
    private ArrayList<String> medium, batch, std, div, filter;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;


    /**
     * Only param1 is stored here, so callers that need Medium, Batch, Std, Div, Filter or Value
     * must put those keys into the arguments bundle themselves.
     */
    public static AdminChatListFragment newInstance(String param1) {
        AdminChatListFragment fragment = new AdminChatListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AdminChatListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any key missing from the bundle leaves its field null, and with no arguments at all
        // every one of these fields stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            Medium = getArguments().getString("Medium");
            Batch = getArguments().getString("Batch");
            Std = getArguments().getString("Std");
            Div = getArguments().getString("Div");
            Filter = getArguments().getString("Filter");
            Value=getArguments().getString("Value");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is applied again whenever this fragment comes
        // back to the front.
        getActivity().setTitle("Messages");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_adminchatlist,
                container, false);
        // This is the same "MyPrefs" file that RecyclerAdapter opens.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked only here, so the list is fetched at most once per view creation
        // and a later reconnect does not trigger a load.
        isInternetPresent = cd.isConnectingToInternet();

        recyclerView = (RecyclerView) view.findViewById(R.id.adminchatlist_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Missing preferences default to empty strings, which are still sent to the web service as
        // they are.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);


        if (isInternetPresent) {
            new AsyncCallWS().execute();
        } else {
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);


        }

        return view;
    }

    /**
     * The status flag only picks the success or fail icon. The OK listener is empty, so pressing
     * it just closes this dark-themed dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context,
                R.style.AppTheme_Dark_Dialog).create();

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
     * Unlike showAlertDialog, OK here calls onBackPressed, so the user leaves the empty list
     * screen instead of staying on it.
     */
    public void NoDataFound(Context context, String title, String message,
                            Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(
                context).create();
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

    /**
     * Runs the blocking service call off the main thread and posts every view and dialog change
     * back through runOnUiThread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user, and it is kept in the fragment field so
            // the UI runnables and onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin ts = new ServiceSetAdmin();
                // This blocks until the service returns the admin list text for the stored UID and
                // branch code.
                jsonStr = ts.JSONGETADMIN(UID, B_Code, "GetAdminList");
                Log.i("RESULT", jsonStr);

                // The response must be a top-level JSON array. Any other shape throws here and is
                // caught below, which skips the list update, dismisses the dialog and shows an error.
                JSONArray jsonarray = new JSONArray(jsonStr);
                if (adminList == null) {
                    adminList = new ArrayList<>();
                } else {
                    // The list is cleared before it is refilled, so a repeat load does not
                    // duplicate entries. A response of three objects gives three items in array
                    // order.
                    adminList.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        // A non-object element yields null, and the optString call then throws,
                        // which sends control to the catch block.
                        JSONObject jsonobject = jsonarray.optJSONObject(i);
                        AdminlistItems tuy = new AdminlistItems();

                        // The item is added before its setters run, but since the list holds the
                        // same object, the values set next still appear. The count always starts
                        // as "0".
                        adminList.add(tuy);
                        tuy.setSrno(jsonobject.optString("Sr_No"));
                        tuy.setId(jsonobject.optString("Username"));
                        tuy.setName(jsonobject.optString("Name"));
                        tuy.setCount("0");
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adminList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(),
                                    "No Data Found",
                                    "No Admin Found.", false);


                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter is built on each successful load, wrapping the same
                            // adminList object.
                            adapter = new RecyclerAdapter(getActivity(), adminList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            // This calls the String overload directly. It is separate from
                            // AsyncTask's Void callback, so here it only dismisses the dialog.
                            onPostExecute("START");

                        }
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                // Network, JSON and null-pointer failures all end here. The stack trace is logged,
                // and a dialog is posted only while the fragment is still attached to an activity.
                Log.e("RESULT", "Loading admin list failed", e);
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        showAlertDialog(getActivity(), "Error",
                                "Unable to load admin list.", false);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

    }
}
