/*
 * Lets a logged-in user choose one of their linked students, saves that choice and opens
 * MainActivity. onCreate reads the login state from the MyPrefs preferences and starts
 * AsyncCallWS, which asks the web service for the students tied to the stored mobile number,
 * caches their names and IDs and fills the spinner. Picking an entry sets Srno and SName. Pressing
 * Enter then runs AsyncCallWSDATA, which fetches that student's details, stores them with
 * UserSelection "1" and opens MainActivity. The string fields are shared state, written and read
 * by onCreate, both background tasks and their UI-thread runnables.
 */
package info.norvolor.gkclasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSelectionActivity extends AppCompatActivity {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * These fields are filled at different stages: UID, Org_Name and Type come from resources,
     * Mobile and Role from preferences, SName and Srno from the spinner, and the rest from the
     * GetData response.
     */
    String  UID, Org_Name, jsonStr, Mobile, Role, Srno, SName, Type, B_Code, B_Name, Medium, Grno, Rollno, Batch, Std, Div;
    /**
     * Kept parallel to stdid. Both are appended in the same loop, so index i in one list belongs
     * to the same student as index i in the other.
     */
    private ArrayList<String> students;
    private ArrayList<String> stdid;
    private Button Enter;
    /**
     * Name of the preferences file that holds the login state, the cached student list and the
     * selected student's details.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    TextView TVSID;
    private ArrayList<String> studentsshared;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;


    private static final String TAG = "Educare - Login";
    private static final int REQUEST_SIGNUP = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user);
        Spinner spinner = (Spinner) findViewById(R.id.spinnerusers);


        // creating connection detector class instance
        cd = new ConnectionDetector(getApplicationContext());

        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();

        // UID and Org_Name are only logged by the background tasks. Type is read here but is
        // replaced by the value from the GetData response before it is saved.
        UID = getApplicationContext().getResources().getString(R.string.uid);
        Org_Name = getApplicationContext().getResources().getString(R.string.org_name);
        Type = getApplicationContext().getResources().getString(R.string.type);

        // check for Internet status
        if (!isInternetPresent) {
            // Internet connection is not present
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG)
                    .setActionTextColor(Color.RED);
            snackbar.show();
        }

        Enter = (Button) findViewById(R.id.btn_enter);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        // A single editor is reused by both background tasks. Nothing written through it persists
        // until a later commit().
        registerationPrefsEditor = registrationPreferences.edit();

        //Readinto vars

        Role = registrationPreferences.getString("Role","").toString();


        // The stored Username is sent to GetStudents as the mobile number.
        Mobile = registrationPreferences.getString("Username","").toString();
        String Checked = registrationPreferences.getString("Status","").toString();
        // With Status "1" and any UserSelection other than "0", the user goes straight to
        // MainActivity. A missing key reads as "", which is not "0", so that case also skips the
        // selection.
        if(Checked.equals("1")){
            String UCFlag = registrationPreferences.getString("UserSelection","").toString();
            if(!UCFlag.equals("0")) {
                Intent intent = new Intent(UserSelectionActivity.this, MainActivity.class);
                Log.i(TAG, "Logged in got data from preferences");
                // finish() does not return from onCreate, so the student fetch and button setup
                // below still run after this branch.
                finish();
                startActivity(intent);
            }
        }
        else if(Checked.equals("2")){


        }

        students = new ArrayList<String>();
        stdid = new ArrayList<String>();
        // First fetch of the student list. Enter repeats this fetch whenever stdid is still empty,
        // for example after a failed request or an empty response.
        new AsyncCallWS().execute();


        Enter = (Button)findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The connection is rechecked each time the button is pressed, and the student
                // list is fetched again if it is still empty.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    if (stdid.isEmpty()) {
                        // Fresh lists replace the old ones before retrying, so the new adapter is
                        // built only from the new response.
                        students = new ArrayList<String>();
                        stdid = new ArrayList<String>();
                        new AsyncCallWS().execute();
                    } else {
                        // Uses the Srno and SName that were last set by the spinner listener.
                        new AsyncCallWSDATA().execute();
                    }
                } else {
                    // Internet connection is not present
                    // Ask user to connect to Internet

                    showAlertDialog(UserSelectionActivity.this, "No Internet Connection",
                            "You don't have internet connection.", false);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // send the task to the background instead of going back
        moveTaskToBack(true);
    }

    /**
     * status only chooses the icon: true shows the success drawable and false the fail drawable.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // No action is attached, so pressing OK only closes the dialog.
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    // AsyncTask fetching the selected student's data and saving it as the default user
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Mobile",Mobile);
            Log.i("UID",UID);
            Log.i("Orgname",Org_Name);

            try {
                ServiceSetPara serviceAccess = new ServiceSetPara();
                // Requests the details of the student chosen in the spinner, using the current
                // Srno and the Role read from preferences.
                jsonStr = serviceAccess.JSONGETDATA(Srno, Role,"GetData");
                JSONArray jsonArray = new JSONArray(jsonStr);
                Log.i("Response Login",jsonStr);
                // This counts the characters of the raw response text, not the rows in the array.
                int length = jsonStr.length();
                System.out.println(length);

                // Each row overwrites the same fields, so only the last row's values are saved.
                // An empty array is treated as a failed request and nothing is saved.
                if (jsonArray.length() == 0) {
                    throw new Exception("No details returned for the selected student");
                }
                for (int i = 0; i < jsonArray.length(); i++){

                    JSONObject jtemp = jsonArray.getJSONObject(i);

                   // getString throws if a key is absent. Control then jumps to the catch below,
                   // so no details are saved and no screen change happens.
                   B_Code = jtemp.getString("B_Code");
                    B_Name = jtemp.getString("B_Name");
                    Type = jtemp.getString("Type");
                    Medium = jtemp.getString("Medium");
                    Grno = jtemp.getString("GR_No");
                    Rollno = jtemp.getString("Roll_No");
                    Batch = jtemp.getString("Batch");
                    Std = jtemp.getString("Std");
                    Div = jtemp.getString("Div");


                }
                Log.i("Students", students.toString());
                Log.i("SID", stdid.toString());




                // Runs on the UI thread because it finishes this activity and starts MainActivity.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("Success", "Saving Default User and entering");
                        // Setting UserSelection to "1" is what lets onCreate skip this screen on
                        // the next launch while Status is "1".
                        registerationPrefsEditor.putString("UserSelection", "1");
                        registerationPrefsEditor.putString("Student Name", SName);
                        registerationPrefsEditor.putString("SrNo", Srno);
                        registerationPrefsEditor.putString("Role", Role);
                        registerationPrefsEditor.putString("BCode", B_Code);
                        registerationPrefsEditor.putString("BName", B_Name);
                        registerationPrefsEditor.putString("Type", Type);
                        registerationPrefsEditor.putString("Medium", Medium);
                        registerationPrefsEditor.putString("GrNo", Grno);
                        registerationPrefsEditor.putString("Rollno", Rollno);
                        registerationPrefsEditor.putString("Batch", Batch);
                        registerationPrefsEditor.putString("Std", Std);
                        registerationPrefsEditor.putString("Div", Div);
                        // commit() writes synchronously, so the values are stored before
                        // MainActivity starts and reads them.
                        registerationPrefsEditor.commit();
                        Log.i("Success", "Saving Complete");
                        Intent intent = new Intent(UserSelectionActivity.this, MainActivity.class);
                        Log.i(TAG, "Logged in got data from preferences");
                        finish();
                        startActivity(intent);

                    }
                });

            } catch (Exception e) {
                // Any failure in the request, the JSON parsing or the empty-array check ends up
                // here. The user stays on this screen and can press Enter again.
                Log.e(TAG, "GetData failed", e);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(UserSelectionActivity.this, "Unable to load student details. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String result) {
            Log.i(TAG, "Login: Post Request Closed");
            if(result != null) {
                Toast.makeText(UserSelectionActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
    // AsyncTask fetching the students linked to the mobile number from the web service
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("SMG", "Registration: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("Mobile",Mobile);
            Log.i("UID",UID);
            Log.i("Orgname",Org_Name);

            // fetching the students data and storing in arraylist of strings
            try {
                ServiceSetPara serviceAccess = new ServiceSetPara();
                // Fetches every student linked to the stored mobile number for the stored Role.
                // Each row must carry "Name" and "ID".
                jsonStr = serviceAccess.JSONGETSTUDENTS(Mobile,Role,"GetStudents");
                JSONArray jsonArray = new JSONArray(jsonStr);
                Log.i("Response Login",jsonStr);
                int length = jsonStr.length();
                System.out.println(length);

                for (int i = 0; i < jsonArray.length(); i++){

                    JSONObject jtemp = jsonArray.getJSONObject(i);

                        // Appends to the lists that already exist. The Enter handler replaces both
                        // lists before it calls this task again.
                        students.add(jtemp.getString("Name"));
                        stdid.add(jtemp.getString("ID"));


                }
                Log.i("Students", students.toString());
                Log.i("SID", stdid.toString());
                Log.i("Studentnames_size", "Committed STARTS");
                // The list is stored as a count plus indexed keys. For example, two students give
                // Studentnames_size = 2, Studentnames_0 and Studentnames_1. Any higher-indexed
                // keys left over from a longer earlier list stay in place, but readers stop at the
                // stored size.
                registerationPrefsEditor.putInt("Studentnames_size", students.size());
                for (int i = 0; i < students.size(); i++) {
                    registerationPrefsEditor.remove("Studentnames_" + i);
                    registerationPrefsEditor.putString("Studentnames_" + i, students.get(i));
                }

                registerationPrefsEditor.putInt("Studentids_size", stdid.size());
                for (int i = 0; i < stdid.size(); i++) {
                    registerationPrefsEditor.remove("Studentids_" + i);
                    registerationPrefsEditor.putString("Studentids_" + i, stdid.get(i));
                }

                // The commit happens before the read-back below, so the read-back sees the list
                // just written.
                registerationPrefsEditor.commit();
                Log.i("Studentnames_size", "Committed");

                // read the stored names back from the preferences
                studentsshared = new ArrayList<String>();
                studentsshared.clear();
                // With no stored size the default 0 is used, so the read-back loop adds nothing.
                int size = registrationPreferences.getInt("Studentnames_size", 0);

                for (int i = 0; i < size; i++)
                {
                    // A missing indexed key reads as null and is added to the list as null.
                    studentsshared.add(registrationPreferences.getString("Studentnames_" + i, null) );

                }
                Log.i("SH PREF STUDENT SIZE", Integer.toString(size));
                Log.i("SH PREF STUDENT NAME", studentsshared.toString());


                // Views may only be touched on the UI thread, so the spinner is built here rather
                // than in doInBackground.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Spinner dynamicSpinner = (Spinner) findViewById(R.id.spinnerusers);
                        TVSID = (TextView)findViewById(R.id.tvid);

                        // The adapter wraps the students list itself, so spinner positions line up
                        // with indexes in stdid.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UserSelectionActivity.this,
                                android.R.layout.simple_spinner_dropdown_item, students);

                        dynamicSpinner.setAdapter(adapter);

                        dynamicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                Log.i("Event ", "Fired");
                                // The spinner passes the chosen position here. The name and the ID
                                // at that same position become the current selection.
                                SName = (parent.getItemAtPosition(position)).toString();

                                // The ID goes through the TextView. Srno is then read back from
                                // the text, so the visible ID and the value sent to GetData always
                                // match.
                                TVSID.setText(stdid.get(position).toString());
                                Srno = TVSID.getText().toString();
                                Log.i("SNAME", SName);
                                Toast.makeText(UserSelectionActivity.this.getApplication(), SName, Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {


                            }
                        });

                    }
                });


            } catch (Exception e) {
                // Leaves both lists as they were after the failed response, possibly empty.
                // Pressing Enter then fetches again while stdid is empty.
                Log.e(TAG, "GetStudents failed", e);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(UserSelectionActivity.this, "Unable to load students. Please press Enter to try again.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String result) {
            Log.i(TAG, "Login: Post Request Closed");
            if(result != null) {
                Toast.makeText(UserSelectionActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void SaveDefaultUser(){
    }

}
