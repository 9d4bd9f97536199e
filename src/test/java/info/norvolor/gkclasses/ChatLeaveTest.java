/*
 * Robolectric tests of messages between a faculty member and the admin, and of a faculty leave
 * from request through approval to the calendar. Each test plays both roles in turn and clears
 * MyPrefs before logging in as the other, so each login starts without the previous session. The
 * server's stored rows show what was sent. Helpers open the faculty's conversation with the admin
 * and open the admin home through a Menu deep link.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.roomorama.caldroid.CaldroidFragment;

import hirondelle.date4j.DateTime;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import info.norvolor.gkclasses.adminchatdisplay.AdminChatsFragment;
import info.norvolor.gkclasses.chatdisplay.FacultychatsFragment;

/** Faculty and admin chat, faculty leave and its approval. */
public class ChatLeaveTest extends AppTestBase {

    /** The chat bubble showing this text, after the conversation has (re)loaded. */
    static View bubble(FragmentActivity home, String text) {
        // card waits until the list shows a row with this text, so a caller can check a message
        // right after sending it.
        return card(shown(home).getView().findViewById(R.id.facmsg_recycler_view), text);
    }

    static void send(FragmentActivity home, String message) {
        View screen = shown(home).getView();
        type(screen, R.id.messageEditText, message);
        screen.findViewById(R.id.sendMessageButton).performClick();
    }

    /**
     * Logs in as faculty and opens the chat with the admin, picked by name from the chat list.
     */
    FragmentActivity facultyConversation() {
        MainActivityFaculty faculty = facultyHome("9700000001");
        tile(faculty, "Message Admin");
        clickRow(shown(faculty).getView().findViewById(R.id.adminchatlist_recycler_view), "Rahul Verma");
        assertTrue(shown(faculty) instanceof FacultychatsFragment);
        return faculty;
    }

    /**
     * Logs in as admin, picks branch 101, then relaunches the home with the Menu extra that a
     * notification would carry.
     */
    MainActivityAdmin adminDeepLink(String menu) {
        adminHome("9900000001", "101");
        return deepLink(MainActivityAdmin.class, menu);
    }

    @Test
    public void facultyAndAdminEachSeeTheOthersMessage() throws Exception {
        FragmentActivity faculty = facultyConversation();
        // Waits for a message already in the conversation before sending, so the list has loaded.
        bubble(faculty, "Sure, I will send them today.");
        send(faculty, "Test papers are ready.");
        // The sender's own messages use the right bubble; the other side's messages use the left
        // one.
        assertEquals(View.VISIBLE, bubble(faculty, "Test papers are ready.").findViewById(R.id.rightmessage).getVisibility());
        List<JSONObject> chats = server.rows("chats");
        // The newest chats row records faculty id 301 as sender and the admin's mobile as
        // receiver.
        JSONObject sent = chats.get(chats.size() - 1);
        assertEquals("301", sent.getString("Sender_ID"));
        assertEquals("9900000001", sent.getString("Reciever_ID"));

        // Clearing MyPrefs drops the faculty session so the admin can log in.
        prefs().edit().clear().commit();
        MainActivityAdmin admin = adminDeepLink("Admin-Chat");
        clickRow(shown(admin).getView().findViewById(R.id.adminchatlist_recycler_view), "Sneha Kulkarni");
        assertTrue(shown(admin) instanceof AdminChatsFragment);
        assertEquals(View.VISIBLE, bubble(admin, "Test papers are ready.").findViewById(R.id.leftmessage).getVisibility());
        send(admin, "Thanks, received.");
        assertEquals(View.VISIBLE, bubble(admin, "Thanks, received.").findViewById(R.id.rightmessage).getVisibility());

        prefs().edit().clear().commit();
        faculty = facultyConversation();
        assertEquals(View.VISIBLE, bubble(faculty, "Thanks, received.").findViewById(R.id.leftmessage).getVisibility());
    }

    @Test
    public void facultyLeaveApprovedByAdminIsMarkedOnTheFacultysCalendar() throws Exception {
        MainActivityFaculty faculty = facultyHome("9700000001");
        tile(faculty, "Leave");
        View form = shown(faculty).getView();
        // The leave runs from tomorrow to the day after, both set through the date pickers.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.add(Calendar.DATE, 1);
        to.add(Calendar.DATE, 2);
        pickDate(form.findViewById(R.id.datefrom), from);
        pickDate(form.findViewById(R.id.dateto), to);
        type(form, R.id.leavedescription, "Flu");
        form.findViewById(R.id.btn_submit).performClick();
        // A three-letter reason is refused with a field error and a toast. The row count is taken
        // here to prove that the accepted request later adds exactly one row.
        assertEquals("Enter Leave Reason More than 5 Characters", ((EditText) form.findViewById(R.id.leavedescription)).getError().toString());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        int leaves = server.rows("leaves").size();

        type(form, R.id.leavedescription, "Family wedding");
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil("the SUCCESS dialog", () -> "SUCCESS".equals(alertTitle()));
        assertEquals(leaves + 1, server.rows("leaves").size());

        prefs().edit().clear().commit();
        MainActivityAdmin admin = adminDeepLink("Admin-Faculty Leave");
        View card = card(shown(admin).getView().findViewById(R.id.students_recycler_view), "Family wedding");
        assertNotNull(findText(card, "Status: Pending"));
        // Approving asks for a remark in a dialog; its positive button sends the remark, and the
        // same card must then read Approved.
        card.findViewById(R.id.btn_approve).performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        type(ask.getWindow().getDecorView(), R.id.editTextDialogUserInput, "Enjoy");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the SUCCESS dialog", () -> "SUCCESS".equals(alertTitle()));
        View approved = card;
        waitUntil("the new status", () -> findText(approved, "Status: Approved") != null);

        prefs().edit().clear().commit();
        faculty = facultyHome("9700000001");
        tile(faculty, "Attendance");
        CaldroidFragment calendar = (CaldroidFragment) faculty.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        int color = faculty.getResources().getColor(R.color.color_approved);
        for (Calendar day : new Calendar[]{from, to}) {
            // DateTime months start at 1 and Calendar.MONTH starts at 0, hence the +1: a January
            // day, month 0, becomes month 1.
            DateTime key = new DateTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
            // Each leave day waits for its ColorDrawable in the calendar's background map, then
            // must be color_approved.
            waitUntil("the leave day marked", () -> calendar.getBackgroundForDateTimeMap().get(key) instanceof ColorDrawable);
            assertEquals(color, ((ColorDrawable) calendar.getBackgroundForDateTimeMap().get(key)).getColor());
        }
    }
}
