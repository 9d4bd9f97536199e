/*
 * Opens the events list from the intro screen's Peep In button against the stub server's events
 * table. It checks that each listed event's photo loads and that tapping one opens its details.
 * With the table emptied, it checks that a message shows and its OK closes the list. Image loading
 * is judged by each view's progress spinner through loaded, which moves the clock forward between
 * polls.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import info.norvolor.gkclasses.events.MenuEventsActivity;
import info.norvolor.gkclasses.events.MenuEventsDetails;
import info.norvolor.gkclasses.intro.IntroActivity;

/** "Peep In" from the login side lists the institute's events with their photos and opens one. */
public class EventsTest extends AppTestBase {

    @Test
    public void peepInListsEventsWithPhotosAndOpensOne() {
        launch(IntroActivity.class).findViewById(R.id.btn_peepin).performClick();
        MenuEventsActivity events = follow(MenuEventsActivity.class);
        RecyclerView list = events.findViewById(R.id.meal_recycler_view);
        for (String title : new String[]{"Annual Day", "Sports Day", "Science Fair"}) {
            // Waits for each title, then takes the card that contains it, so that card's own photo
            // and spinner are checked.
            View card = list.findContainingItemView(waitForText(list, title));
            waitUntil("the photo of " + title, () -> loaded(card));
            assertNotNull(((ImageView) card.findViewById(R.id.photo)).getDrawable());
        }
        list.findContainingItemView(findText(list, "Sports Day")).performClick();
        MenuEventsDetails details = follow(MenuEventsDetails.class);
        waitUntil("the event", () -> text(details.getWindow().getDecorView(), R.id.tvtitle).equals("Sports Day"));
        assertEquals("Inter-branch sports meet: athletics, relay and tug of war.", text(details.getWindow().getDecorView(), R.id.tvdescription));
        waitUntil("the event photo", () -> loaded(details.getWindow().getDecorView()));
        assertNotNull(((ImageView) details.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void noEventsSaysSoAndOkLeaves() {
        // Emptying the events table makes the list request return no events.
        server.rows("events").clear();
        launch(IntroActivity.class).findViewById(R.id.btn_peepin).performClick();
        MenuEventsActivity events = follow(MenuEventsActivity.class);
        // While loading, the Please Wait progress dialog is the latest alert, so the wait skips it
        // and stops at the next dialog.
        waitUntil("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && !"Please Wait...".equals(alertMessage()));
        assertEquals("The Data Has Not Been Published By Classes", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing OK on that message must finish the events screen.
        assertTrue(events.isFinishing());
    }

    /** Picasso hands its results over in batches after a short delay: lets the clock run until the spinner is gone. */
    private static boolean loaded(View card) {
        // Each poll moves the clock 250 ms, so repeated polls give Picasso time to deliver. A GONE
        // spinner marks the image as done.
        advance(250);
        return card.findViewById(R.id.progressBar1).getVisibility() == View.GONE;
    }
}
