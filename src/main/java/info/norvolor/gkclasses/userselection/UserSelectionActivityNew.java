/*
 * Shows the students linked to the signed-in mobile number and role, fetched from a web service,
 * unless stored preferences show a finished registration, in which case it forwards straight to
 * MainActivity. onCreate reads the account fields from the "MyPrefs" preferences and from resource
 * strings, then prepares the RecyclerView. It starts AsyncCallWS only when a connection was
 * detected at startup. The background task parses the JSON array into five parallel string lists
 * and a list of UserItems, and hands that list to a RecyclerAdapter on the UI thread. It then
 * saves the names and IDs to preferences as indexed keys with a stored count.
 */
package info.norvolor.gkclasses.userselection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.MainActivity;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSelectionActivityNew extends AppCompatActivity {
    /**
     * Filled by the background task and passed to the adapter as the same list object. onCreate
     * clears it before any request starts.
     */
    private List<UserItems> userList = new ArrayList<>();
    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    /**
     * Captured once in onCreate. Both onCreate and onPreExecute read this stored value, so a
     * connection change after startup is not seen.
     */
    Boolean isInternetPresent = false;

    private GridLayoutManager lLayout;
    private Toolbar toolbar;

    String Org_Name;
    String Type;
    String UID;

    private static final String TAG = "Educare - Login";

    private static final int REQUEST_SIGNUP = 0;
    private Button Enter;

    /**
     * Raw response text from the student service, kept so the catch path and logs can refer to it.
     */
    String jsonStr;
    /**
     * Created in onPreExecute only when online, and dismissed either from the UI runnable after
     * parsing or in the catch block.
     */
    ProgressDialog progressDialog;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";


    /**
     * Each list is parallel to the others: index i in students, stdid, std, div and grno all come
     * from JSON element i.
     */
    private ArrayList<String> students;
    private ArrayList<String> stdid;



    private ArrayList<String> studentsshared;
    String Role;
    String Mobile;

    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> grno;

    String SName;
    String Std;
    String Div;
    String Grno;
    String B_Code;

    String Rollno;

    String B_Name;
    String Batch, Srno, Medium;
    TextView TVSID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userselection);
        Spinner spinnerusers=(Spinner)findViewById(R.id.spinnerusers);


        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();


        toolbar = (Toolbar) findViewById(R.id.toolbar1);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // These resource strings are only logged in the shown code; the request itself uses Mobile
        // and Role.
        UID = getApplicationContext().getResources().getString(R.string.uid);
        Org_Name = getApplicationContext().getResources().getString(R.string.org_name);
        Type = getApplicationContext().getResources().getString(R.string.type);


        Enter = (Button) findViewById(R.id.btn_enter);

        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();


        // Missing keys fall back to "", so the service is then called with empty mobile and role
        // values.
        Role = registrationPreferences.getString("Role", "").toString();
        Mobile = registrationPreferences.getString("Username", "").toString();


        // Registration is treated as complete only when Status is "1" and UserSelection is
        // anything but "0". A missing UserSelection key reads as "", which is not "0", so that
        // user is also forwarded to MainActivity.
        if (registrationPreferences.getString("Status", "").toString().equals("1")) {

            if (!registrationPreferences.getString("UserSelection", "").toString().equals("0")) {
                Intent intent = new Intent(this, MainActivity.class);
                Log.i(TAG, "Logged in got data from preferences");
                // Finishing before starting MainActivity keeps this screen out of the back stack.
                finish();
                startActivity(intent);
                return;
            }
        } else if (registrationPreferences.getString("Status", "").toString().equals("2")) {

        }

        // Replaces the action bar set from toolbar1 above with R.id.toolbar, but only if that view
        // exists in the layout.
        setToolbar();


        recyclerView = (RecyclerView) findViewById(R.id.users_recycler_view);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        userList.clear();


        students = new ArrayList<String>();
        stdid = new ArrayList<String>();
        std = new ArrayList<String>();
        div = new ArrayList<String>();
        grno = new ArrayList<String>();

        //Initiate service call

        if (isInternetPresent) {
            // When offline, only the snackbar is shown and the list stays empty; nothing retries
            // the request later.
            new AsyncCallWS().execute();
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.RED);

            snackbar.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so this screen stays alive
        // and is shown again on return.
        moveTaskToBack(true);
    }



    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isInternetPresent) {
                progressDialog = new ProgressDialog(UserSelectionActivityNew.this, R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("SMG","Registration: pre-execute completed");

            } else {
                showAlertDialog(UserSelectionActivityNew.this, "No Internet Connection", "You don't have internet connection.", false);
            }
            Log.i("SMG","Registration: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params1) {

            Log.i("Calling Backgrund","Service Starting");


            Log.i("Mobile",Mobile);
            Log.i("UID",UID);
            Log.i("Orgname",Org_Name);


            try {
                ServiceSetPara serviceSetPara = new ServiceSetPara();
                // The reply must be a JSON array string. A network error or any other format
                // throws and lands in the catch block below.
                jsonStr = serviceSetPara.JSONGETSTUDENTS(Mobile,Role, "GetStudents");

                JSONArray jsonArray = new JSONArray(jsonStr);
                Log.i("Response Login", jsonStr);
                // This is the character length of the response text, not the number of entries.
                int size = jsonStr.length();


                System.out.println(size);
                for (int i = 0; i < jsonArray.length(); i++) {

                    // getString throws when a key is missing, so an entry lacking any of the five
                    // fields stops the loop there. Earlier entries stay in the lists, but the
                    // adapter is never set.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    students.add(jsonObject.getString("Name"));
                    stdid.add(jsonObject.getString("ID"));
                    std.add(jsonObject.getString("Std_Name"));
                    div.add(jsonObject.getString("Batch_Name"));
                    grno.add(jsonObject.getString("UUID"));

                    // The item is added before its fields are set; this is fine because the list
                    // holds the same object.
                    UserItems px = new UserItems();
                    userList.add(px);

                    px.setUser(jsonObject.optString("Name"));
                    px.setId(jsonObject.optString("ID"));
                    px.setStd(jsonObject.optString("Std_Name"));
                    px.setDiv(jsonObject.optString("Batch_Name"));
                    px.setGrno(jsonObject.optString("UUID"));
                }
                // doInBackground runs off the main thread, so the dialog and the RecyclerView must
                // be changed on the UI thread. By this point userList is complete.
                runOnUiThread(new Runnable() {

                    public void run() {
                        progressDialog.dismiss();

                        adapter = new RecyclerAdapter(getApplicationContext(), userList);
                        recyclerView.setAdapter(adapter);
                    }
                });

                Log.i("Students",students.toString());
                Log.i("SID",stdid.toString());
                Log.i("GRNO",grno.toString());
                Log.i("STD",std.toString());
                Log.i("DIV",div.toString());


                //----------------SHARED PREFERENCE-------------------------------------------

                Log.i("Studentnames_size", "Committed STARTS");
                // Stores the count and then one key per name. For example, three students give
                // Studentnames_size = 3 and keys Studentnames_0 to Studentnames_2. Readers stop at
                // the stored count, so keys beyond it from an earlier, longer list are ignored.
                registerationPrefsEditor.putInt("Studentnames_size", students.size());
                for (int i = 0; i < students.size(); i++) {
                    registerationPrefsEditor.remove("Studentnames_" + i);
                    registerationPrefsEditor.putString("Studentnames_" + i, students.get(i));
                }

                //----------------SHARED PREFERENCE-------------------------------------------
                registerationPrefsEditor.putInt("Studentids_size", stdid.size());
                for (int i = 0; i < stdid.size(); i++) {
                    registerationPrefsEditor.remove("Studentids_" + i);
                    registerationPrefsEditor.putString("Studentids_" + i, stdid.get(i));
                }

                //----------------SHARED PREFERENCE-------------------------------------------
                registerationPrefsEditor.commit();
                Log.i("Studentnames_size", "Committed");

                //---------------SHARED PREFERENCE--------------------------------------------

                final int size1;

                studentsshared = new ArrayList<String>();
                studentsshared.clear();
                // Defaults to 0 when nothing was stored, so the loop below then reads nothing.
                size1 = registrationPreferences.getInt("Studentnames_size", 0);

                for (int i = 0; i < size1; i++) {
                    studentsshared.add(registrationPreferences.getString("Studentnames_" + i, null));
                }
                Log.i("SH PREF STUDENT SIZE", Integer.toString(size1));
                Log.i("SH PREF STUDENT NAME", studentsshared.toString());
            }
            catch (Exception e) {
                // Handles every failure (network, JSON, missing key): it logs the error and closes
                // the dialog, and no adapter is attached.
                Log.e(TAG, "Failed to load students", e);
                progressDialog.dismiss();
            }
            return null;
        }


        protected void onPostExecute(String result) {

            Log.i(TAG, "Login: Post Request Closed");

            if (result != null) {

                Toast.makeText(UserSelectionActivityNew.this, result,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * status chooses the success or fail icon. The OK button only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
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
     * Same dialog as showAlertDialog, except that pressing OK also finishes this activity.
     */
    public void NoDataFound(Context context, String title, String message,
                            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Looks up a second toolbar id and enables the up arrow only if that view is present;
     * otherwise the earlier action bar setup stays.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
