/*
 * Checks that notices, emergency circulars, holidays and thoughts of the day published by an admin
 * or faculty member reach their readers. The server must store each with the right audience
 * fields, and it must then show on the student's or faculty's screens. Each test fills a form
 * reached through open and submits it. It then waits for alertSays or for the stored row, logs in
 * the reader with student() or facultyHome and looks for the text. stored searches the circulars
 * table by title, so titles within a test must differ.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

import info.norvolor.gkclasses.adminholiday.AdminHolidayFragment;
import info.norvolor.gkclasses.adminnotice.AdminNoticeFragment;
import info.norvolor.gkclasses.admintod.AdminTodFragment;
import info.norvolor.gkclasses.emergencycircular.EmerCircularNewFragment;
import info.norvolor.gkclasses.notice.NoticeFragment;
import info.norvolor.gkclasses.viewemergencycircular.ViewEmergencyFragment;
import info.norvolor.gkclasses.viewemergencycircular.ViewEmergencyStudentFragment;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

/** What the admin publishes (notice, circulars, holiday, thought) reaches the students or teachers. */
public class NoticesTest extends AppTestBase {

    @Test
    public void adminPublishesANoticeForABatchAndTheStudentSeesIt() {
        MainActivityAdmin admin = adminHome("9900000001", "101");
        View form = open(admin, "Notice", AdminNoticeFragment.class);
        select(form.findViewById(R.id.spstd), "Std 10");
        select(form.findViewById(R.id.spbatch), "10-A");
        // A two-letter title is refused by the form's check.
        type(form, R.id.noticetitle, "Ex");
        type(form, R.id.noticedescription, "Bring the science journal on Monday.");
        int before = server.rows("circulars").size();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Valid Title", ((TextView) form.findViewById(R.id.noticetitle)).getError().toString());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The unchanged row count shows that the refused submit stored nothing.
        assertEquals(before, server.rows("circulars").size());

        type(form, R.id.noticetitle, "Science journal");
        form.findViewById(R.id.btn_submit).performClick();
        alertSays("Notice Published Sucessfully");
        JSONObject row = stored("Science journal");
        // Kind, branch, standard, batch and author are joined in one string so a single assertion
        // covers them all.
        assertEquals("notice|101|12|121|Rahul Verma", row.optString("Kind") + "|" + row.optString("B_Code") + "|"
                + row.optString("Std_ID") + "|" + row.optString("Batch_ID") + "|" + row.optString("Upload_By"));

        MainActivity home = student();
        View list = open(home, "Notice", NoticeFragment.class).findViewById(R.id.notice_recycler_view);
        View card = card(list, "Science journal");
        assertNotNull(findText(card, "Bring the science journal on Monday."));
        assertNotNull(findText(card, "Rahul Verma"));
        // A notice already on the server for the class is listed alongside the new one.
        assertNotNull(findText(list, "Parent-Teacher Meeting"));
    }

    @Test
    public void emergencyCircularsReachStudentsOrTeachers() {
        MainActivityAdmin admin = adminHome("9900000001", "101");
        View form = open(admin, "Emergency Circular", EmerCircularNewFragment.class);
        select(form.findViewById(R.id.spcircularfor), "Students/Parents");
        type(form, R.id.noticetitle, "Exam hall changed");
        type(form, R.id.noticedescription, "Tomorrow's exam is in hall B on the second floor.");
        form.findViewById(R.id.btn_submit).performClick();
        alertSays("Circular Published Sucessfully");
        select(form.findViewById(R.id.spcircularfor), "Faculty");
        // Choosing Faculty hides the standard picker.
        assertEquals(View.GONE, form.findViewById(R.id.spstd).getVisibility());
        type(form, R.id.noticetitle, "Invigilation duties");
        type(form, R.id.noticedescription, "Please collect your invigilation list from the office.");
        form.findViewById(R.id.btn_submit).performClick();
        // The later submits are confirmed through their stored rows rather than an alert, whose
        // text would match the earlier one as well.
        waitUntil("the teachers' circular", () -> stored("Invigilation duties") != null);
        select(form.findViewById(R.id.spcircularfor), "Students/Parents");
        type(form, R.id.noticetitle, "Bus timing");
        type(form, R.id.noticedescription, "Buses leave at 2 pm on Saturday.");
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil("the second students' circular", () -> stored("Bus timing") != null);
        // Both student circulars are stored for all standards and all batches.
        for (String title : new String[] {"Exam hall changed", "Bus timing"})
            assertEquals("Student|All|All", stored(title).optString("Circular_For") + "|"
                    + stored(title).optString("Std_ID") + "|" + stored(title).optString("Batch_ID"));
        assertEquals("Teacher", stored("Invigilation duties").optString("Circular_For"));

        MainActivity home = student();
        View list = open(home, "Emergency", ViewEmergencyStudentFragment.class).findViewById(R.id.notice_recycler_view);
        assertNotNull(findText(card(list, "Exam hall changed"), "hall B on the second floor"));
        // The teachers' circular is missing from the student's list, and the students' circular
        // from the faculty list below.
        assertNull(findText(list, "Invigilation duties"));

        prefs().edit().clear().commit();
        MainActivityFaculty faculty = facultyHome("9700000001");
        View staff = open(faculty, "Emergency", ViewEmergencyFragment.class).findViewById(R.id.notice_recycler_view);
        assertNotNull(findText(card(staff, "Invigilation duties"), "invigilation list"));
        assertNull(findText(staff, "Exam hall changed"));
    }

    @Test
    public void holidayIsListedForTheStudentsAndASecondOnTheSameDateIsRefused() throws Exception {
        MainActivityAdmin admin = adminHome("9900000001", "101");
        View form = open(admin, "Holiday", AdminHolidayFragment.class);
        select(form.findViewById(R.id.spstd), "Std 10");
        select(form.findViewById(R.id.spbatch), "10-A");
        // GregorianCalendar months count from 0, so month 0 is January: 26 January 2031, stored as
        // 26/01/2031.
        pickDate(form.findViewById(R.id.date_linear), new GregorianCalendar(2031, 0, 26));
        type(form, R.id.holidaydesc, "Republic Day");
        form.findViewById(R.id.btn_submit).performClick();
        alertSays("Holiday Published Sucessfully");
        // The count after the first publish, compared again once the duplicate is refused.
        int count = server.rows("holidays").size();

        // What the student's attendance calendar asks for Aarav (branch 101, Secondary, Std 10, 10-A).
        JSONArray listed = new JSONArray(new ServiceSetPara().JSONGETHOLIDAYNEW("101", "1011", "12", "121", "Holiday_New"));
        boolean found = false;
        // found ORs the match over every row, so any row with that date and description passes.
        for (int i = 0; i < listed.length(); i++)
            found |= "26/01/2031".equals(listed.getJSONObject(i).optString("Date_On")) && "Republic Day".equals(listed.getJSONObject(i).optString("Discription"));
        assertTrue(listed.toString(), found);

        pickDate(form.findViewById(R.id.date_linear), new GregorianCalendar(2031, 0, 26));
        type(form, R.id.holidaydesc, "Republic Day again");
        form.findViewById(R.id.btn_submit).performClick();
        // A second holiday on the same date for the same batch is refused, and the holiday count
        // stays the same.
        alertSays("Holiday For This Date Is Already Added For Specified Std/Batch");
        assertEquals(count, server.rows("holidays").size());
    }

    @Test
    public void thoughtOfTheDayShowsOnTheStudentsOverview() {
        MainActivityAdmin admin = adminHome("9900000001", "101");
        View form = open(admin, "Thought of the Day", AdminTodFragment.class);
        type(form, R.id.tvthoughts, "Well begun is half done.");
        form.findViewById(R.id.btn_submit).performClick();
        alertSays("Thought of the Day Published Sucessfully");

        MainActivity home = student();
        View overview = open(home, "Overview", OverviewFragment.class);
        // Waits for the overview's thought field to show the published text.
        waitUntil("the thought", () -> "Well begun is half done.".equals(text(overview, R.id.tvthought)));

        // With the server stopped, the next publish must end in a Please Try Again alert titled
        // ERROR.
        server.stop();
        type(form, R.id.tvthoughts, "Practice makes perfect.");
        form.findViewById(R.id.btn_submit).performClick();
        alertSays("Please Try Again");
        assertEquals("ERROR", alertTitle());
    }

    @Test
    public void facultysThoughtAndNoticeWithoutABranchReachTheStudent() {
        MainActivityFaculty faculty = facultyHome("9700000001");
        View tod = open(faculty, "Thought of the Day", AdminTodFragment.class);
        type(tod, R.id.tvthoughts, "Ask one question every class.");
        tod.findViewById(R.id.btn_submit).performClick();
        alertSays("Thought of the Day Published Sucessfully");
        // Goes back to the faculty home so the Notice tile can be tapped.
        faculty.onBackPressed();
        View form = open(faculty, "Notice", AdminNoticeFragment.class);
        // The faculty notice is submitted with no standard or batch chosen.
        type(form, R.id.noticetitle, "Doubt clinic");
        type(form, R.id.noticedescription, "Doubt clinic every Friday after the last lecture.");
        form.findViewById(R.id.btn_submit).performClick();
        alertSays("Notice Published Sucessfully");
        type(form, R.id.noticetitle, "Library hours");
        type(form, R.id.noticedescription, "The library stays open until six this week.");
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil("the second notice", () -> stored("Library hours") != null);
        // A faculty member's notice records that faculty member's name as its author.
        assertEquals("Sneha Kulkarni", stored("Library hours").optString("Upload_By"));

        MainActivity home = student();
        View overview = open(home, "Overview", OverviewFragment.class);
        waitUntil("the thought", () -> "Ask one question every class.".equals(text(overview, R.id.tvthought)));
        home.onBackPressed();
        View list = open(home, "Notice", NoticeFragment.class).findViewById(R.id.notice_recycler_view);
        assertNotNull(findText(card(list, "Doubt clinic"), "Sneha Kulkarni"));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity student() {
        // Clearing preferences signs out whoever was logged in, so the student login starts fresh.
        prefs().edit().clear().commit();
        return studentHome("Student", "9800000001", "Aarav Shah");
    }

    /** Taps the home tile with this label and returns the view of the screen it shows, once loaded. */
    private static View open(androidx.fragment.app.FragmentActivity home, String label, Class<? extends Fragment> screen) {
        Fragment shown = tile(home, label);
        // Requires the exact fragment class, not a subclass.
        assertEquals(screen, shown.getClass());
        // formLoaded is applied only when the screen has a batch picker.
        if (shown.getView().findViewById(R.id.spbatch) != null) formLoaded(shown.getView());
        return shown.getView();
    }

    private JSONObject stored(String title) {
        // Returns the first row with that title, or null when none matches, so waitUntil can poll
        // on it.
        for (JSONObject r : server.rows("circulars")) if (title.equals(r.optString("Title"))) return r;
        return null;
    }
}
