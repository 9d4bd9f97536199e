/*
 * Runs a chat screen between the signed-in user and one faculty member. onCreate takes the faculty
 * member's name, username and serial number from the arguments; onCreateView reads the user from
 * the shared preferences, picks the receiver role and starts AsyncCallWS to load the conversation.
 * Pressing send starts AsyncCallSEND, which posts the typed text through ServiceSetAdmin and, on a
 * success reply, clears the box and starts AsyncCallWS again so the new message appears. Both
 * tasks show their wait dialog through the shared progressDialog field, and each load that returns
 * rows replaces chatList and the list's adapter.
 */
package info.norvolor.gkclasses.adminchatdisplay;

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
import info.norvolor.gkclasses.chatdisplay.ChatItems;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"ALL", "deprecation"})
public class AdminChatsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    String UID;
    String B_Code;
    String Std;
    String Role;
    String RecRole;
    String Type;
    String  Div;
    String  Medium;
    String  Batch;
    String  B_Name;
    String  Org_name,facultyname,facultyusername,facultysrno;
    private ArrayList<String> std;
    private ArrayList<String> medium;
    private ArrayList<String> batch;
    private ArrayList<String> div;
    String Filter;
    String Value;
    String Message;
    String Admin_name, adminname,adminusername;
    private ArrayList<String> filter;


    // Set once in onCreateView; the first load and every press of send use this one reading, so a
    // connection lost or gained later is not noticed.
    Boolean isInternetPresent = false;


    EditText msg;
    // Shared by both tasks; it points at the dialog of whichever task ran onPreExecute last.
    ProgressDialog progressDialog;
    ImageButton sendButton;



    String jsonStr,jsonstrinsert;
    ConnectionDetector cd;



    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;


    private RecyclerAdapter adapter;
    RecyclerView recyclerView;

    // Starts empty and non-null; AsyncCallWS swaps in a new list on each load instead of clearing
    // this one.
    private List<ChatItems> chatList = new ArrayList<>();

    public AdminChatsFragment() {
        // Required empty public constructor
    }


    public static AdminChatsFragment newInstance(String param1) {
        AdminChatsFragment fragment = new AdminChatsFragment();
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
            // newInstance writes only "param1", so these three stay null unless the Bundle given
            // to the fragment also carries these keys; they identify the other side of the chat in
            // both service calls.
            facultyname=getArguments().getString("Faculty_Name");
            facultyusername=getArguments().getString("Faculty_Username");
            facultysrno=getArguments().getString("Faculty_srno");


        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String Title = "Messages";
        getActivity().setTitle(Title);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_fac_message, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        recyclerView= (RecyclerView) rootView.findViewById(R.id.facmsg_recycler_view);
        // A plain layout manager until the first load that returns rows, which replaces it with
        // one stacked from the end.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        sendButton= (ImageButton) rootView.findViewById(R.id.sendMessageButton);
        msg=(EditText)rootView.findViewById(R.id.messageEditText);
        // Read again on every click, so only the value taken in the click handler reaches the
        // service.
        Message=msg.getText().toString();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at the moment of the click and stored in the field, because AsyncCallSEND
                // reads Message from its background thread; it must be set before execute is
                // called.
                Message=msg.getText().toString();

                if (isInternetPresent) {

                    new AsyncCallSEND().execute();


                } else {
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }

            }
        });


        UID=registrationPreferences.getString("UID","");
        B_Code=registrationPreferences.getString("BCode","");
        Type=registrationPreferences.getString("Type","");
        B_Name=registrationPreferences.getString("BName","");
        Medium=registrationPreferences.getString("Medium","");

        Org_name =getActivity().getResources().getString(R.string.org_name);


        Role=registrationPreferences.getString("Role","");
        adminname=registrationPreferences.getString("Admin Name","");
        adminusername=registrationPreferences.getString("Username","");

        // The receiver is the other side: a "Faculty" user writes to "Admin", and any other role,
        // including the empty default when the key is missing, writes to "Faculty".
        if(Role.equals("Faculty"))
        {
            RecRole="Admin";
        }
        else
        {
            RecRole="Faculty";
        }

        // The conversation loads only when online; otherwise the user sees the error dialog over
        // an empty list.
        if(isInternetPresent){

            new AsyncCallWS().execute();

        }
        else
        {
            showAlertDialog(getActivity(),"No Internet Connection","You don't have internet connection." , false);
        }

        return rootView;
    }

    // Dark-themed one-button status dialog; the icon is the success drawable when status is true
    // and the fail drawable otherwise, and OK only closes it.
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


    // Like showAlertDialog but with the default theme, and OK also calls the activity's
    // onBackPressed, so the user is taken off this screen.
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



    // Sends one message in the background; the service reply decides between clearing the input
    // and reloading, or showing a retry dialog.
    private class AsyncCallSEND extends AsyncTask<String, Void, Void> {

        ProgressDialog sendDialog;



        boolean failure = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Both tasks share this one progressDialog field. The send task also keeps its own
            // reference so that it dismisses its own dialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            sendDialog = progressDialog;
            Log.i("EDUCARE", "RESULTS: pre-execute completed");


        }

        @Override
        protected Void doInBackground(String... params) {



            try {


                ServiceSetAdmin as=new ServiceSetAdmin();




                // Passes the sender's details from the preferences, the receiver role, the faculty
                // details from the arguments, the typed text and the operation name
                // "InsertMessage".
                jsonstrinsert= as.JSONINSERTCHAT(UID,B_Code,B_Name,Type,Medium,Org_name,Role,adminusername,adminname ,RecRole,facultysrno,facultyname,Message,"InsertMessage");
                Log.i("Response Login", jsonstrinsert);

                int j=jsonstrinsert.length();

                System.out.println(j);


                // The reply is compared with its quote marks included, so only a body that is
                // exactly Success in double quotes counts; a bare Success without quotes falls to
                // the last branch.
                if (jsonstrinsert.equals("\"Success\"")) {


                    // Work on views goes through runOnUiThread because doInBackground runs off the
                    // main thread; the reload task is started there as well, since an AsyncTask is
                    // started from the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            msg.setText("");
                            new AsyncCallWS().execute();

                        }
                    });


                } else if (jsonstrinsert.equals("\"Unsucessful\"")) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            showAlertDialog(getActivity(),  "UNSUCCESSFULL", "Please Try Again" , false);

                        }
                    });


                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            showAlertDialog(getActivity(),  "ERROR", "Please Try Again",false);

                        }
                    });
                }

                sendDialog.dismiss();



            } catch (Exception e) {
                // Any failure, such as a network error or a missing reply, lands here; the dialog
                // is still dismissed, and the error dialog is shown only while the fragment has an
                // activity.
                Log.e("EDUCARE", "Sending message failed", e);
                sendDialog.dismiss();
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showAlertDialog(getActivity(),  "ERROR", "Please Try Again",false);

                    }
                });
            }


            return null;
        }

        protected void onPostExecute(String result) {


            progressDialog.dismiss();

        }

    }





    // Loads the whole conversation with this faculty member and shows it in the RecyclerView.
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

            try{

                Log.i("UID", UID);
                Log.i("B_Code", B_Code);
                Log.i("Medium", Medium);
                Log.i("facultysrno", facultysrno);
                Log.i("adminusername", adminusername);
                ServiceSetAdmin st = new ServiceSetAdmin();

                // Asks for the chat rows by the user's UID, B_Code and Medium, the faculty serial
                // number and the user's username, with the operation name "FacultyChats"; the
                // reply must be a JSON array.
                jsonStr = st.JSONFACULTYCHATS(UID,B_Code,Medium,facultysrno,adminusername,"FacultyChats");
                Log.i("RESULT", jsonStr);

                // Parsed before chatList is touched, so a reply that is not a JSON array throws
                // into the catch below, and the rows on screen stay as they were.
                JSONArray jsonArray = new JSONArray(jsonStr);
                // chatList is set at its declaration and nothing here sets it to null, so the else
                // branch is the one that runs and fills the new list from the array.
                if (chatList == null){
                    chatList = new ArrayList<>();}
                else{
                    // A fresh list: the attached adapter keeps the old one until it is replaced.
                    chatList = new ArrayList<>();
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject object = jsonArray.optJSONObject(k);
                        ChatItems fh = new ChatItems();
                        chatList.add(fh);

                        // optString gives an empty string for any missing key, so a row with
                        // absent fields still shows, with blanks.
                        fh.setSrno(object.optString("Sr_No"));
                        fh.setName(object.optString("Sender_Name"));
                        fh.setMessage(object.optString("Message"));
                        fh.setSendon(object.optString("Time"));
                        fh.setRole(object.optString("Sender_Role"));

                    }
                }

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        // An empty reply keeps the previous adapter and rows and only removes the
                        // dialog.
                        if (chatList.isEmpty()) {
                            Log.i("EMPTY","SHOW TOAST");
                            progressDialog.dismiss();

                        } else {
                            Log.i("SUCESS","STORED IN LOCAL");

                            adapter = new RecyclerAdapter(getActivity(), chatList);
                            LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
                            // Stacking from the end opens the list scrolled to its last row.
                            layoutManager.setStackFromEnd(true);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);


                            // Called directly with a String; this overload only dismisses the
                            // shared dialog.
                            onPostExecute("START");
                        }
                    }
                });

                // Runs right after the runnable is posted, without waiting for it to finish.
                progressDialog.dismiss();



            } catch (Exception e) {
                // Parse and network errors both end here, with the dialog dismissed and an error
                // dialog shown if the fragment is still attached.
                Log.e("EDUCARE", "Loading chats failed", e);
                progressDialog.dismiss();
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showAlertDialog(getActivity(),  "ERROR", "Please Try Again",false);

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
