/*
 * Exercises lecture scheduling and the lecture calendars of the admin, student and faculty homes
 * against the server's data. Tests reach screens through home tiles or deep links and fill
 * spinners and date and time pickers. They then check either the row the server stored or what the
 * Caldroid calendar marks and lists. The helpers share one way of reading the calendar. day builds
 * a midnight Date relative to today, and marked reads the calendar's background map for that date.
 * tap pages the calendar to the date's month before clicking its cell. calendar and popup first
 * run idle, so pending main-looper work has finished.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import hirondelle.date4j.DateTime;
import info.norvolor.gkclasses.adminlecture.AdminLectureFragment;
import info.norvolor.gkclasses.adminviewlectures.LectFacultyFragment;
import info.norvolor.gkclasses.adminviewlectures.LectStudentsFragment;
import info.norvolor.gkclasses.adminviewlectures.ViewLecturesFilterFragment;
import info.norvolor.gkclasses.gridhome.GridhomeFragment;
import info.norvolor.gkclasses.lecture.ViewPagerFragment;
import info.norvolor.gkclasses.lecturedaywise.LectdaywiseFragment;
import info.norvolor.gkclasses.lecturedaywise.LecturelistFragment;

/** The admin schedules a lecture; students, the admin and faculty see the lecture calendars. */
public class LecturesTest extends AppTestBase {

    @Test
    public void adminSchedulesADatedLecture() {
        MainActivityAdmin home = adminHome("9900000001", "101");
        tile(home, "Lecture");
        AdminLectureFragment form = (AdminLectureFragment) shown(home);
        View v = form.getView();
        Spinner std = v.findViewById(R.id.spstd), batch = v.findViewById(R.id.spbatch), subjects = v.findViewById(R.id.spsubjects);
        // Waits for the subject list to fill, so the selections below act on loaded spinners.
        waitUntil("the lists of the first standard", () -> subjects.getCount() > 0);
        select(std, "Std 10");
        // Choosing Std 10 reloads the batches; the wait requires exactly one batch, 10-A, so the
        // first standard's batches are no longer the ones shown.
        waitUntil("the batches of Std 10", () -> batch.getCount() == 1 && "10-A".equals(batch.getItemAtPosition(0)));
        select(batch, "10-A");
        select(subjects, "Science");
        select((Spinner) v.findViewById(R.id.spfaculty), "Vikram Rao");

        // Submitting with no date chosen must be refused with an Error toast and an error on the
        // date field.
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("Select Valid Date", String.valueOf(((EditText) v.findViewById(R.id.lectdate)).getError()));

        // Five days ahead of today at midnight, so the lecture never falls on a past day whenever
        // the test runs.
        Date day = day(5);
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        pickDate(v.findViewById(R.id.date_linear), c);
        v.findViewById(R.id.linear_from).performClick();
        // 14:05 and 15:00 come back in 12-hour form as 02:05 PM - 03:00 PM in Lect_Timing.
        pickTime(14, 5);
        v.findViewById(R.id.linear_to).performClick();
        pickTime(15, 0);
        type(v, R.id.lectremarks, "Light and reflection");
        v.findViewById(R.id.btn_submit).performClick();

        // Index 4 is taken as the new row once the lectures table holds five rows.
        waitUntil("the lecture stored", () -> server.rows("lectures").size() == 5);
        JSONObject row = server.rows("lectures").get(4);
        StringBuilder stored = new StringBuilder();
        // The fields are joined with '|' so that one assertion compares them all; optString gives
        // an empty string for a missing key, which keeps the separators aligned.
        for (String key : new String[]{"B_Code", "Std_ID", "Batch_ID", "Sub_ID", "Lecture", "Fac_ID", "Faculty_Name", "Date_Text", "Lect_Day", "Lect_Timing", "Remarks"})
            stored.append(row.optString(key)).append('|');
        // Fixed ids for branch, standard, batch, subject and faculty are followed by the date and
        // its English weekday, both derived from the same day.
        assertEquals("101|12|121|505|Science|302|Vikram Rao|" + ddMMyyyy(day) + "|" + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day)
                + "|02:05 PM - 03:00 PM|Light and reflection|", stored.toString());
        waitUntil("the success message", () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Lecture Scheduled Sucessfully") != null);
        // An empty date field shows the form was reset after the success.
        assertEquals("", text(v, R.id.lectdate));
    }

    @Test
    public void studentSeesTheLectureCalendarAndADatesLectures() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Lecture");
        assertTrue(shown(home) instanceof LectdaywiseFragment);
        CaldroidFragment cal = calendar(home);
        // Today must get a background colour once the month's lectures arrive; day(2) has none.
        waitUntil("today marked", () -> marked(cal, day(0)) != null);
        assertNull(marked(cal, day(2)));
        // Tapping the marked date replaces the calendar with that date's lecture list.
        tap(cal, day(0));
        LecturelistFragment list = (LecturelistFragment) shown(home);
        View v = list.getView();
        RecyclerView rows = v.findViewById(R.id.lect_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(findText(rows, "Mathematics"));
        assertNotNull(findText(rows, "REMARKS: Quadratic equations"));
        assertNotNull(findText(rows, "FACULTY: Sneha Kulkarni"));
        SwipeRefreshLayout pull = v.findViewById(R.id.refresh_layout_lect);
        // Turns the indicator on by hand and calls the listener directly, as a pull would; the
        // listener must turn it off and leave the single row in place.
        pull.setRefreshing(true);
        pullListener(pull).onRefresh();
        assertFalse(pull.isRefreshing());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void weeklyTimetableFromItsDeepLinkShowsEachDayOnceWhenShownTwice() {
        MainActivity first = studentHome("Student", "9800000001", "Aarav Shah");
        // Finishing the first home leaves the deep-linked activity as the only student home open.
        first.finish();
        MainActivity home = deepLink(MainActivity.class, "Lecture-Fixed");
        ViewPagerFragment week = (ViewPagerFragment) shown(home);
        // 100 ms lets the tabs and pager pages attach before they are read.
        advance(100);
        TabLayout tabs = week.getView().findViewById(R.id.tabLayout);
        assertEquals(7, tabs.getTabCount());
        assertEquals("Monday", tabs.getTabAt(0).getText().toString());
        ViewPager pager = week.getView().findViewById(R.id.viewPager);
        FragmentStatePagerAdapter days = (FragmentStatePagerAdapter) pager.getAdapter();
        // Index 0 is Monday and 5 is Saturday, following the tab order checked above.
        RecyclerView monday = days.getItem(0).getView().findViewById(R.id.lect_recycler_view);
        RecyclerView saturday = days.getItem(5).getView().findViewById(R.id.lect_recycler_view);
        waitUntil("the days' lectures", () -> monday.getAdapter() != null && saturday.getAdapter() != null);
        assertEquals(2, monday.getAdapter().getItemCount());
        assertNotNull(findText(monday, "Science"));
        assertNotNull(findText(saturday, "Revision"));
        assertNotNull(findText(saturday, "09:00 AM - 10:00 AM"));

        // Waits until no dialog of this activity is still showing, taken as the sign that the days
        // have finished loading; ownedBy unwraps context wrappers because a dialog's context is a
        // theme wrapper around the activity.
        waitUntil("every day loaded", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && ownedBy(d.getContext(), home)));
        home.onBackPressed();
        assertTrue(shown(home) instanceof GridhomeFragment);
        // Showing the same weekly fragment instance again must rebuild exactly seven tabs, not add
        // another seven to those of the first showing.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame, home.lect).commit();
        assertEquals(home.lect, shown(home));
        advance(100);
        assertEquals(7, ((TabLayout) home.lect.getView().findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void adminViewsLecturesOfAStandardAndOfAFacultyMember() {
        MainActivityAdmin home = adminHome("9900000001", "101");
        tile(home, "View Lectures");
        ViewLecturesFilterFragment filter = (ViewLecturesFilterFragment) shown(home);
        View v = filter.getView();
        Spinner std = v.findViewById(R.id.spstd), batch = v.findViewById(R.id.spbatch);
        waitUntil("the batches of the first standard", () -> batch.getCount() > 0);
        // Choosing Students makes the submit open the students' calendar for the chosen standard
        // and batch.
        select((Spinner) v.findViewById(R.id.spcircularfor), "Students");
        select(std, "Std 10");
        waitUntil("the batches of Std 10", () -> batch.getCount() == 1 && "10-A".equals(batch.getItemAtPosition(0)));
        select(batch, "10-A");
        v.findViewById(R.id.btn_submit).performClick();
        assertTrue(shown(home) instanceof LectStudentsFragment);
        CaldroidFragment cal = calendar(home);
        waitUntil("tomorrow marked", () -> marked(cal, day(1)) != null);
        tap(cal, day(1));
        // The popup is the dialog fragment tagged TAG that the tap opened.
        View popup = popup(home);
        assertNotNull(findText(popup, "Science"));
        assertNotNull(findText(popup, "FACULTY: Vikram Rao"));
        // Closes the popup before going back, so it does not cover the next screen.
        popup.findViewById(R.id.close_button).performClick();

        // Back returns to the home grid, from which the filter is opened anew.
        home.onBackPressed();
        tile(home, "View Lectures");
        View f = shown(home).getView();
        Spinner faculty = f.findViewById(R.id.spfaculty);
        waitUntil("the batches of the first standard", () -> ((Spinner) f.findViewById(R.id.spbatch)).getCount() > 0);
        select((Spinner) f.findViewById(R.id.spcircularfor), "Faculty");
        // Choosing Faculty makes the faculty spinner visible.
        assertEquals(View.VISIBLE, faculty.getVisibility());
        select(faculty, "Vikram Rao");
        f.findViewById(R.id.btn_submit).performClick();
        assertTrue(shown(home) instanceof LectFacultyFragment);
        CaldroidFragment facCal = calendar(home);
        waitUntil("his lecture day marked", () -> marked(facCal, day(1)) != null);
        // Today stays unmarked for this faculty member, even though the student test finds a
        // lecture today by another teacher.
        assertNull(marked(facCal, day(0)));
        tap(facCal, day(1));
        View facPopup = popup(home);
        assertNotNull(findText(facPopup, "Std 10 10-A"));
        assertNotNull(findText(facPopup, "Acids and bases"));
    }

    @Test
    public void facultySeesOwnLectureCalendarAndADaysLectures() {
        MainActivityFaculty home = facultyHome("9700000001");
        // On the faculty home the schedule is reached through a button on the first screen rather
        // than a tile.
        shown(home).getView().findViewById(R.id.view_schedule).performClick();
        // A different LectFacultyFragment from the admin's, hence the full name.
        assertTrue(shown(home) instanceof info.norvolor.gkclasses.faclectures.LectFacultyFragment);
        CaldroidFragment cal = calendar(home);
        waitUntil("the lecture days marked", () -> marked(cal, day(0)) != null);
        assertNull(marked(cal, day(1)));
        tap(cal, day(0));
        View popup = popup(home);
        assertNotNull(findText(popup, "Std 10 10-A"));
        assertNotNull(findText(popup, "Quadratic equations"));
    }

    // ------------------------------------------------------------------ helpers

    static CaldroidFragment calendar(FragmentActivity home) {
        // Runs pending main-looper work first, so the calendar fragment is attached before the
        // lookup.
        idle();
        return (CaldroidFragment) home.getSupportFragmentManager().findFragmentById(R.id.calendar1);
    }

    static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        // With the time cleared, adding days crosses month and year ends. For example, offset 1 on
        // 31 December gives 1 January at midnight.
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, offset);
        return c.getTime();
    }

    static String ddMMyyyy(Date d) { return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(d); }

    /** The colour the calendar paints behind that date, or null. */
    static Integer marked(CaldroidFragment cal, Date date) {
        // The background map is keyed by date4j DateTime, so the Date is converted with Caldroid's
        // own helper; a drawable that is not a plain colour also gives null.
        Drawable d = cal.getBackgroundForDateTimeMap().get(CalendarHelper.convertDateToDateTime(date));
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : null;
    }

    /** Goes to the month of that date with the arrows (the screen may fetch each month) and taps its cell as the calendar draws it. */
    static void tap(CaldroidFragment cal, Date date) {
        DateTime when = CalendarHelper.convertDateToDateTime(date);
        // Settles before reading the shown month and again after each arrow click, since each
        // month change may start a fetch.
        settled();
        while (when.getMonth() != cal.getMonth() || when.getYear() != cal.getYear()) {
            // Goes back when the target lies before the first of the shown month, otherwise
            // forward. For example, with March shown, 28 February is before 1 March, so the left
            // arrow is used.
            boolean back = when.lt(new DateTime(cal.getYear(), cal.getMonth(), 1, 0, 0, 0, 0));
            (back ? cal.getLeftArrowButton() : cal.getRightArrowButton()).performClick();
            idle();
            settled();
        }
        // Each pager page's grid also shows spill-over days of the neighbouring months, so the
        // page whose dates include the 15th of the current month is the one showing that month.
        DateTime mid = new DateTime(cal.getYear(), cal.getMonth(), 15, 0, 0, 0, 0);
        for (DateGridFragment page : cal.getFragments()) {
            CaldroidGridAdapter cells = page.getGridAdapter();
            List<DateTime> dates = cells.getDatetimeList();
            if (!dates.contains(mid)) continue;
            // The date's index in that grid is its cell position; the adapter builds the cell's
            // view so the click carries a real cell.
            int at = dates.indexOf(when);
            page.getGridView().performItemClick(cells.getView(at, null, page.getGridView()), at, at);
            idle();
            return;
        }
        // Reached when no page's grid holds the 15th of the current month.
        throw new AssertionError("no page shows " + date);
    }

    /** The listener a pull on the list reaches (SwipeRefreshLayout has no getter for it). */
    static SwipeRefreshLayout.OnRefreshListener pullListener(SwipeRefreshLayout pull) {
        try {
            // Reads the private mListener field by reflection; if the library has no such field,
            // this ends as an AssertionError.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) f.get(pull);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View popup(FragmentActivity home) {
        idle();
        // The popup is a platform android.app DialogFragment, so it is looked up in the framework
        // fragment manager, not the support one.
        android.app.DialogFragment f = (android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("TAG");
        return f.getDialog().getWindow().getDecorView();
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker and presses its positive button as a user's OK would, so the screen's
        // time listener receives the hour and minute.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static boolean ownedBy(android.content.Context c, android.app.Activity activity) {
        while (c != activity && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c == activity;
    }
}
