/*
 * Runs the administrator's home screen: onCreate builds the toolbar, navigation drawer and
 * floating action menu, starts a Play in-app update check, requests runtime permissions, and picks
 * the first fragment shown in R.id.frame from the optional "Menu" intent extra. The private
 * "MyPrefs" preferences are the shared state: they supply the organisation, role and admin header
 * details, the floating "validity" button writes a branch-selection flag into them, and logout
 * wipes them. Drawer items swap reused fragment instances into the same frame, and back presses
 * reset to the grid home fragment before the default back action is allowed. The update path runs
 * checkUpdate, then startUpdateFlow, then onActivityResult, which closes the screen on cancel and
 * checks again on failure.
 */
package info.norvolor.gkclasses;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import info.norvolor.gkclasses.admin_home_class.HomeworkClasswork;
import info.norvolor.gkclasses.admin_home_class.HomeworkClassworkActivity;
import info.norvolor.gkclasses.adminclickshare.AdminClickShareFragment;
import info.norvolor.gkclasses.adminfacleaveaction.FacultyLeaveAction;
import info.norvolor.gkclasses.adminholiday.AdminHolidayFragment;
import info.norvolor.gkclasses.adminlecture.AdminLectureFragment;
import info.norvolor.gkclasses.adminnotice.AdminNoticeFragment;
import info.norvolor.gkclasses.adminorgfees.AdminOrgFeesReport;
import info.norvolor.gkclasses.adminremarks.AdminRemarksFragment;
import info.norvolor.gkclasses.adminsearchstudent.AdminSearchStudent;
import info.norvolor.gkclasses.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.gkclasses.admintod.AdminTodFragment;
import info.norvolor.gkclasses.adminviewlectures.ViewLecturesFilterFragment;
import info.norvolor.gkclasses.branchselection.BranchSelectionActivity;
import info.norvolor.gkclasses.chatfacultylist.FacultyChatListFragment;
import info.norvolor.gkclasses.emergencycircular.EmerCircularNewFragment;
import info.norvolor.gkclasses.emergencycircular.EmergencyCircularFragment;
import info.norvolor.gkclasses.gridadmin.AdminGridhomeFragment;
import info.norvolor.gkclasses.intro.IntroActivity;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Admin entry activity; every screen it hosts is placed in the R.id.frame container, and the
 * layout must contain every view id looked up in onCreate or the casts and calls there fail.
 */
public class MainActivityAdmin extends AppCompatActivity {

    /**
     * Name of the private SharedPreferences file opened in onCreate, read for header and branch
     * data, and cleared on logout.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Holds the most recently started transaction; each navigation begins a new one from the
     * support fragment manager before replacing and committing.
     */
    FragmentTransaction fragmentTransaction;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * UID, CallPhone, Appname and Address come from string resources, Orgname, Role, Mobile,
     * Adminname and AdminDesignation come from preferences, and startdate and enddate are filled
     * by the background task.
     */
    String UID, Orgname, Mobile, Role, CallPhone, Appname, SName, Adminname, AdminDesignation, stdname, stdclass, stddiv, stdbatch, stdrollno, stdtype, startdate, enddate, Address, Org_Name, B_Code, B_Name, stdgrno, BranchAccess;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    TextView TVSID, TVAdminname, TVAdminDesig, TVStudentname, TVClass, TVDiv, TVOrgname, TVGrno;
    String jsonStr, Medium, Std, Div, Rollno, Srno, Type, Grno, Batch;
    /**
     * The fragments below are created once per activity instance and reused, so choosing the same
     * drawer item again re-attaches the same object rather than a fresh one.
     */
    AdminGridhomeFragment grid = new AdminGridhomeFragment();
    AdminTodFragment tod = new AdminTodFragment();
    AdminNoticeFragment adminnotice = new AdminNoticeFragment();
    AdminHolidayFragment adminholiday = new AdminHolidayFragment();
    AdminSearchStudent adminsearch = new AdminSearchStudent();
    AdminRemarksFragment adminremarks = new AdminRemarksFragment();
    AdminOrgFeesReport adminorgfees = new AdminOrgFeesReport();
    ViewSuggestionFragment adminsuggestion = new ViewSuggestionFragment();
    EmergencyCircularFragment circular = new EmergencyCircularFragment();
    AdminClickShareFragment clickshare = new AdminClickShareFragment();
    FacultyLeaveAction leave = new FacultyLeaveAction();
    /**
     * The drawer's faculty entry always shows this "Details" instance; the "Admin-Chat" launch
     * extra builds a separate "Chat" instance instead.
     */
    FacultyChatListFragment fac = FacultyChatListFragment.newInstance("Details");
    AdminLectureFragment lect = new AdminLectureFragment();
    SupportFragment sup = new SupportFragment();
    EmerCircularNewFragment circularnew = new EmerCircularNewFragment();
    ViewLecturesFilterFragment lectfilter = new ViewLecturesFilterFragment();

    HomeworkClasswork homeworkClasswork = new HomeworkClasswork();

    /**
     * Static, so it persists across instances of this activity within the process; it starts at 0,
     * which makes the first back press always take the reset-to-home branch.
     */
    private static long lastBackPressTime;


    private ArrayList<String> students;
    private ArrayList<String> stdid;
    /**
     * Request code handed to startUpdateFlowForResult and matched in onActivityResult to recognise
     * the update screen's result.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 123;
    private AppUpdateManager appUpdateManager;



    /**
     * Setup order matters: the update manager must exist before checkUpdate, and drawerLayout must
     * be assigned before any drawer item can be clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // Resource strings are read once here; the dial button and the about dialog use these
        // cached values.
        Appname = this.getApplicationContext().getResources().getString(R.string.app_name);
        Address = this.getApplicationContext().getResources().getString(R.string.address);
        CallPhone = this.getApplicationContext().getResources().getString(R.string.masyssupport);
        UID = this.getApplicationContext().getResources().getString(R.string.uid);

        cd = new ConnectionDetector(MainActivityAdmin.this);
        // A single snapshot taken at creation; it is not refreshed later in this class.
        isInternetPresent = cd.isConnectingToInternet();

        // Google Play Update
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // Must follow the appUpdateManager assignment above, since checkUpdate calls straight into
        // it.
        checkUpdate();

        final View validity = findViewById(R.id.app_validity);
        final View callus = findViewById(R.id.call);
        final View rateus = findViewById(R.id.rate);
        final View logout = findViewById(R.id.logout);

        // Both requests use request code 0; the system shows the dialogs for any permissions still
        // missing.
        ActivityCompat.requestPermissions(MainActivityAdmin.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO                                                                                        }, 0);
        ActivityCompat.requestPermissions(MainActivityAdmin.this, new String[]{Manifest.permission.INTERNET}, 0);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Dexter checks a second permission set, including CALL_PHONE, and delivers its callbacks
        // on the calling thread because of onSameThread.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The report's results are read but do not change any state or flow here.
                        report.areAllPermissionsGranted();

                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system dialog appear without a custom
                        // rationale screen first.
                        token.continuePermissionRequest();
                    }
                }).
                onSameThread().check();

        // "0" is the value the validity button writes, so a relaunch while the flag still holds
        // "0" goes straight back to branch selection; onCreate keeps running after finish, so the
        // rest of setup still executes.
        if (registrationPreferences.getString("BranchSelection", "").toString().equals("0")) {
                Intent i = new Intent(MainActivityAdmin.this, BranchSelectionActivity.class);
                finish();
                startActivity(i);
            }

        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        // Starts closed so the dimming overlay below matches its transparent state.
        menuMultipleActions.collapse();

        final FrameLayout BackgroundLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // Background alpha ranges 0 to 255: 0 leaves the overlay invisible while closed, and 240
        // gives a near-opaque dim while open.
        BackgroundLayout.getBackground().setAlpha(0);
        final FloatingActionsMenu fabMenu = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {

                BackgroundLayout.getBackground().setAlpha(240);
                // Any touch on the dimmed overlay closes the menu, and returning true consumes it
                // so the tap does not reach the content underneath.
                BackgroundLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        fabMenu.collapse();

                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
               BackgroundLayout.getBackground().setAlpha(0);
                // Removing the touch listener stops the invisible overlay from swallowing taps
                // once the menu is closed.
                BackgroundLayout.setOnTouchListener(null);
            }
        });

        // Validity
        validity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchAccess = registrationPreferences.getString("Branch_Access", "");

                // Writing "0" and committing synchronously before leaving makes the branch check
                // in onCreate redirect on the next launch.
                registerationPrefsEditor.putString("BranchSelection", "0");

                registerationPrefsEditor.commit();
                Intent i = new Intent(MainActivityAdmin.this, BranchSelectionActivity.class);
                menuMultipleActions.collapse();

                // Finishing first takes this screen off the back stack, so back from branch
                // selection does not return to it.
                finish();
                startActivity(i);
            }
        });

        callus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the support number filled in and places
                // no call itself.
                callIntent.setData(Uri.parse("tel:" + CallPhone));
                menuMultipleActions.collapse();
                startActivity(callIntent);
            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=info.norvolor.gkclasses&hl=en"));
                menuMultipleActions.collapse();
                try {
                    startActivity(rate);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivityAdmin.this, "No app found to open the store",Toast.LENGTH_SHORT).show();
                }
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuMultipleActions.collapse();
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityAdmin.this);
                builder.setTitle("Warning...");
                builder.setMessage("Do you really want to Log Out ?");
                builder.setIcon(R.drawable.exit);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears every key in MyPrefs, including the branch flag and admin
                        // details, before returning to the intro screen.
                        registrationPreferences.edit().clear().commit();
                        Intent i = new Intent(MainActivityAdmin.this, IntroActivity.class);
                        menuMultipleActions.collapse();
                        finish();
                        startActivity(i);
                    }
                });
                // NO only dismisses the dialog; nothing is changed.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

            }
        });

        // Missing keys fall back to empty strings, so the header shows blank values rather than
        // failing.
        Orgname = registrationPreferences.getString("Org", "");
        Role = registrationPreferences.getString("Role", "").toString();
        Mobile = registrationPreferences.getString("Username", "").toString();

        // Admin Nav Header Detail
        NavigationView navigation = (NavigationView)findViewById(R.id.navigationView);
        // Index 0 is the drawer's only header view, holding the admin name and designation fields.
        View view = navigation.getHeaderView(0);

        navigationView=(NavigationView)findViewById(R.id.navigationView);

        TVAdminname = (TextView) view.findViewById(R.id.tvadminname);
        TVAdminDesig = (TextView) view.findViewById(R.id.tvadmindesignation);


        Adminname = registrationPreferences.getString("Admin Name","");
        AdminDesignation = registrationPreferences.getString("Designation","");
        TVAdminname.setText(Adminname);
        TVAdminDesig.setText("Designation: "+AdminDesignation);

        // Each content item replaces R.id.frame without adding to the back stack, so back presses
        // are handled by onBackPressed rather than by returning to the previous item.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Flips the item's checked state on every click before the drawer closes.
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);

                //Closing drawer on item click
                drawerLayout.closeDrawers();

                //Check to see which item was being clicked and perform appropriate action
                switch (item.getItemId()) {
                    case R.id.adminstdremarks:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminremarks);
                        fragmentTransaction.commit();
                        return true;

                    case R.id.adminsearchstudent:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminsearch);
                        fragmentTransaction.commit();
                        return true;

                    case R.id.adminfeesreport:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminorgfees);
                        fragmentTransaction.commit();
                        return true;

                    case R.id.adminfaculty:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fac);
                        fragmentTransaction.commit();
                        return true;

                    case R.id.adminclickshare:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, clickshare);
                        fragmentTransaction.commit();
                        return true;

                    case R.id.adminholiday:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminholiday);
                        fragmentTransaction.commit();
                        return true;

                    case R.id.adminnotice:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminnotice);
                        fragmentTransaction.commit();
                        return true;


                    case R.id.admintod:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, tod);
                        fragmentTransaction.commit();
                        return true;

                    // The view-lecture item opens the filter fragment, while the separate Lecture
                    // item opens the lecture fragment directly.
                    case R.id.adminviewlecture:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, lectfilter);
                        fragmentTransaction.commit();
                        return true;

                    // The emergency item shows the new-circular fragment, not the circular field
                    // declared above.
                    case R.id.adminemergency:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, circularnew);
                        fragmentTransaction.commit();
                        return true;

                    case R.id.adminsuggestion:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminsuggestion);
                        fragmentTransaction.commit();
                        return true;

                    case R.id.Lecture:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, lect);
                        fragmentTransaction.commit();
                        return true;

                    // Same store link and fallback toast as the floating rate button.
                    case R.id.Rate:
                        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=info.norvolor.gkclasses&hl=en"));
                        try {
                            startActivity(rate);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivityAdmin.this, "No app found to open the store",Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    case R.id.Support:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, sup);
                        fragmentTransaction.commit();
                        return true;

                    // Starts a separate activity instead of swapping a fragment, so back from it
                    // returns to whatever this screen was showing.
                    case R.id.home_class:
                        startActivity(new Intent(MainActivityAdmin.this, HomeworkClassworkActivity.class));
                        return true;

                    // Unknown ids show a toast, but returning true still marks the selection as
                    // handled.
                    default:
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        return true;
                }
            }
        });
        // Assigned after the drawer listener is set; that is fine because the listener reads
        // drawerLayout only when an item is clicked.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The toggle ties the toolbar's navigation icon to the drawer; both overrides only call
        // the default behaviour.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.lbl_open, R.string.lbl_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        // The extra selects the first fragment: for example "Admin-Faculty Leave" shows the leave
        // fragment, any other non-null text shows the grid field, and a missing extra shows a
        // newly built grid.
        String menu = getIntent().getStringExtra("Menu");

        if (menu != null) {
            Log.i("Extra", menu);
            if (menu.equals("Admin-Suggestion")) {
                Log.i("Extra", "1");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, adminsuggestion);
                fragmentTransaction.commit();
            }
            else if (menu.equals("Admin-Faculty Leave")) {
                Log.i("Extra", "2");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, leave);
                fragmentTransaction.commit();
            }
            else if (menu.equals("Admin-Chat")) {
                Log.i("Extra", "3");
              // This local variable hides the field of the same name, so the drawer's "Details"
              // instance is left untouched.
              FacultyChatListFragment fac = FacultyChatListFragment.newInstance("Chat");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fac);
                fragmentTransaction.commit();
            }
            else {
                Log.i("Extra", "Last");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, grid);
                fragmentTransaction.commit();
            }
        } else {
            Log.i("Extra", "EMPTY");
            // Local grid and transaction variables hide the fields here, so this home fragment is
            // a new instance rather than the field's.
            AdminGridhomeFragment grid = new AdminGridhomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, grid);
            fragmentTransaction.commit();
        }

        Log.i("BranchCode", registrationPreferences.getString("BCode","").toString());
        Log.i("BranchName", registrationPreferences.getString("BName","").toString());

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reset on every resume, covering any title a hosted fragment set.
        setTitle(getResources().getString(R.string.app_name));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.admin_menu_home, menu);
        return true;
    }

    @Override
   public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The sort action shows an about dialog rather than sorting anything.
        if (id == R.id.action_sort) {
            final AlertDialog alertDialog = new AlertDialog.Builder(MainActivityAdmin.this,R.style.AppTheme_Dark_Dialog).create();

            // Setting Dialog Title
            alertDialog.setTitle(Appname);

            // Setting Dialog Message
            alertDialog.setMessage(" "+Address+"\n Version: "+Integer.toString(19)+"\n\n Developed by: Northwind Software");

            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.logo);
            // The single button opens the developer profile activity and closes the dialog.
            alertDialog.setButton("Show Developer Profile", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent btnClickDetails = new Intent(MainActivityAdmin.this, NorvoLorActivity.class);
                    startActivity(btnClickDetails);
                }
            });
            alertDialog.show();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Two-step back: a press more than 1000 ms after the last recorded one resets to the home grid
     * and records the time, and a quicker one runs the default back. Example: a press at 5000 ms
     * is stored; one at 5600 fails 5000 < 4600 and exits; one at 6200 passes 5000 < 5200 and
     * resets again.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime < System.currentTimeMillis() - 1000) {
            Log.i("EDUCARE", "im inside if condition");

            // Only this branch updates the timestamp, so the window always counts from the last
            // press that reset the screen.
            lastBackPressTime = System.currentTimeMillis();
            AdminGridhomeFragment fragment = new AdminGridhomeFragment();
            FragmentTransaction  fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        } else {
            super.onBackPressed();
        }
    }
    // Function to Display Message
    public void NoInternet(Context context,String title,String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    // Check Play Update
    private void checkUpdate(){

        // Asks Play for update information asynchronously; only the success listener is attached,
        // so a failed lookup starts no flow.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            Log.d("AppUpdate",appUpdateInfo.updateAvailability()+"");
            Log.d("AppUpdate","" + UpdateAvailability.UPDATE_AVAILABLE);

            // Starts an immediate update when one is available and immediate updates are allowed,
            // and also resumes an immediate update that was already started but interrupted.
            if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) startUpdateFlow(appUpdateInfo);

            else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdateFlow(appUpdateInfo);
            }
        });
    }

    /**
     * Opens the full-screen Play update screen; its result comes back through onActivityResult
     * under IMMEDIATE_APP_UPDATE_REQ_CODE, and a SendIntentException is only logged, leaving the
     * app running.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo){
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,this, IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            Log.e("APPUPDATE", e.toString() );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from any other request are ignored here.
        if (requestCode != IMMEDIATE_APP_UPDATE_REQ_CODE) return;

        // A cancelled update closes this screen; the toast uses the application context, so it
        // still appears after finish.
        if (resultCode == RESULT_CANCELED){
            finish();
            Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
        }

        else if(resultCode == RESULT_OK){
            Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
        }

        else {
            Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            // Any other result code checks again, which relaunches the flow if the update is still
            // available.
            checkUpdate();
        }
    }

    // Async Task
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetAdmin service=new ServiceSetAdmin();

                // The network call runs in doInBackground, off the UI thread.
                jsonStr=service.JSONGETORGDETAILS(UID, "GetOrgDetails");

                JSONArray jsonArray = new JSONArray(jsonStr);

                Log.i("Org Details", jsonStr);

                // Counts characters of the raw response string, not entries in the parsed array.
                int count = jsonStr.length();

                System.out.println(count);

                        // Each pass overwrites the dates, so with two entries the values from the
                        // second one are kept.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            startdate = jsonObject.getString("Start_Date");
                            enddate = jsonObject.getString("End_Date");


                        }

                        // With an empty array startdate stays null, this call throws, and the
                        // catch below ends the task without a dialog.
                        Log.i("START DATE", startdate.toString());

                Log.i("END DATE", enddate.toString());

                // Dialogs must be created on the UI thread, so the popup is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("Success", "Showing Popup");
                        /* About Organization dialog */
                        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivityAdmin.this,R.style.AppTheme_Dark_Dialog).create();

                        // Setting Dialog Title
                        alertDialog.setTitle(Appname);

                        alertDialog.setMessage(" "+Orgname+"\n Start Date: "+startdate+"\n End Date: "+enddate+" ");

                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.drawable.logo);

                        // Setting OK Button
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Showing Alert Message
                        alertDialog.show();
                    }

                });

            } catch (Exception e) { }

            return null;
        }

        protected void onPostExecute(final String success) {
            if (success != null) {
                Toast.makeText(MainActivityAdmin.this, success, Toast.LENGTH_LONG).show();
            }

        }
    }

}
