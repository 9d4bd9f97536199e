package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;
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
        // The screens' loads end before the server goes, so none fails into the next test.
        waitUntil("the background loads", () -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // A snackbar still up runs out here: its manager outlives the test, and one left showing would hold back the next test's.
        advance(5000);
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

    /**
     * Picks the item once the spinner holds it and no loader of its screen is busy, as a tap on the spinner does: the listener
     * fires once, from layout (the shadow's setSelection(int) reports a selection twice).
     */
    protected static void select(Spinner spinner, String item) {
        waitUntil(item + " to load", () -> !busyOn(spinner) && has(spinner, item));
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i, false);
                idle();
                return;
            }
        }
        fail(item + " not in spinner");
    }

    private static boolean has(Spinner spinner, String item) {
        try {
            for (int i = 0; i < spinner.getCount(); i++) if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) return true;
        } catch (IndexOutOfBoundsException loading) {
        }
        return false;
    }

    /** The spinner of root with this id, once it holds more than one item. */
    protected static Spinner filled(View root, int id) {
        Spinner s = root.findViewById(id);
        waitUntil("spinner filled", () -> s.getCount() > 1);
        return s;
    }

    /** Waits until the form's batch list holds its items and no loader is busy. */
    protected static void formLoaded(View form) {
        Spinner batch = form.findViewById(R.id.spbatch);
        waitUntil("the form to load", () -> batch.getCount() > 0 && !busy());
    }

    /** Whether a "Please Wait..." dialog is up. */
    private static boolean busy() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    /** Whether a "Please Wait..." dialog is up on the screen that shows this view. */
    private static boolean busyOn(View view) {
        return busy() && activityOf(ShadowDialog.getLatestDialog().getContext()) == activityOf(view.getContext());
    }

    private static Context activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    /** Waits until no "Please Wait..." dialog is up. */
    protected static void settled() {
        waitUntil("the screen's loading", () -> !busy());
    }

    /** Taps the date field and sets this day in the date picker it opens. */
    protected static void pickDate(View field, Calendar day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The title of the alert shown last ("" if none). */
    protected static String alertTitle() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getTitle());
    }

    /** The message of the alert shown last ("" if none). */
    protected static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** Waits until the latest alert says this. */
    protected static void alertSays(String message) {
        waitUntil("the message " + message, () -> message.equals(alertMessage()));
    }

    /** Takes the device off the network. */
    protected static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the home with this "Menu" extra, as a notification does. */
    protected static <T extends Activity> T deepLink(Class<T> home, String menu) {
        return launch(home, new Intent(context(), home).putExtra("Menu", menu));
    }

    /** The file at this address of the server; checks it answers 200. */
    protected static byte[] download(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    protected static Fragment shown(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The screen shown in R.id.frame, once it is one of this type. */
    protected static <T extends Fragment> T showing(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(shown(activity)));
        return type.cast(shown(activity));
    }

    /** Taps the home grid's tile with this label (its index in the home's label array) and returns the screen then shown. */
    protected static Fragment tile(FragmentActivity home, String label) {
        int labels = home instanceof MainActivityAdmin ? R.array.admin_grid_menu
                : home instanceof MainActivityFaculty ? R.array.faculty_grid_menu : R.array.grid_menu;
        int at = Arrays.asList(home.getResources().getStringArray(labels)).indexOf(label);
        if (at < 0) fail("no tile " + label);
        GridView grid = shown(home).getView().findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        return shown(home);
    }

    /** Taps this item of the home's drawer and returns the screen then shown. */
    protected static Fragment drawer(FragmentActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        return shown(home);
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
        waitForText((RecyclerView) list, text).performClick();
        idle();
    }

    /** Waits until root shows this text: the TextView showing it. */
    protected static TextView waitForText(View root, String text) {
        TextView[] found = new TextView[1];
        waitUntil("a row showing " + text, () -> (found[0] = findText(root, text)) != null);
        return found[0];
    }

    /** The row of the list (its child) that shows this text, once it shows. */
    protected static View card(View list, String text) {
        waitUntil("a row showing " + text, () -> findText(list, text) != null);
        View v = findText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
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
