/*
 * Lets an administrator compose a notice and publish it to a chosen standard and batch of one
 * branch. onCreateView reads the branch code, institution type and sender identity from shared
 * preferences, then runs AsyncCallSTD, which fetches standards through ServiceSetAdmin and fills
 * the standard spinner. Choosing a standard resets the batch lists and runs AsyncCallBATCH to fill
 * the batch spinner. The spinner listeners store the current choice in the Selected_* fields, and
 * the Publish button validates the title and description before AsyncCallWS sends them with those
 * selections. Each network task starts only when isInternetPresent is true, and results are
 * reported through dialogs.
 */
package info.norvolor.gkclasses.adminnotice;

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

/**
 * The three AsyncTask inner classes read and write these fields directly, since each is executed
 * with no parameters and returns no result.
 */
public class AdminNoticeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private RecyclerAdapter adapter;
    String UID;
    String B_Code;
    String Type;
    String Std;
    String Medium;
    String Div;
    String Batch;
    String Title;
    String Description;
    String Org_name;
    String B_Name;
    String Admin_name;
    String Admin_ID;
    //Selected Values
    String Selected_Std_Name;
    /**
     * The standard fields are set by the standard spinner listener and the batch fields by the
     * batch spinner listener; AsyncCallWS reads them and may rewrite them to "All".
     */
    String Selected_Std_ID;
    String Selected_Batch_Name;
    String Selected_Batch_ID;

    View views;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    String jsonStr, jsonstrstd, jsonstrdiv, jsonstrbatch, jsonStrmedium;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Spinner dropmedium;
    Spinner dropstd;
    Spinner dropdiv;
    Spinner dropbatch;
    /**
     * Parallel lists: a spinner position indexes both the name list and the ID list, so index 0
     * pairs "All Std" with "All" and "All Batches" with "All". Entries must be added in matching
     * order to keep that pairing.
     */
    private ArrayList<String> Std_Name, Std_ID, Batch_ID,
            Batch_Name;
    private Button Publish;
    EditText edttitle;
    EditText edtdesc;
    /**
     * One field shared by all three tasks: each assigns it in onPreExecute, so dismiss calls act
     * on the dialog of whichever task started last.
     */
    ProgressDialog progressDialog;
    private List<NoticeItems> noticeList = new ArrayList<>();

    /**
     * Keeping param1 in the arguments bundle lets it survive when the framework re-creates the
     * fragment; onCreate reads it back into mParam1.
     */
    public static AdminNoticeFragment newInstance(String param1) {
        AdminNoticeFragment fragment = new AdminNoticeFragment();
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
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the activity title is set again after returning from another
        // screen.
        String Title=getActivity().getResources().getString(R.string.admin_notice);
        getActivity().setTitle(Title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.admin_fragment_notice, container, false);
        // Login data comes from the "MyPrefs" file; a missing key yields an empty string, so later
        // code sees "" rather than null.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Captured once here; the standard spinner listener reuses this value until a Publish tap
        // refreshes it.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        //CALL TO GET VALUES TO FORM
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Admin_ID = registrationPreferences.getString("Admin_ID","");
        Org_name = getActivity().getResources().getString(R.string.org_name);
        dropmedium = (Spinner) rootView.findViewById(R.id.spmedium);
        dropstd = (Spinner) rootView.findViewById(R.id.spstd);
        dropdiv = (Spinner) rootView.findViewById(R.id.spdiv);
        dropbatch = (Spinner) rootView.findViewById(R.id.spbatch);
        views = rootView.findViewById(R.id.spdiv_view);
        Std_Name = new ArrayList<String>();
        Std_ID = new ArrayList<String>();
        Batch_ID = new ArrayList<String>();
        Batch_Name = new ArrayList<String>();
         /*
            * CHECK TYPE OF INSTITUTION
            * */
        switch (Type) {
            // A "School" branch hides the batch spinner; "Classes" hides the division spinner and
            // its spdiv_view; any other type, including "" when the key is missing, keeps every
            // spinner visible.
            case "School":
                dropbatch.setVisibility(View.GONE);
                break;
            case "Classes":
                dropdiv.setVisibility(View.GONE);
                views.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Only standards are loaded up front; batches are fetched later, once a standard is
        // selected.
        if (isInternetPresent) {
            new AsyncCallSTD().execute();
        } else {
            // NoInternet's OK button calls onBackPressed, so acknowledging the dialog leaves this
            // screen.
            this.NoInternet(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }

        Publish = (Button) rootView.findViewById(R.id.btn_submit);
        edttitle = (EditText) rootView.findViewById(R.id.noticetitle);
        edtdesc = (EditText) rootView.findViewById(R.id.noticedescription);

        Publish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Connectivity is checked again on each tap and stored in the shared field, which
                // the standard spinner listener also reads.
                isInternetPresent = ConnectionDetector.isConnectingToInternet();

                if (isInternetPresent) {
                    Title = edttitle.getText().toString();
                    Description = edtdesc.getText().toString();
                    // validate marks the offending fields; onFailed only adds a generic toast.
                    if (!validate()) {
                        onFailed();
                        return;
                    }
                    onSuccess();
                } else {
                    NoInternet(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }
            }
        });
        return rootView;
    }

    /**
     * Title needs at least 3 characters and description at least 10: "Exam" (4) passes while "Hi"
     * (2) fails, and a description of exactly 10 characters is accepted. Both fields are checked
     * on every call so both error markers update together, and setError(null) clears a marker left
     * by an earlier failed attempt.
     */
    public boolean validate() {
        boolean valid = true;

        Title = edttitle.getText().toString();
        Description = edtdesc.getText().toString();

        if (Title.isEmpty() || Title.length() < 3) {
            edttitle.setError("Enter Valid Title");
            valid = false;
        } else {
            edttitle.setError(null);
        }

        if (Description.isEmpty() || Description.length() < 10) {
            edtdesc.setError("Enter Description More than 10 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }
        return valid;
    }

    /**
     * Field-specific messages come from validate's setError calls; this adds only a generic toast.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * AsyncCallWS reads Title, Description and the Selected_* fields when it runs, not at this
     * call.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
        new AsyncCallWS().execute();
    }

    /**
     * Result dialog: status chooses the success or fail icon, and the OK button only closes it,
     * leaving the user on the form.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,
                R.style.AppTheme_Dark_Dialog).create();

        // Set Dialog Title
        alertDialog.setTitle(title);

        // Set Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);


        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // Empty on purpose in effect: AlertDialog dismisses itself after a button press, so OK
            // just closes it.
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Show Alert Message
        alertDialog.show();
    }

    /**
     * Same layout as showAlertDialog, but a false status shows the no-internet icon and OK sends
     * the user back from a form whose data could not be loaded or sent.
     */
    public void NoInternet(Context context, String title, String message,
                           Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,
                R.style.AppTheme_Dark_Dialog).create();

        // Set Dialog Title
        alertDialog.setTitle(title);

        // Set Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);


        // Set OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });

        // Show Alert Message
        alertDialog.show();
    }

    /**
     * Publishes the notice: a blocking progress dialog in onPreExecute, the web service call in
     * doInBackground, and a result dialog posted to the UI thread.
     */
    private class AsyncCallWS extends
            AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // setCancelable(false) keeps Back from dismissing the dialog while the call runs.
            progressDialog = new ProgressDialog(
                    getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
			/*
			 * CALL TO WEBSERVICE
			 */

            ServiceSetAdmin user = new ServiceSetAdmin();

            // Maps the spinners' placeholder entries to the "All" value the service receives for
            // both name and ID. Example: position 0 of the standard spinner gives
            // Selected_Std_Name "All Std" and Selected_Std_ID "All", and both are sent as "All".
            if (Selected_Std_Name == "All Std") {
                Selected_Std_Name = "All";
                Selected_Std_ID = "All";
            }
            if (Selected_Batch_Name == "All Batches") {
                Selected_Batch_Name = "All";
                Selected_Batch_ID = "All";
            }
            //GET NAME FROM SHARED PREFERENCES
           if(registrationPreferences.getString("Admin Name", "").equals("")){
               // Falls back to the "Faculty Name" preference when "Admin Name" is empty, so a
               // faculty login still sends a name; Admin_ID is sent from the preferences either
               // way.
               Admin_name = registrationPreferences.getString("Faculty Name", "");
           }
            else{
               Admin_name = registrationPreferences.getString("Admin Name", "");
           }


            // The audience "Student", role "Admin" and operation "InsertNotice" are fixed; only
            // branch, selection, text and sender vary between calls.
            jsonStr = user.JSONINSERTNOTICE(B_Code, Selected_Std_ID,
                    Selected_Std_Name, Selected_Batch_ID, Selected_Batch_Name, "Student", Title, Description,Admin_name,Admin_ID,
                    "Admin","InsertNotice");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "";

            Log.i("Response Login", jsonStr);
            System.out.println(jsonStr.length());
            // getActivity() returns null once the fragment is detached; the result is then dropped
            // without any dialog.
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            // The service replies with a JSON-encoded string, hence the embedded quotes: "Success"
            // clears the form and reports success, "Unsucessful" asks for a retry, and anything
            // else, including the "" used for a null reply, shows the generic error.
            if (jsonStr.equals("\"Success\"")) {
                // Views may only be touched on the UI thread, so this background method posts the
                // result with runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Fields are cleared only on success, so after a failure the typed notice
                        // stays in place for another try.
                        edttitle.setText("");
                        edtdesc.setText("");
                        showAlertDialog(activity, "SUCCESS",
                                "Notice Published Sucessfully", true);
                    }
                });

            } else if (jsonStr.equals("\"Unsucessful\"")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(activity, "UNSUCCESSFULL",
                                "Please Try Again", false);
                    }
                });

            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(activity, "ERROR",
                                "Please Try Again", false);
                    }
                });

            }
            progressDialog.dismiss();
            return null;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the batches of Selected_Std_ID and appends them after the "All Batches" entry that
     * the standard listener put at index 0 before starting this task.
     */
    private class AsyncCallBATCH extends
            AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(
                    getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
			/*
			 * CALL TO WEBSERVICE
			 */
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID", UID);
            Log.i("BCODE", B_Code);
            Log.i("Selected_Std_ID", Selected_Std_ID);

            try {
                ServiceSetAdmin user = new ServiceSetAdmin();
                // The GetBatch reply must parse as a JSON array of objects holding "Batch" and
                // "Batch_Id"; a network error, malformed JSON or a missing key jumps to the catch
                // block.
                jsonstrbatch = user
                        .JSONGETBATCH(Selected_Std_ID, B_Code, "GetBatch");
                JSONArray arraystd = new JSONArray(jsonstrbatch);
                Log.i("Response Batch", jsonstrbatch);

                // Name and ID are added in the same iteration so positions in both lists stay
                // aligned.
                for (int i = 0; i < arraystd.length(); i++) {
                    JSONObject jsonChildNode = arraystd.getJSONObject(i);
                    String name = jsonChildNode.getString("Batch");
                    String ID = jsonChildNode.getString("Batch_Id");
                    Batch_Name.add(name);
                    Batch_ID.add(ID);
                }
                Log.i("Batch_Name", Batch_Name.toString());
                Log.i("Batch_ID", Batch_ID.toString());

                // A new adapter is built on each fetch but wraps the same Batch_Name list, which
                // the standard listener clears and refills.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ArrayAdapter<String> spinnercat = new ArrayAdapter<>(
                                getActivity(), R.layout.spinnertextcolor,
                                Batch_Name);
                        dropbatch.setAdapter(spinnercat);
                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(
                                    AdapterView<?> parent, View view,
                                    int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Batch_Name = parent.getItemAtPosition(position).toString();
                                // position indexes Batch_ID directly because both lists were
                                // filled in the same order, with "All" at index 0.
                                Selected_Batch_ID = Batch_ID.get(position).toString();
                            }

                                    @Override
                                    public void onNothingSelected(
                                            AdapterView<?> parentView) {
                                    }
                                });

                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                // Reached on any failure of the fetch or parse; the error dialog is posted only
                // while the fragment is still attached.
                Log.e("EDUCARE", "GETTING BATCH failed", e);
                progressDialog.dismiss();
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "ERROR",
                                "Please Try Again", false);
                    }
                });
            }
            return null;

        }

        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the branch's standards once per view creation; Std_Name and Std_ID are new, empty
     * lists at that point, created in onCreateView.
     */
    private class AsyncCallSTD extends
            AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(
                    getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
			/*
			 * CALL TO WEBSERVICE
			 */
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("BCODE", B_Code);

            try {
                ServiceSetAdmin user = new ServiceSetAdmin();
                jsonstrstd = user.JSONGETSTD("", B_Code, "GetStd");
                // The reply must parse as a JSON array of objects holding "Std" and "Std_Id", or
                // the catch block reports an error.
                JSONArray arraystd = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                // The "All" pair goes in before the service rows, so server rows start at index 1:
                // a reply with two standards gives names ["All Std", s1, s2] and IDs ["All", id1,
                // id2].
                Std_Name.add(0, "All Std");
                Std_ID.add(0, "All");

                for (int i = 0; i < arraystd.length(); i++) {
                    JSONObject jsonChildNode = arraystd.getJSONObject(i);
                    String name = jsonChildNode.getString("Std");
                    String ID = jsonChildNode.getString("Std_Id");
                    Std_Name.add(name);
                    Std_ID.add(ID);
                }
                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ArrayAdapter<String> spinnercat = new ArrayAdapter<>(
                                getActivity(), R.layout.spinnertextcolor,
                                Std_Name);
                        dropstd.setAdapter(spinnercat);
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(
                                    AdapterView<?> parent, View view,
                                    int position, long id) {
                                Log.i("Event ", "Fired");
                                Selected_Std_Name = parent.getItemAtPosition(position).toString();
                                // position indexes Std_ID directly because both lists were built
                                // in the same order.
                                Selected_Std_ID = Std_ID.get(position).toString();
                                Log.i("SELECTED STD", Selected_Std_Name);
                                Log.i("SELEC STD ID", Selected_Std_ID);
                                // Each standard choice, including the initial one a spinner
                                // reports after its adapter is set, rebuilds the batch lists from
                                // scratch with the "All Batches"/"All" pair at index 0 and
                                // refetches, so batches of a previously chosen standard never
                                // remain.
                                if (isInternetPresent) {
                                    Batch_ID.clear();
                                    Batch_Name.clear();
                                    Batch_ID.add(0, "All");
                                    Batch_Name.add(0, "All Batches");
                                    new AsyncCallBATCH().execute();
                                } else {
                                    NoInternet(getActivity(), "No Internet Connection",
                                            "You don't have internet connection.", false);
                                }

                            }

                            @Override
                            public void onNothingSelected(
                                    AdapterView<?> parentView) {
                            }
                        });
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                // Reached on any failure of the fetch or parse; the error dialog is posted only
                // while the fragment is still attached.
                Log.e("EDUCARE", "GETTING STD failed", e);
                progressDialog.dismiss();
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "ERROR",
                                "Please Try Again", false);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();
        }
    }
}
