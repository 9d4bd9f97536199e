/*
 * Verifies a one-time code entered for a mobile number against a web service, then records the
 * login state in the "MyPrefs" shared preferences and sends the user to the next screen. onCreate
 * reads Mobile and Role from the launching intent, starts a GCM registration whose id replaces the
 * default GCM value once it arrives, and wires the Verify button to AsyncCallWS. AsyncCallWS sends
 * the mobile number, OTP, GCM id and role. On the exact success reply, the Admin and Faculty roles
 * chain into AsyncCallWSDATA, which fetches the user's details, stores them and opens either
 * branch selection or the faculty main screen; any other role goes straight to user selection.
 * Both tasks share the activity's fields jsonStr, pDialog and the preferences editor, so the
 * second task depends on state the first has already set.
 */
package info.norvolor.gkclasses;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.branchselection.BranchSelectionActivity;
import info.norvolor.gkclasses.intro.IntroActivity;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.userselection.UserSelectionActivityNew;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerificationActivity extends AppCompatActivity {

    /**
     * Name of the private preferences file where verification status and profile data are written;
     * it is public so other classes can open the same file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String TAG = "Educare - Verification";
    private static final int REQUEST_SIGNUP = 0;
    private static long lastBackPressTime;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private ProgressDialog pDialog;
    private EditText edtotp, edtmobile;
    private Button Verify;
    private TextView Tryagain;
    private CoordinatorLayout coordinatorLayout;
    private GoogleCloudMessaging gcm;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String Mobile, Role;
    /**
     * GCM starts as the placeholder "ABC" and changes only when registration succeeds, so a Verify
     * tap before that sends the placeholder. jsonStr holds the latest server reply and is
     * overwritten by both tasks.
     */
    String OTP, jsonStr, GCM = "ABC", UID;
    String PROJECT_NUMBER;
    /**
     * Filled by AsyncCallWSDATA from the server reply and then copied into preferences on the UI
     * thread.
     */
    String B_Code, B_Name, Type, Medium, AdminName, Username, Email, Designation, Admin_ID, FacultyName, FAC_ID, Qualification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        Tryagain = (TextView) findViewById(R.id.link_tryagain);
        // ORs in the underline flag so the paint flags already set on the view are kept.
        Tryagain.setPaintFlags(Tryagain.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked here and checked again on every Verify click.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();
        // The uid string resource is sent as the first argument of the user-data request.
        UID = getApplicationContext().getResources().getString(R.string.uid);
        PROJECT_NUMBER = getApplicationContext().getResources().getString(R.string.PROJECT_NUMBER);
    /*to check internet connection*/
        if (!isInternetPresent) {
            Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG).show();
        }
        edtotp = (EditText) findViewById(R.id.input_otp);
        edtmobile = (EditText) findViewById(R.id.input_mobile);
        // Without extras, Mobile and Role stay null and the mobile field keeps its layout text.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            Mobile = b.getString("Mobile");
            Role = b.getString("Role");
            edtmobile.setText(Mobile);

        }
        // Only the text present at creation is read here; the click handler reads it again, so the
        // OTP sent is whatever is typed when Verify is tapped.
        OTP = edtotp.getText().toString();
        Verify = (Button) findViewById(R.id.btn_verify);
        Verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at each tap because it may have changed since onCreate.
                isInternetPresent = ConnectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    edtotp = (EditText) findViewById(R.id.input_otp);
                    OTP = edtotp.getText().toString();
                    // Each tap starts a new task, so tapping again while one is running starts a
                    // second request.
                    new AsyncCallWS().execute();
                } else {
                    showAlertDialog(VerificationActivity.this, "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
        // Registration completes asynchronously: on success the id replaces GCM; on failure GCM
        // keeps its previous value.
        GCMClientManager pushClientManager = new GCMClientManager(this, PROJECT_NUMBER);
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                Log.d("Registration id", registrationId);
                GCM = registrationId;
            }


            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
            }
        });
        // The editor is created at the end of onCreate; the tasks that use it only start after a
        // tap, so it exists by then.
        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
    }

    /*Link to Intro Page*/
    public void pagelink(View view) {
        Intent intent = new Intent(this, IntroActivity.class);
        startActivity(intent);
        finish();
    }

    /*Dialog*/
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }

    /**
     * Sends the verification request and decides, from the reply and Role, whether to fetch user
     * data, go to user selection, or show the reply as an error.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(VerificationActivity.this);
            pDialog.setMessage("Attempting for Verification...");
            pDialog.setIndeterminate(false);
            // Because the dialog can be cancelled, the user can close it while the request keeps
            // running.
            pDialog.setCancelable(true);
            pDialog.show();
            Log.i(TAG, "Verification: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("Mobile", Mobile);
            Log.i("GCMID", GCM);
            Log.i("Role", Role);
            ServiceSetPara setpara = new ServiceSetPara();
            jsonStr = setpara.JSONVERIFICATION(Mobile, OTP, GCM, Role, "Verification");
            // null when the call failed; it then takes the error branch below.
            if (jsonStr == null) jsonStr = "Please Try Again";
            Log.i("Response Login", jsonStr);
            // The comparison includes the surrounding double quotes, so the reply must be exactly
            // that JSON-encoded string. Any other text, including the "Please Try Again" used for
            // a null reply, goes to the error branch.
            if (jsonStr.equals("\"Verification Done Successfully\"")) {
                // Role comparisons are case-sensitive. For Admin and Faculty the progress dialog
                // stays open; AsyncCallWSDATA dismisses it once the user data has been handled.
                if (Role.equals("Admin")) {
                    Log.i("Success", "Saving data in preferences");
                    registerationPrefsEditor.putString("Status", "1");
                    registerationPrefsEditor.putString("UserSelection", "1");
                    registerationPrefsEditor.putString("Thought", "");
                    registerationPrefsEditor.putString("Updated", "1");
                    registerationPrefsEditor.apply();
                    // An AsyncTask has to be started from the UI thread, so the follow-up task is
                    // launched through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AsyncCallWSDATA as = new AsyncCallWSDATA();
                            as.execute();
                        }
                    });
                } else if (Role.equals("Faculty")) {
                    Log.i("Success", "Saving data in preferences");
                    registerationPrefsEditor.putString("Status", "1");
                    registerationPrefsEditor.putString("UserSelection", "1");
                    registerationPrefsEditor.putString("Thought", "");
                    registerationPrefsEditor.putString("Updated", "1");
                    registerationPrefsEditor.apply();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AsyncCallWSDATA as = new AsyncCallWSDATA();
                            as.execute();
                        }
                    });
                } else {
                    Log.i("Inside IF Condition ", jsonStr);
                    Log.i("Success", "Saving data in preferences");
                    registerationPrefsEditor.putString("Status", "1");
                    registerationPrefsEditor.putString("UserSelection", "0");
                    registerationPrefsEditor.putString("Thought", "");
                    registerationPrefsEditor.putString("Updated", "1");
                    registerationPrefsEditor.apply();
                    Log.i("STATUS", registrationPreferences.getString("Status", ""));
                    pDialog.dismiss();
            /*Jumping to User Selection Screen*/
                    Intent intent = new Intent(VerificationActivity.this, UserSelectionActivityNew.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Log.i("Inside else ", jsonStr);
                pDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Quotes are stripped so a JSON-encoded message is shown as plain text;
                        // "Please Try Again" has no quotes and is shown unchanged.
                        Toast.makeText(VerificationActivity.this, jsonStr.replace("\"", ""), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(final String result) {
            pDialog.dismiss();
            Log.i("SMG", "Registration: Post Request Closed");
            if (result != null) {
                Toast.makeText(VerificationActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the verified user's record and stores it in preferences. It runs only after
     * AsyncCallWS has reported success for the Admin or Faculty role, and it relies on Mobile,
     * Role, UID and the editor that the activity has already set.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin setadmin = new ServiceSetAdmin();
                jsonStr = setadmin.JSONGETUSERDATA(UID, Mobile, Role, "GetUserData");
                // If the reply is not a JSON array, or a listed key is missing, the exception is
                // caught below. Nothing is saved, no screen is opened, and a message is shown.
                JSONArray jsonArray = new JSONArray(jsonStr);
                Log.i("Response Login", jsonStr);
                int jsonStrlen = jsonStr.length();
                System.out.println(jsonStrlen);
                if (Role.equals("Admin")) {
                    // Each element overwrites the same fields, so only the last object's values
                    // are kept. An empty array leaves the fields as they were before, and those
                    // values are then stored.
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        B_Code = jsonObject.getString("Head_Id");
                        B_Name = jsonObject.getString("Head_Name");
                        // Type, Medium and Designation are fixed values for an admin and are not
                        // read from the reply.
                        Type = "Classes";
                        Medium = "";
                        AdminName = jsonObject.getString("First_Name") + " " + jsonObject.getString("Last_Name");
                        Username = jsonObject.getString("Username");
                        Email = jsonObject.getString("Email");
                        Designation = "Admin";
                        Admin_ID = jsonObject.getString("UserId");
                    }
                    // The preference writes and the screen change run on the UI thread after the
                    // loop has finished.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Success", "Saving Default User and entering");
                            registerationPrefsEditor.putString("UserSelection", "1");
                            registerationPrefsEditor.putString("Admin Name", AdminName);
                            registerationPrefsEditor.putString("Role", Role);
                            registerationPrefsEditor.putString("BCode", B_Code);
                            registerationPrefsEditor.putString("BName", B_Name);
                            registerationPrefsEditor.putString("Type", Type);
                            registerationPrefsEditor.putString("Medium", Medium);
                            registerationPrefsEditor.putString("Username", Username);
                            registerationPrefsEditor.putString("Email", Email);
                            registerationPrefsEditor.putString("Designation", Designation);
                            // Branch access is set to the admin's own branch code taken from
                            // Head_Id.
                            registerationPrefsEditor.putString("Branch_Access", B_Code);
                            registerationPrefsEditor.putString("Admin_ID", Admin_ID);
                            registerationPrefsEditor.commit();
                            Log.i("BName", B_Name);
                            Log.i("B_Code", B_Code);
                            Log.i("B_Code stat", "got all");
                            // BranchSelection is written as "0" in a second commit after the
                            // profile, just before branch selection opens.
                            registerationPrefsEditor.putString("BranchSelection", "0");
                            registerationPrefsEditor.commit();
                            pDialog.dismiss();
                            Intent intent = new Intent(VerificationActivity.this, BranchSelectionActivity.class);
                            startActivity(intent);
                            finish();
                            Log.i("Success", "Saving Complete");
                        }
                    });
                } else if (Role.equals("Faculty")) {
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        // The faculty reply gives no branch, so BCode and BName are stored empty,
                        // Type is fixed to Classes and Medium to English.
                        B_Code = "";
                        B_Name = "";
                        Type = "Classes";
                        Medium = "English";
                        Username = jsonObject.getString("Username");
                        Email = jsonObject.getString("Email");
                        Qualification = jsonObject.getString("Qualification");
                        // The faculty id is read from "User_Id", while the admin branch reads
                        // "UserId".
                        FAC_ID = jsonObject.getString("User_Id");
                        FacultyName = jsonObject.getString("First_Name") + " " + jsonObject.getString("Last_Name");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Success", "Saving Default User and entering");
                            registerationPrefsEditor.putString("UserSelection", "1");
                            registerationPrefsEditor.putString("Faculty Name", FacultyName);
                            registerationPrefsEditor.putString("Role", Role);
                            registerationPrefsEditor.putString("BCode", B_Code);
                            registerationPrefsEditor.putString("BName", B_Name);
                            registerationPrefsEditor.putString("Type", Type);
                            registerationPrefsEditor.putString("Medium", Medium);
                            registerationPrefsEditor.putString("Username", Username);
                            registerationPrefsEditor.putString("Email", Email);
                            registerationPrefsEditor.putString("Qualification", Qualification);
                            registerationPrefsEditor.putString("Faculty ID", FAC_ID);
                            registerationPrefsEditor.commit();
                            Log.i("Success", "Saving Complete");
                            pDialog.dismiss();
                            Intent intent = new Intent(VerificationActivity.this, MainActivityFaculty.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            } catch (Exception e) {
                // The user stays on this screen; tapping Verify again repeats both the
                // verification and the data fetch.
                Log.e(TAG, "Unable to read user data", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed here because AsyncCallWS left it open for the
                        // Admin and Faculty roles.
                        pDialog.dismiss();
                        Toast.makeText(VerificationActivity.this, "Unable to load user data", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(final String result) {
            Log.i(TAG, "Login: Post Request Closed");
        }
    }
}
