/*
 * Shows one chat thread between a faculty member and an admin, and sends new messages into it.
 * onCreate takes the admin's name, username and serial number from the fragment arguments.
 * onCreateView reads the sender's identity from the "MyPrefs" preferences and sets the recipient
 * role to the opposite of the user's own role. If a connection exists, it then starts AsyncCallWS
 * to load the thread. The send button runs AsyncCallSEND, which posts the text through
 * ServiceSetAdmin and, on a success reply, clears the box and starts AsyncCallWS again. Both tasks
 * read the identity fields set in onCreateView and share the progressDialog field.
 */
package info.norvolor.gkclasses.chatdisplay;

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
import android.widget.EditText;
import android.widget.ImageButton;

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

public class FacultychatsFragment extends Fragment {
    String jsonStr,jsonstrinsert;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ImageButton sendButton;
    EditText msg;
    /**
     * Filled from preferences in onCreateView before either task can start, then read by both
     * tasks on worker threads; Message is taken again from the text box on each click.
     */
    String UID, B_Code, Type, B_Name, Medium, Org_name, Role, RecRole, facid, Facultyname,Message,Value,Std, Div, Batch;

    /**
     * Taken only from the arguments in onCreate; newInstance stores only param1, so these stay
     * null for a fragment built through it.
     */
    String adminname,adminusername,adminsrno;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Shared by both tasks, and each onPreExecute replaces it, so a reload started after a send
     * points this field at a new dialog.
     */
    ProgressDialog progressDialog;

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Same preference file name that RecyclerAdapter opens.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    private ArrayList<String> std, div, batch, medium, filter;
    String Admin_name, Filter;

    /**
     * Replaced on every load rather than cleared, because the adapter built from it keeps its own
     * reference to the list it was given.
     */
    private List<ChatItems> chatList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;


    public FacultychatsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the single string into the arguments under ARG_PARAM1, where onCreate reads it back
     * into mParam1.
     */
    public static FacultychatsFragment newInstance(String param1) {

        FacultychatsFragment fragment = new FacultychatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, mParam1 and the three admin fields all stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            adminname = getArguments().getString("Admin_Name");
            adminusername = getArguments().getString("Admin_Username");
            adminsrno = getArguments().getString("Admin_srno");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the title is set again each time
        // the fragment comes back.
        getActivity().setTitle("Messages");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fac_message, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();

        recyclerView = v.findViewById(R.id.facmsg_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        sendButton = v.findViewById(R.id.sendMessageButton);
        msg = v.findViewById(R.id.messageEditText);
        // The click handler reads the box again, so this value is only what the box held at
        // inflation.
        Message = msg.getText().toString();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on the UI thread before the task starts, because doInBackground reads this
                // field from a worker thread.
                Message = msg.getText().toString();
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    AsyncCallSEND sendmsg = new AsyncCallSEND();
                    sendmsg.execute();
                } else {
                    // Internet Connection is not present
                    showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });


        // A missing key reads as an empty string, not null.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Medium = registrationPreferences.getString("Medium", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        Role = registrationPreferences.getString("Role", "");
        // The recipient is the opposite role: a user whose Role is "Faculty" sends to "Admin", and
        // any other Role, including an empty one, sends to "Faculty".
        if (Role.equals("Faculty")) {
            RecRole = "Admin";
        } else {
            RecRole = "Faculty";
        }
        facid = registrationPreferences.getString("Faculty ID", "");
        Facultyname = registrationPreferences.getString("Faculty Name", "");
        // Without a connection at this moment only the dialog appears; the list stays empty until
        // a later send succeeds and triggers a reload.
        if (isInternetPresent) {
            AsyncCallWS process = new AsyncCallWS();
            process.execute();
        } else {
            // Internet Connection is not present
            showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }



        return v;

    }

    /**
     * status picks the success or fail icon, and the OK button just closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Unlike showAlertDialog, this uses the default dialog theme, and OK also sends the activity
     * back.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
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

    /**
     * Called from doInBackground, so the dialog is posted to the UI thread; nothing is shown once
     * the fragment has no activity.
     */
    private void showErrorOnUiThread() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertDialog(activity, "ERROR", "Please Try Again", false);
                }
            });
        }
    }

    /**
     * Sends the current Message; a success reply clears the input and reloads the thread.
     */
    private class AsyncCallSEND extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        ProgressDialog sendDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Kept separately because the reload started on success replaces the shared
            // progressDialog field with its own dialog.
            sendDialog = progressDialog;
            Log.i("EDUCARE", "RESULTS: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetAdmin sa = new ServiceSetAdmin();
                // Passes the sender fields from preferences, the recipient role, the admin
                // username and name from the arguments, and the text last before the call name.
                jsonstrinsert = sa.JSONINSERTCHAT(UID, B_Code, B_Name, Type, Medium, Org_name, Role, facid,Facultyname
                        , RecRole, adminusername, adminname, Message, "InsertMessage");

                Log.i("Response Login", jsonstrinsert);
                int a = jsonstrinsert.length();
                System.out.println(a);
                // The reply is compared with its quote marks included and with the exact spelling
                // "Unsucessful"; any other reply shows the ERROR dialog.
                if (jsonstrinsert.equals("\"Success\"")) {
                    // Clearing the box and starting a new AsyncTask both run on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            msg.setText("");
                            AsyncCallWS process1 = new AsyncCallWS();
                            process1.execute();
                        }
                    });
                } else if (jsonstrinsert.equals("\"Unsucessful\"")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                        }
                    });
                }
                else
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                        }
                    });
                }
                // Reached after any of the three replies; if the call throws, the catch dismisses
                // the dialog instead.
                sendDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "Sending message failed", e);
                sendDialog.dismiss();
                showErrorOnUiThread();
            }

            return null;
        }


        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

    }

    /**
     * Loads the whole thread, turns each JSON object into a ChatItems row, and attaches a new
     * adapter that anchors the list at its bottom.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
                ServiceSetAdmin sa = new ServiceSetAdmin();
                jsonStr = sa.JSONFACULTYCHATS(UID, B_Code, Medium, facid,adminusername,"FacultyChats");
                Log.i("RESULT", jsonStr);
                // The reply must be a JSON array; anything else throws and ends in the catch,
                // which shows the ERROR dialog.
                JSONArray jsonarray = new JSONArray(jsonStr);
                if (chatList == null) {
                    chatList = new ArrayList<>();
                } else {
                    // A fresh list: the attached adapter keeps the old one until it is replaced.
                    chatList = new ArrayList<>();
                    // An element that is not an object gives null here, and the next optString
                    // call then throws and aborts the whole load; a missing key gives an empty
                    // string.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.optJSONObject(i);

                        ChatItems item = new ChatItems();

                        // The item is added before it is filled; the list holds the same object,
                        // so the setters that follow still apply to it.
                        chatList.add(item);

                        item.setSrno(jsonobject.optString("Sr_No"));
                        item.setName(jsonobject.optString("Sender_Name"));
                        item.setMessage(jsonobject.optString("Message"));
                        item.setSendon(jsonobject.optString("Time"));
                        item.setRole(jsonobject.optString("Sender_Role"));


                    }
                }

                //check list
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With an empty reply the previous adapter stays attached, so the messages
                        // already on screen remain.
                        if (chatList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter is built for each load instead of the old one being
                            // updated.
                            adapter = new RecyclerAdapter(getActivity(), chatList);
                            adapter.notifyDataSetChanged();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            // To show recent messages at below
                            layoutManager.setStackFromEnd(true);
                            recyclerView.setLayoutManager(layoutManager);

                            recyclerView.setAdapter(adapter);

                            // Calls the class's own onPostExecute(String) directly, which closes
                            // the dialog.
                            onPostExecute("START");
                        }


                    }
                });

                // Runs right after the runnable is posted, so the dialog may close before the list
                // appears.
                progressDialog.dismiss();

            } catch (Exception e) {
                Log.e("RESULT", "Loading chats failed", e);
                progressDialog.dismiss();
                showErrorOnUiThread();
            }

            return null;
        }


        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }
}
