/*
 * Puts the login fragment into the intro frame and wires a button that opens MenuEventsActivity
 * directly. The back key goes to that fragment instead of the default activity handling, so the
 * loginFragment field must point at the fragment actually on screen.
 */
package info.norvolor.gkclasses.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.events.MenuEventsActivity;

/** Intro screen: the login form, and "Peep In" to the institute's events without logging in. */
public class IntroActivity extends AppCompatActivity {
    private LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Only a fresh start adds a new fragment. After the activity is recreated, the fragment
        // manager restores the old one itself, so it is found by container id rather than added a
        // second time.
        if (savedInstanceState == null) {
            loginFragment = new LoginFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.intro_frame, loginFragment).commit();
        } else {
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.intro_frame);
        }

        Button peepIn = (Button) findViewById(R.id.btn_peepin);
        peepIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, MenuEventsActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether this activity finishes depends entirely on
        // LoginFragment.onBackPressed.
        loginFragment.onBackPressed();
    }
}
