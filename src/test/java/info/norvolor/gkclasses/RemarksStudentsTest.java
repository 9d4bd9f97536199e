/*
 * Drives the remarks, suggestion, student-search and faculty-detail screens end to end through the
 * admin, faculty and student homes. It checks both what the views show and the rows the server
 * records. Where a second role must see the result of the first, a test clears the shared
 * preferences before signing in that role, so the second home does not start on the first one's
 * session. The tab helper lets the search and detail tests find a pager child fragment by its
 * class and wait until its loaded data is visible before they read it.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import info.norvolor.gkclasses.adminremarks.AdminRemarksFragment;
import info.norvolor.gkclasses.adminremarks.AdminSearchStudentList;
import info.norvolor.gkclasses.adminstudentattendance.AdminStudentAttendance;
import info.norvolor.gkclasses.adminstudentdetails.StudentDetailsFragment;
import info.norvolor.gkclasses.adminstudentinfo.AdminStudentInfo;
import info.norvolor.gkclasses.adminstudentlastseen.StudentlastseenFragment;
import info.norvolor.gkclasses.adminviewtestresults.ViewTestsFragment;
import info.norvolor.gkclasses.adminfacultydetails.FacultyDetailsFragment;
import info.norvolor.gkclasses.chatfacultylist.FacultyChatListFragment;
import info.norvolor.gkclasses.facultyattendance.FacultyAttendance;
import info.norvolor.gkclasses.facultyinfo.AdminFacultyInfo;
import info.norvolor.gkclasses.facultyleavelist.FacultyLeaveList;
import info.norvolor.gkclasses.remarks.RemarksFragment;

/** Remarks, suggestions, student search and details, faculty details. */
public class RemarksStudentsTest extends AppTestBase {

    @Test
    public void adminRemarksAStudentFoundByNameAndTheStudentSeesIt() throws Exception {
        MainActivityAdmin admin = adminHome("9900000001", "101");
        tile(admin, "Remarks");
        View form = shown(admin).getView();
        // Only batch and filter get an explicit choice; the standard spinner keeps whatever entry
        // it loads with.
        filled(form, R.id.spstd);
        select(filled(form, R.id.spbatch), "10-A");
        select(filled(form, R.id.spfilter), "Name");

        // A submit with an empty search value must be refused in three ways: an error on the value
        // field, an "Error" toast, and no navigation away from the form.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Search Value", ((EditText) form.findViewById(R.id.value)).getError().toString());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(admin) instanceof AdminRemarksFragment);

        // The term is lowercase while the listed surname is capitalised, so a pass here means the
        // search matched regardless of case.
        type(form, R.id.value, "shah");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(shown(admin) instanceof AdminSearchStudentList);
        View found = shown(admin).getView().findViewById(R.id.students_recycler_view);
        clickRow(found, "Aarav Shah");
        // The other student with this surname is missing because the student home test shows that
        // student in batch 9-A, so results are filtered by the chosen batch 10-A as well as by
        // name.
        assertNull(findText(found, "Diya Shah"));
        // Clicking a result row opens the remark dialog, which is the most recently shown dialog
        // at this point.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.editTextDialogUserInput, "Excellent science project.");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The post is asynchronous, so the test waits for the exact success toast text, matched
        // verbatim including its spelling.
        waitUntil("the remark stored", () -> "Remarks Send Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> remarks = server.rows("remarks");
        // The last row of the remarks table is taken as the one just sent.
        JSONObject sent = remarks.get(remarks.size() - 1);
        // The stored ID must be the clicked student's id, 1001, the same id the student home test
        // uses for this student's photo. Upload_By must be the signed-in admin's name.
        assertEquals("1001", sent.getString("ID"));
        assertEquals("Rahul Verma", sent.getString("Upload_By"));
        // After a successful send the app returns to the search form rather than staying on the
        // result list.
        assertTrue(shown(admin) instanceof AdminRemarksFragment);

        // Clearing the preferences drops the admin session, so the student sign-in that follows
        // starts fresh.
        prefs().edit().clear().commit();
        MainActivity student = studentHome("Student", "9800000001", "Aarav Shah");
        tile(student, "Remarks");
        View list = shown(student).getView().findViewById(R.id.notice_recycler_view);
        // The student's list loads asynchronously, so the test waits for the remark text before
        // checking the poster line.
        waitUntil("the remark listed", () -> findText(list, "Excellent science project.") != null);
        assertNotNull(findText(list, "Posted By: Rahul Verma"));
    }

    @Test
    public void studentSuggestsAndAdminRepliesOnce() throws Exception {
        MainActivity student = studentHome("Student", "9800000002", "Diya Shah");
        tile(student, "Suggestion");
        View form = shown(student).getView();
        type(form, R.id.edtsubject, "Sports equipment");
        // The subject is filled but the suggestion is not, so the error must land on the
        // suggestion field.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Suggestion", ((EditText) form.findViewById(R.id.edtsuggestion)).getError().toString());
        type(form, R.id.edtsuggestion, "Please buy new footballs.");
        form.findViewById(R.id.btn_submit).performClick();
        // Success shows as a dialog title, not a toast, so the wait polls the title of the current
        // alert.
        waitUntil("the SUCCESS dialog", () -> "SUCCESS".equals(alertTitle()));

        prefs().edit().clear().commit();
        MainActivityAdmin admin = adminHome("9900000001", "101");
        tile(admin, "Suggestions");
        // card finds the list item holding the new suggestion text, so the following checks read
        // that one card only.
        View card = card(shown(admin).getView().findViewById(R.id.viewsuggestion_recycler_view), "Please buy new footballs.");
        // A newly submitted suggestion must start as Pending and carry the submitting student's
        // name.
        assertNotNull(findText(card, "Status: Pending"));
        assertNotNull(findText(card, "Diya Shah"));
        // The send icon on the card opens the reply dialog.
        card.findViewById(R.id.imgsendmsg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.editTextDialogUserInput, "Ordered, thank you.");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the reply", () -> "Sucessfully Replied".equals(ShadowToast.getTextOfLatestToast()));
        // The newest suggestions row must now hold the reply text.
        JSONObject stored = server.rows("suggestions").get(server.rows("suggestions").size() - 1);
        assertEquals("Ordered, thank you.", stored.getString("Reply"));

        // The card is looked up again rather than reused, so the status check reads the list as it
        // stands after the reply.
        card = card(shown(admin).getView().findViewById(R.id.viewsuggestion_recycler_view), "Please buy new footballs.");
        assertNotNull(findText(card, "Status: Replied"));
        // A second tap on a replied card must show the "Already Send" alert instead of another
        // reply dialog, so a suggestion gets at most one reply.
        card.findViewById(R.id.imgsendmsg).performClick();
        assertEquals("Already Send", alertTitle());
    }

    /** The tab of the details pager of this class, with its data shown. */
    static View tab(Fragment details, Class<?> type, String text) {
        // The first child fragment of the requested class is used; the pager's children are
        // searched in fragment manager order.
        for (Fragment f : details.getChildFragmentManager().getFragments())
            if (type.isInstance(f)) {
                // Waits until the text shows in that tab's view, because each tab loads its data
                // on its own.
                waitUntil(type.getSimpleName() + " showing " + text, () -> findText(f.getView(), text) != null);
                return f.getView();
            }
        // Having no child of that class fails the calling test with the class name.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void facultySearchesAStudentAndTheTabsShowThatStudent() {
        MainActivityFaculty faculty = facultyHome("9700000001");
        tile(faculty, "Search Student");
        View form = shown(faculty).getView();
        // All four spinners and the filter are set before the value, matching the order the form
        // is filled in on screen.
        select(filled(form, R.id.spmedium), "Andheri Branch");
        select(filled(form, R.id.spstd), "Std 10");
        select(filled(form, R.id.spbatch), "10-A");
        select(filled(form, R.id.spfilter), "Name");
        type(form, R.id.value, "Shah");
        form.findViewById(R.id.btn_submit).performClick();
        View found = shown(faculty).getView().findViewById(R.id.students_recycler_view);
        clickRow(found, "Aarav Shah");
        // As in the admin search, the same-surname student from batch 9-A must not be listed.
        assertNull(findText(found, "Diya Shah"));
        // The details screen appears only after the row click is handled, so the test waits for it
        // before reading its children.
        waitUntil("the details", () -> shown(faculty) instanceof StudentDetailsFragment);
        Fragment details = shown(faculty);
        // Exactly five pager children are expected, one for each of the five tab classes checked
        // below.
        assertEquals(5, details.getChildFragmentManager().getFragments().size());

        // The info tab is read only after the student's name shows, so the father-name field is
        // already filled.
        assertEquals("Rajesh Shah", text(tab(details, AdminStudentInfo.class, "Aarav Shah"), R.id.tvfathernamevalue));
        tab(details, ViewTestsFragment.class, "July");
        tab(details, RemarksFragment.class, "Very attentive in class.");
        tab(details, StudentlastseenFragment.class, "06:30 PM");
        // The chart's data is set separately from the tab's text, so the test waits for it before
        // reading it.
        PieChart chart = tab(details, AdminStudentAttendance.class, "").findViewById(R.id.pieChart1);
        waitUntil("the attendance chart", () -> chart.getData() != null);
        // The first slice of the first data set must equal 2, compared with zero tolerance.
        assertEquals(2f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
    }

    @Test
    public void adminOpensAFacultyMembersDetailsFromTheDrawer() throws Exception {
        // The first leave row is deep-copied through a JSON string round trip, so the original
        // stays unchanged. The copy gets a new Sr_No of 50 and its own reason and keeps every
        // other field, so it belongs to the same faculty list as the original.
        server.rows("leaves").add(new JSONObject(server.rows("leaves").get(0).toString()).put("Sr_No", "50").put("Leave_Reason", "Board exam duty"));
        MainActivityAdmin admin = adminHome("9900000001", "101");
        // The faculty entry in the drawer opens the faculty chat list, and picking a row there
        // opens the details.
        drawer(admin, R.id.adminfaculty);
        clickRow(showing(admin, FacultyChatListFragment.class).getView().findViewById(R.id.adminchatlist_recycler_view), "Sneha Kulkarni");
        waitUntil("the details", () -> shown(admin) instanceof FacultyDetailsFragment);
        Fragment details = shown(admin);
        assertEquals("M.Sc. Mathematics", text(tab(details, AdminFacultyInfo.class, "Sneha Kulkarni"), R.id.tvqualivalue));
        // The leave tab must list the original leave with its Approved status and the added copy,
        // but not the leave whose reason is "Family function".
        View leaves = tab(details, FacultyLeaveList.class, "Medical appointment");
        assertNotNull(findText(leaves, "Status: Approved"));
        assertNotNull(findText(leaves, "Board exam duty"));
        assertNull(findText(leaves, "Family function"));
        // The faculty attendance chart is checked the same way as the student's, first slice 2.
        PieChart chart = tab(details, FacultyAttendance.class, "").findViewById(R.id.pieChart1);
        waitUntil("the attendance chart", () -> chart.getData() != null);
        assertEquals(2f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
    }
}
