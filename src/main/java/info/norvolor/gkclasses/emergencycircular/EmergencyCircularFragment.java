/*
 * Lets a signed-in admin publish an emergency circular. When the view is created, it reads
 * identity values from the "MyPrefs" shared preferences, checks connectivity and starts
 * AsyncCallDATA, which fetches the medium list and fills the two spinners. The spinner listeners
 * store the chosen medium and audience in fields. A publish tap runs validate and then onSuccess,
 * which hands those fields, with the title and description, to AsyncCallWS for the insert request.
 * Both tasks share one progressDialog field and report results through showAlertDialog, while
 * NoInternet shows a dialog whose OK leaves the screen.
 */
package info.norvolor.gkclasses.emergencycircular;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.notice.RecyclerAdapter;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyCircularFragment extends Fragment {

    /**
     * Key under which newInstance stores its argument and onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private Button Publish;
    EditText edttitle,edtdesc;
    String UID,B_Code,B_Name,Type,Admin_name,Org_name;
    // Connection detector class
    ConnectionDetector cd;
    /**
     * Cached connectivity result: set once in onCreateView and refreshed on every publish tap, so
     * a network change after the screen opens is seen when publishing.
     */
    Boolean isInternetPresent = false;
    // Shared Preferences

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Title and Description are refreshed from the text fields by both the click handler and
     * validate, and are read later by AsyncCallWS on its worker thread.
     */
    String Medium,Std,Div,Batch,Title,Description;
    /**
     * Shared by both tasks; each onPreExecute replaces it, so any dismiss call reaches whichever
     * dialog was created last.
     */
    ProgressDialog progressDialog;
    Spinner dropmedium,dropcircularfor;
    String jsonStr,jsonStrmedium,jsonstrstd,jsonstrdiv,jsonstrbatch;
    private ArrayList<String> medium,std,div,batch;
    /**
     * Set only by the spinner listeners and sent unchanged in the insert request; each stays null
     * until its spinner reports a selection.
     */
    String selectedmedium,selectedcircularfor;
    /**
     * Fixed audience choices for dropcircularfor; the chosen text itself, not its index, is what
     * gets sent.
     */
    String[] spcircularforValue = {"All","School/Class","Faculty"};
    private List<NoticeItems> noticeList = new ArrayList<>();
    private RecyclerAdapter adapter;
    /**
     * Preference file name; onCreateView reads UID, BCode, Type, BName and "Admin Name" from it,
     * each falling back to "" when absent.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    public EmergencyCircularFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param1 in the arguments bundle, so the value is still there when the framework
     * re-creates the fragment.
     */
    public static EmergencyCircularFragment newInstance(String param1) {
        EmergencyCircularFragment fragment = new EmergencyCircularFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, and mParam1
        // then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView, so the screen title is applied again each time
        // the fragment returns to the foreground.
        String TitleFromR = getActivity().getResources().getString(R.string.admin_emergency);
        getActivity().setTitle(TitleFromR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView =  inflater.inflate(R.layout.admin_emergency_circular, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        // Initialize ShaeredPrferences Editor
        registerationPrefsEditor = registrationPreferences.edit();

        //DetetctConnection
        cd = new ConnectionDetector(getActivity());

        // Checked only once here; when offline, no data task runs and the spinners get no
        // adapters, though the publish button is still wired below.
        isInternetPresent = cd.isConnectingToInternet();

        //Get UID and BCODE from Shared Preferences
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        //Get TYPE from Shared Preferences
        Type = registrationPreferences.getString("Type", "");
        //Get B_NAme from Shared Preferences
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        // Comes from a string resource, unlike the other identity values, which come from
        // preferences.
        Org_name = getActivity().getResources().getString(R.string.org_name);

        dropmedium =(Spinner)rootView.findViewById( R.id.spmedium);
        dropcircularfor =(Spinner)rootView.findViewById( R.id.spcircularfor );

        // Created before the task starts because AsyncCallDATA appends the server's mediums to
        // this list.
        medium = new ArrayList<String>();

        if(isInternetPresent){
            //AsyncCall
            new AsyncCallDATA().execute();
        }
        else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Publish = (Button) rootView.findViewById(R.id.btn_submit);
        edttitle = (EditText) rootView.findViewById(R.id.noticetitle);
        edtdesc = (EditText) rootView.findViewById(R.id.noticedescription);

        // Each tap re-reads connectivity and then the text fields; only input that passes validate
        // reaches onSuccess and the network call.
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent){

                    Title = edttitle.getText().toString();
                    Description = edtdesc.getText().toString();
                    if (!validate()){
                        onFailed();
                        return;
                    }

                    onSuccess();
                }
                else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });


        return rootView;
    }

    /**
     * Title needs at least 3 characters and Description at least 10, with no trimming, so spaces
     * count. "Fire" (4) passes, and "Closed now" (exactly 10) also passes. Both fields are always
     * checked, so both error markers can appear at once.
     */
    public boolean validate() {
        boolean valid = true;

        Title = edttitle.getText().toString();
        Description = edtdesc.getText().toString();

        if (Title.isEmpty() || Title.length() < 3) {
            edttitle.setError("Enter Valid Title");
            valid = false;
        } else {
            // Passing null removes a marker left by an earlier failed attempt.
            edttitle.setError(null);
        }

        if (Description.isEmpty() || Description.length() < 10 ) {
            edtdesc.setError("Enter Description More than 10 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }


        return valid;
    }

    /**
     * Shows a generic toast; the per-field reasons are already shown by the setError calls in
     * validate.
     */
    public void onFailed() {
        Toast.makeText(getActivity(),"Error",Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * The button stays enabled while the request runs; the non-cancelable modal progress dialog is
     * what keeps the screen from taking further input.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
        new AsyncCallWS().execute();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so a back press cannot close it while the insert is in flight.
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            ServiceSetAdmin Cal = new ServiceSetAdmin() ;
            // Sends ten values plus the operation name "InsertCircular"; selectedmedium can be the
            // "All Mediums" entry that AsyncCallDATA puts first in the spinner.
            jsonStr = Cal.JSONINSERTCIRCULAR(UID,B_Code,B_Name,Type,selectedmedium,Org_name,selectedcircularfor,Title,Description,Admin_name,"InsertCircular");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "";

            Log.i("Response Insert",jsonStr);

            int loginsize=jsonStr.length();
            System.out.println(loginsize);
            // getActivity returns null once the fragment is detached; the task then skips the
            // result dialog, and onPostExecute still dismisses the progress dialog.
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            // Compares the raw body, quotes included, so only the JSON string "Success" counts. A
            // "" from a failed call matches neither literal and falls through to the ERROR branch.
            if (jsonStr.equals("\"Success\"")) {

                // Dialogs and views must be touched on the main thread, so the result handling is
                // posted there from the worker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fields are cleared only on success, so after a failure the admin can
                        // retry without retyping.
                        edttitle.setText("");
                        edtdesc.setText("");
                        showAlertDialog(getActivity(), "SUCCESS", "Circular Published Sucessfully", true);

                    }
                });
            }
            else if (jsonStr.equals("\"Unsucessful\"")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });
            }
            else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                    }
                });
            }

            progressDialog.dismiss();
            return null;
        }


        /**
         * Runs on the main thread after doInBackground, including the early return for a detached
         * fragment.
         */
        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
        }

    }



    /**
     * Loads the mediums and wires both spinners; it must finish before the selection fields hold
     * values for AsyncCallWS.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund","Service Starting");

            Log.i("UID",UID);
            Log.i("BCODE",B_Code);
            try {
                ServiceSetAdmin classmediumservice =  new ServiceSetAdmin() ;
                // The medium request is keyed by UID alone; B_Code is logged above but not sent.
                jsonStrmedium = classmediumservice.JSONGETMEDIUM(UID,"GetMedium");
                // Parsing comes before the log line, so an unparsable body goes straight to the
                // catch and is logged there with its exception.
                JSONArray	response	=	new	JSONArray(jsonStrmedium);
                Log.i("Response Medium",jsonStrmedium);
                // Each array element must carry a "Medium" key. A missing key or a body that is
                // not a JSON array throws into the catch below, which reports an error; neither
                // spinner gets an adapter and both selections stay null.
                for	(int	i=0;	i<response.length();	i++)
                {
                    //Loop	through	each	object
                    JSONObject	jObject	=	response.getJSONObject(i);
                    //	Retrieve	the	attribute	value	of	the	object	and	add	to	list
                    medium.add(jObject.getString("Medium"));

                }

                if (Type.equals("School")) {

                }else if(Type.equals("Classes")){

                }

                Log.i("Medium",medium.toString());

                // Adapters and listeners are set up on the main thread because spinners are views.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {


                        // The adapter wraps the medium list itself rather than a copy of it.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                getActivity(), R.layout.spinnertextcolor, medium);
                        dataAdapter.setDropDownViewResource(R.layout.spinnertextcolor);
                        //Add "all mediums at first location of array"
                        dataAdapter.insert("All Mediums",0);
                        // Apply the adapter to the spinner
                        dropmedium.setAdapter(dataAdapter);

                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                            @Override
                            public void onItemSelected(
                                    AdapterView<?> parent, View view, int position, long id ) {

                                Log.i("Event ", "Fired");
                                // Stores the item text, so the request carries the medium name,
                                // not its position.
                                selectedmedium = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED MEDIUM", selectedmedium);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        //Add Array s for SpinnerCircularFor
                        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
                                getActivity(), R.layout.spinnertextcolor, spcircularforValue);
                        // Apply the adapter to the spinner
                        dropcircularfor.setAdapter(dataAdapter1);

                        dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                            @Override
                            public void onItemSelected(
                                    AdapterView<?> parent, View view, int position, long id ) {

                                Log.i("Event ", "Fired");
                                // For example, choosing the second item stores "School/Class".
                                selectedcircularfor = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED Circular For", selectedcircularfor);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        if (Type.equals("School")) {

                        }else if(Type.equals("Classes")){

                        }

                    }
                });

                progressDialog.dismiss();

            } catch (Exception e) {
                // Any failure, whether network, a non-array body or a missing "Medium" key, ends
                // here; the error dialog is shown only if the fragment is still attached.
                Log.e("Response Medium", "Medium load failed", e);
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            showAlertDialog(activity, "ERROR", "Please Try Again", false);
                        }
                    });
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Dismisses on the main thread on both the success path and the catch path.
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }

    }

    /**
     * The status flag only picks the icon, success or fail. Tapping OK just closes the dialog,
     * because AlertDialog buttons dismiss it on click.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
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
     * Same layout as showAlertDialog, but OK also backs out of the screen, since nothing here
     * works offline. Both callers pass false, so the nointernet icon is shown.
     */
    public void  NoInternet(Context context, String title, String message,
                            Boolean status) {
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

                // Leaves the screen through the host activity's back handling.
                getActivity().onBackPressed();

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

}
