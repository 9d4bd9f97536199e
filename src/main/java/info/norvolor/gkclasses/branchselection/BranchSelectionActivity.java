/*
 * Shows a list of branches fetched from a web service and lets the user pick one, unless saved
 * preferences show the choice was already made. onCreate first checks the "MyPrefs" preferences
 * and may jump straight to MainActivityAdmin. It then sets up the toolbar and list and, when
 * connected, starts AsyncCallWS. That task downloads and parses the branch array on a background
 * thread into userList, then hands the list to a RecyclerAdapter on the UI thread. Picking a
 * branch is handled by RecyclerAdapter, which writes the choice back into the same preferences
 * this screen reads.
 */
package info.norvolor.gkclasses.branchselection;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BranchSelectionActivity extends AppCompatActivity {
    private static final String TAG = "Educare - Login";
    private static final int REQUEST_SIGNUP = 0;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Read once in onCreate; both the decision to fetch and AsyncCallWS.onPreExecute rely on this
     * snapshot, so later connectivity changes are not seen by this screen.
     */
    Boolean isInternetPresent = false;
    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Filled by AsyncCallWS on the background thread and then handed to the RecyclerAdapter as the
     * same list object, not a copy.
     */
    private List<BranchItems> userList = new ArrayList<>();
    private GridLayoutManager lLayout;
    private Button Enter;
    String UID, Org_Name,Mobile,Role,SName;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Raw response text from the last fetch, kept for parsing and logging.
     */
    String jsonStr;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userselection);
        Spinner UserRoles = findViewById(R.id.spinnerusers);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        Toolbar appBarLayout = findViewById(R.id.toolbar1);
        setSupportActionBar(appBarLayout);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // UID and Org_Name come from string resources, not from preferences or the server.
        UID = getApplicationContext().getResources().getString(R.string.uid);
        Org_Name = getApplicationContext().getResources().getString(R.string.org_name);
        Enter=(Button) findViewById(R.id.btn_enter);

        // Same "MyPrefs" file the adapter writes BCode, BName and BranchSelection into when a
        // branch is tapped.
        registrationPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // Redirect rule: Status must be "1" and BranchSelection anything but "0". For example,
        // Status "1" with no BranchSelection saved reads as "", which is not "0", so the user is
        // sent on; only an explicit "0" keeps this screen.
        if(registrationPreferences.getString("Status", "").toString().equals("1")){
            String BranchSelection=registrationPreferences.getString("BranchSelection", "").toString();
            if(BranchSelection.equals("0")){
                Log.i("BranchSelection","0");
            }
            else{
                Log.i("BranchSelection","1 Redirect");
                Intent MainActivityAdminactivity = new Intent(BranchSelectionActivity.this, MainActivityAdmin.class);
                Log.i(TAG, "Logged in got data from preferences");
                // finish() takes this screen off the back stack, so leaving MainActivityAdmin does
                // not return here.
                finish();
            startActivity(MainActivityAdminactivity);
            }

        }else if(registrationPreferences.getString("Status", "").toString().equals("2")){
        }
        // Looks up R.id.toolbar and, if the layout has one, replaces the toolbar1 action bar set
        // above.
        setToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.users_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts the list empty so only this fetch's results are shown.
        userList.clear();
        // Without a connection no request is made and the list stays empty; only a Snackbar
        // reports it.
        if (isInternetPresent) {
            new AsyncCallWS().execute();
        }
        else
        {
            Snackbar.make(findViewById(android.R.id.content), "No Internet Connection",
                    Snackbar.LENGTH_LONG)
                    .setActionTextColor(Color.RED)
                    .show();
        }
    }
    /**
     * Back sends the whole task to the background instead of finishing this screen, so it never
     * reveals an earlier activity.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
    /**
     * One-button alert whose icon reflects status; OK only dismisses it.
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
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Same alert as showAlertDialog, but OK also finishes this activity.
     */
    public void NoDataFound(Context context, String title, String message,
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
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();

    }


    private void setToolbar() {
        if (toolbar == null)
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    /**
     * Fetches and parses the branch list off the UI thread. Results and errors reach the UI
     * through runOnUiThread inside doInBackground, not through the return value.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so showing a dialog here
            // is allowed.
            if (isInternetPresent) {
                Log.i("SMG", "Registration: pre-execute completed");
            } else {
                showAlertDialog(BranchSelectionActivity.this,
                        "No Internet Connection",
                        "You don't have internet connection.", false);
            }
            Log.i("SMG", "Registration: pre-execute completed");
        }
        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            try {

                ServiceSetAdmin sAdmin = new ServiceSetAdmin();
                // The reply must be JSON array text; anything else makes the JSONArray constructor
                // throw into the catch below.
                jsonStr = sAdmin.JSONGETMEDIUM("", "GetMedium");
                JSONArray Msg = new JSONArray(jsonStr);
                Log.i("Response Login", jsonStr);
                // This is the character count of the raw response, not the number of branches.
                int success = jsonStr.length();
                System.out.println(success);
                for (int i = 0; i < Msg.length(); i++) {
                    JSONObject c = Msg.getJSONObject(i);
                    // The item is added before its fields are set. The list holds the same object,
                    // so the values set below still show up in it.
                    BranchItems UserItems = new BranchItems();
                    userList.add(UserItems);

                    // optString returns an empty string for a missing key, so incomplete entries
                    // still become rows; the displayed name is taken from the "Medium" key.
                    UserItems.setHead_id(c.optString("Head_Id"));
                    UserItems.setHead_name(c.optString("Medium"));
                    UserItems.setHead_address(c.optString("Head_Address"));
                }
                // RecyclerView may only be touched on the UI thread, so the adapter is built and
                // attached there, and only after the whole array has parsed.
                runOnUiThread(new Runnable() {
                    public void run() {
                        adapter = new RecyclerAdapter(getApplicationContext(), userList);
                        recyclerView.setAdapter(adapter);
                    }
                });
            } catch (Exception e) {
                failure = true;
                Log.e(TAG, "Loading branch list failed", e);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(BranchSelectionActivity.this,
                                "Could not load the branch list.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String result) {
            Log.i(TAG, "Login: Post Request Closed");
            if (result != null) {
                Toast.makeText(BranchSelectionActivity.this, result,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
