/*
 * Covers login from the intro screen through OTP verification, checking where each role lands and
 * what is saved to shared preferences. Each test picks a role, types a mobile number and submits.
 * It then advances the clock and follows the started activity. Clearing preferences between logins
 * makes each start as a new user. Failure cases check the toast text and that Status stays "0".
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.gkclasses.branchselection.BranchSelectionActivity;
import info.norvolor.gkclasses.intro.IntroActivity;
import info.norvolor.gkclasses.userselection.UserSelectionActivityNew;

/** Log in with the OTP, verification routes each role on, a returning user skips login. */
public class LoginTest extends AppTestBase {

    @Test
    public void eachRoleLogsInWithItsOtpAndLandsOnItsScreen() {
        login("Student", "9800000001");
        follow(UserSelectionActivityNew.class);
        assertEquals("1", prefs().getString("Status", ""));
        assertEquals("0", prefs().getString("UserSelection", ""));

        // Clearing preferences drops the stored login, so the next role starts logged out.
        prefs().edit().clear().commit();
        login("Parent", "9800000010");
        follow(UserSelectionActivityNew.class);
        assertEquals("Parent", prefs().getString("Role", ""));
        assertEquals(context().getString(R.string.uid), prefs().getString("UID", ""));

        prefs().edit().clear().commit();
        login("Admin", "9900000001");
        follow(BranchSelectionActivity.class);
        // Only the first word of the stored admin name is compared.
        assertEquals("Rahul", prefs().getString("Admin Name", "").split(" ")[0]);

        prefs().edit().clear().commit();
        login("Faculty", "9700000001");
        follow(MainActivityFaculty.class);
        assertEquals("301", prefs().getString("Faculty ID", ""));
    }

    @Test
    public void wrongOtpIsRefusedWithTheServersMessage() {
        IntroActivity intro = launch(IntroActivity.class);
        View root = intro.getWindow().getDecorView();
        select((Spinner) root.findViewById(R.id.spinnerrole), "Student");
        type(root, R.id.username, "9800000002");
        root.findViewById(R.id.btn_login).performClick();
        advance(3000);
        VerificationActivity verification = follow(VerificationActivity.class);
        String otp = server.otp("9800000002");
        // Types a code sure to differ from the issued one: 1111 when the real OTP is 0000,
        // otherwise 0000.
        type(verification.getWindow().getDecorView(), R.id.input_otp, otp.equals("0000") ? "1111" : "0000");
        verification.findViewById(R.id.btn_verify).performClick();
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid OTP. Please Enter The OTP Sent To Your Mobile", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getString("Status", ""));

        type(verification.getWindow().getDecorView(), R.id.input_otp, otp);
        // With the right OTP but the server stopped, verification must fail with Please Try Again
        // and leave Status at "0".
        server.stop();
        verification.findViewById(R.id.btn_verify).performClick();
        waitUntil("the failure", () -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", prefs().getString("Status", ""));
    }

    @Test
    public void loginWorksOnceTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so connectivity can be restored after the activity starts
        // offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        View root = launch(IntroActivity.class).getWindow().getDecorView();
        // Restores connectivity after the launch, so the login request finds a network.
        shadowOf(cm).setActiveNetworkInfo(network);
        select((Spinner) root.findViewById(R.id.spinnerrole), "Student");
        type(root, R.id.username, "9800000001");
        root.findViewById(R.id.btn_login).performClick();
        advance(3000);
        follow(VerificationActivity.class);
    }

    @Test
    public void invalidOrUnregisteredMobileIsRefused() {
        IntroActivity intro = launch(IntroActivity.class);
        View root = intro.getWindow().getDecorView();
        select((Spinner) root.findViewById(R.id.spinnerrole), "Student");
        type(root, R.id.username, "12345");
        root.findViewById(R.id.btn_login).performClick();
        // A five-digit number is refused with a field error and a Login failed toast before the
        // next step.
        assertEquals("Enter Valid Mobile No", ((EditText) root.findViewById(R.id.username)).getError().toString());
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());

        type(root, R.id.username, "9811111111");
        root.findViewById(R.id.btn_login).performClick();
        advance(3000);
        // Waits for the toast to change from the earlier local refusal to the server's answer.
        waitUntil("the server's answer", () -> !"Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("This Mobile No Is Not Registered As Student", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the user stays on the intro screen.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void returningUserGoesFromSplashPastLogin() {
        launch(SplashActivity.class);
        advance(1500);
        follow(IntroActivity.class);

        // A saved Status of 1 with role Admin sends the next splash straight to branch selection
        // instead of login.
        prefs().edit().putString("Status", "1").putString("Role", "Admin").commit();
        launch(SplashActivity.class);
        advance(1500);
        follow(BranchSelectionActivity.class);
    }
}
