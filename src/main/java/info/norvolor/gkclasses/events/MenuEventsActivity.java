/*
 * Lists every published event and lets the user pull to refresh. onCreate checks connectivity and
 * starts an AsyncCall, and each swipe refresh clears the list and repeats that check and fetch.
 * AsyncCall shows a progress dialog unless the swipe indicator is already spinning. It downloads
 * and parses the JSON on a background thread into a local list. On the UI thread it then copies
 * that list into featuresList and installs a new FeaturesAdapter, or shows a dialog that leaves
 * the screen when nothing came back. The progressDialog and jsonStr fields are shared between the
 * activity and the task.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//This class lists the Events published by the Institute
public class MenuEventsActivity extends AppCompatActivity {

    /**
     * Name of the private SharedPreferences file opened in onCreate.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String ARG_PARAM1 = "param1";
    List<String> list1;
    List<String> list2;
    /**
     * Created by AsyncCall.onPreExecute only when no swipe refresh is in progress, so it is null
     * until the first such fetch and otherwise keeps the last dialog.
     */
    ProgressDialog progressDialog;
    String UID;
    /**
     * Raw response of the latest fetch. It is written on the background thread and read later in
     * onPostExecute.
     */
    String jsonStr;
    List<String> list3;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    /**
     * Rechecked in onCreate and on every refresh. AsyncCall.onPreExecute reads it to decide
     * whether to show the progress dialog.
     */
    Boolean isInternetPresent = false;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private FeaturesAdapter adapter;
    /**
     * The same list instance is wrapped by every adapter this activity creates. The fetch changes
     * it only on the UI thread, so the adapter never sees a half-filled list.
     */
    private List<ModelClass_Our_Features> featuresList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        setToolbar();
        swipeRefreshLayout = findViewById(R.id.refresh_layout_meal);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        UID = getApplicationContext().getResources().getString(R.string.uid);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // The detector is built with the application context before the static connectivity check
        // below runs.
        cd = new ConnectionDetector(getApplicationContext());
        // Checked here for the first load; the swipe refresh tests the connection again before
        // fetching.
        isInternetPresent = ConnectionDetector.isConnectingToInternet();

        recyclerView = findViewById(R.id.meal_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Empties the list before the first load so the adapter starts from a clean list.
        featuresList.clear();
        if (isInternetPresent) {
            new AsyncCall().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet Connecion Required!!", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the old cards at once while the new fetch runs. The adapter stays null
                // until a fetch has produced items, hence the check.
                featuresList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                isInternetPresent = ConnectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    new AsyncCall().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Internet Connecion Required!!", Toast.LENGTH_SHORT).show();
                    // No task is started on this path, so the refresh indicator must be stopped
                    // here or it would keep spinning.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }


    private void setToolbar() {

        // Initializing Toolbar and setting it as the actionbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a toolbar simply gets no action bar and no up arrow.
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
        // Set on every resume, so the title is restored whenever the activity returns to the
        // foreground.
        this.setTitle("Peep In");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
     * Unlike showAlertDialog, OK here calls onBackPressed, so confirming the message leaves this
     * screen.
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
     * Runs one fetch of all events. Results are applied through runOnUiThread inside
     * doInBackground. onPostExecute(String) is an overload and not the framework's
     * onPostExecute(Void), so it runs only through the explicit call below.
     */
    private class AsyncCall extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            if (isInternetPresent) {
                // The swipe indicator already shows progress while refreshing
                if (!swipeRefreshLayout.isRefreshing()) {
                    progressDialog = new ProgressDialog(MenuEventsActivity.this, R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                }
            }
        }


        @Override
        protected Void doInBackground(String... args) {


            try {

                ServiceSetPara serviceSetPara = new ServiceSetPara();
                // "All" with an empty id asks the service for the full event list.
                jsonStr = serviceSetPara.JSONGETEVENTS("All", "", "GetEvents");
                // Getting JSON Array from the web service
                Log.i("RESULT", jsonStr);
                // A response that is not a JSON array throws here and sends control to the catch
                // block, which stops the progress UI.
                JSONArray arr = new JSONArray(jsonStr);
                // Final so the UI-thread Runnable can capture it. Items are gathered here instead
                // of in featuresList so that list is never changed off the UI thread.
                final List<ModelClass_Our_Features> fetched = new ArrayList<>();
                // If featuresList were null, a fresh list is made and nothing is parsed, so
                // fetched stays empty and the no-data dialog follows.
                if (featuresList == null) {
                    featuresList = new ArrayList<>();
                } else {
                    // Items are collected into a local list on the background thread; they are
                    // copied into featuresList and the adapter is built only inside the
                    // runOnUiThread block below.
                    for (int i = 0; i < arr.length(); i++) {
                        // A non-object array element yields null here, and the following optString
                        // call then throws into the catch block.
                        JSONObject obj = arr.optJSONObject(i);
                        ModelClass_Our_Features features = new ModelClass_Our_Features();
                        // Added before its fields are set; the list holds the same object, so the
                        // setters below still show up in it.
                        fetched.add(features);
                        features.setTitle(obj.optString("Title"));
                        features.setId(obj.optString("Sr_No"));
                        // Base URL from the "gkclasses.server" system property, with the given
                        // default, then "/EVENTS/" and the photo name. For example, base B and
                        // Photo "a.jpg" give B + "/EVENTS/a.jpg".
                        String myPhotoUrl = System.getProperty("gkclasses.server", "http://support.example") + "/EVENTS/"+obj.optString("Photo");

                        features.setImage(myPhotoUrl);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll replaces rather than appends, so a repeated fetch
                        // never duplicates cards.
                        featuresList.clear();
                        featuresList.addAll(fetched);
                        // An empty result stops both progress indicators before showing the dialog
                        // that takes the user back.
                        if (featuresList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");

                            if (progressDialog != null) progressDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            NoDataFound(MenuEventsActivity.this, "No Data Found","The Data Has Not Been Published By Classes",false);

                        } else

                        {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // A new adapter is made on every successful fetch, but it wraps the
                            // same featuresList.
                            adapter = new FeaturesAdapter(MenuEventsActivity.this, featuresList);
                            adapter.notifyDataSetChanged();

                            // During a refresh only the swipe indicator is active; otherwise the
                            // progress dialog from onPreExecute is the one to dismiss.
                            if (swipeRefreshLayout.isRefreshing()) {
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);
                            } else

                            {
                                progressDialog.dismiss();
                            }
                            recyclerView.setAdapter(adapter);
                            // Explicit call to the String overload, which notifies the adapter
                            // again and logs.
                            onPostExecute("START");

                        }
                    }
                });
            } catch (Exception e) {
                // Any failure in fetching, parsing or building items ends here. The cleanup runs
                // on the UI thread because views may only be touched there.
                Log.e("EVENTS", "Fetching events failed", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may be null or already gone when the fetch was started by a
                        // swipe refresh.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), "Unable to load events", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The framework's default onPostExecute(Void) does nothing with this null result.
            return null;
        }

        protected void onPostExecute(String file_url) {


            // The adapter is non-null here because the only call comes right after the adapter is
            // assigned.
            adapter.notifyDataSetChanged();

            Log.i("POST", "START");

            if (swipeRefreshLayout.isRefreshing()) {
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            if (jsonStr.equals(null)) {
                showAlertDialog(getApplicationContext(), "No Data", "No Data Found..", false);
            } else

            {
                Log.i("ADAPTER", "BINDING AGAIN");
            }

        }
    }
}
