/*
 * Shows a form where an admin publishes an emergency circular to students/parents or to faculty,
 * picking a standard and batch from lists loaded from a web service. onCreateView reads the stored
 * login details, starts AsyncCallSTD when online, and wires the publish button. AsyncCallSTD fills
 * the standard and audience spinners, and each standard selection resets the batch lists and
 * starts AsyncCallBATCH. The spinner listeners write the Selected_* fields and selectedcircularfor
 * on the UI thread, and AsyncCallWS reads them on its worker thread once validation() passes. All
 * three tasks share the one progressDialog field, and each replaces it in onPreExecute.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notice.NoticeItems;
import info.norvolor.gkclasses.notice.RecyclerAdapter;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmerCircularNewFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores its argument and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Name of the private preferences file that onCreateView reads the login values from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    ProgressDialog progressDialog;
    TextView standard, batches;
    private Button Publish;
    EditText edttitle, edtdesc;
    TextInputLayout input_noticetitle, input_noticedescription;
    /**
     * Login details copied from preferences in onCreateView; each is "" when its key is absent.
     */
    String UID, Type, Admin_ID, B_Code, B_Name, Admin_name,Org_name;
    ConnectionDetector cd;
    /**
     * Result of the last connectivity check. It is refreshed on each publish click, but the
     * standard listener reuses whatever value was last stored.
     */
    Boolean isInternetPresent = false;
    String Title, Description;

    Spinner dropmedium, dropstd, dropdiv, dropbatch, dropcircularfor;

    String Medium, Std, Div, Batch;
    String jsonStrmedium, jsonStr, jsonstrstd, jsonstrdiv, jsonstrbatch;

    /**
     * The two audience choices for dropcircularfor; AsyncCallWS sends "Student" for the first and
     * "Teacher" otherwise.
     */
    String[] spcircularforValue={"Students/Parents","Faculty"};

    private RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList<>();

    /**
     * Parallel lists: index i of a name list and of its ID list describe the same entry, so a
     * spinner position also picks the ID. Index 0 holds the "All" entry.
     */
    private ArrayList<String> Std_Name, Std_ID, Batch_ID, Batch_Name;

    /**
     * Current choices, written by the spinner listeners and null until a spinner reports a
     * selection.
     */
    String Selected_Std_Name, Selected_Std_ID, Selected_Batch_Name, Selected_Batch_ID;
    String selectedmedium, selectedstd, selecteddiv, selectedbatch,selectedcircularfor;

    public EmerCircularNewFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the fragment arguments so that it survives re-creation; onCreate reads it
     * back.
     */
    public static EmerCircularNewFragment newInstance(String param1) {
        EmerCircularNewFragment fragment = new EmerCircularNewFragment();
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
    public void onResume() {
        super.onResume();
        // Sets the activity title each time the fragment resumes, so the title comes back after
        // returning from another screen.
        String title = getActivity().getResources().getString(
                R.string.admin_emergency);
        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.admin_emergency_circular_new, container, false);


        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // The connectivity check runs once here, and its result decides whether the standard list
        // is requested at all.
        cd = new ConnectionDetector(getActivity());
        // Check if Internet present
        isInternetPresent = cd.isConnectingToInternet();

        // The keys must match the ones written at login; for example, the admin name is stored
        // under "Admin Name" with a space.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Admin_ID = registrationPreferences.getString("Admin_ID", "");

        Org_name = getActivity().getResources().getString(
                R.string.org_name);

        standard = (TextView) v.findViewById(R.id.standard);
        batches = (TextView) v.findViewById(R.id.batch);

        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        dropcircularfor = (Spinner) v.findViewById(R.id.spcircularfor);

        //set name and id from spinner
        Std_Name = new ArrayList<String>();
        // The lists are created before AsyncCallSTD starts because the task and its listeners
        // append to these same instances.
        Std_ID = new ArrayList<String>();
        Batch_ID = new ArrayList<String>();
        Batch_Name = new ArrayList<String>();

        // Without a connection, no task starts and the dialog's OK button leaves the screen, so
        // the form is never usable offline.
        if (isInternetPresent) {
            new AsyncCallSTD().execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Publish = (Button) v.findViewById(R.id.btn_submit);

        edttitle = (EditText) v.findViewById(R.id.noticetitle);
        edtdesc = (EditText) v.findViewById(R.id.noticedescription);

        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rechecks connectivity on every click, because the network may have changed since
                // the view was created.
                isInternetPresent = cd.isConnectingToInternet();
                // Check for network connections
                if (isInternetPresent) {
                    // Stored in fields because both validation() and AsyncCallWS read Title and
                    // Description.
                    Title = edttitle.getText().toString();
                    Description = edtdesc.getText().toString();

                    validation();

                } else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });

        return v;
    }

    /**
     * Checks both fields before deciding, so each field can show its own error at once. It then
     * either starts the publish task or shows a toast.
     */
    private void validation() {

        boolean isValid = true;


        // Requires at least 10 characters: "Fire drill" (10) passes, while "Fire dril" (9) gets
        // the error. An empty string also fails the length test.
        if (Title.isEmpty() || Title.length() < 10) {
            edttitle.setError("Enter Title More than 10 Characters");
            isValid = false;
        }
        if (Description.isEmpty() || Description.length() < 10) {
            edtdesc.setError("Enter Description More than 10 Characters");
            isValid = false;
        }

        if (isValid) {

            onSuccess();
        } else {
            onFailed();
        }
    }

    /**
     * Shows a generic toast; the specific messages are already on the fields through setError.
     */
    public void onFailed() {

        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();

        Publish.setEnabled(true);

    }

    /**
     * Starts the publish call. The button stays enabled, so repeated clicks each start another
     * task.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
        new AsyncCallWS().execute();
    }

    /**
     * Shows a one-button result dialog; status picks the success or fail icon, and OK only closes
     * the dialog.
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
     * Like showAlertDialog, but with the no-internet icon; pressing OK also calls onBackPressed,
     * which takes the user off this form.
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
                // Leaving the screen here means a user with no connection cannot stay on a form
                // that has nothing loaded.
                getActivity().onBackPressed();
            }
        });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Sends the circular to the service and reports the result in a dialog. It reads the form and
     * selection fields that the UI thread set before execute().
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the shared dialog with a non-cancelable spinner so the user waits for the
            // reply.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            ServiceSetAdmin serviceSetTimeTable;

            serviceSetTimeTable = new ServiceSetAdmin();

            if (Selected_Std_Name == "All Std") {
                Selected_Std_Name = "All";
                Selected_Std_ID = "All";
            }
            if (Selected_Batch_Name == "All Batches") {
                Selected_Batch_Name = "All";
                Selected_Batch_ID = "All";
            }
            // Local copies let the faculty branch blank the values sent without touching the
            // spinner selection fields.
            String stdName = Selected_Std_Name, stdId = Selected_Std_ID, batchName = Selected_Batch_Name, batchId = Selected_Batch_ID;
            // Audience type sent to the service; the spinner selection itself is left unchanged
            String circularFor;
            if(selectedcircularfor=="Students/Parents"){
                circularFor="Student";
            }
            else {
                // Any value other than "Students/Parents" lands here, including null when no
                // audience was ever selected. A faculty circular is then sent with an empty
                // standard and batch.
                circularFor="Teacher";
                stdName = "";
                stdId = "";
                batchName = "";
                batchId = "";
            }
            // Publisher name falls back to the faculty name when no admin name is stored
            String senderName;
            // Admin_name was read at view creation from the "Admin Name" key, so the else branch
            // rereads that same key.
            if(Admin_name.equals("")){
                senderName=registrationPreferences.getString("Faculty Name", "");
            }else
            {
                senderName=registrationPreferences.getString("Admin Name", "");
            }

            // Arguments in order: branch code, standard ID and name, batch ID and name, audience,
            // title, description, sender, admin ID, the role "Admin", and the service method name.
            jsonStr = serviceSetTimeTable.JSONINSERTNOTICE(B_Code, stdId, stdName, batchId, batchName, circularFor, Title, Description, senderName, Admin_ID, "Admin", "InsertCircularNew");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "";
            Log.i("Response Login", jsonStr);

            int resp_length = jsonStr.length();
            System.out.println(resp_length);

            // The fragment may be detached by the time the reply arrives; getActivity() is then
            // null and no dialog is shown.
            final Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            // The reply is compared together with its JSON quotes, so only the exact body
            // "Success" in quotes counts as success. A bare Success falls through to the ERROR
            // branch.
            if (jsonStr.equals("\"Success\"")) {

                // Views and dialogs may only be touched on the main thread, so each outcome is
                // posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are cleared only on success, so a failed attempt keeps the
                        // text for a retry.
                        edttitle.setText("");
                        edtdesc.setText("");
                        showAlertDialog(activity, "SUCCESS", "Circular Published Sucessfully", true);
                    }
                });

            } else if (jsonStr.equals("\"Unsucessful\"")) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(activity, "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });

            } else {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(activity, "ERROR", "Please Try Again", false);
                    }
                });
            }

            // Dismissed here in doInBackground as well, after the result dialog has been posted.
            progressDialog.dismiss();
            return null;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

    }

    /**
     * Loads the batches for Selected_Std_ID and appends them after the "All Batches" entry, which
     * the standard listener seeds before it starts this task.
     */
    private class AsyncCallBATCH extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID", UID);
            Log.i("BCODE", B_Code);
            Log.i("Selected_Std_ID", Selected_Std_ID);
            try {

                ServiceSetAdmin serviceSetTimeTable;

                serviceSetTimeTable = new ServiceSetAdmin();

                // The request is scoped by the chosen standard ID and the branch code from
                // preferences.
                jsonstrbatch = serviceSetTimeTable.JSONGETBATCH(Selected_Std_ID, B_Code, "GetBatch");

                // A null or non-array reply throws here and skips to the catch block, so no batch
                // adapter is set.
                JSONArray jsonArrayBatch = new JSONArray(jsonstrbatch);

                Log.i("Response Batch", jsonstrbatch);
                for (int i = 0; i < jsonArrayBatch.length(); i++) {
                    JSONObject c = jsonArrayBatch.getJSONObject(i);

                    // Each object must have both "Batch" and "Batch_Id"; a missing key throws,
                    // leaving the lists only partly filled.
                    Batch_Name.add(c.getString("Batch"));
                    Batch_ID.add(c.getString("Batch_Id"));

                }
                Log.i("Batch_Name", Batch_Name.toString());
                Log.i("Batch_ID", Batch_ID.toString());


                // The adapter wraps the shared Batch_Name list, so the spinner reflects whatever
                // that list holds.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayAdapter<String> adapterStd = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Batch_Name);
                        dropbatch.setAdapter(adapterStd);

                        dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                Log.i("Event ", "Fired");
                                // On selecting a spinner item
                                Selected_Batch_Name = parent.getItemAtPosition(position).toString();
                                // The position indexes the parallel ID list; for example, position
                                // 0 gives "All".
                                Selected_Batch_ID = Batch_ID.get(position).toString();
                            }

                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    }
                });

                progressDialog.dismiss();

            } catch (Exception e) {
                // On any failure, the error is logged and the dialog is closed; the batch spinner
                // gets no new adapter.
                Log.e("EDUCARE", "GETTING BATCH failed", e);
                progressDialog.dismiss();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();

        }

    }


    /**
     * Loads the standards for the branch, then sets up both the standard spinner and the audience
     * spinner. A standard selection chains into AsyncCallBATCH.
     */
    private class AsyncCallSTD extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("BCODE", B_Code);
            try {

                ServiceSetAdmin serviceSetTimeTable;

                serviceSetTimeTable = new ServiceSetAdmin();

                // An empty first argument is passed for this standard request; only the branch
                // code scopes it.
                jsonstrstd = serviceSetTimeTable.JSONGETSTD("", B_Code, "GetStd");

                JSONArray jsonArrayStd = new JSONArray(jsonstrstd);

                Log.i("Response Std", jsonstrstd);

                // The placeholder is inserted first in both lists, so position 0 means all
                // standards and the service entries start at position 1.
                Std_Name.add(0, "All Std");
                Std_ID.add(0, "All");


                for (int i = 0; i < jsonArrayStd.length(); i++) {
                    JSONObject c = jsonArrayStd.getJSONObject(i);

                    // Each object must have "Std" and "Std_Id"; a missing key throws and skips the
                    // spinner setup below.
                    Std_Name.add(c.getString("Std"));
                    Std_ID.add(c.getString("Std_Id"));

                }
                Log.i("STD NAME", Std_Name.toString());
                Log.i("STD ID", Std_ID.toString());


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayAdapter<String> adapterStd = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, Std_Name);
                        dropstd.setAdapter(adapterStd);
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                Log.i("Event ", "Fired");
                                // On selecting a spinner item
                                Selected_Std_Name = parent.getItemAtPosition(position).toString();
                                // The ID comes from the same position in Std_ID, which is kept in
                                // step with Std_Name.
                                Selected_Std_ID = Std_ID.get(position).toString();
                                Log.i("SELECTED STD", Selected_Std_Name);
                                Log.i("SELEC STD ID", Selected_Std_ID);

                                // Uses the stored connectivity result instead of checking again,
                                // so a connection lost since the last check is not noticed here.
                                if (isInternetPresent) {
                                    // Both lists are cleared and reseeded with the "All" pair so
                                    // batches from the previous standard do not remain.
                                    // AsyncCallBATCH then appends the new ones.
                                    Batch_ID.clear();
                                    Batch_Name.clear();
                                    Batch_ID.add(0, "All");
                                    Batch_Name.add(0, "All Batches");

                                    new AsyncCallBATCH().execute();
                                } else {
                                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                                }
                            }

                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        // The audience spinner is set up only inside this success path. If the
                        // standard load fails, it stays empty and selectedcircularfor stays null.
                        ArrayAdapter<String> cadapterStd = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, spcircularforValue);
                        dropcircularfor.setAdapter(cadapterStd);
                        dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                Log.i("Event ", "Fired");
                                // On selecting a spinner item
                                selectedcircularfor = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED Circular For", selectedcircularfor);
                                // Only the visibility changes here; the standard and batch
                                // selections are kept, and doInBackground sends them empty only
                                // for a faculty circular.
                                if(selectedcircularfor.equals("Faculty"))
                                {
                                    dropstd.setVisibility(View.GONE);
                                    dropbatch.setVisibility(View.GONE);
                                    standard.setVisibility(View.GONE);
                                    batches.setVisibility(View.GONE);
                                }else
                                {
                                    dropstd.setVisibility(View.VISIBLE);
                                    dropbatch.setVisibility(View.VISIBLE);
                                    standard.setVisibility(View.VISIBLE);
                                    batches.setVisibility(View.VISIBLE);
                                }
                            }

                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                    }
                });

                progressDialog.dismiss();

            } catch (Exception e) {
                // Logs the error and closes the dialog; neither the standard spinner nor the
                // audience spinner receives an adapter in that case.
                Log.e("EDUCARE", "GETTING STD failed", e);
                progressDialog.dismiss();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            progressDialog.dismiss();

        }

    }
}
