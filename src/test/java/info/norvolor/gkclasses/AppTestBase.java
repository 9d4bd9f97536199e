package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import info.norvolor.gkclasses.branchselection.BranchSelectionActivity;
import info.norvolor.gkclasses.intro.IntroActivity;
import info.norvolor.gkclasses.userselection.UserSelectionActivityNew;
import schoolserver.SchoolServer;

/** Starts the server stand-in for each test, points the app at it and drives the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty("gkclasses.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("gkclasses.server");
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (Handler.postDelayed). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds; AsyncTasks run on real background threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) break;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(context(), type));
    }

    /** Waits for the next screen of the app that starts (implicit intents passed over), checks its class and starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        while (intent.getComponent() == null) intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /** The next activity the app starts, past Dexter's permission prompts. */
    protected static Intent nextStarted() {
        while (true) {
            waitUntil("an activity to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.karumi.dexter")) return intent;
        }
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        fail(item + " not in spinner");
    }

    protected static Fragment shown(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Logs in through the login and verification screens with the OTP the server made. */
    protected Activity login(String role, String mobile) {
        IntroActivity intro = launch(IntroActivity.class);
        View root = intro.getWindow().getDecorView();
        select((Spinner) root.findViewById(R.id.spinnerrole), role);
        type(root, R.id.username, mobile);
        root.findViewById(R.id.btn_login).performClick();
        advance(3000);
        VerificationActivity verification = follow(VerificationActivity.class);
        type(verification.getWindow().getDecorView(), R.id.input_otp, server.otp(mobile));
        verification.findViewById(R.id.btn_verify).performClick();
        return verification;
    }

    /** Logs in as a student or parent and picks the student shown under that name: the student home. */
    protected MainActivity studentHome(String role, String mobile, String studentName) {
        login(role, mobile);
        UserSelectionActivityNew selection = follow(UserSelectionActivityNew.class);
        clickRow(selection.findViewById(R.id.users_recycler_view), studentName);
        return follow(MainActivity.class);
    }

    /** Logs in as an admin and picks the branch shown with that id: the admin home. */
    protected MainActivityAdmin adminHome(String mobile, String branchId) {
        login("Admin", mobile);
        BranchSelectionActivity branches = follow(BranchSelectionActivity.class);
        clickRow(branches.findViewById(R.id.users_recycler_view), branchId);
        return follow(MainActivityAdmin.class);
    }

    protected MainActivityFaculty facultyHome(String mobile) {
        login("Faculty", mobile);
        return follow(MainActivityFaculty.class);
    }

    /** Waits for the list to show a row with this text and taps that text. */
    protected static void clickRow(View list, String text) {
        RecyclerView recycler = (RecyclerView) list;
        View[] found = new View[1];
        waitUntil("a row showing " + text, () -> (found[0] = findText(recycler, text)) != null);
        found[0].performClick();
        idle();
    }

    /** The first TextView under root whose text is, or contains, this text. */
    protected static TextView findText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        return search(root, text);
    }

    private static TextView search(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = search(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
