/*
 * Robolectric tests that walk the admin through the app with the helpers of AppTestBase: log in
 * with the server's OTP, pick a branch, then reach each screen from the home's grid tiles, drawer
 * items, Menu deep links and toolbar buttons. Each tap is checked by opened, which accepts a
 * fragment now shown in R.id.frame, a started activity of the app, or the store link. A tap
 * replaces the grid or starts another screen, so the loops launch a fresh MainActivityAdmin before
 * each tap. The two static helpers use no state of the test instance.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import info.norvolor.gkclasses.admin_home_class.HomeworkClassworkActivity;
import info.norvolor.gkclasses.adminclickshare.AdminClickShareFragment;
import info.norvolor.gkclasses.adminfacleaveaction.FacultyLeaveAction;
import info.norvolor.gkclasses.adminholiday.AdminHolidayFragment;
import info.norvolor.gkclasses.adminlecture.AdminLectureFragment;
import info.norvolor.gkclasses.adminnotice.AdminNoticeFragment;
import info.norvolor.gkclasses.adminremarks.AdminRemarksFragment;
import info.norvolor.gkclasses.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.gkclasses.admintod.AdminTodFragment;
import info.norvolor.gkclasses.adminviewlectures.ViewLecturesFilterFragment;
import info.norvolor.gkclasses.branchselection.BranchSelectionActivity;
import info.norvolor.gkclasses.chatfacultylist.FacultyChatListFragment;
import info.norvolor.gkclasses.emergencycircular.EmerCircularNewFragment;
import info.norvolor.gkclasses.gridadmin.AdminGridhomeFragment;
import info.norvolor.gkclasses.intro.IntroActivity;

/** The admin picks a branch, the admin home, its tiles, drawer, deep links and FABs. */
public class AdminHomeTest extends AppTestBase {
    /**
     * Store link that the rating entries are expected to open; opened takes a null screen to mean
     * this link.
     */
    static final String MARKET = "market://details?id=info.norvolor.gkclasses&hl=en";

    @Test
    public void adminPicksBranchSeesHomeChangesBranchAndReturnsToIt() {
        // Logs in and picks branch 101, so the home opens on the grid, with the admin's name and
        // that branch in the drawer header and the frame.
        MainActivityAdmin home = adminHome("9900000001", "101");
        assertTrue(shown(home) instanceof AdminGridhomeFragment);
        View header = ((NavigationView) home.findViewById(R.id.navigationView)).getHeaderView(0);
        assertEquals("Rahul Verma", text(header, R.id.tvadminname));
        assertEquals("Designation: Admin", text(header, R.id.tvadmindesignation));
        assertEquals("Rahul Verma", text(home.findViewById(R.id.frame), R.id.tvstdclass));
        assertEquals("Branch : Andheri Branch", text(home.findViewById(R.id.frame), R.id.tvstddiv));

        // Tapping the validity view finishes the home and starts branch selection; picking 102
        // stores it in BCode, and the new home shows that branch.
        home.findViewById(R.id.app_validity).performClick();
        assertTrue(home.isFinishing());
        BranchSelectionActivity branches = follow(BranchSelectionActivity.class);
        clickRow(branches.findViewById(R.id.users_recycler_view), "102");
        home = follow(MainActivityAdmin.class);
        assertEquals("102", prefs().getString("BCode", ""));
        assertEquals("Branch : Borivali Branch", text(home.findViewById(R.id.frame), R.id.tvstddiv));

        // Restarting from the splash screen: advance lets its 1500 ms delay pass, and with no tap
        // the branch screen goes on to the home, which still shows the branch saved in BCode.
        launch(SplashActivity.class);
        advance(1500);
        follow(BranchSelectionActivity.class);
        home = follow(MainActivityAdmin.class);
        assertEquals("Branch : Borivali Branch", text(home.findViewById(R.id.frame), R.id.tvstddiv));
    }

    @Test
    public void eachTileAndDrawerItemOpensItsScreen() {
        MainActivityAdmin home = adminHome("9900000001", "101");
        // Tile classes in grid order. The last entry, null, marks the tile that opens the store,
        // and HomeworkClassworkActivity is followed as a started intent rather than found as a
        // fragment.
        Class<?>[] tiles = {AdminTodFragment.class, AdminNoticeFragment.class, AdminHolidayFragment.class, AdminRemarksFragment.class,
                AdminLectureFragment.class, ViewSuggestionFragment.class, EmerCircularNewFragment.class, AdminClickShareFragment.class,
                ViewLecturesFilterFragment.class, HomeworkClassworkActivity.class, SupportFragment.class, null};
        String[] labels = context().getResources().getStringArray(R.array.admin_grid_menu);
        // The label and class arrays must be the same length, or a tile would go unchecked or the
        // loop would index past the labels.
        assertEquals(tiles.length, labels.length);
        GridView tiled = home.findViewById(R.id.grid_view_image_text);
        View first = tiled.getAdapter().getView(0, null, tiled);
        tiled.getAdapter().getView(1, null, tiled);
        // The first tile's background is a GradientDrawable, and its colour is checked against a
        // fixed value.
        assertEquals(Color.parseColor("#E318D3"), ((GradientDrawable) first.findViewById(R.id.android_fm).getBackground()).getColor().getDefaultColor());
        for (int i = 0; i < tiles.length; i++) {
            // A tap replaces the grid or leaves the home, so every tile after the first starts
            // from a freshly launched home.
            if (i > 0) home = launch(MainActivityAdmin.class);
            GridView grid = home.findViewById(R.id.grid_view_image_text);
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], text(cell, R.id.android_gridview_text));
            grid.performItemClick(cell, i, i);
            opened(home, tiles[i]);
        }

        // After the store tile the grid is still the shown fragment: the first back press keeps it
        // there and the second finishes the home.
        home.onBackPressed();
        assertTrue(shown(home) instanceof AdminGridhomeFragment);
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // Drawer ids and expected screens pair up by index, in an order that differs from the
        // grid; R.id.Rate is paired with null, so it must open the store link.
        int[] items = {R.id.adminstdremarks, R.id.adminclickshare, R.id.adminholiday, R.id.adminnotice, R.id.admintod, R.id.adminviewlecture,
                R.id.adminemergency, R.id.adminsuggestion, R.id.Lecture, R.id.home_class, R.id.Support, R.id.Rate};
        Class<?>[] screens = {AdminRemarksFragment.class, AdminClickShareFragment.class, AdminHolidayFragment.class, AdminNoticeFragment.class,
                AdminTodFragment.class, ViewLecturesFilterFragment.class, EmerCircularNewFragment.class, ViewSuggestionFragment.class,
                AdminLectureFragment.class, HomeworkClassworkActivity.class, SupportFragment.class, null};
        for (int i = 0; i < items.length; i++) {
            home = launch(MainActivityAdmin.class);
            drawer(home, items[i]);
            opened(home, screens[i]);
        }
    }

    @Test
    public void deepLinksOpenSuggestionsFacultyLeaveAndChat() {
        adminHome("9900000001", "101");
        String[] menus = {"Admin-Suggestion", "Admin-Faculty Leave", "Admin-Chat", "Other"};
        Class<?>[] screens = {ViewSuggestionFragment.class, FacultyLeaveAction.class, FacultyChatListFragment.class, AdminGridhomeFragment.class};
        for (int i = 0; i < menus.length; i++) {
            opened(deepLink(MainActivityAdmin.class, menus[i]), screens[i]);
        }
    }

    @Test
    public void aboutCallRateAndLogoutWithConfirm() {
        aboutCallRateLogout(adminHome("9900000001", "101"));
    }

    /** About opens the developer profile, call dials support, rate opens the store, logout asks first (NO stays, YES clears). */
    static void aboutCallRateLogout(Activity home) {
        // The action_sort item opens the about alert, which names version 19; its positive button
        // starts NorvoLorActivity.
        shadowOf(home).clickMenuItem(R.id.action_sort);
        assertTrue(alertMessage().contains("Version: 19"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(NorvoLorActivity.class);

        // Call dials the number from R.string.masyssupport, and rate opens the store link.
        home.findViewById(R.id.call).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + context().getString(R.string.masyssupport), call.getDataString());
        home.findViewById(R.id.rate).performClick();
        assertEquals(MARKET, nextStarted().getDataString());

        // Logout asks before acting. NO keeps Status at 1 and leaves the home running; YES empties
        // MyPrefs, finishes the home and starts the intro screen. idle lets each button's handler
        // run before the checks.
        home.findViewById(R.id.logout).performClick();
        assertEquals("Do you really want to Log Out ?", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", prefs().getString("Status", ""));
        assertFalse(home.isFinishing());
        home.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(home.isFinishing());
        follow(IntroActivity.class);
    }

    /** The screen a tap opened: a fragment in R.id.frame with its view, an activity, or the store (null). */
    static void opened(FragmentActivity home, Class<?> screen) {
        // null stands for the store link; any Activity subclass stands for a started screen,
        // checked by class name; anything else is a fragment that must already have its view.
        if (screen == null) {
            assertEquals(MARKET, nextStarted().getDataString());
        } else if (Activity.class.isAssignableFrom(screen)) {
            follow(screen.asSubclass(Activity.class));
        } else {
            Fragment f = shown(home);
            // Compares classes for equality rather than using instanceof, so a subclass shown in
            // the frame fails the check.
            assertEquals(screen, f.getClass());
            assertNotNull(f.getView());
        }
    }
}
