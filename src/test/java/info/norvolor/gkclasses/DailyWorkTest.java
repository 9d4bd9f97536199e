/*
 * Drives the homework and classwork flow end to end through the app's screens against a stub
 * server. An admin or faculty form posts a row, and the test reads that row from the server's
 * daily table. It then clears the preferences, logs in as a student and finds the same row as a
 * card in DailyActivity. Attachments go through Gallery, a content provider that attachPhoto
 * registers so the form's image pick resolves to a temp file. The stored attachment is then
 * downloaded back and compared byte for byte. Other tests cover adapter reuse of the attachment
 * icon and the offline cache of all three Daily tabs.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.GregorianCalendar;

import info.norvolor.gkclasses.admin_home_class.HomeworkClassworkActivity;
import info.norvolor.gkclasses.fac_branck_selection.FacultyBranchSelectionFragment;
import info.norvolor.gkclasses.faculty_hw_cw.FacultyClassworkHomework;
import info.norvolor.gkclasses.classwork.ClassworkItems;
import info.norvolor.gkclasses.homework.HomeworkItems;

/** Admin and faculty post homework/classwork; the student's Daily shows it, its attachment opens, offline the cache. */
public class DailyWorkTest extends AppTestBase {

    /** Stands in for the gallery's media store: any image address resolves to the photo file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by attachPhoto before the provider is registered. It is static because Robolectric
         * creates the provider instance itself, so each query returns whatever path was set last.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the Uri, projection, selection and order. Every query gets one row whose _data
         * column, the media store's column for a file's location on disk, holds the temp file's
         * path.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }
        /**
         * Every address is reported as a PNG image, whatever it names.
         */
        @Override public String getType(Uri u) { return "image/png"; }
        /**
         * Writes are not supported: insert returns no Uri, and delete and update report zero rows
         * changed.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void adminPostsHomeworkWithPhotoAndStudentSeesItAndOpensIt() throws Exception {
        // Logs in as admin and reaches the form through its home tile, the same path a user takes.
        MainActivityAdmin admin = adminHome("9900000001", "101");
        tile(admin, "Homework/Classwork");
        HomeworkClassworkActivity form = follow(HomeworkClassworkActivity.class);
        View root = form.getWindow().getDecorView();
        fillClassForm(root, "Home Work", "Std 10", "10-A", "Mathematics");
        // Calendar months are zero-based, so the month argument 0 appears as month 01 in the
        // stored Submission_Date and on the card.
        pickDate(root.findViewById(R.id.date_linear), new GregorianCalendar(2031, 0, 15));
        // Nine characters is below the form's minimum. Submit must refuse it with a field error
        // and an Error toast before any photo is attached or anything is posted.
        type(root, R.id.descriptions, "Too short");
        root.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Description More than 10 Characters", ((TextView) root.findViewById(R.id.descriptions)).getError().toString());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // The image the stub server also serves as a classwork file, reused here as the photo to
        // upload so its bytes can be compared later.
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/files/Classwork/cw-lab.png"));
        String file = attachPhoto(form, bytes);

        type(root, R.id.descriptions, "Solve the board problems 1 to 5.");
        root.findViewById(R.id.btn_submit).performClick();
        // Posting is asynchronous, so the test polls the server's daily table until the row with
        // this description appears.
        waitUntil("the homework stored", () -> posted("Solve the board problems 1 to 5.") != null);
        JSONObject row = posted("Solve the board problems 1 to 5.");
        // All fields are joined with '|' into one string, so a failure shows every mismatched
        // column at once. The expected row holds 12, 121 and 504 as the Std_ID, Batch_ID and
        // Sub_ID sent for the chosen standard, batch and subject, and ends with the file name
        // attachPhoto returned.
        assertEquals("HW|12|121|504|Mathematics|15/01/2031|Rahul Verma|" + file, row.getString("UploadType") + "|" + row.getString("Std_ID") + "|"
                + row.getString("Batch_ID") + "|" + row.getString("Sub_ID") + "|" + row.getString("Subject") + "|"
                + row.getString("Submission_Date") + "|" + row.getString("Upload_By") + "|" + row.getString("Attatchment"));
        // Downloading the file from the server's Homework folder and comparing bytes shows the
        // photo itself was uploaded, not just its name.
        assertArrayEquals(bytes, download(server.url() + "/Homework/" + file));

        // Clears the stored preferences, so the student login below starts with none of the
        // admin's saved values.
        prefs().edit().clear().commit();
        MainActivity home = studentHome("Student", "9800000001", "Aarav Shah");
        tile(home, "Daily Work");
        DailyActivity daily = follow(DailyActivity.class);
        View list = daily.findViewById(R.id.hw_recycler_view);
        View card = card(list, "Solve the board problems 1 to 5.");
        assertNotNull(findText(card, "Mathematics"));
        assertNotNull(findText(card, "Posted By: Rahul Verma"));
        assertNotNull(findText(card, "Submission On: 15/01/2031"));
        // Uploaded On is the server's Date_Issued for the row, so the expected text is read from
        // the stored row rather than fixed in the test.
        assertNotNull(findText(card, "Uploaded On: " + row.getString("Date_Issued")));
        // Tapping the card's attachment icon must open the web view on the uploaded file.
        card.findViewById(R.id.imgAttachment).performClick();
        TopSliderWebviewActivity web = follow(TopSliderWebviewActivity.class);
        // Robolectric's WebView shadow records the last URL loaded. That URL must be the Homework
        // address, and downloading it again must give the same bytes.
        String link = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.url() + "/Homework/" + file, link);
        assertArrayEquals(bytes, download(link));
    }

    /** Picks a photo with these bytes from the gallery on the form and returns the file name it shows. */
    private static String attachPhoto(HomeworkClassworkActivity form, byte[] bytes) throws Exception {
        View root = form.getWindow().getDecorView();
        // The bytes go into a real temp file so the provider has a path to hand back. The name the
        // form shows must end with this temp file's name.
        Path photo = Files.createTempFile("board", ".png");
        Files.write(photo, bytes);
        Gallery.path = photo.toString();
        Robolectric.setupContentProvider(Gallery.class, "media");
        root.findViewById(R.id.browse2).performClick();
        // Lets the browse click show its chooser dialog before the dialog is read.
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Clicking list position 1 of the chooser made the form start an activity for result. Its
        // intent is taken so the result is delivered to that same request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Delivers the pick as RESULT_OK with a media address. Gallery ignores the address, so any
        // id resolves to the temp file.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The name shown on the form is returned and becomes the expected attachment name of the
        // posted row.
        String file = text(root, R.id.fileName);
        assertTrue(file, file.endsWith(photo.getFileName().toString()));
        return file;
    }

    /**
     * A photo picked on a form that is closed without submitting must not be uploaded when a later
     * form posts without a photo.
     */
    @Test
    public void aPhotoPickedOnAFormLeftUnpublishedIsNotUploadedWithTheNextPost() throws Exception {
        MainActivityAdmin admin = adminHome("9900000001", "101");
        tile(admin, "Homework/Classwork");
        HomeworkClassworkActivity left = follow(HomeworkClassworkActivity.class);
        attachPhoto(left, Files.readAllBytes(Paths.get("stubs/server/files/Classwork/cw-lab.png")));
        // Closes the first form without submitting, leaving its picked photo unposted.
        left.finish();
        tile(admin, "Homework/Classwork");
        View root = follow(HomeworkClassworkActivity.class).getWindow().getDecorView();
        fillClassForm(root, "Home Work", "Std 10", "10-A", "Mathematics");
        pickDate(root.findViewById(R.id.date_linear), new GregorianCalendar(2031, 0, 16));
        type(root, R.id.descriptions, "Read chapter 4 before Monday.");
        root.findViewById(R.id.btn_submit).performClick();
        // Waits for the post to be stored first, so the empty uploads check runs only after the
        // post has completed.
        waitUntil("the homework stored", () -> posted("Read chapter 4 before Monday.") != null);
        assertTrue(server.rows("uploads").isEmpty());
    }

    /**
     * Binds one holder first to a row with an attachment and then to a row without, as
     * RecyclerView does when it reuses a row. The second bind must hide the icon itself, or the
     * VISIBLE left by the first bind would remain.
     */
    @Test
    public void aRecycledRowWithoutAttachmentHidesTheIcon() {
        // hwNone and cwNone never get an attachment set.
        HomeworkItems hw = new HomeworkItems(), hwNone = new HomeworkItems();
        ClassworkItems cw = new ClassworkItems(), cwNone = new ClassworkItems();
        hw.setAttachment("hw-algebra.png");
        cw.setAttachment("cw-lab.png");
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new info.norvolor.gkclasses.homework.RecyclerAdapter(context(), Arrays.asList(hw, hwNone)),
                new info.norvolor.gkclasses.classwork.RecyclerAdapter(context(), Arrays.asList(cw, cwNone)))) {
            // A bare FrameLayout serves as the parent and 0 as the view type, because each adapter
            // is driven directly without a RecyclerView.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context()), 0);
            bind(adapter, holder, 0);
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imgAttachment).getVisibility());
            bind(adapter, holder, 1);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgAttachment).getVisibility());
        }
    }

    /**
     * The wildcard adapters won't accept a ViewHolder in onBindViewHolder through their generic
     * type, so the call goes through the raw type with those warnings suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Test
    public void facultyPostsClassworkForABranchAndTheClassworkTabShowsIt() throws Exception {
        MainActivityFaculty faculty = facultyHome("9700000001");
        // The class panel first shows branch selection; tapping a branch then opens the classwork
        // and homework form for that branch.
        faculty.findViewById(R.id.class_home).performClick();
        assertTrue(shown(faculty) instanceof FacultyBranchSelectionFragment);
        tap(faculty.findViewById(R.id.users_recycler_view), "Andheri Branch");
        Fragment form = shown(faculty);
        assertTrue(form instanceof FacultyClassworkHomework);
        View root = form.getView();
        fillClassForm(root, "Class Work", "Std 10", "All Batch", "Science");
        type(root, R.id.descriptions, "Lab record: separation of mixtures.");
        // Submitting with no date chosen must mark the date field, toast Error and store nothing,
        // which posted confirms by returning null.
        root.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select Valid Date", ((TextView) root.findViewById(R.id.lectdate)).getError().toString());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(posted("Lab record: separation of mixtures."));

        // Month 1 is the second month in zero-based Calendar months, so the card shows month 02.
        pickDate(root.findViewById(R.id.date_linear), new GregorianCalendar(2031, 1, 3));
        root.findViewById(R.id.btn_submit).performClick();
        alertSays("Class Work Submited Sucessfully");
        JSONObject row = posted("Lab record: separation of mixtures.");
        // B_Code 101 comes from the branch tapped above, Batch_ID is All for the All Batch choice,
        // and Role records that a faculty member posted the row.
        assertEquals("CW|101|12|All|Sneha Kulkarni|Faculty", row.getString("UploadType") + "|" + row.getString("B_Code") + "|"
                + row.getString("Std_ID") + "|" + row.getString("Batch_ID") + "|" + row.getString("Upload_By") + "|" + row.getString("Role"));

        prefs().edit().clear().commit();
        studentHome("Student", "9800000001", "Aarav Shah");
        // A deep link naming Classwork must land on DailyActivity with page 1, the classwork tab,
        // selected.
        deepLink(MainActivity.class, "Classwork");
        DailyActivity daily = follow(DailyActivity.class);
        assertEquals(1, ((ViewPager) daily.findViewById(R.id.viewPager)).getCurrentItem());
        View card = card(daily.findViewById(R.id.cw_recycler_view), "Lab record: separation of mixtures.");
        assertNotNull(findText(card, "Posted By: Sneha Kulkarni"));
        assertNotNull(findText(card, "Submission On: 03/02/2031"));
        View list = daily.findViewById(R.id.cw_recycler_view);
        // A stub row with an attachment, used to check the card's layout once the list has been
        // measured.
        View withAttachment = card(list, "Lab notes: filtration experiment.");
        // Requesting layout and advancing the clock 100 ms lets the list measure its children, so
        // the width and line counts below are real values.
        list.requestLayout();
        advance(100);
        // The card must span the full list width and keep both the subject and the description on
        // one line each.
        assertEquals(list.getWidth(), withAttachment.getWidth());
        assertEquals(1, ((TextView) withAttachment.findViewById(R.id.tvsubject)).getLineCount());
        assertEquals(1, ((TextView) withAttachment.findViewById(R.id.tvdescription)).getLineCount());
        withAttachment.findViewById(R.id.imgAttachment).performClick();
        TopSliderWebviewActivity web = follow(TopSliderWebviewActivity.class);
        // The attachment link reaches the web activity in the ImgLink extra, and it must download
        // the same bytes as the stub file.
        assertEquals(server.url() + "/Classwork/cw-lab.png", web.getIntent().getStringExtra("ImgLink"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/Classwork/cw-lab.png")), download(web.getIntent().getStringExtra("ImgLink")));
    }

    /**
     * Loads all three tabs online so their rows are cached, then reopens offline and must find the
     * rows without the server answering any list request.
     */
    @Test
    public void offlineDailyShowsTheCachedRows() {
        studentHome("Student", "9800000001", "Aarav Shah");
        DailyActivity online = launch(DailyActivity.class);
        card(online.findViewById(R.id.hw_recycler_view), "Solve exercise 2.1");
        card(online.findViewById(R.id.cw_recycler_view), "Lab notes: filtration experiment.");
        card(assignmentList(online), "Essay on my favourite book");
        online.finish();

        // After going offline, the log of answered operations is cleared, so the final check sees
        // only requests made while offline.
        offline();
        server.answered().clear();
        // The Tab extra Assignment must open the activity on page 2.
        DailyActivity offline = launch(DailyActivity.class, new Intent(context(), DailyActivity.class).putExtra("Tab", "Assignment"));
        assertEquals(2, ((ViewPager) offline.findViewById(R.id.viewPager)).getCurrentItem());
        // This homework row was not waited for online, so finding it offline shows that the whole
        // cached list is displayed, not just the rows looked at.
        assertNotNull(findText(card(offline.findViewById(R.id.hw_recycler_view), "Draw and label the human heart."), "Posted By: Vikram Rao"));
        card(offline.findViewById(R.id.cw_recycler_view), "Lab notes: filtration experiment.");
        card(assignmentList(offline), "Essay on my favourite book");
        // None of the three list operations may reach the server, so every card above came from
        // the cache.
        for (String op : new String[]{"Homework", "Classwork", "Assignment"}) assertTrue(op, !server.answered().contains(op));
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject posted(String description) {
        // Scans the server's daily rows in order and returns the first whose Description matches.
        // optString gives an empty string for a row without one, and null means nothing matching
        // was posted yet.
        for (JSONObject r : server.rows("daily")) if (description.equals(r.optString("Description"))) return r;
        return null;
    }

    /** Waits for the list row showing this text and taps the clickable view that holds it. */
    static void tap(View list, String text) {
        // card waits for the row. The loop then walks down first children until one has a click
        // listener, and a leaf view without a listener fails the cast.
        View v = card(list, text);
        while (!v.hasOnClickListeners()) v = ((ViewGroup) v).getChildAt(0);
        v.performClick();
        // Idles so the screen opened by the click is in place when the caller checks it.
        idle();
    }

    static void fillClassForm(View root, String task, String std, String batch, String subject) {
        formLoaded(root);
        select(root.findViewById(R.id.sptask), task);
        select(root.findViewById(R.id.spstd), std);
        select(root.findViewById(R.id.spbatch), batch);
        select(root.findViewById(R.id.spsubjects), subject);
    }

    private static View assignmentList(DailyActivity daily) {
        // Finds the Assignment tab's fragment among the activity's fragments. If it is absent, the
        // test fails with a clear message instead of a null view.
        for (Fragment f : daily.getSupportFragmentManager().getFragments())
            if (f instanceof DailyActivity.AssignmentFragment) return f.getView();
        throw new AssertionError("no Assignment tab");
    }
}
