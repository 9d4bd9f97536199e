/*
 * Exercises the student home across parent and student sign-ins. It covers the header and grid
 * showing the chosen student and photo, every grid tile, drawer item and deep link opening its
 * screen, switching students, call, rate, about and logout, back navigation with last-seen
 * recording, a relaunch that skips selection, and the support screen on all three homes. The opens
 * helper is the shared check: it runs a tap, calls idle, then decides from the first expected
 * element whether an address, a DailyActivity intent or a fragment shown in the host should
 * result. loading and assertPhotoOf supply the wait conditions for screens still showing progress
 * dialogs and for the downloaded profile photo.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Supplier;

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
import info.norvolor.gkclasses.notes.NotesFragment;
import info.norvolor.gkclasses.notes.WebAssignmentNewFragment;
import info.norvolor.gkclasses.notice.NoticeFragment;
import info.norvolor.gkclasses.onlineTest.OnlineTestFragment2;
import info.norvolor.gkclasses.performancegraph.PerformanceFragment;
import info.norvolor.gkclasses.remarks.RemarksFragment;
import info.norvolor.gkclasses.studentupload.StudentUploadFragment;
import info.norvolor.gkclasses.suggestion.SuggestionFragment;
import info.norvolor.gkclasses.testattendance.TestAttendanceFragment;
import info.norvolor.gkclasses.userselection.UserSelectionActivityNew;
import info.norvolor.gkclasses.viewemergencycircular.ViewEmergencyStudentFragment;

/** The student home, its grid, drawer, deep links, switching, leaving, support and the update check. */
public class StudentHomeTest extends AppTestBase {
    /**
     * This is the store address expected from both the Rate drawer item and the rate button.
     */
    static final String MARKET = "market://details?id=info.norvolor.gkclasses&hl=en";

    @Test
    public void parentPicksALinkedStudentAndSeesTheirHomeWithPhoto() throws Exception {
        // The parent's mobile number is linked to several students, and the second one is picked
        // here.
        MainActivity home = studentHome("Parent", "9800000010", "Diya Shah");
        View header = ((NavigationView) home.findViewById(R.id.navigationView)).getHeaderView(0);
        assertEquals("Diya Shah", text(header, R.id.tvstdname));
        assertEquals("Class: Std 9", text(header, R.id.tvstdclass));
        assertEquals("Batch: 9-A", text(header, R.id.tvstddiv));
        assertEquals("Student ID: SC1002", text(header, R.id.tvstdgrno));
        View grid = shown(home).getView();
        assertEquals("Diya Shah", text(grid, R.id.tvstdname));
        assertEquals("Student ID: SC1002", text(grid, R.id.tvstdgrno));
        // The photo check uses id 1002, the numeric part of the Student ID shown above.
        assertPhotoOf(home, "1002");
        // Selecting a student also stores its class and GR number in preferences. GrNo is GR1002
        // while the shown Student ID is SC1002, so these are separate fields.
        assertEquals("Std 9", prefs().getString("Std", ""));
        assertEquals("GR1002", prefs().getString("GrNo", ""));
    }

    @Test
    public void inactiveAdmissionOpensTheInactiveScreen() {
        MainActivity home = studentHome("Student", "9800000004", "Meera Iyer");
        // An inactive admission finishes the home and opens InactiveActivity instead.
        InactiveActivity inactive = follow(InactiveActivity.class);
        assertTrue(home.isFinishing());
        inactive.findViewById(R.id.btn_logout).performClick();
        follow(IntroActivity.class);
        // Logging out from the inactive screen clears the stored Status.
        assertEquals("", prefs().getString("Status", ""));
    }

    @Test
    public void everyTileAndDrawerItemOpensItsScreenAndBadgesReadTheirCounts() {
        // Keys are in grid order, one per tile. Index 0 is never written, so the first tile's
        // badge stays hidden.
        String[] keys = {"Overviewcount", "Noticecount", "Feescount", "Dailycount", "Attendancecount", "Lecturecount",
                "Testschedulecount", "TestAttendancecount", "TestResultscount", "Gallerycount", "Notescount", "Emergencycount",
                "Uploadcount", "Answercount", "Markscount", "Remarkscount", "Performancecount", "Suggestioncount", "QuizCount", "Suportcount"};
        // Each entry is the screen for the tile at the same index. A second element is the mode
        // expected in the fragment's param1, or the tab for DailyActivity.
        Object[][] tiles = {{OverviewFragment.class}, {NoticeFragment.class}, {FeesFragment.class}, {DailyActivity.class},
                {BiometricAttendFragment.class}, {LectdaywiseFragment.class}, {TestsFragment.class, "Schedule"}, {TestAttendanceFragment.class},
                {TestsFragment.class, "Results"}, {GalleryFragment.class}, {WebAssignmentNewFragment.class}, {ViewEmergencyStudentFragment.class},
                {StudentUploadFragment.class}, {SolutionsFragment.class}, {MarksEntryFragment.class}, {RemarksFragment.class},
                {PerformanceFragment.class}, {SuggestionFragment.class}, {OnlineTestFragment2.class}, {SupportFragment.class}};
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        // Each count equals its index; for example, Feescount is 2, so tile 2 must show "2".
        for (int i = 1; i < keys.length; i++) prefs().edit().putInt(keys[i], i).commit();
        Intent start = new Intent(context(), MainActivity.class);
        String[] labels = context().getResources().getStringArray(R.array.grid_menu);
        for (int i = 0; i < tiles.length; i++) {
            // A fresh home is launched for each tile, because tapping a tile replaces the grid or
            // starts another activity.
            MainActivity h = launch(MainActivity.class, start);
            GridView grid = shown(h).getView().findViewById(R.id.grid_view_image_text);
            // The tile view is built straight from the adapter, so label and badge are checked
            // without relying on the grid's layout pass.
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], text(tile, R.id.android_gridview_text));
            // Only tile 0 has an INVISIBLE badge; every other tile must show its count.
            assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, tile.findViewById(R.id.tvcount).getVisibility());
            if (i > 0) assertEquals(String.valueOf(i), text(tile, R.id.tvcount));
            // pos copies i because the lambda can only capture an effectively final local.
            int pos = i;
            opens(() -> { grid.performItemClick(tile, pos, pos); return h; }, tiles[i]);
        }

        // The last entry expects the store address instead of a screen, which opens treats as a
        // started intent's data.
        Object[][] drawer = {{R.id.notice, NoticeFragment.class}, {R.id.fees, FeesFragment.class}, {R.id.gallery, GalleryFragment.class},
                {R.id.overview, OverviewFragment.class}, {R.id.notes, NotesFragment.class}, {R.id.emergency, ViewEmergencyStudentFragment.class},
                {R.id.AnswerSolutions, SolutionsFragment.class}, {R.id.testschedule, TestsFragment.class, "Schedule"},
                {R.id.testresults, TestsFragment.class, "Results"}, {R.id.testattendance, TestAttendanceFragment.class},
                {R.id.MarksEntry, MarksEntryFragment.class}, {R.id.StudentUpload, StudentUploadFragment.class},
                {R.id.attendance, BiometricAttendFragment.class}, {R.id.remarks, RemarksFragment.class}, {R.id.Support, SupportFragment.class},
                {R.id.Suggestion, SuggestionFragment.class}, {R.id.daily, DailyActivity.class}, {R.id.performance, PerformanceFragment.class},
                {R.id.lect, LectdaywiseFragment.class}, {R.id.Rate, MARKET}};
        NavigationView nav = home.findViewById(R.id.navigationView);
        // The sizes must match, so a menu item added without an entry here fails the test.
        assertEquals(drawer.length, nav.getMenu().size());
        for (Object[] d : drawer) {
            // Dropping the menu id leaves the same expectation shape the tile table uses.
            Object[] expected = java.util.Arrays.copyOfRange(d, 1, d.length);
            // Unlike the tiles, the drawer items all run on the same home.
            opens(() -> { drawer(home, (Integer) d[0]); return home; }, expected);
        }
    }

    @Test
    public void eachDeepLinkOpensTheNamedScreen() {
        // Any name not in the list, as in the last entry, must fall back to the grid.
        Object[][] links = {{"Notice", NoticeFragment.class}, {"Homework", DailyActivity.class, "Homework"},
                {"Classwork", DailyActivity.class, "Classwork"}, {"Assignment", DailyActivity.class, "Assignment"},
                {"Attendance", BiometricAttendFragment.class}, {"Remarks", RemarksFragment.class}, {"Results", ExamFragment.class, "Results"},
                {"Syllabus", ExamFragment.class, "Syllabus"}, {"Exam Timetable", ExamFragment.class, "Examination"},
                {"Fees", FeesFragment.class}, {"Gallery", GalleryFragment.class}, {"Bus Route", BusFragment.class},
                {"Meal Calendar", MealFragment.class}, {"Notes", NotesFragment.class}, {"TOD", OverviewFragment.class},
                {"Emergency", ViewEmergencyStudentFragment.class}, {"Lecture-Daywise", LectdaywiseFragment.class},
                {"Lecture-Fixed", ViewPagerFragment.class}, {"Test Schedule", TestsFragment.class, "Schedule"},
                {"Test Result", TestsFragment.class, "Results"}, {"Test Attendance", TestAttendanceFragment.class},
                {"Solutions", SolutionsFragment.class}, {"Anything else", GridhomeFragment.class}};
        studentHome("Student", "9800000001", "Aarav Shah");
        for (Object[] l : links) {
            Object[] expected = java.util.Arrays.copyOfRange(l, 1, l.length);
            // deepLink returns the activity it started, which opens then inspects.
            opens(() -> deepLink(MainActivity.class, (String) l[0]), expected);
        }
    }

    @Test
    public void switchStudentFromMenuAndFabShowsTheOtherStudentAndPhoto() throws Exception {
        MainActivity home = studentHome("Parent", "9800000010", "Aarav Shah");
        assertPhotoOf(home, "1001");
        // The search menu item must finish the home and set UserSelection to "0" before the
        // selection screen opens.
        shadowOf(home).clickMenuItem(R.id.action_search);
        assertTrue(home.isFinishing());
        assertEquals("0", prefs().getString("UserSelection", ""));
        clickRow(follow(UserSelectionActivityNew.class).findViewById(R.id.users_recycler_view), "Diya Shah");
        home = follow(MainActivity.class);
        assertEquals("Diya Shah", text(shown(home).getView(), R.id.tvstdname));
        assertPhotoOf(home, "1002");

        // The switch_user button takes the same path back to student selection.
        home.findViewById(R.id.switch_user).performClick();
        assertTrue(home.isFinishing());
        clickRow(follow(UserSelectionActivityNew.class).findViewById(R.id.users_recycler_view), "Aarav Shah");
        assertEquals("Aarav Shah", text(shown(follow(MainActivity.class)).getView(), R.id.tvstdname));
    }

    @Test
    public void callRateAboutAndLogoutWithConfirm() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        // The call button must start a dial intent with the phone number from resources.
        home.findViewById(R.id.call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + home.getString(R.string.phonecall), dial.getDataString());
        home.findViewById(R.id.rate).performClick();
        assertEquals(MARKET, nextStarted().getDataString());

        shadowOf(home).clickMenuItem(R.id.action_sort);
        // The about dialog must show the version, and its positive button starts NorvoLorActivity.
        assertTrue(alertMessage().contains("Version: 19"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(NorvoLorActivity.class);

        home.findViewById(R.id.logout).performClick();
        assertEquals("Do you really want to Log Out ?", alertMessage());
        // Declining the confirm must keep the home open and the session Status "1".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());
        assertEquals("1", prefs().getString("Status", ""));
        home.findViewById(R.id.logout).performClick();
        // Confirming must finish the home and clear all preferences, then open the intro.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
        follow(IntroActivity.class);
    }

    @Test
    public void backShowsTheGridThenLeavesLastSeenIsRecordedAndAReturnGoesStraightHome() {
        // login is used instead of studentHome so the intent the selection screen starts can be
        // captured and given to a controller.
        login("Student", "9800000001");
        clickRow(follow(UserSelectionActivityNew.class).findViewById(R.id.users_recycler_view), "Aarav Shah");
        // Building through a controller with that intent lets the test drive pause, stop and
        // destroy itself below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        MainActivity home = controller.get();
        assertTrue(drawer(home, R.id.notice) instanceof NoticeFragment);
        // The first back returns from Notice to the grid; only the second back finishes the home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(shown(home) instanceof GridhomeFragment);
        // Tearing down the activity is what records last seen, so the test waits for a lastseen
        // row for user 1001 with role Student.
        controller.pause().stop().destroy();
        waitUntil("the last seen row", () -> server.rows("lastseen").stream()
                .anyMatch(r -> "1001".equals(r.optString("Username")) && "Student".equals(r.optString("Role"))));

        int dialogs = ShadowDialog.getShownDialogs().size();
        launch(SplashActivity.class);
        // Time is advanced 1500 ms so the splash screen moves on.
        advance(1500);
        // With a student already chosen, the selection screen finishes itself and goes straight to
        // that student's home.
        assertTrue(follow(UserSelectionActivityNew.class).isFinishing());
        assertEquals("Aarav Shah", text(shown(follow(MainActivity.class)).getView(), R.id.tvstdname));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void supportOpensOnEveryHomeAndTheUpdateCheckFindsNone() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        // Waits until the update check has been logged, then expects no intent sender request, so
        // no update flow was launched.
        waitUntil("the update check", () -> ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("AppUpdateService")));
        assertNull(shadowOf(home).getLastIntentSenderRequest());
        assertFalse(home.isFinishing());
        tile(home, "Support");
        SupportFragment support = (SupportFragment) shown(home);
        assertEquals(home.getString(R.string.masyssupport), text(support.getView(), R.id.tvsupportphone));
        support.getView().findViewById(R.id.btn_call).performClick();
        // The support call button must dial the support number shown on the screen.
        assertEquals("tel:" + home.getString(R.string.masyssupport), nextStarted().getDataString());

        // Preferences are cleared before each further home, so the admin and faculty sign-ins
        // start without the previous session.
        prefs().edit().clear().commit();
        MainActivityAdmin admin = adminHome("9900000001", "101");
        tile(admin, "Support");
        assertTrue(shown(admin) instanceof SupportFragment);
        prefs().edit().clear().commit();
        MainActivityFaculty faculty = facultyHome("9700000001");
        tile(faculty, "Support");
        assertTrue(shown(faculty) instanceof SupportFragment);
    }

    /** Runs the tap and checks what it opened: a fragment in R.id.frame (with its mode; then waits for its loading), an activity (with its tab) or an address. */
    private static void opens(Supplier<FragmentActivity> tap, Object[] expected) {
        FragmentActivity host = tap.get();
        // idle lets the tap's navigation finish before anything is checked.
        idle();
        // A String expectation is an address, compared with the data of the next started intent.
        if (expected[0] instanceof String) {
            assertEquals(expected[0], nextStarted().getDataString());
        } else if (expected[0] == DailyActivity.class) {
            Intent daily = nextStarted();
            assertEquals(DailyActivity.class.getName(), daily.getComponent().getClassName());
            if (expected.length > 1) assertEquals(expected[1], daily.getStringExtra("Tab"));
        } else {
            // Any other expectation is a fragment class; it must be shown, resumed, and carry the
            // given mode in param1.
            Fragment f = shown(host);
            assertEquals(expected[0], f.getClass());
            assertTrue(f.isResumed());
            if (expected.length > 1) assertEquals(expected[1], f.getArguments().getString("param1"));
            // The wait lasts until no progress dialog remains on a live activity, so the next tap
            // does not land on a screen that is still loading.
            waitUntil("the screen to load", () -> ShadowDialog.getShownDialogs().stream().noneMatch(StudentHomeTest::loading));
        }
    }

    /** A progress dialog still up on a screen that has not been left. */
    private static boolean loading(Dialog d) {
        // Dialog contexts can be wrapped, so wrappers are unwrapped until an Activity is reached.
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        // Progress dialogs whose activity is finishing are ignored, because they belong to screens
        // already left.
        return d instanceof ProgressDialog && d.isShowing() && !((Activity) c).isFinishing();
    }

    /** The grid shows the photo the server holds for this student, downloaded to the app's data folder. */
    private void assertPhotoOf(MainActivity home, String id) throws Exception {
        // The expected bytes are read from the server's file tree, relative to the test's working
        // directory.
        byte[] want = Files.readAllBytes(Paths.get("stubs/server/files/Documents/Student/Photos/" + id + ".jpg"));
        // The app saves the downloaded photo as photo.jpg in its data directory.
        File got = new File(context().getApplicationInfo().dataDir, "photo.jpg");
        ImageView photo = shown(home).getView().findViewById(R.id.imgprofile);
        // Passes once the saved file matches the server's bytes and the profile view shows a
        // bitmap 64 pixels wide.
        waitUntil("the photo of " + id, () -> java.util.Arrays.equals(want, bytes(got)) && photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);
    }

    /**
     * Returns an empty array when the file cannot be read, such as before the download finishes,
     * so the wait keeps polling instead of throwing.
     */
    private static byte[] bytes(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }
}
