/*
 * Robolectric tests that drive the student and faculty screens for test months, the test schedule
 * and results, test attendance, exam results, syllabus and timetable, a faculty popup of one
 * student's test results, the performance chart, marks entry and online tests. They check the
 * values shown in list cards. Each test starts from a signed-in home activity and reaches a
 * fragment through a tile, a drawer item, a deep link or a row click. It then reads that
 * fragment's list by resource id. Several tests call offline(), and one also stops the shared
 * server, to check that screens fall back to cached data or to the No Data Found dialog. The
 * static helpers months and noDataFound carry the steps that recur.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import info.norvolor.gkclasses.Tests.TestsFragment;
import info.norvolor.gkclasses.adminsearchstudent.AdminSearchResult;
import info.norvolor.gkclasses.adminsearchstudent.AdminSearchStudent;
import info.norvolor.gkclasses.adminstudentdetails.StudentDetailsFragment;
import info.norvolor.gkclasses.admintestsresults.StudentTestResultFragment;
import info.norvolor.gkclasses.adminviewtestresults.ViewTestsFragment;
import info.norvolor.gkclasses.exam.ExamFragment;
import info.norvolor.gkclasses.examtimetable.ExamTimetableFragment;
import info.norvolor.gkclasses.gridhome.GridhomeFragment;
import info.norvolor.gkclasses.marks_entry.MarksEntryFragment;
import info.norvolor.gkclasses.onlineTest.OnlineTestFragment2;
import info.norvolor.gkclasses.performancegraph.PerformanceFragment;
import info.norvolor.gkclasses.results.ResultFragment;
import info.norvolor.gkclasses.syllabus.SyllabusFragment;
import info.norvolor.gkclasses.testattendance.TestAttendanceFragment;
import info.norvolor.gkclasses.testresults.TestResultFragment;
import info.norvolor.gkclasses.testschedule.TestScheduleFragment;

/** Test months, schedule, results, attendance, exams, a student's results seen by faculty, performance, marks entry, online tests. */
public class TestsExamsTest extends AppTestBase {

    /** The list of test months, once it shows June. */
    static View months(FragmentActivity home) {
        // The list is looked up from whichever TestsFragment is showing, so the helper works
        // whether the months screen came from a tile or from the drawer; the June card lookup
        // comes before the return, so callers only get the list after that row has been found.
        View list = showing(home, TestsFragment.class).getView().findViewById(R.id.exam_recycler_view);
        card(list, "June");
        return list;
    }

    @Test
    public void testMonthsOpenTheScheduleAndTheResultsWithMarks() {
        // Most tests sign in as this same student, so the expected marks below belong to this
        // account's data: 21 in Mathematics for June and 72 of 80 for First Term.
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Test Schedule");
        clickRow(months(home), "June");
        View list = showing(home, TestScheduleFragment.class).getView().findViewById(R.id.examtime_recycler_view);
        assertEquals("25", text(card(list, "Syllabus: Linear equations"), R.id.tvtotalmarks));
        card(list, "Syllabus: Chemical reactions");
        // The negative check keeps rows from another month or from another source out of the June
        // schedule.
        assertNull(findText(list, "Number systems"));

        // Test results are reached through the drawer and open the same month list, so months() is
        // reused before the results fragment appears.
        drawer(home, R.id.testresults);
        clickRow(months(home), "June");
        list = showing(home, TestResultFragment.class).getView().findViewById(R.id.recycler_view_result);
        View maths = card(list, "Mathematics");
        assertEquals("21", text(maths, R.id.marks_obtained));
        assertEquals("Remarks: Good work", text(maths, R.id.tvremarks));
        assertEquals("18", text(card(list, "Science"), R.id.marks_obtained));
        assertNull(findText(list, "English"));
    }

    @Test
    public void testAttendanceShowsEachTestPresentOrAbsent() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        // Attendance opens straight onto its list, with no month step, unlike the schedule and the
        // results.
        tile(home, "Test Attendance");
        View list = showing(home, TestAttendanceFragment.class).getView().findViewById(R.id.recycler_view_result);
        assertEquals("Absent", text(card(list, "English"), R.id.tvattendance));
        assertEquals("Present", text(card(list, "Mathematics"), R.id.tvattendance));
        assertEquals("Remarks: Absent without leave", text(card(list, "English"), R.id.tvremarks));
    }

    @Test
    public void examDeepLinksOpenResultsSyllabusAndTimetable() {
        studentHome("Student", "9800000001", "Aarav Shah");
        // Each deep link opens a fresh MainActivity that lands on ExamFragment first; the First
        // Term row then chooses the exam for results, syllabus or timetable.
        MainActivity home = deepLink(MainActivity.class, "Results");
        clickRow(showing(home, ExamFragment.class).getView().findViewById(R.id.exam_recycler_view), "First Term");
        View list = showing(home, ResultFragment.class).getView().findViewById(R.id.recycler_view_result);
        assertEquals("72", text(card(list, "Mathematics"), R.id.marks_obtained));
        assertEquals("80", text(card(list, "Science"), R.id.total_marks));

        home = deepLink(MainActivity.class, "Syllabus");
        clickRow(showing(home, ExamFragment.class).getView().findViewById(R.id.exam_recycler_view), "First Term");
        list = showing(home, SyllabusFragment.class).getView().findViewById(R.id.syll_recycler_view);
        card(list, "Chapters 1 to 4");
        assertNull(findText(list, "Number systems"));

        home = deepLink(MainActivity.class, "Exam Timetable");
        clickRow(showing(home, ExamFragment.class).getView().findViewById(R.id.exam_recycler_view), "First Term");
        list = showing(home, ExamTimetableFragment.class).getView().findViewById(R.id.examtime_recycler_view);
        assertEquals("Mon", text(card(list, "16/09/2024"), R.id.tvday));
        assertNull(findText(list, "17/09/2024"));
    }

    @Test
    public void facultySeesAStudentsTestResultsInThePopup() {
        MainActivityFaculty home = facultyHome("9700000001");
        tile(home, "Search Student");
        View form = showing(home, AdminSearchStudent.class).getView();
        // The standard spinner is fetched through filled before any choice is made, but it is
        // selected only after the branch, so the form is filled in the order branch, standard,
        // batch, filter, then the typed name.
        Spinner std = filled(form, R.id.spstd);
        select(form.findViewById(R.id.spmedium), "Andheri Branch");
        select(std, "Std 10");
        select(form.findViewById(R.id.spbatch), "10-A");
        select(form.findViewById(R.id.spfilter), "Name");
        type(form, R.id.value, "Aarav");
        form.findViewById(R.id.btn_submit).performClick();
        clickRow(showing(home, AdminSearchResult.class).getView().findViewById(R.id.students_recycler_view), "Aarav Shah");

        // ViewTestsFragment sits in the details fragment's child fragment manager, not the
        // activity's; if none is found there, tests stays null and the next call throws a
        // NullPointerException.
        StudentDetailsFragment details = showing(home, StudentDetailsFragment.class);
        ViewTestsFragment tests = null;
        for (Fragment f : details.getChildFragmentManager().getFragments()) if (f instanceof ViewTestsFragment) tests = (ViewTestsFragment) f;
        clickRow(tests.getView().findViewById(R.id.exam_recycler_view), "June");
        // A one-element array lets the lambda below store the fragment it finds, because a lambda
        // can only capture effectively final locals.
        StudentTestResultFragment[] popup = new StudentTestResultFragment[1];
        // The popup is a DialogFragment added to the activity's own fragment manager; the wait
        // ends only once that fragment exists and its dialog has been created, because the result
        // list lives in the dialog's view.
        waitUntil("the popup", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof StudentTestResultFragment) popup[0] = (StudentTestResultFragment) f;
            return popup[0] != null && popup[0].getDialog() != null;
        });
        View list = popup[0].getDialog().findViewById(R.id.recycler_view_result);
        assertEquals("21", text(card(list, "Mathematics"), R.id.marks_obtained));
        assertEquals("Remarks: Good work", text(card(list, "Mathematics"), R.id.tvremarks));

        // A pull keeps the shown rows until the new ones are bound, and offline it reads the cache.
        SwipeRefreshLayout pull = popup[0].getDialog().findViewById(R.id.refresh_layout_results);
        // The list is cast so the adapter's item count can be compared before and after the pull.
        RecyclerView rows = (RecyclerView) list;
        int shown = rows.getAdapter().getItemCount();
        // Setting the spinner on gives it the state a real pull would leave, and then the listener
        // the fragment registered is called directly.
        pull.setRefreshing(true);
        LecturesTest.pullListener(pull).onRefresh();
        assertEquals(shown, rows.getAdapter().getItemCount());
        // Waiting for the spinner to stop makes sure the first refresh has finished before the
        // network is cut.
        waitUntil("the refresh", () -> !pull.isRefreshing());
        // Both offline() and server.stop() are applied, so the second refresh has no network path
        // at all; its assertion comes right after onRefresh, with no wait, so the offline path
        // must clear the spinner synchronously.
        offline();
        server.stop();
        pull.setRefreshing(true);
        LecturesTest.pullListener(pull).onRefresh();
        assertFalse(pull.isRefreshing());
        assertEquals("21", text(card(list, "Mathematics"), R.id.marks_obtained));
    }

    @Test
    public void performanceChartsEachExamAndMarksEntryOpensTheResults() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Performance");
        PerformanceFragment performance = showing(home, PerformanceFragment.class);
        BarChart chart = performance.getView().findViewById(R.id.barChart);
        // The chart is filled asynchronously, so getData is polled until it is no longer null.
        waitUntil("the chart data", () -> chart.getData() != null);
        // One x label per exam; this student has only First Term.
        assertEquals("[First Term]", chart.getData().getXVals().toString());
        // The bar value is a float, so it is compared within a 0.001 tolerance rather than
        // exactly.
        assertEquals(85.625f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0.001f);
        ExpandableListView exams = performance.getView().findViewById(R.id.lvExp);
        // Each exam is a group of the expandable list and each subject a child, formatted as
        // subject, then obtained/total.
        assertEquals("First Term", exams.getExpandableListAdapter().getGroup(0));
        assertEquals("Mathematics - 72/80", exams.getExpandableListAdapter().getChild(0, 0));

        // Marks entry shows a month list under the same exam_recycler_view id, and June opens the
        // same TestResultFragment that the test results screen uses.
        drawer(home, R.id.MarksEntry);
        View list = showing(home, MarksEntryFragment.class).getView().findViewById(R.id.exam_recycler_view);
        clickRow(list, "June");
        list = showing(home, TestResultFragment.class).getView().findViewById(R.id.recycler_view_result);
        assertEquals("21", text(card(list, "Mathematics"), R.id.marks_obtained));
    }

    @Test
    public void onlineTestSubjectsListEachSubjectsTests() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Online Test");
        // Subjects and their tests share one root view; clicking the Science card fills the lower
        // list with that subject's tests.
        View root = showing(home, OnlineTestFragment2.class).getView();
        View subjects = root.findViewById(R.id.topRecyclerView);
        card(subjects, "Mathematics");
        card(subjects, "English");
        card(subjects, "Science").performClick();
        View tests = root.findViewById(R.id.meal_recycler_view);
        card(tests, "Acids Quiz");
        // Algebra Quiz must be missing, so the lower list holds only the clicked subject's tests.
        assertNull(findText(tests, "Algebra Quiz"));
    }

    @Test
    public void offlineTestMonthsResultsAndExamsComeFromTheirOwnCaches() {
        // The online pass loads the June test results and the Results exam list, so both screens
        // have data before the network goes away.
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Test Results");
        clickRow(months(home), "June");
        card(showing(home, TestResultFragment.class).getView().findViewById(R.id.recycler_view_result), "Mathematics");
        card(showing(deepLink(MainActivity.class, "Results"), ExamFragment.class).getView().findViewById(R.id.exam_recycler_view), "First Term");

        offline();
        drawer(home, R.id.testresults);
        // Offline, the months list must not show First Term, which is an exam name, so test months
        // and exams are not read from a shared cache.
        View list = months(home);
        assertNull(findText(list, "First Term"));
        clickRow(list, "June");
        list = showing(home, TestResultFragment.class).getView().findViewById(R.id.recycler_view_result);
        assertEquals("Remarks: Good work", text(card(list, "Mathematics"), R.id.tvremarks));

        // The exam list read offline must show First Term but not June, the same separation seen
        // from the other side.
        list = showing(deepLink(MainActivity.class, "Results"), ExamFragment.class).getView().findViewById(R.id.exam_recycler_view);
        card(list, "First Term");
        assertNull(findText(list, "June"));
    }

    /** Waits for the app's "No Data Found" dialog, checks its message and presses OK. */
    static void noDataFound(String message) {
        // ProgressDialog extends AlertDialog, so a loading dialog could be the latest one; it is
        // excluded, and the wait ends only when a dialog other than a progress dialog is showing.
        waitUntil("the No Data Found dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(message, alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void emptyListsSayNothingIsPublishedAndOfflineWithoutACacheAsksForTheInternet() {
        studentHome("Student", "9800000001", "Aarav Shah");
        MainActivity home = deepLink(MainActivity.class, "Results");
        // Final Exam has no published results in this account's data, so choosing it raises the
        // dialog with the school message.
        clickRow(showing(home, ExamFragment.class).getView().findViewById(R.id.exam_recycler_view), "Final Exam");
        noDataFound("The Data Has Not Been Published By School/Classes");
        // After OK the home grid is expected to be showing again.
        showing(home, GridhomeFragment.class);

        // This test never opened Test Schedule while online, so offline there is no cache for it
        // and the dialog asks for the internet instead.
        offline();
        deepLink(MainActivity.class, "Test Schedule");
        noDataFound("Please Turn On Your Internet Connection..");
    }
}
