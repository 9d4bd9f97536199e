/*
 * Exercises the fee screens against stub payment rows: the student's totals and receipt list, the
 * graph page and the offline summary. It also covers the admin's view of another student's fees
 * and the admin's per-batch report chart. assertTotals and assertGraph are shared by the student
 * and admin paths. pay adds a copied payment row to the stub before a test opens its screens.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.gkclasses.adminorgfees.AdminOrgFeesReport;
import info.norvolor.gkclasses.adminsearchstudent.AdminSearchResult;
import info.norvolor.gkclasses.adminsearchstudent.AdminSearchStudent;
import info.norvolor.gkclasses.adminstudentdetails.StudentDetailsFragment;
import info.norvolor.gkclasses.fees.FeesFragment;
import info.norvolor.gkclasses.fees.FeesGraphFragment;

/** Fee totals, payment log, graph, offline summary; the fees tab of the admin's student details; the fees report. */
public class FeesTest extends AppTestBase {

    static void assertTotals(View v, String... values) {
        // The ids pair with the values in order: the tut total, paid and balance, then the same
        // three for dts. Each balance is total minus paid, for example 30000 - 18000 = 12000.
        int[] ids = {R.id.tvtuttotal, R.id.tvtutpaid, R.id.tvtutbalance, R.id.tvdtstotal, R.id.tvdtspaid, R.id.tvdtsbalance};
        // Waits only on the first value; once it shows, all six are asserted.
        waitUntil("the fee totals", () -> values[0].equals(text(v, ids[0])));
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], text(v, ids[i]));
    }

    /** The graph holds balance and paid; a tap on the pie toasts the first slice. */
    static void assertGraph(Fragment graph, String balance, String paid) {
        PieChart pie = graph.getView().findViewById(R.id.pieChart1);
        waitUntil("the pie", () -> pie.getData() != null);
        // Slice 0 is Balance and slice 1 is Paid, so the entries below are read by index in that
        // order.
        assertEquals("[Balance, Paid]", pie.getData().getXVals().toString());
        // getVal returns a float, so String.valueOf yields text such as 14500.0, which is why the
        // expected strings end in .0.
        assertEquals(balance, String.valueOf(pie.getData().getDataSet().getEntryForIndex(0).getVal()));
        assertEquals(paid, String.valueOf(pie.getData().getDataSet().getEntryForIndex(1).getVal()));
        pie.performClick();
        assertEquals("Balance = " + balance, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentSeesFeeTotalsPaymentLogAndTheGraph() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Fees");
        View v = showing(home, FeesFragment.class).getView();
        // The second head follows the same rule: 5000 - 2500 = 2500.
        assertTotals(v, "30000", "18000", "12000", "5000", "2500", "2500");
        View cheque = card(v.findViewById(R.id.fees_recycler_view), "Receipt No: R-0002");
        assertEquals("Payment Made By Cheque With Cheque No - 004512, Of State Bank of India BANK. Dated 08/07/2024", text(cheque, R.id.tvpaymode));
        assertEquals("8000 /-", text(cheque, R.id.tvamt));
        assertEquals("Payment Made By Cash.", text(card(v.findViewById(R.id.fees_recycler_view), "Receipt No: R-0003"), R.id.tvpaymode));

        v.findViewById(R.id.btn_submit).performClick();
        FeesGraphFragment graph = showing(home, FeesGraphFragment.class);
        card(graph.getView().findViewById(R.id.fees_recycler_view), "Receipt No: R-0001");
        // The graph sums both heads: balance is 12000 + 2500 = 14500 and paid is 18000 + 2500 =
        // 20500.
        assertGraph(graph, "14500.0", "20500.0");
    }

    @Test
    public void offlineTheLastSummaryShowsAndTheGraphIsRefused() {
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Fees");
        View v = showing(home, FeesFragment.class).getView();
        assertTotals(v, "30000", "18000", "12000", "5000", "2500", "2500");
        card(v.findViewById(R.id.fees_recycler_view), "Receipt No: R-0001");

        offline();
        // Reopens fees from the drawer while offline, so the same totals and receipts can only
        // come from the last saved summary.
        drawer(home, R.id.fees);
        v = showing(home, FeesFragment.class).getView();
        assertTotals(v, "30000", "18000", "12000", "5000", "2500", "2500");
        card(v.findViewById(R.id.fees_recycler_view), "Receipt No: R-0001");
        // The graph needs the network, so offline it is refused with a toast instead of opening.
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals("INTERNET CONNECTION REQUIRED", ShadowToast.getTextOfLatestToast());
    }

    /** The test's own payment, a copy of receipt R-0004 (first row of student 1002) for another student and amount. */
    private void pay(String student, String amount, String receipt) throws Exception {
        // Parsing the row's text builds a new object, so the puts leave the stored R-0004 row
        // unchanged. Index 3 is that row's place in the stub list.
        server.rows("payments").add(new JSONObject(server.rows("payments").get(3).toString())
                .put("ID", student).put("Amt_Recieved", amount).put("Receipt_No", receipt));
    }

    @Test
    public void adminSearchesAStudentFromTheDrawerAndTheFeesTabShowsThatStudentsFeesAndGraph() throws Exception {
        pay("1002", "3000", "R-0100");
        MainActivityAdmin home = adminHome("9900000001", "101");
        drawer(home, R.id.adminsearchstudent);
        View form = showing(home, AdminSearchStudent.class).getView();
        Spinner std = filled(form, R.id.spstd);
        select(std, "Std 9");
        select(form.findViewById(R.id.spmedium), "Andheri Branch");
        select(form.findViewById(R.id.spbatch), "9-A");
        select(form.findViewById(R.id.spfilter), "Name");
        // Searches by name within the chosen standard, branch and batch; clicking the result row
        // opens that student's details.
        type(form, R.id.value, "Diya");
        form.findViewById(R.id.btn_submit).performClick();
        clickRow(showing(home, AdminSearchResult.class).getView().findViewById(R.id.students_recycler_view), "Diya Shah");

        StudentDetailsFragment details = showing(home, StudentDetailsFragment.class);
        FeesFragment fees = null;
        // The fees tab is a child fragment of the details screen, so it is found by type among
        // that screen's children.
        for (Fragment f : details.getChildFragmentManager().getFragments()) if (f instanceof FeesFragment) fees = (FeesFragment) f;
        // This student's figures are 28000 - 13000 = 15000 for the first head and 5000 - 0 = 5000
        // for the second. The receipt added by pay is already on the server.
        assertTotals(fees.getView(), "28000", "13000", "15000", "5000", "0", "5000");
        fees.getView().findViewById(R.id.btn_submit).performClick();
        // The graph sums both heads: balance is 15000 + 5000 = 20000 and paid is 13000 + 0 =
        // 13000.
        assertGraph(showing(home, FeesGraphFragment.class), "20000.0", "13000.0");
    }

    /** Paid and balance per batch of the admin's branch, summed over that batch's students. */
    @Test
    public void adminFeesReportChartsPaidAndBalancePerBatchOfTheBranch() throws Exception {
        // Adds a payment for student 1004 before the report is built, so the report is checked
        // with that row present.
        pay("1004", "5000", "R-0101");
        MainActivityAdmin home = adminHome("9900000001", "101");
        drawer(home, R.id.adminfeesreport);
        View form = showing(home, AdminOrgFeesReport.class).getView();
        assertEquals("Fees Report", home.getTitle().toString());
        select(filled(form, R.id.spmedium), "Andheri Branch");
        form.findViewById(R.id.btn_submit).performClick();
        BarChart chart = form.findViewById(R.id.chart);
        waitUntil("the report", () -> chart.getData() != null);
        BarData data = chart.getData();
        // Batches appear in the order 10-A then 9-A. Data set 0 is Paid and data set 1 holds the
        // balances, each with one entry per batch at that batch's index.
        assertEquals("[10-A, 9-A]", data.getXVals().toString());
        assertEquals("Paid", data.getDataSetByIndex(0).getLabel());
        // Zero tolerance works because every expected sum is a whole number that a float holds
        // exactly.
        assertEquals(25500f, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
        assertEquals(10000f, data.getDataSetByIndex(0).getEntryForIndex(1).getVal(), 0f);
        assertEquals(44500f, data.getDataSetByIndex(1).getEntryForIndex(0).getVal(), 0f);
        assertEquals(23000f, data.getDataSetByIndex(1).getEntryForIndex(1).getVal(), 0f);
    }
}
