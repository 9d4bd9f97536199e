/*
 * Checks the student screens that show server files and lists: gallery, notes and their web page,
 * photo upload, solutions, bus routes and the meal calendar. It also checks the admin's Click &
 * Share screen and that loaded rows stay visible offline. Each test opens a screen through a home
 * tile, a drawer item or a deep link. It then compares what the screen lists or loads with the
 * server's rows and files. open taps a card, follows the started web viewer and returns the URL
 * that viewer loaded.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import info.norvolor.gkclasses.adminclickshare.AdminClickShareFragment;
import info.norvolor.gkclasses.bus.BusFragment;
import info.norvolor.gkclasses.gallery.GalleryFragment;
import info.norvolor.gkclasses.meal.MealFragment;
import info.norvolor.gkclasses.notes.NotesFragment;
import info.norvolor.gkclasses.notes.WebAssignmentNewFragment;
import info.norvolor.gkclasses.Solutions.SolutionsFragment;
import info.norvolor.gkclasses.studentupload.StudentUploadFragment;

/** Gallery, notes and the web pages, photo upload, solutions, bus routes, meal calendar. */
public class MediaTest extends AppTestBase {

    private static final String AARAV = "9800000001";

    private static String page(String url) throws Exception {
        // Downloads the page and decodes its bytes as UTF-8 text.
        return new String(download(url), StandardCharsets.UTF_8);
    }

    /** Taps the card showing this text and returns the file address the attachment viewer loads. */
    private static String open(View list, String text) {
        View row = waitForText(list, text);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        TopSliderWebviewActivity viewer = follow(TopSliderWebviewActivity.class);
        return shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void galleryShowsTheSharedImagesOfTheStudentsClassAndAdminOpensClickAndShare() {
        MainActivity home = studentHome("Student", AARAV, "Aarav Shah");
        Fragment gallery = tile(home, "Gallery");
        assertTrue(gallery instanceof GalleryFragment);
        View list = gallery.getView().findViewById(R.id.notice_recycler_view);
        waitUntil("the shared images", () -> findText(list, "Class trip") != null);
        assertNotNull(findText(list, "Science exhibition"));
        // findViewById returns the first imgGallery it meets in the list, the image of the first
        // card.
        ImageView image = list.findViewById(R.id.imgGallery);
        // Picasso batches its deliveries with a delayed message: let the clock run on.
        waitUntil("the image from the server", () -> {
            advance(250);
            return image.getDrawable() != null;
        });

        // Clears the student's preferences so the admin home starts from a fresh login.
        prefs().edit().clear().commit();
        MainActivityAdmin admin = adminHome("9900000001", "101");
        assertTrue(tile(admin, "Click & Share") instanceof AdminClickShareFragment);
        assertEquals(context().getString(R.string.admin_clickshare), admin.getTitle().toString());
    }

    @Test
    public void notesListOpensANoteAndTheWebPagesShowTheStudentsRows() throws Exception {
        MainActivity home = studentHome("Student", AARAV, "Aarav Shah");
        Fragment page = tile(home, "Notes");
        assertTrue(page instanceof WebAssignmentNewFragment);
        String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view must load the server's assignment page for Head_Id 101; the page is then
        // fetched directly and its content checked.
        assertTrue(url, url.startsWith(server.url() + "/Web/Assignment?Head_Id=101"));
        assertTrue(page(url).contains("Essay on my favourite book"));
        // A row of another class must not appear on the student's page.
        assertFalse(page(url).contains("Learn the squares"));

        Fragment notes = drawer(home, R.id.notes);
        assertTrue(notes instanceof NotesFragment);
        View list = notes.getView().findViewById(R.id.meal_recycler_view);
        assertEquals(server.url() + "/Notes/algebra-ch1.png", open(list, "Algebra - Chapter 1"));
        // A note of another class is not listed.
        assertNull(findText(list, "Science - The cell"));
    }

    @Test
    public void studentUploadsAPhotoAndTheServerStoresIt() throws Exception {
        MainActivity home = studentHome("Student", AARAV, "Aarav Shah");
        Fragment upload = tile(home, "Upload");
        assertTrue(upload instanceof StudentUploadFragment);
        View root = upload.getView();
        root.findViewById(R.id.btn_submit).performClick();
        // Submitting with no photo chosen is refused with a toast.
        assertEquals("Select a Photo", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.btn_select).performClick();
        androidx.appcompat.app.AlertDialog choose = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the chooser is the camera choice; the next started intent is checked to be an
        // image capture.
        choose.getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Returns a 40x30 bitmap in the "data" extra, as a capture intent without an output file
        // returns its thumbnail.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        String file = ((TextView) root.findViewById(R.id.txtFileName)).getText().toString();
        assertTrue(file, file.startsWith("1001_") && file.endsWith(".jpg"));

        root.findViewById(R.id.btn_submit).performClick();
        waitUntil("the upload's answer", () -> "SUCCESS".equals(alertTitle()));
        // The first uploads row is this upload; its stored name must match the shown one, and the
        // file must be downloadable.
        JSONObject stored = server.rows("uploads").get(0);
        assertEquals(file, stored.getString("File"));
        assertTrue(download(server.url() + "/Uploads/" + file).length > 0);
        // After the success the label goes back to its empty-state text.
        assertEquals("No photo selected", ((TextView) root.findViewById(R.id.txtFileName)).getText().toString());
    }

    @Test
    public void solutionsBusRoutesAndMealCalendarListTheDatasRows() {
        MainActivity home = studentHome("Student", AARAV, "Aarav Shah");
        Fragment solutions = tile(home, "Solutions");
        assertTrue(solutions instanceof SolutionsFragment);
        assertEquals(server.url() + "/Solutions/june-maths.png",
                open(solutions.getView().findViewById(R.id.meal_recycler_view), "June test solutions - Mathematics"));

        MainActivity bus = deepLink(MainActivity.class, "Bus Route");
        assertTrue(shown(bus) instanceof BusFragment);
        View routes = shown(bus).getView().findViewById(R.id.meal_recycler_view);
        assertEquals(server.url() + "/Bus/route-1.png", open(routes, "Route 1 - Andheri East"));
        // Only the student's own route is listed; Route 2 is not.
        assertNull(findText(routes, "Route 2"));

        MainActivity meal = deepLink(MainActivity.class, "Meal Calendar");
        assertTrue(shown(meal) instanceof MealFragment);
        View months = shown(meal).getView().findViewById(R.id.meal_recycler_view);
        // Waits until the July row is present before opening June's card.
        waitUntil("the meal calendar", () -> findText(months, "July") != null);
        assertEquals(server.url() + "/Meal/meal-1.png", open(months, "June"));
    }

    @Test
    public void offlineTheGalleryAndNotesShowTheCachedRows() {
        MainActivity home = studentHome("Student", AARAV, "Aarav Shah");
        View images = drawer(home, R.id.gallery).getView();
        waitUntil("the shared images", () -> findText(images, "Class trip") != null);
        View notes = drawer(home, R.id.notes).getView();
        waitUntil("the notes", () -> findText(notes, "Algebra - Chapter 1") != null);

        // Going offline and emptying the server's tables means any rows still shown must come from
        // what the app kept from the first load.
        offline();
        server.rows("shared_images").clear();
        server.rows("documents").clear();
        assertNotNull(findText(drawer(home, R.id.gallery).getView(), "Class trip"));
        assertNotNull(findText(drawer(home, R.id.notes).getView(), "Algebra - Chapter 1"));
    }
}
