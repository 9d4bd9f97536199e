/*
 * Hosts the signed-in user's main screen: a navigation drawer, a floating action menu, and a frame
 * whose content is swapped with fragment transactions. onCreate reads the saved login values from
 * the "MyPrefs" shared preferences and fills the drawer header. It also requests permissions,
 * starts an in-app update check and a background status fetch, then picks the first screen from
 * the "Menu" intent extra, falling back to the home grid. Drawer items, the extra and back presses
 * all replace whatever sits in R.id.frame; most reuse fragment instances held in fields, while
 * test and exam screens get fresh instances from newInstance. onPause sends a last-seen call in
 * the background, and the immediate-update result comes back through onActivityResult. The
 * "UserSelection" key and the logout clear link this screen to the user-selection and intro
 * screens.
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
import android.content.pm.PackageManager;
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

import info.norvolor.gkclasses.Solutions.SolutionsFragment;
import info.norvolor.gkclasses.Tests.TestsFragment;
import info.norvolor.gkclasses.attendance.BiometricAttendFragment;
import info.norvolor.gkclasses.bus.BusFragment;
import info.norvolor.gkclasses.exam.ExamFragment;
import info.norvolor.gkclasses.fees.FeesFragment;
import info.norvolor.gkclasses.gallery.GalleryFragment;
import info.norvolor.gkclasses.gridhome.GridhomeFragment;
import info.norvolor.gkclasses.intro.IntroActivity;
import info.norvolor.gkclasses.lecture.ViewPagerFragment;
import info.norvolor.gkclasses.lecturedaywise.LectdaywiseFragment;
import info.norvolor.gkclasses.marks_entry.MarksEntryFragment;
import info.norvolor.gkclasses.meal.MealFragment;
import info.norvolor.gkclasses.network.ConnectionDetector;
import info.norvolor.gkclasses.notes.NotesFragment;
import info.norvolor.gkclasses.notice.NoticeFragment;
import info.norvolor.gkclasses.performancegraph.PerformanceFragment;
import info.norvolor.gkclasses.remarks.RemarksFragment;
import info.norvolor.gkclasses.results.ResultFragment;
import info.norvolor.gkclasses.studentupload.StudentUploadFragment;
import info.norvolor.gkclasses.suggestion.SuggestionFragment;
import info.norvolor.gkclasses.testattendance.TestAttendanceFragment;
import info.norvolor.gkclasses.userselection.UserSelectionActivityNew;
import info.norvolor.gkclasses.viewemergencycircular.ViewEmergencyStudentFragment;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Header text views inside the navigation drawer; they are filled once in onCreate from the
     * saved preference values.
     */
    TextView TVOrgname;
    TextView TVStudentname;
    TextView TVClass;
    TextView TVDiv;
    TextView TVGrno;
    TextView TVSID;
    /**
     * Holds the most recent transaction only. Every navigation begins a new one, because a
     * transaction can be committed just once.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Static, so the value outlives a recreated activity. It starts at 0, which makes the first
     * back press always fall into the return-to-grid branch of onBackPressed.
     */
    private static long lastBackPressTime;
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    /**
     * Written on the background thread of AsyncCallWSDATA; it ends up holding the Admission_Status
     * of the last element in the response.
     */
    String Active_Status;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Name of the preferences file that every read and write in this class goes through, including
     * the clear done on logout.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    /**
     * These values are filled in onCreate from preferences (Role, Mobile, Srno, B_Code) or
     * resources (CallPhone, Address). The background tasks read them later to identify the user to
     * the web service.
     */
    String Role,Mobile,Srno,B_Name,B_Code,Grno,Rollno,CallPhone,Address,Type,Batch;

    /**
     * jsonStr and jsonStr1 keep the raw responses of the data and last-seen calls, and lecttype
     * selects the lecture screen variant. GK_ID, UID and Medium come from preferences or
     * resources.
     */
    String Orgname,jsonStr,jsonStr1,GK_ID,UID,Medium,Std,Appname,Div,lecttype,SName,Org_Name;
    String stdname;
    String stdclass;
    String stdgrno;
    String stdbatch;
    String stdrollno;
    String stdtype;
    private ArrayList<String> stdid;
    private ArrayList<String> students;

    ConnectionDetector cd;
    /**
     * Refreshed from the ConnectionDetector each time a user switch is attempted, so a stale value
     * from onCreate is not relied on.
     */
    Boolean isInternetPresent = false;

    private AppUpdateManager appUpdateManager;
    /**
     * Request code that ties the update flow started in startUpdateFlow to its result in
     * onActivityResult.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 123;

    /**
     * Created once per activity instance and reused. Re-selecting a drawer item puts the same
     * fragment object back into the frame instead of building a new one.
     */
    DevelopmentFragment develop = new DevelopmentFragment();
    OverviewFragment over = new OverviewFragment();
    NoticeFragment not = new NoticeFragment();
    RemarksFragment rem = new RemarksFragment();
    ViewPagerFragment lect = new ViewPagerFragment();
    ExamFragment exm = new ExamFragment();
    BiometricAttendFragment atten = new BiometricAttendFragment();
    ResultFragment res = new ResultFragment();
    SuggestionFragment sug = new SuggestionFragment();
    SupportFragment sup = new SupportFragment();
    FeesFragment fees = new FeesFragment();
    BusFragment bus = new BusFragment();
    MealFragment meal= new MealFragment();
    GridhomeFragment grid = new GridhomeFragment();
    GalleryFragment gal = new GalleryFragment();
    ViewEmergencyStudentFragment viewemer = new ViewEmergencyStudentFragment();
    NotesFragment notes = new NotesFragment();
    LectdaywiseFragment lectday = new LectdaywiseFragment();
    TestsFragment tests = new TestsFragment();

    TestAttendanceFragment testatt = new TestAttendanceFragment();
    StudentUploadFragment upload = new StudentUploadFragment();
    MarksEntryFragment marks = new MarksEntryFragment();
    SolutionsFragment solutions = new SolutionsFragment();
    PerformanceFragment performance = new PerformanceFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Resource value checked by the lecture drawer item; exactly "Daywise" chooses
        // LectdaywiseFragment, and anything else chooses ViewPagerFragment.
        lecttype = getApplicationContext().getResources().getString(R.string.lect_type);

        registrationPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor=registrationPreferences.edit();
        Appname = getApplicationContext().getResources().getString(R.string.app_name);
        Address = getApplicationContext().getResources().getString(R.string.address);
        CallPhone = getApplicationContext().getResources().getString(R.string.phonecall);
        cd = new ConnectionDetector(MainActivity.this);

        // Connectivity is sampled once here; the switch-user actions sample it again when clicked.
        isInternetPresent = cd.isConnectingToInternet();
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // Returns at once; the update info arrives later through the success listener inside
        // checkUpdate.
        checkUpdate();

        final View switch_user = findViewById(R.id.switch_user);
        final View call = findViewById(R.id.call);
        final View rate = findViewById(R.id.rate);
        final View logout = findViewById(R.id.logout);
        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        // Starting collapsed keeps the menu in step with the transparent frame background set
        // below.
        menuMultipleActions.collapse();

        // The storage, camera, notification and media permissions are asked for in one system
        // request, and INTERNET in a separate one.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, PackageManager.PERMISSION_GRANTED);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, PackageManager.PERMISSION_GRANTED);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Dexter checks a second permission set that adds CALL_PHONE; it runs on the calling
        // thread because of onSameThread.
        Dexter.withActivity(this)
                .withPermissions(

                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,Manifest.permission.CALL_PHONE
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        report.areAllPermissionsGranted();
                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system permission dialog appear without
                        // first showing an explanation.
                        token.continuePermissionRequest();

                    }
                }).onSameThread().check();


        // "0" is the marker the switch-user actions write before leaving. finish() does not stop
        // this method, so the rest of onCreate still runs on the closing instance.
        if (registrationPreferences.getString("UserSelection","").toString().equals("0")) {
            Intent intent = new Intent(MainActivity.this,UserSelectionActivityNew.class);
            finish();
            startActivity(intent);
        }

        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // Alpha 0 keeps the frame background invisible until the floating menu expands.
        frameLayout.getBackground().setAlpha(0);

        final FloatingActionsMenu fabMenu = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // An alpha of 240 out of 255 dims the screen behind the expanded menu. The touch
                // listener returns true, so every tap on the dimmed area is consumed and only
                // collapses the menu.
                frameLayout.getBackground().setAlpha(240);
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        fabMenu.collapse();
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                frameLayout.getBackground().setAlpha(0);
                // Removing the listener lets touches reach the frame again once the menu is
                // closed.
                frameLayout.setOnTouchListener(null);
            }
        });

        switch_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {
                    // commit() writes synchronously, so the marker is on disk before this activity
                    // finishes and the selection screen starts.
                    registerationPrefsEditor.putString("UserSelection", "0");
                    registerationPrefsEditor.commit();
                    Intent intent = new Intent(MainActivity.this, UserSelectionActivityNew.class);
                    menuMultipleActions.collapse();
                    finish();
                    startActivity(intent);
                }
                else {

                    Toast.makeText(MainActivity.this, "No Internet Connection - Can't Switch Accounts", Toast.LENGTH_LONG).show();
                    menuMultipleActions.collapse();

                }
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call,
                // so it does not depend on the CALL_PHONE grant.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + CallPhone));
                menuMultipleActions.collapse();
                startActivity(callIntent);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=info.norvolor.gkclasses&hl=en"));
                menuMultipleActions.collapse();
                // Devices with no handler for the market scheme throw ActivityNotFoundException,
                // which is turned into a toast instead of a crash.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "No app found to open the store",Toast.LENGTH_SHORT).show();
                }
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuMultipleActions.collapse();
                final AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setTitle("Warning...");
                alert.setMessage("Do you really want to Log Out ?");
                alert.setIcon(R.drawable.exit);
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // clear() removes every key in MyPrefs, including the login values and the
                        // UserSelection marker, before the intro screen is opened.
                        registrationPreferences.edit().clear().commit();

                        Intent intent = new Intent(MainActivity.this,IntroActivity.class);
                        menuMultipleActions.collapse();
                        finish();
                        startActivity(intent);
                    }
                });
                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();
            }
        });


        // A missing key yields the "" default, so none of these strings is null when the
        // background tasks log or compare them.
        Orgname = registrationPreferences.getString("Org","");

        Role = registrationPreferences.getString("Role","").toString();
        Mobile = registrationPreferences.getString("Username","").toString();
        Srno = registrationPreferences.getString("SrNo","").toString();
        B_Code = registrationPreferences.getString("BCode","").toString();
        Medium = registrationPreferences.getString("Medium","").toString();

        GK_ID = registrationPreferences.getString("GK_ID","");
        Log.i("GK_ID",GK_ID);
        UID = getApplicationContext().getResources().getString(R.string.uid);

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        // Index 0 is the single header view of the drawer; the header text views are looked up
        // inside it rather than in the activity layout.
        View hView =  navigationView.getHeaderView(0);

        TVOrgname=(TextView)hView.findViewById(R.id.orgname);
        TVStudentname=(TextView)hView.findViewById(R.id.tvstdname);
        TVClass=(TextView)hView.findViewById(R.id.tvstdclass);
        TVDiv=(TextView)hView.findViewById(R.id.tvstddiv);
        TVGrno=(TextView)hView.findViewById(R.id.tvstdgrno);

        TVOrgname.setText(Orgname);

        stdname=registrationPreferences.getString("Student Name","");
        stdtype=registrationPreferences.getString("Type","");
        stdclass=registrationPreferences.getString("Std_Name","");
        // stdgrno and stdrollno both come from GK_UID, and only stdrollno is shown, as the Student
        // ID line.
        stdgrno=registrationPreferences.getString("GK_UID","");
        stdbatch=registrationPreferences.getString("Batch_Name","");
        stdrollno=registrationPreferences.getString("GK_UID","");

        TVStudentname.setText(stdname);
        TVClass.setText("Class: "+stdclass);
        TVDiv.setText("Batch: "+stdbatch);
        TVGrno.setText("Student ID: "+stdrollno);

        // Runs the admission-status check off the main thread; a status of "0" sends the user to
        // InactiveActivity.
        new AsyncCallWSDATA().execute();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Toggles the highlight of the tapped item before navigating.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);

                // drawerLayout is assigned further down in onCreate. This listener only fires
                // after onCreate has returned, so the field is set by the time it is read.
                drawerLayout.closeDrawers();
                // Each case swaps the frame content or starts another activity, and returns true
                // to mark the selection handled.
                switch (menuItem.getItemId()) {

                    case R.id.notice: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, not);
                        fragmentTransaction.commit();

                        return true;
                    }
                    case R.id.fees: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fees);
                        fragmentTransaction.commit();

                        return true;
                    }
                    case R.id.gallery: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, gal);
                        fragmentTransaction.commit();

                        return true;
                    }
                    case R.id.overview: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, over);
                        fragmentTransaction.commit();

                        return true;
                    }
                    case R.id.notes: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, notes);
                        fragmentTransaction.commit();

                        return true;
                    }

                    case R.id.emergency: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, viewemer);
                        fragmentTransaction.commit();

                        return true;
                    }
                    case R.id.AnswerSolutions: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, solutions);
                        fragmentTransaction.commit();

                        return true;
                    }
                    case R.id.testschedule: {
                        // A fresh instance carrying "Schedule" is created here. This local shadows
                        // the tests field, which the drawer never uses.
                        TestsFragment tests = TestsFragment.newInstance("Schedule");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, tests);
                        fragmentTransaction.commit();
                        return true;
                    }
                    case R.id.testresults: {
                        // Same fragment class as the schedule item, told to show results through
                        // its "Results" argument.
                        TestsFragment tests = TestsFragment.newInstance("Results");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, tests);
                        fragmentTransaction.commit();
                        return true;
                    }
                    case R.id.testattendance: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, testatt);
                        fragmentTransaction.commit();
                        return true;
                    }
                    case R.id.MarksEntry: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, marks);
                        fragmentTransaction.commit();
                        return true;
                    }
                    case R.id.StudentUpload: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, upload);
                        fragmentTransaction.commit();
                        return true;
                    }
                    case R.id.attendance: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, atten);
                        fragmentTransaction.commit();
                        return true;
                    }
                    case R.id.remarks: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, rem);
                        fragmentTransaction.commit();

                        return true;
                    }
                    case R.id.Support: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, sup);
                        fragmentTransaction.commit();

                        return true;
                    }
                    case R.id.Suggestion: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, sug);
                        fragmentTransaction.commit();

                        return true;
                    }
                    // Daily work opens as a separate activity rather than a fragment, so pressing
                    // back there returns to this screen unchanged.
                    case R.id.daily: {
                        Intent intent = new Intent(MainActivity.this,DailyActivity.class);
                        startActivity(intent);
                        return true;
                    }
                    case R.id.performance: {
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, performance);
                        fragmentTransaction.commit();
                        return true;
                    }
                    case R.id.lect: {


                        // The resource string picks the lecture view. For example, "Daywise" shows
                        // lectday, while any other value, including "", shows the pager fragment
                        // lect.
                        if (lecttype.equals("Daywise")) {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, lectday);
                            fragmentTransaction.commit();
                        }else {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, lect);
                            fragmentTransaction.commit();
                        }
                        return true;
                    }
                    // Same store link as the floating rate button, with the same fallback toast
                    // when no app can open it.
                    case R.id.Rate: {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=info.norvolor.gkclasses&hl=en"));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "No app found to open the store",Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    // Ids without a case still return true, so the tap counts as handled after the
                    // toast.
                    default:
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        return true;
                }
            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The toggle links the toolbar's hamburger icon to the drawer; both overrides only defer
        // to the default behaviour.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.lbl_open, R.string.lbl_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we don't want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we don't want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessay or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();

        // The "Menu" extra chooses the first screen. For example, "Notice" puts not into the
        // frame, while an unknown value puts the grid field there and no extra at all puts a new
        // GridhomeFragment there.
        String extra= getIntent().getStringExtra("Menu");

        if (extra != null) {
            Log.i("Extra",extra);
            if (extra.equals("Notice")) {
                Log.i("Extra","1");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, not);
                fragmentTransaction.commit();

            } else if (extra.equals("Homework")) {
                Log.i("Extra","2");
                Intent intent = new Intent(MainActivity.this,DailyActivity.class);
                intent.putExtra("Tab","Homework");
                startActivity(intent);


            } else if (extra.equals("Classwork")) {
                Log.i("Extra","3");
                Intent intent = new Intent(MainActivity.this,DailyActivity.class);
                intent.putExtra("Tab","Classwork");
                startActivity(intent);


            } else if (extra.equals("Assignment")) {
                Log.i("Extra","4");
                Intent intent = new Intent(MainActivity.this,DailyActivity.class);
                intent.putExtra("Tab","Assignment");
                startActivity(intent);


            } else if (extra.equals("Attendance")) {
                Log.i("Extra","5");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, atten);
                fragmentTransaction.commit();


            } else if (extra.equals("Remarks")) {
                Log.i("Extra","6");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, rem);
                fragmentTransaction.commit();


            } else if (extra.equals("Results")) {
                Log.i("Extra","7");
                // Each exam case builds a new ExamFragment with its own mode string. "Exam
                // Timetable" maps to the mode "Examination".
                ExamFragment exam = ExamFragment.newInstance("Results");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, exam);
                fragmentTransaction.commit();

            }  else if (extra.equals("Syllabus")) {
                Log.i("Extra","8");
                ExamFragment exam = ExamFragment.newInstance("Syllabus");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, exam);
                fragmentTransaction.commit();

            }  else if (extra.equals("Exam Timetable")) {
                Log.i("Extra","9");
                ExamFragment exam = ExamFragment.newInstance("Examination");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, exam);
                fragmentTransaction.commit();

            } else if (extra.equals("Fees")) {
                Log.i("Extra","10");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fees);
                fragmentTransaction.commit();


            } else if (extra.equals("Gallery")) {
                Log.i("Extra","11");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, gal);
                fragmentTransaction.commit();


            } else if (extra.equals("Bus Route")) {
                Log.i("Extra","12");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, bus);
                fragmentTransaction.commit();


            } else if (extra.equals("Meal Calendar")) {
                Log.i("Extra","13");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, meal);
                fragmentTransaction.commit();

            }   else if (extra.equals("Notes")) {
                Log.i("Extra","14");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, notes);
                fragmentTransaction.commit();


            } else if (extra.equals("TOD")) {
                Log.i("Extra","15");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, over);
                fragmentTransaction.commit();


            } else if (extra.equals("Emergency")) {
                Log.i("Extra","16");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, viewemer);
                fragmentTransaction.commit();

            } else if (extra.equals("Lecture-Daywise")) {
                Log.i("Extra","17");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, lectday);
                fragmentTransaction.commit();

            } else if (extra.equals("Lecture-Fixed")) {
                Log.i("Extra","18");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, lect);
                fragmentTransaction.commit();

            } else if (extra.equals("Test Schedule")) {
                Log.i("Extra","19");
                TestsFragment tests = TestsFragment.newInstance("Schedule");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, tests);
                fragmentTransaction.commit();

            } else if (extra.equals("Test Result")) {
                Log.i("Extra","20");
                TestsFragment tests = TestsFragment.newInstance("Results");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, tests);
                fragmentTransaction.commit();

            } else if (extra.equals("Test Attendance")) {
                Log.i("Extra","21");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, testatt);
                fragmentTransaction.commit();

            } else if (extra.equals("Solutions")) {
                Log.i("Extra","14");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, solutions);
                fragmentTransaction.commit();

            } else {
                Log.i("Extra","Last");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, grid);
                fragmentTransaction.commit();

            }
        } else {
                Log.i("Extra","EMPTY");
            // With no extra, a new grid instance is used instead of the grid field; onBackPressed
            // also builds a new one.
            GridhomeFragment exam = new GridhomeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, exam);
            transaction.commit();

        }




    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resets the toolbar title to the app name each time the activity comes back to the
        // foreground.
        setTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        //update stdlastseen status when user stops accessing the app
        Log.i("Paused","Called");
        // onPause runs whenever this activity leaves the foreground, including when DailyActivity,
        // the dialer or the store is opened, so a last-seen call is sent each time.
        new AsyncCallLastseen().execute();
    }

    /**
     * Reports the user's last-seen time. Students are identified by GK_ID, and every other role by
     * the saved Username in Mobile.
     */
    private class AsyncCallLastseen extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Pause","Webservice Started");
        }

        @Override
        protected Void doInBackground(String... params) {
            // Any exception, such as a network error, is swallowed here, so a failed call leaves
            // no trace in the UI.
            try {
                Log.i("srno",Srno);
                Log.i("role",Role);
                ServiceSetPara sr = new ServiceSetPara();
                if(Role.equals("Student")){
                    jsonStr1 =sr.JSONINSERTLASTSEEN(GK_ID,Role,"InsertLastseen");}
                else{
                    jsonStr1 =sr.JSONINSERTLASTSEEN(Mobile,Role,"InsertLastseen");}

                Log.i("Response Lastseen", jsonStr1);
            }catch (Exception e) {}
            return null;
        }

        protected void onPostExecute(String file_url) {
            if (file_url != null) {
                Toast.makeText(MainActivity.this,file_url, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Fetches the account data for Srno and Role and redirects to InactiveActivity when the
     * admission status is "0".
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                Log.i("started","check");
                Log.i("srno",Srno);
                Log.i("role",Role);
                ServiceSetPara sr = new ServiceSetPara();
                jsonStr =sr.JSONGETDATA(Srno,Role,"GetData");
                // The response must be a JSON array; anything else throws here and ends up in the
                // catch below with no redirect.
                JSONArray json=new JSONArray(jsonStr);
                Log.i("Response Status", jsonStr);
                // This is the character length of the raw response text, not the number of array
                // elements.
                int str = jsonStr.length();
                System.out.println(str);
                // Only the last element's value survives the loop. For example,
                // [{"Admission_Status":"1"},{"Admission_Status":"0"}] leaves "0" and triggers the
                // redirect.
                for(int i=0;i<json.length();i++)
                {

                    JSONObject e = json.getJSONObject(i);
                    Active_Status=e.getString("Admission_Status");
                }
                Log.i("Active_Status",Active_Status);

                // If the array is empty, Active_Status is still null, so this comparison throws
                // and the catch below absorbs it with no redirect.
                if(Active_Status.equals("0")){
                    Intent intent = new Intent(MainActivity.this,InactiveActivity.class);
                    finish();
                    startActivity(intent);
                }
            }catch (Exception e) {}
            return null;
        }

        protected void onPostExecute(String file_url) {

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_sort opens an information dialog with the app name and address, plus a button
        // that starts NorvoLorActivity.
        if (id == R.id.action_sort) {
            final AlertDialog alert = new AlertDialog.Builder(this,R.style.AppTheme_Dark_Dialog).create();
            alert.setTitle(Appname);
            alert.setMessage(" "+Address+"\n Version: "+Integer.toString(19)+"\n\n Developed by: Example Software");
            alert.setIcon(R.drawable.logo);
            alert.setButton("Show Developer Profile", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MainActivity.this,NorvoLorActivity.class);
                    startActivity(intent);
                }
            });
            alert.show();
            return true;
        }else if (id == R.id.action_search) {
            isInternetPresent = cd.isConnectingToInternet();
            if(isInternetPresent) {
                registerationPrefsEditor.putString("UserSelection", "0");
                registerationPrefsEditor.commit();
                Intent intent = new Intent(MainActivity.this, UserSelectionActivityNew.class);
                finish();
                startActivity(intent);
            }
            else{
                Toast.makeText(MainActivity.this, "No Internet Connection - Can't Switch Accounts", Toast.LENGTH_LONG).show();

            }

            return true;
        }

        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // First press returns to the home grid; a second press within a second leaves
        if (lastBackPressTime < System.currentTimeMillis() - 1000) {
            Log.i ("EDUCARE","im inside if condition");
            lastBackPressTime = System.currentTimeMillis();
            GridhomeFragment grid = new GridhomeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, grid);
            transaction.commit();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Shows a one-button alert with a success or fail icon. status is unboxed, so passing null
     * throws a NullPointerException.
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
            // An empty handler is enough, because the dialog closes itself when the button is
            // pressed.
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Queries the store for update info asynchronously; nothing happens if the query fails or no
     * update is found.
     */
    private void checkUpdate() {

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            Log.d("AppUpdate", "" + info.updateAvailability());
            Log.d("AppUpdate", "2");

            // An available update starts the immediate flow only if that update type is allowed
            // for it.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                startUpdateFlow(info);

            } else if(info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                // An immediate update that was already started is resumed, so leaving and
                // reopening the app does not skip it.
                startUpdateFlow(info);

            }
        });
    }
    private void startUpdateFlow(AppUpdateInfo info){
        try {
            // Launches the full-screen update flow; its outcome comes back to onActivityResult
            // under IMMEDIATE_APP_UPDATE_REQ_CODE.
            appUpdateManager.startUpdateFlowForResult(
                    info,
                    AppUpdateType.IMMEDIATE,
                    MainActivity.this,
                    IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            Log.e("APPUPDATE",e.toString());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ) {
        super .onActivityResult(requestCode, resultCode, data);

        // Only results of the update flow are handled here; results for other request codes are
        // ignored.
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE ) {
            if (resultCode == RESULT_CANCELED) {
                // Cancelling the immediate update closes the activity. The toast uses the
                // application context, so it still shows after finish().
                finish();
                Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG ).show();
            } else if (resultCode == RESULT_OK ) {
                Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG ).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG ).show();
                // Other failure codes restart the check, which can reopen the update flow.
                checkUpdate();
            }
        }
    }

    public void showLogoutDialog() {
    }
}
