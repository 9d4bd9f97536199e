/*
 * Hosts the faculty home. The grid fragment is placed in R.id.frame at start, and other faculty
 * screens replace it in the same frame. A floating action menu dims the screen behind it and
 * offers dial support, rate in the store, and a confirmed logout. Each time the activity pauses, a
 * background request reports the faculty member's last-seen time using the ids read in onCreate.
 * Pressing back once returns to the grid, and a second press within a second leaves the app.
 */
package info.norvolor.gkclasses;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import info.norvolor.gkclasses.gridfaculty.FacultyGridhomeFragment;
import info.norvolor.gkclasses.intro.IntroActivity;
import info.norvolor.gkclasses.webservice.ServiceSetAdmin;

/** Faculty home: hosts the faculty grid and the faculty screens in R.id.frame. */
public class MainActivityFaculty extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    /**
     * This is static, so the time of the last back press is shared by every instance of this
     * activity.
     */
    private static long lastBackPressTime;
    /**
     * These values are read once in onCreate. Of them, FAC_ID, UID and B_Code are used by the
     * last-seen request.
     */
    String UID, FAC_ID, B_Code, CallPhone, Appname, Address, jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

        Appname = getResources().getString(R.string.app_name);
        Address = getResources().getString(R.string.address);
        CallPhone = getResources().getString(R.string.masyssupport);
        UID = getResources().getString(R.string.uid);
        FAC_ID = registrationPreferences.getString("Faculty ID", "");
        B_Code = registrationPreferences.getString("BCode", "");

        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        final FrameLayout BackgroundLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // The overlay's background starts fully transparent (alpha 0 of 255). It is only shown
        // while the action menu is open.
        BackgroundLayout.getBackground().setAlpha(0);
        menuMultipleActions.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // While the menu is open, the overlay is made almost opaque (240 of 255). Any
                // touch on it closes the menu and is consumed, so it never reaches the views
                // underneath.
                BackgroundLayout.getBackground().setAlpha(240);
                BackgroundLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        menuMultipleActions.collapse();
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                BackgroundLayout.getBackground().setAlpha(0);
                // Removing the listener when the menu closes lets touches pass through the
                // transparent overlay again.
                BackgroundLayout.setOnTouchListener(null);
            }
        });

        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the support number filled in, and the user
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + CallPhone));
                menuMultipleActions.collapse();
                startActivity(callIntent);
            }
        });

        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=info.norvolor.gkclasses&hl=en"));
                menuMultipleActions.collapse();
                try {
                    startActivity(rate);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivityFaculty.this, "No app found to open the store",Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuMultipleActions.collapse();
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityFaculty.this);
                builder.setTitle("Warning...");
                builder.setMessage("Do you really want to Log Out ?");
                builder.setIcon(R.drawable.exit);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirmation, every saved preference is cleared, which removes the
                        // login. The app then restarts at the intro screen.
                        registrationPreferences.edit().clear().commit();
                        Intent i = new Intent(MainActivityFaculty.this, IntroActivity.class);
                        finish();
                        startActivity(i);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, new FacultyGridhomeFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume, because hosted fragments change it (for example,
        // SupportFragment sets "Support").
        setTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The last-seen report is sent on every pause, including when the user leaves for another
        // app or screen.
        new AsyncCallLastseen().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.admin_menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu item opens the About dialog. Its button leads to the developer profile screen.
        if (item.getItemId() == R.id.action_sort) {
            final AlertDialog alertDialog = new AlertDialog.Builder(MainActivityFaculty.this, R.style.AppTheme_Dark_Dialog).create();
            alertDialog.setTitle(Appname);
            alertDialog.setMessage(" " + Address + "\n Version: " + Integer.toString(19) + "\n\n Developed by: Northwind Software");
            alertDialog.setIcon(R.drawable.logo);
            alertDialog.setButton("Show Developer Profile", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(MainActivityFaculty.this, NorvoLorActivity.class));
                }
            });
            alertDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A press counts as a second press only within 1000 ms of the stored time. For example, if
        // the last press was stored at 5000 and a press comes at 5600, then 5000 < 4600 is false
        // and the activity goes back. A press at 6200 would instead reload the grid and store
        // 6200.
        if (lastBackPressTime < System.currentTimeMillis() - 1000) {
            lastBackPressTime = System.currentTimeMillis();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, new FacultyGridhomeFragment());
            fragmentTransaction.commit();
        } else {
            super.onBackPressed();
        }
    }

    private class AsyncCallLastseen extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                // This sends the faculty id, the app uid and the branch code with the
                // "InsertLastseen" action. The response is only logged.
                jsonStr = new ServiceSetAdmin().JSONFACULTYLASTSEEN(FAC_ID, UID, B_Code, "InsertLastseen");
                Log.i("Response Lastseen", jsonStr);
            } catch (Exception e) {
            }
            return null;
        }
    }
}
