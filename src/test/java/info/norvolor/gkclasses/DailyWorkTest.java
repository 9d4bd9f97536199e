package info.norvolor.gkclasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import info.norvolor.gkclasses.admin_home_class.HomeworkClassworkActivity;
import info.norvolor.gkclasses.fac_branck_selection.FacultyBranchSelectionFragment;
import info.norvolor.gkclasses.faculty_hw_cw.FacultyClassworkHomework;
import info.norvolor.gkclasses.classwork.ClassworkItems;
import info.norvolor.gkclasses.homework.HomeworkItems;

/** Jobs 4.1-4.4: admin and faculty post homework/classwork; the student's Daily shows it, its attachment opens, offline the cache. */
public class DailyWorkTest extends AppTestBase {

    /** Stands in for the gallery's media store: any image address resolves to the photo file. */
    public static class Gallery extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return "image/png"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void adminPostsHomeworkWithPhotoAndStudentSeesItAndOpensIt() throws Exception {
        MainActivityAdmin admin = adminHome("9900000001", "101");
        tapTile(admin, R.array.admin_grid_menu, "Homework/Classwork");
        HomeworkClassworkActivity form = follow(HomeworkClassworkActivity.class);
        View root = form.getWindow().getDecorView();
        fillClassForm(root, "Home Work", "Std 10", "10-A", "Mathematics");
        pickDate(root, 2031, 0, 15);
        type(root, R.id.descriptions, "Too short");
        root.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Description More than 10 Characters", ((TextView) root.findViewById(R.id.descriptions)).getError().toString());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        Path photo = Files.createTempFile("board", ".png");
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/files/Classwork/cw-lab.png"));
        Files.write(photo, bytes);
        Gallery.path = photo.toString();
        Robolectric.setupContentProvider(Gallery.class, "media");
        root.findViewById(R.id.browse2).performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        String file = text(root, R.id.fileName);
        assertTrue(file, file.endsWith(photo.getFileName().toString()));

        type(root, R.id.descriptions, "Solve the board problems 1 to 5.");
        root.findViewById(R.id.btn_submit).performClick();
        waitUntil("the homework stored", () -> posted("Solve the board problems 1 to 5.") != null);
        JSONObject row = posted("Solve the board problems 1 to 5.");
        assertEquals("HW|12|121|504|Mathematics|15/01/2031|Rahul Verma|" + file, row.getString("UploadType") + "|" + row.getString("Std_ID") + "|"
                + row.getString("Batch_ID") + "|" + row.getString("Sub_ID") + "|" + row.getString("Subject") + "|"
                + row.getString("Submission_Date") + "|" + row.getString("Upload_By") + "|" + row.getString("Attatchment"));
        assertArrayEquals(bytes, get(server.url() + "/Homework/" + file));

        prefs().edit().clear().commit();
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tapTile(home, R.array.grid_menu, "Daily Work");
        DailyActivity daily = follow(DailyActivity.class);
        View list = daily.findViewById(R.id.hw_recycler_view);
        View card = card(list, "Solve the board problems 1 to 5.");
        assertNotNull(findText(card, "Mathematics"));
        assertNotNull(findText(card, "Posted By: Rahul Verma"));
        assertNotNull(findText(card, "Submission On: 15/01/2031"));
        assertNotNull(findText(card, "Uploaded On: " + row.getString("Date_Issued")));
        card.findViewById(R.id.imgAttachment).performClick();
        TopSliderWebviewActivity web = follow(TopSliderWebviewActivity.class);
        String link = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.url() + "/Homework/" + file, link);
        assertArrayEquals(bytes, get(link));
    }

    @Test
    public void aRecycledRowWithoutAttachmentHidesTheIcon() {
        HomeworkItems hw = new HomeworkItems(), hwNone = new HomeworkItems();
        ClassworkItems cw = new ClassworkItems(), cwNone = new ClassworkItems();
        hw.setAttachment("hw-algebra.png");
        cw.setAttachment("cw-lab.png");
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new info.norvolor.gkclasses.homework.RecyclerAdapter(context(), Arrays.asList(hw, hwNone)),
                new info.norvolor.gkclasses.classwork.RecyclerAdapter(context(), Arrays.asList(cw, cwNone)))) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context()), 0);
            bind(adapter, holder, 0);
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imgAttachment).getVisibility());
            bind(adapter, holder, 1);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgAttachment).getVisibility());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Test
    public void facultyPostsClassworkForABranchAndTheClassworkTabShowsIt() throws Exception {
        MainActivityFaculty faculty = facultyHome("9700000001");
        faculty.findViewById(R.id.class_home).performClick();
        assertTrue(shown(faculty) instanceof FacultyBranchSelectionFragment);
        tap(faculty.findViewById(R.id.users_recycler_view), "Andheri Branch");
        Fragment form = shown(faculty);
        assertTrue(form instanceof FacultyClassworkHomework);
        View root = form.getView();
        fillClassForm(root, "Class Work", "Std 10", "All Batch", "Science");
        type(root, R.id.descriptions, "Lab record: separation of mixtures.");
        root.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select Valid Date", ((TextView) root.findViewById(R.id.lectdate)).getError().toString());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(posted("Lab record: separation of mixtures."));

        pickDate(root, 2031, 1, 3);
        root.findViewById(R.id.btn_submit).performClick();
        alertSays("Class Work Submited Sucessfully");
        JSONObject row = posted("Lab record: separation of mixtures.");
        assertEquals("CW|101|12|All|Sneha Kulkarni|Faculty", row.getString("UploadType") + "|" + row.getString("B_Code") + "|"
                + row.getString("Std_ID") + "|" + row.getString("Batch_ID") + "|" + row.getString("Upload_By") + "|" + row.getString("Role"));

        prefs().edit().clear().commit();
        studentHome("Student", "9800000001", "Aarav Shah");
        launch(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("Menu", "Classwork"));
        DailyActivity daily = follow(DailyActivity.class);
        assertEquals(1, ((ViewPager) daily.findViewById(R.id.viewPager)).getCurrentItem());
        View card = card(daily.findViewById(R.id.cw_recycler_view), "Lab record: separation of mixtures.");
        assertNotNull(findText(card, "Posted By: Sneha Kulkarni"));
        assertNotNull(findText(card, "Submission On: 03/02/2031"));
        card(daily.findViewById(R.id.cw_recycler_view), "Lab notes: filtration experiment.").findViewById(R.id.imgAttachment).performClick();
        TopSliderWebviewActivity web = follow(TopSliderWebviewActivity.class);
        assertEquals(server.url() + "/Classwork/cw-lab.png", web.getIntent().getStringExtra("ImgLink"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/Classwork/cw-lab.png")), get(web.getIntent().getStringExtra("ImgLink")));
    }

    @Test
    public void offlineDailyShowsTheCachedRows() {
        studentHome("Student", "9800000001", "Aarav Shah");
        DailyActivity online = launch(DailyActivity.class);
        card(online.findViewById(R.id.hw_recycler_view), "Solve exercise 2.1");
        card(online.findViewById(R.id.cw_recycler_view), "Lab notes: filtration experiment.");
        card(assignmentList(online), "Essay on my favourite book");
        online.finish();

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.answered().clear();
        DailyActivity offline = launch(DailyActivity.class, new Intent(context(), DailyActivity.class).putExtra("Tab", "Assignment"));
        assertEquals(2, ((ViewPager) offline.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(findText(card(offline.findViewById(R.id.hw_recycler_view), "Draw and label the human heart."), "Posted By: Vikram Rao"));
        card(offline.findViewById(R.id.cw_recycler_view), "Lab notes: filtration experiment.");
        card(assignmentList(offline), "Essay on my favourite book");
        for (String op : new String[]{"Homework", "Classwork", "Assignment"}) assertTrue(op, !server.answered().contains(op));
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject posted(String description) {
        for (JSONObject r : server.rows("daily")) if (description.equals(r.optString("Description"))) return r;
        return null;
    }

    /** Taps the home grid's tile with this label. */
    static void tapTile(FragmentActivity home, int labels, String label) {
        GridView grid = (GridView) shown(home).getView().findViewById(R.id.grid_view_image_text);
        int at = Arrays.asList(home.getResources().getStringArray(labels)).indexOf(label);
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        idle();
    }

    /** Waits for the list row showing this text and taps the clickable view that holds it. */
    static void tap(View list, String text) {
        View v = card(list, text);
        while (!v.hasOnClickListeners()) v = ((ViewGroup) v).getChildAt(0);
        v.performClick();
        idle();
    }

    /** The row of the list that shows this text, once it shows. */
    static View card(View list, String text) {
        waitUntil("a row showing " + text, () -> findText(list, text) != null);
        View v = findText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    static void fillClassForm(View root, String task, String std, String batch, String subject) {
        waitUntil("the form to load", () -> ((Spinner) root.findViewById(R.id.spbatch)).getCount() > 0 && !busy());
        pick(root, R.id.sptask, task);
        pick(root, R.id.spstd, std);
        pick(root, R.id.spbatch, batch);
        pick(root, R.id.spsubjects, subject);
    }

    /** Selects the item once the spinner holds it and no loader is busy; the listener fires once, from layout, as on a device. */
    static void pick(View root, int spinner, String item) {
        Spinner s = root.findViewById(spinner);
        waitUntil(item + " to load", () -> !busy() && has(s, item));
        for (int i = 0; i < s.getCount(); i++) if (item.equals(String.valueOf(s.getItemAtPosition(i)))) s.setSelection(i, false);
        idle();
    }

    static boolean busy() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    static boolean has(Spinner s, String item) {
        try {
            for (int i = 0; i < s.getCount(); i++) if (item.equals(String.valueOf(s.getItemAtPosition(i)))) return true;
        } catch (IndexOutOfBoundsException loading) {
        }
        return false;
    }

    /** Waits until the latest alert says this. */
    static void alertSays(String message) {
        waitUntil("the message " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    static void pickDate(View root, int year, int month, int day) {
        root.findViewById(R.id.date_linear).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View assignmentList(DailyActivity daily) {
        for (Fragment f : daily.getSupportFragmentManager().getFragments())
            if (f instanceof DailyActivity.AssignmentFragment) return f.getView();
        throw new AssertionError("no Assignment tab");
    }

    private static byte[] get(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
