/*
 * Robolectric tests of the Caldroid attendance calendars: a student's punch calendar, a student's
 * attendance as staff see it through Search Student, and the faculty's own leave and punch
 * calendars. Each check either reads the background a day carries through LecturesTest.marked, or
 * taps the day with tapForDialog and compares the message of the one dialog that opens. Two tests
 * go offline after a first load to show that the calendars then draw from what they cached. Days
 * are given as signed offsets passed to LecturesTest.day.
 */
package info.norvolor.gkclasses;

import static info.norvolor.gkclasses.LecturesTest.calendar;
import static info.norvolor.gkclasses.LecturesTest.day;
import static info.norvolor.gkclasses.LecturesTest.marked;
import static info.norvolor.gkclasses.LecturesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import info.norvolor.gkclasses.adminstudentattendance.AdminStudentAttendance;
import info.norvolor.gkclasses.adminstudentdetails.StudentDetailsFragment;
import info.norvolor.gkclasses.attendance.BiometricAttendFragment;
import info.norvolor.gkclasses.facultyattendance.FacultyAttendance;

/** The student's punch calendar, a student's attendance seen by staff, the faculty's own attendance and punches. */
public class AttendanceTest extends AppTestBase {

    @Test
    public void studentSeesPunchedDaysADaysLogInOneDialogAndHolidays() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Attendance");
        assertTrue(shown(home) instanceof BiometricAttendFragment);
        CaldroidFragment cal = calendar(home);

        // A day with two punch pairs lists both in one dialog and gets the primary colour; day -4
        // carries no background on this calendar.
        assertEquals("[08:52 AM - 01:05 PM, 02:10 PM - 04:00 PM]", tapForDialog(cal, day(-1)));
        assertEquals(color(R.color.primary), marked(cal, day(-1)));
        assertNull(marked(cal, day(-4)));
        // Days 3 and 7 answer a tap with a holiday name, and day 3 is also drawn in half_black.
        assertEquals("Std 10 study leave", tapForDialog(cal, day(3)));
        assertEquals(color(R.color.half_black), marked(cal, day(3)));
        assertEquals("Founders' Day", tapForDialog(cal, day(7)));

        // Day -35 has no background but still answers a tap with its punch log.
        assertNull(marked(cal, day(-35)));
        assertEquals("[08:50 AM - 01:00 PM]", tapForDialog(cal, day(-35)));
    }

    @Test
    public void offlineTheAttendanceCalendarShowsTheCachedMonth() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Attendance");
        // Tapping day -2 while online ensures the month has loaded, so something is cached for the
        // offline visit.
        tapForDialog(calendar(home), day(-2));

        offline();
        home.onBackPressed();
        idle();
        // Reopened offline, the screen shows the no-connection text but keeps the cached marks,
        // the holiday and the punch log.
        tile(home, "Attendance");
        CaldroidFragment cal = calendar(home);
        idle();
        assertNotNull(findText(shown(home).getView(), "No internet connection!"));
        assertEquals(color(R.color.primary), marked(cal, day(-2)));
        assertEquals(color(R.color.half_black), marked(cal, day(3)));
        assertEquals("[08:57 AM - 01:02 PM]", tapForDialog(cal, day(-2)));
    }

    @Test
    public void staffSeeAStudentsAbsentLecturesHolidaysAndTheChart() {
        // The faculty's own punches come back as one plain range, without the brackets of the
        // student's list; this visit also caches them for the offline check at the end.
        assertEquals("08:30 AM - 04:10 PM", tapForDialog(punches(facultyHome("9700000001")), day(-1)));
        MainActivityFaculty home = launch(MainActivityFaculty.class);
        tile(home, "Search Student");
        View form = shown(home).getView();
        // Each pick waits until its spinner holds more than one item: branch, standard, batch,
        // then a filter by name with a name fragment as the value.
        select(filled(form, R.id.spmedium), "Andheri Branch");
        select(filled(form, R.id.spstd), "Std 10");
        select(filled(form, R.id.spbatch), "10-A");
        select(filled(form, R.id.spfilter), "Name");
        type(form, R.id.value, "Aarav");
        form.findViewById(R.id.btn_submit).performClick();
        clickRow(shown(home).getView().findViewById(R.id.students_recycler_view), "Aarav");
        waitUntil("the student's details", () -> shown(home) instanceof StudentDetailsFragment);
        ViewPager tabs = shown(home).getView().findViewById(R.id.viewPager);
        // Tab 3 of the student details pager is the attendance tab, and the adapter's item there
        // is the AdminStudentAttendance whose chart is read below.
        tabs.setCurrentItem(3);
        idle();
        AdminStudentAttendance attendance = (AdminStudentAttendance) ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(3);
        CaldroidFragment cal = calendar(home);
        settled();

        // For this student, day -4 is drawn absent and its dialog lists the missed lecture; day -2
        // has no mark.
        assertEquals(color(R.color.absent), marked(cal, day(-4)));
        assertNull(marked(cal, day(-2)));
        assertEquals("Absent Lectures  : [Mathematics]", tapForDialog(cal, day(-4)));
        assertEquals("Founders' Day", tapForDialog(cal, day(7)));
        // The first two entries of the pie chart each count 2.
        PieDataSet counts = ((PieChart) attendance.getView().findViewById(R.id.pieChart1)).getData().getDataSet();
        assertEquals(2f, counts.getEntryForIndex(0).getVal(), 0);
        assertEquals(2f, counts.getEntryForIndex(1).getVal(), 0);

        // Offline, the faculty's own punch calendar still shows the faculty's cached punches, not this student's days.
        offline();
        CaldroidFragment own = punches(launch(MainActivityFaculty.class));
        assertEquals("08:30 AM - 04:10 PM", tapForDialog(own, day(-1)));
        // Day -4, absent for the student, stays unmarked on the faculty's own calendar.
        assertNull(marked(own, day(-4)));
    }

    @Test
    public void facultySeesOwnAbsentAndLeaveDaysTheChartAndOwnPunches() {
        MainActivityFaculty home = facultyHome("9700000001");
        tile(home, "Attendance");
        FacultyAttendance attendance = (FacultyAttendance) shown(home);
        CaldroidFragment cal = calendar(home);
        settled();
        // Day -6 is an absent day shown with its reason. Day -3 is an approved leave, drawn in
        // color_approved, and its dialog shows the remark.
        assertEquals("Absent: Training workshop", tapForDialog(cal, day(-6)));
        assertEquals(color(R.color.color_approved), marked(cal, day(-3)));
        assertEquals("Remarks: Get well soon", tapForDialog(cal, day(-3)));
        PieDataSet counts = ((PieChart) attendance.getView().findViewById(R.id.pieChart1)).getData().getDataSet();
        assertEquals(2f, counts.getEntryForIndex(0).getVal(), 0);
        assertEquals(2f, counts.getEntryForIndex(1).getVal(), 0);

        // Back on the grid, the In/Out calendar marks day -1 with its punches and leaves the leave
        // day -3 blank.
        home.onBackPressed();
        idle();
        CaldroidFragment punches = punches(home);
        assertEquals("08:30 AM - 04:10 PM", tapForDialog(punches, day(-1)));
        assertEquals(color(R.color.primary), marked(punches, day(-1)));
        assertNull(marked(punches, day(-3)));
    }

    // ------------------------------------------------------------------ helpers

    /** From the faculty's home grid, the In/Out button: the faculty's own punch calendar. */
    static CaldroidFragment punches(MainActivityFaculty home) {
        // The In/Out button opens the facbiometric fragment, a different class from the
        // attendance.BiometricAttendFragment imported above, hence the full name.
        shown(home).getView().findViewById(R.id.inout).performClick();
        assertTrue(shown(home) instanceof info.norvolor.gkclasses.facbiometric.BiometricAttendFragment);
        return calendar(home);
    }

    /**
     * Boxed so it compares directly with marked, which returns null for an unmarked day.
     */
    static Integer color(int res) {
        return context().getResources().getColor(res);
    }

    /** Taps the date; exactly one dialog opens (besides "Please Wait..."): its message. */
    static String tapForDialog(CaldroidFragment cal, Date date) {
        // Counts the dialogs shown so far, so that only the ones the tap opens are looked at.
        // Progress dialogs are skipped, and exactly one other dialog must remain; its message is
        // read, then it is dismissed so the next tap starts clean.
        int before = ShadowDialog.getShownDialogs().size();
        tap(cal, date);
        List<Dialog> opened = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()))
            if (!(d instanceof ProgressDialog)) opened.add(d);
        assertEquals(1, opened.size());
        String text = ((TextView) opened.get(0).findViewById(android.R.id.message)).getText().toString();
        opened.get(0).dismiss();
        idle();
        return text;
    }
}
