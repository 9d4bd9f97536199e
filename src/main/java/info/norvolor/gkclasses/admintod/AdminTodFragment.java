/*
 * Lets an admin publish a thought-of-the-day text to the server. On view creation it reads the
 * signed-in user's identity from the MyPrefs shared preferences and, if online, runs AsyncCallDATA
 * to fetch the mediums list into a spinner headed by "All Mediums". Tapping submit rechecks
 * connectivity and runs validate on the text. When the text passes, onSuccess starts AsyncCallWS,
 * which sends the thought with the branch code and admin id and reports the result in an alert
 * dialog. Both tasks share the progressDialog field, and the text and spinner choice reach the
 * upload task through the Thoughts and selectedmedium fields.
 */
package info.norvolor.gkclasses.admintod;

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

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminTodFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";


    /**
     * Name of the shared preferences file holding the session values; the lecture calendar
     * fragment opens the same name, so both read one store.
     */
    public static final String  MyPREFERENCES = "MyPrefs";

    private String mParam1;

    private Button Submit;
    ProgressDialog progressDialog;
    EditText edtthoughts;

    String jsonStr,jsonStrmedium;
    String UID,B_Code,Type,B_Name,Admin_name,Thoughts,Org_name,Medium,selectedmedium,Admin_ID;
    Spinner dropmedium;


    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    TextView admin_name;
    TextView admin_add;
    TextView admin_id;

    private ArrayList<String> medium;


    public AdminTodFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the value in the argument bundle rather than a field, because the framework keeps the
     * arguments when it re-creates the fragment, so onCreate can still read it.
     */
    public static AdminTodFragment newInstance(String param1) {
        AdminTodFragment fragment = new AdminTodFragment();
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
        // Set in onResume so the admin title returns whenever this fragment comes back to the
        // front.
        String Title = getActivity().getResources().getString(R.string.admin_tod);
        getActivity().setTitle(Title);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.admin_fragment_tod, container, false);

        // Every getString below defaults to "", so these fields are never
        // null and the Log calls and equals("") checks can use them directly.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());

        // Checked here to warn on open or load the mediums; the submit handler checks again on every tap, because
        // connectivity can change in between.
        isInternetPresent = cd.isConnectingToInternet();
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        // Admin_ID is the identity sent with the uploaded thought, while UID is used for the
        // mediums request; a key that was never written yields an empty string, and that empty
        // value is what gets sent.
        Admin_ID = registrationPreferences.getString("Admin_ID", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);
        dropmedium = (Spinner) viewRoot.findViewById(R.id.spmedium);
        medium=new ArrayList<>();

        // Check if Internet present
        if (!isInternetPresent) {
            // Internet Connection is not present
            showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        } else {
            // Mediums are fetched only if the device is online when the view is built; otherwise
            // the spinner stays empty until the view is created again.
            new AsyncCallDATA().execute();
        }

        Submit = (Button) viewRoot.findViewById(R.id.btn_submit);
        edtthoughts = (EditText) viewRoot.findViewById(R.id.tvthoughts);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check if Internet present

                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    {
                        Thoughts=edtthoughts.getText().toString();
                            if (!validate()) {
                                onFailed();
                                return;
                            }
                        onSuccess();
                       }



                } else {
                    // Internet Connection is not present
                    showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }


            }
        });




        return viewRoot;
    }



    /**
     * Loads the mediums list in the background and binds it to the spinner on the UI thread,
     * blocking the screen with a non-cancelable progress dialog meanwhile.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the shared progressDialog field, which AsyncCallWS also overwrites; each
            // task dismisses whatever dialog the field holds at that moment.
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
            Log.i("UID",UID);
            Log.i("BCODE",B_Code);

            try {

                ServiceSetAdmin ser = new ServiceSetAdmin();

                // The reply is expected to be a JSON array of objects each carrying a Medium key;
                // anything else throws and lands in the catch block with the spinner left unbound.
                jsonStrmedium = ser.JSONGETMEDIUM(UID,"GetMedium");
                final JSONArray jsonarraymedium = new JSONArray(jsonStrmedium);
                Log.i("Response Medium",jsonStrmedium);
                for (int i = 0; i < jsonarraymedium.length(); i++) {
                    JSONObject jsonobj = jsonarraymedium.getJSONObject(i);
                    medium.add(jsonobj.getString("Medium"));
                }
                Log.i("Medium",medium.toString());


                //UPDATE UI
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter wraps the medium list itself, so the insert below also puts
                        // "All Mediums" into that list at index 0; with mediums A and B the
                        // spinner shows All Mediums, A, B.
                        ArrayAdapter<String> mediumadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor,medium);
                        mediumadapter.setDropDownViewResource(R.layout.spinnertextcolor);
                        mediumadapter.insert("All Mediums",0);
                        dropmedium.setAdapter(mediumadapter);


                        // A spinner also reports its initial selection once laid out, so
                        // selectedmedium holds "All Mediums" until the user picks another entry.
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapter, View arg1,
                                                       int pos, long id) {

                                Log.i("Event ","Fired");
                                selectedmedium = (adapter.getItemAtPosition(pos)).toString();
                                Log.i("SELECTED MEDIUM",selectedmedium);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }

                        });


                    }
                });

                progressDialog.dismiss();


            } catch (Exception e) {
                Log.e("EDUCARE", "GETTING MEDIUM failed", e);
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
     * Uploads the current Thoughts text and shows a success, unsuccessful or error dialog
     * according to the server's reply.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "TOD: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {

            Medium=selectedmedium;
            // When no admin name is stored, the faculty name from preferences is used instead, so
            // a faculty login still gets a name; otherwise the admin name is reread.
            if(Admin_name.equals("")){
                Admin_name=registrationPreferences.getString("Faculty Name", "");
            }else{
                Admin_name=registrationPreferences.getString("Admin Name", "");
            }

            ServiceSetAdmin ser = new ServiceSetAdmin();

            // Only the branch code, the thought text and the admin id are filled in; the other
            // slots go as empty strings, and the last argument names the server operation.
            jsonStr = ser.JSONINSERTTOD("",B_Code,"","","","",Thoughts,Admin_ID,"InsertTOD");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "";


            Log.i("Response Login", jsonStr);
            int size=jsonStr.length();
            System.out.println(size);

            //check for status
            final Activity activity = getActivity();
            // The reply is compared with its double quotes included, so only a JSON string body of
            // Success matches; a bare Success without quotes falls to the error branch.
            if (jsonStr.equals("\"Success\"")) {


                // getActivity returns null once the fragment is detached, so the dialog is skipped
                // rather than posted to a missing activity.
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // The field is cleared only on success, so after a failure the user can
                        // retry without retyping.
                        edtthoughts.setText("");

                        showAlertDialog(activity, "SUCCESS", "Thought of the Day Published Sucessfully", true);

                    }
                });
            } else if (jsonStr.equals("\"Unsucessful\"")) {
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        showAlertDialog(activity, "UNSUCCESSFULL", "Please Try Again", false);

                    }
                });

            } else {
                // Any other reply, including the empty string used for a failed call, ends here.
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        showAlertDialog(activity, "ERROR", "Please Try Again", false);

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
     * Requires at least three characters: "ab" fails and marks the field with an error, "abc"
     * passes and clears any earlier error marker; spaces count as characters.
     */
    public boolean validate() {
        boolean valid = true;

        Thoughts = edtthoughts.getText().toString();


        if (Thoughts.isEmpty() || Thoughts.length() < 3) {
            edtthoughts.setError("Enter Valid Thoughts");
            valid = false;
        } else {
            edtthoughts.setError(null);
        }


        return valid;
    }

    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Submit.setEnabled(true);
    }


    public void onSuccess() {

        Submit.setEnabled(true);
        new AsyncCallWS().execute();

    }
    /**
     * Builds a themed alert with the given title and message; status chooses the success or fail
     * icon, and the OK button's empty listener only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
}
