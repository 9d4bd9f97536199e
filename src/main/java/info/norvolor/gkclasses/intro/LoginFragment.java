/*
 * Handles mobile-number sign-in for the app's intro screens. When the view is built, a stored
 * Status of "1" in the MyPrefs preferences sends the user straight to SplashActivity. Otherwise
 * the user picks a role from the spinner, enters a number and taps the login button. The tap
 * rechecks connectivity, validates the number, shows a progress dialog for three seconds and then
 * starts AsyncCallWS, which asks ServiceSetPara to generate an OTP. A reply naming one of the four
 * roles saves UID, Org, Username, Role and Status "0" to the preferences and opens
 * VerificationActivity; any other reply is shown as a toast.
 */
package info.norvolor.gkclasses.intro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.SplashActivity;
import info.norvolor.gkclasses.VerificationActivity;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

public class LoginFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    EditText edtmobile;
    /**
     * Copied from the text field in login before validation, then read by the background task for
     * the service call, the logs, the saved Username and the VerificationActivity extra.
     */
    String Mobile;
    /**
     * UID and Org_Name are loaded from string resources in onCreateView; Role stays null until the
     * spinner reports an entry other than the placeholder.
     */
    String UID,Org_Name,Role;
    private Button Generate;
    private static final int REQUEST_SIGNUP = 0;
    /**
     * Opened in onCreateView; the editor is shared with AsyncCallWS, which writes the login fields
     * through it from doInBackground.
     */
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";
    private CoordinatorLayout coordinatorLayout;
    private String mParam1;
    private static final String TAG = "Educare - Login";
    /**
     * Raw service reply, kept as a field so the toast Runnable can read it when it later runs on
     * the UI thread.
     */
    String jsonStr;

    //Internet Connectivity
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * The four roles offered in the spinner; each success reply from the service names one of
     * these same words.
     */
    String[] spinnerValue = { "Student","Parent","Admin","Faculty" };




    public LoginFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_login, container, false);
        cd=new ConnectionDetector(getActivity());
        // Connectivity is read when the view is built, and read again when the login button
        // is tapped.
        isInternetPresent=cd.isConnectingToInternet();
        coordinatorLayout=(CoordinatorLayout)view.findViewById(R.id.coordinator);
        UID=getActivity().getApplicationContext().getResources().getString(R.string.uid);
        Org_Name=getActivity().getApplicationContext().getResources().getString(R.string.org_name);


        Spinner spinner =(Spinner)view.findViewById(R.id.spinnerrole);
        spinnerAdapter adapter = new spinnerAdapter(getActivity(),R.layout.spinnertext);
        adapter.addAll(spinnerValue);
        adapter.setDropDownViewResource(R.layout.spinnertext);
        // Placeholder entry appended last and selected initially
        adapter.add("Select Your Role");
        spinner.setAdapter(adapter);
        spinner.setSelection(adapter.getCount());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the placeholder, so Role keeps its last chosen value, or null if none was
                // chosen.
                if (spinner.getSelectedItem()!="Select Your Role") {
                    Role = spinner.getSelectedItem().toString();

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

                // This warning uses only the reading taken at view creation; the snackbar's CLOSE
                // action does nothing beyond the snackbar's own dismissal.
                if(!isInternetPresent){
                    Snackbar snackbar1 = Snackbar
                            .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                    snackbar1.setActionTextColor(Color.RED);
                    View sbView = snackbar1.getView();
                    // Recolours the snackbar's own message view, found by the Material library's
                    // snackbar_text id.
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar1.show();
                }

        Generate=(Button)view.findViewById(R.id.btn_login);
        edtmobile=(EditText)view.findViewById(R.id.username);

        //Checking if registered
        registrationPreferences=getActivity().getSharedPreferences(MyPREFERENCES,getActivity().MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // A stored Status of "1" finishes the host activity and starts SplashActivity, though the
        // rest of this method still runs and returns the view. This file itself only writes "0",
        // when an OTP is sent.
        if((registrationPreferences.getString("Status","").toString().equals("1")))
        {
            Intent intent=new Intent(getActivity(),SplashActivity.class);
            Log.i(TAG, "Logged in got data from preferences");
            getActivity().finish();
            startActivity(intent);
        }
        Generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this fresh reading decides; with no connection an alert with the fail icon
                // appears and no request starts.
                isInternetPresent=cd.isConnectingToInternet();
                if(isInternetPresent) {
                    login();
                }else
                {
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
            }
            }
        });
        return view;
    }

    /**
     * Copies the text into Mobile, validates it, disables the button, then after a fixed 3000 ms
     * delay calls onLoginSuccess, which starts the request. The delay is timed by the Handler
     * alone, with no network work behind it.
     */
    public void login() {
        Log.d(TAG, "Login");
        Mobile=edtmobile.getText().toString();
        if (!validate()) {
            onLoginFailed();
            return;
        }

        // Blocks repeat taps during the three-second wait; onLoginSuccess or onLoginFailed enables
        // the button again.
        Generate.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Authorizing Mobile No");
        progressDialog.show();

        // A Handler built with no looper posts to the calling thread's looper, here the main
        // thread, so onLoginSuccess and the dismiss run on the UI thread.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        onLoginSuccess();
                        progressDialog.dismiss();
                    }
                }, 3000);
    }
    public void onBackPressed() {
        // Sends the whole task to the background instead of leaving this screen.
        getActivity().moveTaskToBack(true);
    }

    public void onLoginSuccess() {
        // The button comes back as soon as the background request is started, not when it
        // finishes.
        Generate.setEnabled(true);

        AsyncCallWS task = new AsyncCallWS();
        //Call execute
        task.execute();
    }

    public void onLoginFailed() {
        Toast.makeText(getActivity(), "Login failed", Toast.LENGTH_LONG).show();

        Generate.setEnabled(true);
    }

    /**
     * Fails on empty text, on text the platform PHONE pattern rejects, or on fewer than 10
     * characters, spaces and symbols included. For example "98765" has length 5, below 10, so the
     * field shows the error and false is returned.
     */
    public boolean validate() {
        boolean valid = true;

        String email = edtmobile.getText().toString();

        if (email.isEmpty() || !Patterns.PHONE.matcher(email).matches()||email.length()<10) {
            edtmobile.setError("Enter Valid Mobile No");
            valid = false;
        } else {
            // Clears an earlier error so a corrected number no longer shows it.
            edtmobile.setError(null);
        }

        return valid;
    }

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // status selects the success or fail icon; the OK button only closes the dialog.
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
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Runs the OTP request off the UI thread and returns null in every branch, so its result
     * carries nothing.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("SMG", "Registration: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund","Service Starting");
            Log.i("Mobile",Mobile);
            Log.i("UID",UID);
            Log.i("Orgname",Org_Name);
            ServiceSetPara service=new ServiceSetPara();

            // Sends the trimmed number, the chosen role and the method name; the reply is then
            // compared as raw text, surrounding quotes included.
            jsonStr = service.JSONGENERATEOTP(Mobile.trim(),Role,"GenerateOTP");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "Please Try Again";

            Log.i("Response Login",jsonStr);
            int size=jsonStr.length();


            System.out.println(size);
            // Read once so each branch checks and uses the same reference. When it is null the
            // preferences are still saved, but no screen change or toast happens.
            final Activity activity = getActivity();

            // The role saved and passed on comes from the reply text, not from the spinner. For
            // example, a reply naming Student stores Role "Student" whatever the spinner held.
            if (jsonStr.equals("\"OTP Send Successfully-Parent\"")) {
                Log.i("Inside IF Condition ", jsonStr);
                Log.i("Calling webservice", "Start");
                Log.i("Success", "Saving Role and Mobile in preferences");
                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org",Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role",  "Parent");
                // Status "0" does not match the "1" checked in onCreateView, so the next launch
                // still shows this screen.
                registerationPrefsEditor.putString("Status", "0");
                // commit writes synchronously, which blocks only this background thread.
                registerationPrefsEditor.commit();
                if (activity != null) {
                    Intent intent=new Intent(activity,VerificationActivity.class);
                    intent.putExtra("Mobile",Mobile);
                    intent.putExtra("Role","Parent");
                    activity.startActivity(intent);
                    // Starts VerificationActivity with the number and role as extras, then
                    // finishes the host so Back does not return here.
                    activity.finish();
                }

            }
            else if (jsonStr.equals("\"OTP Send Successfully-Student\"")) {
                    registerationPrefsEditor.putString("UID", UID);
                    registerationPrefsEditor.putString("Org",Org_Name);
                    registerationPrefsEditor.putString("Username", Mobile);
                    registerationPrefsEditor.putString("Role", "Student");
                    registerationPrefsEditor.putString("Status", "0");
                    registerationPrefsEditor.commit();

                    if (activity != null) {
                        Intent intent=new Intent(activity,VerificationActivity.class);
                        intent.putExtra("Mobile",Mobile);
                        intent.putExtra("Role","Student");
                        activity.startActivity(intent);
                        activity.finish();
                    }
            }
            else if (jsonStr.equals("\"OTP Send Successfully-Admin\"")) {
                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org",Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role", "Admin");
                registerationPrefsEditor.putString("Status", "0");
                registerationPrefsEditor.commit();

                if (activity != null) {
                    Intent intent=new Intent(activity,VerificationActivity.class);
                    intent.putExtra("Mobile",Mobile);
                    intent.putExtra("Role","Admin");
                    activity.startActivity(intent);
                    activity.finish();
                }

            }
            else if (jsonStr.equals("\"OTP Send Successfully-Faculty\"")) {
                registerationPrefsEditor.putString("UID", UID);
                registerationPrefsEditor.putString("Org",Org_Name);
                registerationPrefsEditor.putString("Username", Mobile);
                registerationPrefsEditor.putString("Role","Faculty");
                registerationPrefsEditor.putString("Status", "0");
                registerationPrefsEditor.commit();

                if (activity != null) {
                    Intent intent=new Intent(activity,VerificationActivity.class);
                    intent.putExtra("Mobile",Mobile);
                    intent.putExtra("Role","Faculty");
                    activity.startActivity(intent);
                    activity.finish();
                }

            }

            else {
                Log.i("Inside else ", jsonStr);
                // Toasts must be shown on the UI thread, so the message is posted there with its
                // quotes stripped; a null reply appears as "Please Try Again".
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, jsonStr.replace("\"", ""), Toast.LENGTH_SHORT).show();

                    }
                });
            }

            return null;
        }

        /**
         * Toasts any non-null result using the fragment's current activity.
         */
        protected void onPostExecute(String result) {
            Log.i(TAG, "Login: Post Request Closed");
            if (result != null) {
                Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
            }
        }
    }

}
