/*
 * Checks the faculty home screen against stub data: the header, the last-seen row posted on pause,
 * and that every panel and grid tile opens its fragment. It reuses the opened and
 * aboutCallRateLogout helpers of AdminHomeTest. A fresh MainActivityFaculty is launched before
 * each later panel and each tile, so every click starts from the grid home. The back-key check at
 * the end acts on the last launched home.
 */
package info.norvolor.gkclasses;

import static info.norvolor.gkclasses.AdminHomeTest.aboutCallRateLogout;
import static info.norvolor.gkclasses.AdminHomeTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import info.norvolor.gkclasses.adminclickshare.AdminClickShareFragment;
import info.norvolor.gkclasses.adminnotice.AdminNoticeFragment;
import info.norvolor.gkclasses.adminremarks.AdminRemarksFragment;
import info.norvolor.gkclasses.adminsearchstudent.AdminSearchStudent;
import info.norvolor.gkclasses.admintod.AdminTodFragment;
import info.norvolor.gkclasses.chatadminlist.AdminChatListFragment;
import info.norvolor.gkclasses.fac_branck_selection.FacultyBranchSelectionFragment;
import info.norvolor.gkclasses.facbiometric.BiometricAttendFragment;
import info.norvolor.gkclasses.faclectures.LectFacultyFragment;
import info.norvolor.gkclasses.facultyattendance.FacultyAttendance;
import info.norvolor.gkclasses.facultyleave.FacultyLeaveFragment;
import info.norvolor.gkclasses.gridfaculty.FacultyGridhomeFragment;
import info.norvolor.gkclasses.viewemergencycircular.ViewEmergencyFragment;

/** The faculty home, its header, panels and tiles, last seen, about, call, rate and logout. */
public class FacultyHomeTest extends AppTestBase {

    @Test
    public void facultyHomeShowsHeaderAndRecordsLastSeen() {
        MainActivityFaculty home = facultyHome("9700000001");
        assertTrue(shown(home) instanceof FacultyGridhomeFragment);
        // The header fields hold the logged-in faculty member's name and the phone number used to
        // log in.
        assertEquals("Sneha Kulkarni", text(home.findViewById(R.id.frame), R.id.tvstdclass));
        assertEquals("9700000001", text(home.findViewById(R.id.frame), R.id.tvstddiv));

        // A second activity built and paused makes the app post a last-seen row. The wait keeps
        // the last row whose Username is 301 and then checks its Role.
        Robolectric.buildActivity(MainActivityFaculty.class).setup().pause();
        // A one-element array lets the lambda store the row it finds.
        JSONObject[] seen = new JSONObject[1];
        waitUntil("the last-seen row", () -> {
            for (JSONObject r : server.rows("lastseen")) if (r.optString("Username").equals("301")) seen[0] = r;
            return seen[0] != null;
        });
        assertEquals("Faculty", seen[0].optString("Role"));
    }

    @Test
    public void eachPanelAndTileOpensItsScreen() {
        MainActivityFaculty home = facultyHome("9700000001");
        int[] panels = {R.id.view_schedule, R.id.class_home, R.id.inout};
        Class<?>[] panelScreens = {LectFacultyFragment.class, FacultyBranchSelectionFragment.class, BiometricAttendFragment.class};
        for (int i = 0; i < panels.length; i++) {
            // The first panel uses the home from login; later panels relaunch, so the previous
            // panel's fragment is no longer showing.
            if (i > 0) home = launch(MainActivityFaculty.class);
            home.findViewById(panels[i]).performClick();
            opened(home, panelScreens[i]);
        }

        Class<?>[] tiles = {AdminTodFragment.class, AdminNoticeFragment.class, AdminClickShareFragment.class, AdminRemarksFragment.class,
                AdminSearchStudent.class, LectFacultyFragment.class, FacultyAttendance.class, FacultyLeaveFragment.class,
                AdminChatListFragment.class, ViewEmergencyFragment.class, SupportFragment.class, null};
        String[] labels = context().getResources().getStringArray(R.array.faculty_grid_menu);
        // The expected screens must match the faculty_grid_menu labels one for one, or indexes
        // would pair a tile with the wrong screen.
        assertEquals(tiles.length, labels.length);
        for (int i = 0; i < tiles.length; i++) {
            home = launch(MainActivityFaculty.class);
            GridView grid = home.findViewById(R.id.grid_view_image_text);
            // Builds the cell at position i to read its label, then clicks it as the grid would.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], text(cell, R.id.android_gridview_text));
            grid.performItemClick(cell, i, i);
            opened(home, tiles[i]);
        }

        ((GridView) home.findViewById(R.id.grid_view_image_text)).performItemClick(null, 2, 2);
        // Position 2 opens the click-share fragment. One back press returns to the grid, and a
        // second back press from the grid finishes the activity.
        home.onBackPressed();
        assertTrue(shown(home) instanceof FacultyGridhomeFragment);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutCallRateAndLogoutWithConfirm() {
        aboutCallRateLogout(facultyHome("9700000001"));
    }
}
