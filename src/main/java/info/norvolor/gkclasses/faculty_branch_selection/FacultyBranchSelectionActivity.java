/*
 * Shows a list of branches for faculty to choose from, fetched from a web service. onCreate checks
 * connectivity once, sets up the toolbar and the recycler view, and then either starts AsyncCallWS
 * or shows a "No Internet Connection" snackbar. The background task parses the JSON reply into
 * BranchItems, appends them to userList and then posts to the UI thread to attach a
 * RecyclerAdapter over that same list. Back moves the whole task to the background instead of
 * closing the activity.
 */
package info.norvolor.gkclasses.faculty_branch_selection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.branchselection.BranchItems;
import info.norvolor.gkclasses.faculty_hw_cw.FacultyClassworkHomework;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyBranchSelectionActivity extends AppCompatActivity {

    FragmentTransaction fragmentTransaction;
    ConnectionDetector cd;
    /**
     * Set only once, in onCreate; AsyncCallWS.onPreExecute reads this stored value rather than
     * checking the connection again.
     */
    Boolean isInternetPresent = false;

    /**
     * jsonStr holds the raw text returned by the web service call in doInBackground.
     */
    String Mobile, UID, SName, Role, jsonStr, Org_Name;

    /**
     * RecyclerAdapter uses the same preferences name, so both classes open the same preferences
     * file.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    private Toolbar toolbar;

    private static final String TAG = "Educare - Login";
    private static final int REQUEST_SIGNUP = 0;

    private Button Enter;

    FacultyClassworkHomework homeworkClasswork = new FacultyClassworkHomework();
    private RecyclerAdapter adapter;
    /**
     * Filled from the background thread and then handed by reference to the adapter, so the
     * adapter shows exactly these objects.
     */
    private List<BranchItems> userList = new ArrayList<BranchItems>();
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    private GridLayoutManager lLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_branch_selection);

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // toolbar1 becomes the action bar with the launcher icon as its logo, but setToolbar below
        // replaces it if the layout also contains R.id.toolbar.
        Toolbar tool = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(tool);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        UID = getApplicationContext().getResources().getString(R.string.uid);
        Org_Name = getApplicationContext().getResources().getString(R.string.org_name);
        Enter = (Button) findViewById(R.id.btn_enter);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        setToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.users_recycler_view);
        recyclerView.setHasFixedSize(true);
        // A vertical linear list is used here, so the grid manager field lLayout is not applied to
        // this view.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is emptied before loading, so a recreated activity does not show duplicate
        // rows.
        userList.clear();

        // Without a connection the task is not started and the list stays empty.
        if (isInternetPresent) {

                AsyncCallWS task = new AsyncCallWS();
                task.execute();
            } else {
                Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.RED)
                        .show();
            }

        }

    @Override
    public void onBackPressed() {
        // moveTaskToBack(true) sends the whole task to the background, so the activity stays alive
        // and the branch list is not reloaded when the user returns.
        moveTaskToBack(true);
    }


    /**
     * status picks the icon: true shows the success drawable and false shows the fail drawable. OK
     * only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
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
     * Same dialog as showAlertDialog, except that pressing OK also finishes this activity.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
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
                FacultyBranchSelectionActivity.this.finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * If the layout has a view with id toolbar, it becomes the action bar with an up arrow,
     * overriding the toolbar1 setup from onCreate.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Loads the branch list off the UI thread; it takes no parameters and returns no result.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the request; when the stored flag is false it shows the
            // no-connection alert.
            if (isInternetPresent) {
                Log.i("SMG", "Registration: pre-execute completed");
            } else {
                showAlertDialog(FacultyBranchSelectionActivity.this, "No Internet Connection", "You don't have internet connection.", false);
            }
            Log.i("SMG", "Registration: pre-execute completed");
        }


        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            try {
                ServiceSetAdmin serviceSetAdmin = new ServiceSetAdmin();
                // The reply must be JSON array text, because the JSONArray constructor below
                // throws on anything else and sends control to the catch block.
                jsonStr = serviceSetAdmin.JSONGETMEDIUM("", "GetMedium");
                JSONArray jsonArray = new JSONArray(jsonStr);
                Log.i("Response Login", jsonStr);
                int lengthArray = jsonStr.length();
                System.out.println(lengthArray);
                // Each array element becomes one BranchItems. optString returns an empty string
                // for a missing key, so a row can show blank fields. The item is added before its
                // setters run, which works because the list holds the same object.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final BranchItems userItems = new BranchItems();
                    userList.add(userItems);
                    userItems.setHead_id(jsonObject.optString("Head_Id"));
                    userItems.setHead_name(jsonObject.optString("Medium"));
                    userItems.setHead_address(jsonObject.optString("Head_Address"));
                }
                // The adapter is created and attached through runOnUiThread, because views may
                // only be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Bind the loaded list to the recycler view
                        adapter = new RecyclerAdapter(getApplicationContext(), userList);
                        recyclerView.setAdapter(adapter);
                    }

                });


                return null;

            } catch (Exception e) {

                return null;
            }
        }

        /**
         * A non-null message is shown as a long toast; a null one only logs.
         */
        protected void onPostExecute(final String success) {
            Log.i(TAG, "Login: Post Request Closed");
            if (success != null) {
                Toast.makeText(FacultyBranchSelectionActivity.this, success, Toast.LENGTH_LONG).show();
            }
        }
    }


}
