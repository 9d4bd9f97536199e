/*
 * Shows the logo for a fixed delay, then opens the first screen based on the saved login. The
 * choice is the intro screen when not signed in, branch selection for Admin, the faculty home for
 * Faculty, and the user selection screen for anyone else.
 */
package info.norvolor.gkclasses;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import info.norvolor.gkclasses.branchselection.BranchSelectionActivity;
import info.norvolor.gkclasses.intro.IntroActivity;
import info.norvolor.gkclasses.userselection.UserSelectionActivityNew;

/** Start screen: shows the logo, then opens login or the signed-in role's first screen. */
public class SplashActivity extends AppCompatActivity {
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * The delay is in milliseconds, so the logo stays for 1.5 seconds.
     */
    private static final int SPLASH_TIME_OUT = 1500;
    private SharedPreferences registrationPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

        // The Handler is created on the main thread, so the Runnable also runs there once the
        // delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // Only a "Status" of exactly "1" counts as signed in. A missing value reads as ""
                // and leads to the intro screen.
                if (!registrationPreferences.getString("Status", "").equals("1")) {
                    intent = new Intent(SplashActivity.this, IntroActivity.class);
                } else {
                    // Any role other than Admin or Faculty, including an empty one, goes to the
                    // user selection screen.
                    String Role = registrationPreferences.getString("Role", "");
                    if (Role.equals("Admin")) {
                        intent = new Intent(SplashActivity.this, BranchSelectionActivity.class);
                    } else if (Role.equals("Faculty")) {
                        intent = new Intent(SplashActivity.this, MainActivityFaculty.class);
                    } else {
                        intent = new Intent(SplashActivity.this, UserSelectionActivityNew.class);
                    }
                }
                startActivity(intent);
                // Finishing the splash keeps the back button from returning to it.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
