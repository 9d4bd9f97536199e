/*
 * Shows the title, description and photo of one event. It reads the serial number from the "Sr_No"
 * extra sent by FeaturesAdapter and fetches that event from the same service call as the list,
 * asking for "Selected". The response is parsed on a background thread and the views are filled on
 * the UI thread. A progress dialog is shown before the fetch and dismissed after the views are
 * filled, on failure, or in onDestroy if it is still showing. There is no refresh, so connectivity
 * is checked once per launch.
 */
package info.norvolor.gkclasses.events;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//This class shows the details of a single Event
public class MenuEventsDetails extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    private static final String ARG_PARAM1 = "param1";
    List<String> list1;
    List<String> list2;
    ProgressDialog progressDialog;
    /**
     * Sr_No stays null when the launching intent carries no extras, and it is passed to the
     * service as it is.
     */
    String UID,Sr_No;
    String jsonStr;
    List<String> list3;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    TextView Title,Desc;
    ImageView Photo;
    ProgressBar Prog;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private FeaturesAdapter adapter;
    private List<ModelClass_Our_Features> featuresList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventsdetails);

        setToolbar();

        // Extras come from the intent that FeaturesAdapter builds for a tapped card.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Sr_No = bundle.getString("Sr_No");
        }
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        UID = getApplicationContext().getResources().getString(R.string.uid);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getApplicationContext());
        // Checked once. When offline, only a toast is shown and the screen stays empty until it is
        // reopened.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        recyclerView = findViewById(R.id.meal_recycler_view);

        // These views come from the eventsdetails layout and are filled by AsyncCall on the UI
        // thread.
        Title=findViewById(R.id.tvtitle);
        Desc=findViewById(R.id.tvdescription);
        Photo=findViewById(R.id.photo);
        Prog=findViewById(R.id.progressBar1);

        if (isInternetPresent) {
            new AsyncCall().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet Connecion Required!!", Toast.LENGTH_SHORT).show();
        }

    }

    private void setToolbar() {

        // Initializing Toolbar and setting it as the actionbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            Log.i("Toolbar Set", "Start");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Log.i("Toolbar Set", "End");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setTitle("Peep In");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, so it is not left attached to the window of a
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items shows a menu with no entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow closes this screen; the call still falls through to the superclass handler.
        if (id == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a dark-themed alert whose icon depends on status; its OK button only dismisses the
     * dialog.
     */
    private void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppTheme_Dark_Dialog).create();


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
     * OK calls onBackPressed, so confirming the message returns to the events list.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                onBackPressed();
            }
        });
        alertDialog.show();
    }


    /**
     * Fetches one event by serial number and fills this screen's views from the UI thread inside
     * doInBackground.
     */
    private class AsyncCall extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // onCreate starts this task only when online, so the dialog is created on every run.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(MenuEventsDetails.this, R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            }
        }


        @Override
        protected Void doInBackground(String... args) {


            try {

                ServiceSetPara serviceSetPara = new ServiceSetPara();
                // "Selected" with the serial number asks the service for just that event.
                jsonStr = serviceSetPara.JSONGETEVENTS("Selected", Sr_No, "GetEvents");
                // Getting JSON Array from the web service
                Log.i("RESULT", jsonStr);
                // Final so the UI-thread Runnable can read it. A response that is not a JSON array
                // throws here into the catch block.
                final JSONArray arr = new JSONArray(jsonStr);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each element overwrites the texts set by the one before, so with several
                        // elements the last one's values remain. An empty array leaves the views
                        // unchanged.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.optJSONObject(i);
                            Title.setText(obj.optString("Title"));
                            Desc.setText(obj.optString("Description"));
                            // Built the same way as the list's image URL: the server base, then
                            // "/EVENTS/", then the photo name.
                            Picasso.with(getApplicationContext())
                                    .load(System.getProperty("gkclasses.server", "http://support.example") + "/EVENTS/"+obj.optString("Photo"))
                                    .into(Photo, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // The spinner is hidden only on success; after an
                                            // error it stays visible.
                                            Prog.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                        }

                        // Safe from a null here because onPreExecute created the dialog before
                        // this task's background work began.
                        progressDialog.dismiss();
                    }
                    });

            } catch (Exception e) {
                // Any failure in fetching or parsing ends here, and the dialog and toast are
                // handled on the UI thread.
                Log.e("RESULT", "Event details could not be loaded", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against a dialog that was never created.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Unable to load event details", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        protected void onPostExecute(String file_url) {

        }
    }
}
