/*
 * Stands in for the student home when the admission is inactive. It offers two exits. The first
 * resets the "UserSelection" preference and returns to the user selection screen. The second
 * clears all saved preferences and restarts at the intro screen.
 */
package info.norvolor.gkclasses;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import info.norvolor.gkclasses.intro.IntroActivity;
import info.norvolor.gkclasses.userselection.UserSelectionActivityNew;

/** Shown instead of the student home when the student's admission is inactive. */
public class InactiveActivity extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inactive);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getResources().getString(R.string.app_name));
        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

        findViewById(R.id.btn_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the selection is reset to "0". The rest of the login stays stored, so the
                // user can pick again without signing in.
                registrationPreferences.edit().putString("UserSelection", "0").commit();
                finish();
                startActivity(new Intent(InactiveActivity.this, UserSelectionActivityNew.class));
            }
        });

        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear wipes every key in the preferences, including the login status, so the
                // splash screen sends the user to the intro again next time.
                registrationPreferences.edit().clear().commit();
                finish();
                startActivity(new Intent(InactiveActivity.this, IntroActivity.class));
            }
        });
    }
}
