/*
 * Exercises support tickets reached from the dashboard's My account screen, through static helpers
 * that FaqTest also imports. openSupport and openTickets navigate, and newTicket fills the create
 * form. submitAndOpen, reply and waitForThread act inside a ticket thread. choose answers the
 * photo-or-note dialog; pickPhoto then returns a generated PNG as a gallery result, and pickNote
 * walks the venue picker to a note. grantPermissions runs before the attachment steps that need
 * camera, pictures or location. Each helper waits for the view it touches next, because screens
 * change through fragment transactions and server replies.
 */
package com.welraro.groundsman.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.utility.RTPermissionHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** J22: support tickets from My account: list, thread, replies, new tickets. */
public class SupportTest extends AppTestCase {

    /**
     * This reads the activity's decor view only, so anything shown in a separate dialog window is
     * not part of the returned text.
     */
    static String text(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    /** My account, then Support. */
    static DashboardActivity openSupport() {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        d.findViewById(R.id.my_account).performClick();
        waitFor(() -> d.findViewById(R.id.add_account_support) != null);
        d.findViewById(R.id.add_account_support).performClick();
        waitFor(() -> d.findViewById(R.id.support_raw_layout) != null);
        return d;
    }

    /** My account, Support, then the ticket list. */
    static DashboardActivity openTickets() {
        DashboardActivity d = openSupport();
        d.findViewById(R.id.support_raw_layout).performClick();
        // "Photo upload" is a ticket in the list, and its appearance marks the list as loaded.
        waitFor(() -> text(d).contains("Photo upload"));
        return d;
    }

    /**
     * RecyclerView binds holders only for laid-out positions, so the helper scrolls first and then
     * waits until findViewHolderForAdapterPosition stops returning null.
     */
    static View row(Activity d, int list, int position) {
        RecyclerView rv = d.findViewById(list);
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Tapping notes_create opens the create form; every field is filled only after subject_create
     * exists.
     */
    static void newTicket(DashboardActivity d, String subject, String message) {
        d.findViewById(R.id.notes_create).performClick();
        waitFor(() -> d.findViewById(R.id.subject_create) != null);
        ((EditText) d.findViewById(R.id.subject_create)).setText(subject);
        ((EditText) d.findViewById(R.id.message_create)).setText(message);
        ((Spinner) d.findViewById(R.id.color_priority)).setSelection(1);
    }

    /** Submits the new ticket and opens it: its thread holds the ticket's own message. */
    static void submitAndOpen(DashboardActivity d, String subject, String message) {
        // Submitting returns to the list; the wait needs both the list view and the subject,
        // because the list can appear before the new ticket is in it.
        d.findViewById(R.id.support_create_submit).performClick();
        waitFor(() -> d.findViewById(R.id.support_list_recycler_view) != null && text(d).contains(subject));
        // Position 0 is the new ticket, since the list is ordered newest first.
        row(d, R.id.support_list_recycler_view, 0).performClick();
        waitForThread(d, message);
    }

    /** Waits until the open ticket's thread shows the text. */
    static void waitForThread(Activity d, String text) {
        waitFor(() -> d.findViewById(R.id.chat_recycler_view) != null
                && screenText(d.findViewById(R.id.chat_recycler_view)).contains(text));
    }

    /**
     * chat_upload sends whatever is in chat_message; callers then wait for the input to clear or
     * for an error to show.
     */
    static void reply(DashboardActivity d, String message) {
        ((EditText) d.findViewById(R.id.chat_message)).setText(message);
        d.findViewById(R.id.chat_upload).performClick();
    }

    /** Answers the latest "photo or note" dialog. */
    static void choose(int button) {
        // Waits until the newest dialog is an androidx AlertDialog and is showing, so an older
        // dialog is not clicked by mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work posted by the click before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery hands back a small PNG. */
    static void pickPhoto(DashboardActivity d) throws Exception {
        // The positive button is the photo choice.
        choose(DialogInterface.BUTTON_POSITIVE);
        File png = new File(d.getCacheDir(), "pitch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult chooser;
        // Skips entries whose request code is negative; a request with code 0 or above must have
        // been started, or the loop reaches a null entry.
        do {
            chooser = shadowOf(d).getNextStartedActivityForResult();
        } while (chooser.requestCode < 0);
        // Delivers RESULT_OK with the PNG's Uri to the activity under the chooser's own request
        // code, as the gallery would.
        shadowOf(d).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** A user who has let the app use the camera, pictures and location, with location on. */
    static void grantPermissions(DashboardActivity d) {
        // This only grants the permissions in the shadow application; it does not call
        // onRequestPermissionsResult, which the photo test does itself.
        shadowOf(d.getApplication()).grantPermissions(RTPermissionHelper.permissionsRequired);
        shadowOf(d.getApplication()).grantPermissions(RTPermissionHelper.LOCATION_PERMS);
        // Turns on the GPS provider in the shadow LocationManager.
        shadowOf((LocationManager) d.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Pick notes: Riverside Stadium, then its newest note ("Irrigation check"). */
    static void pickNote(DashboardActivity d) {
        // The negative button is the note choice, which leads to the venue list.
        choose(DialogInterface.BUTTON_NEGATIVE);
        // venu_list gets its click listener only once the venues have loaded, so tapping it
        // earlier would do nothing.
        waitFor(() -> d.findViewById(R.id.venu_list) != null && d.findViewById(R.id.venu_list).hasOnClickListeners());
        d.findViewById(R.id.venu_list).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The picker is a dialog with its own window, so its ListView is searched there, not in
        // the activity.
        ListView venues = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        int stadium = 0;
        // Linear search for the first entry whose text contains the name; if no entry matches,
        // getItemAtPosition eventually runs past the end of the list.
        while (!venues.getItemAtPosition(stadium).toString().contains("Riverside Stadium")) {
            stadium++;
        }
        // The shadow's performItemClick fires the list's item-click listener for that position.
        shadowOf(venues).performItemClick(stadium);
        d.findViewById(R.id.submit).performClick();
        waitFor(() -> d.findViewById(R.id.view_notes_recycler_view) != null && text(d).contains("Irrigation check"));
        // Row 0 is the newest note of the chosen venue.
        row(d, R.id.view_notes_recycler_view, 0).performClick();
    }

    /**
     * Depth-first, pre-order search that counts v itself and returns the first match, or null when
     * there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTicketOpenedFromMyAccountShowsInTheListAndTakesAReply() {
        DashboardActivity d = openTickets();
        newTicket(d, "Mower report", "The report names the wrong mower.");
        submitAndOpen(d, "Mower report", "The report names the wrong mower.");
        reply(d, "It is the Riverside mower.");
        // An empty input together with the reply shown in the thread marks the send as done.
        waitFor(() -> ((EditText) d.findViewById(R.id.chat_message)).length() == 0
                && text(d).contains("It is the Riverside mower."));
    }

    @Test
    public void theReplyBarShowsOnlyWhileTheTicketIsOpen() {
        DashboardActivity d = openTickets();
        // Newest first: "Photo upload" (open), then "Password reset" (resolved, with a later support reply).
        row(d, R.id.support_list_recycler_view, 1).performClick();
        waitFor(() -> text(d).contains("Closing this ticket."));
        // The reply bar is INVISIBLE rather than GONE for a resolved ticket.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.bottom_layout).getVisibility());
        d.findViewById(R.id.backBtn).performClick();
        waitFor(() -> d.findViewById(R.id.support_list_recycler_view) != null && text(d).contains("Photo upload"));
        row(d, R.id.support_list_recycler_view, 0).performClick();
        waitFor(() -> text(d).contains("Does it happen on Wi-Fi too?"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void aRefusedReplyShowsTheServersMessageAndFreesTheInput() {
        DashboardActivity d = openTickets();
        row(d, R.id.support_list_recycler_view, 0).performClick();
        waitFor(() -> text(d).contains("Does it happen on Wi-Fi too?"));
        // Three spaces is a reply the server refuses; the expected text is the server's own
        // message.
        reply(d, "   ");
        waitFor(() -> text(d).contains("Please enter a message."));
        // The message must appear without surrounding JSON quotes, which rules out showing the raw
        // string body.
        assertFalse(text(d).contains("\"Please enter a message.\""));
        // A focusable input shows that the field was freed after the failed send.
        assertTrue(d.findViewById(R.id.chat_message).isFocusable());
    }

    @Test
    public void aPhotoGoesWithANewTicketAndWithAReply() throws Exception {
        DashboardActivity d = openTickets();
        newTicket(d, "Cracked sprinkler", "Photo attached.");
        // The first time, the app asks for the camera and pictures; once granted, the choice opens.
        d.findViewById(R.id.upload_docs).performClick();
        grantPermissions(d);
        // A zeroed int array means PERMISSION_GRANTED, whose value is 0, for every requested
        // permission.
        d.onRequestPermissionsResult(RTPermissionHelper.REQUEST_CODE, RTPermissionHelper.permissionsRequired,
                new int[RTPermissionHelper.permissionsRequired.length]);
        pickPhoto(d);
        // The button's text changing to sc_document_attached is the sign that the photo was
        // accepted.
        waitFor(() -> ((Button) d.findViewById(R.id.upload_docs)).getText().toString().equals(d.getString(R.string.sc_document_attached)));
        submitAndOpen(d, "Cracked sprinkler", "Photo attached.");
        assertEquals(View.VISIBLE, row(d, R.id.chat_recycler_view, 0).findViewById(R.id.sender_image).getVisibility());

        d.findViewById(R.id.chat_image).performClick();
        pickPhoto(d);
        // Two items means the ticket's own message plus the photo reply.
        waitFor(() -> ((RecyclerView) d.findViewById(R.id.chat_recycler_view)).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(d, R.id.chat_recycler_view, 0).findViewById(R.id.sender_image).getVisibility());
    }

    @Test
    public void aVenueNoteGoesWithANewTicketAndWithAReply() {
        DashboardActivity d = openTickets();
        // Permissions are granted up front so the note path does not stop at a permission request.
        grantPermissions(d);
        newTicket(d, "Sprinkler", "See the note.");
        d.findViewById(R.id.upload_docs).performClick();
        pickNote(d);
        // Back on the form with what was typed, and the priority chosen (High) kept.
        waitFor(() -> d.findViewById(R.id.subject_create) != null);
        assertEquals("Sprinkler", ((TextView) d.findViewById(R.id.subject_create)).getText().toString());
        d.findViewById(R.id.support_create_submit).performClick();
        waitFor(() -> d.findViewById(R.id.support_list_recycler_view) != null && text(d).contains("Sprinkler"));
        View ticket = row(d, R.id.support_list_recycler_view, 0);
        // The ticket's colour bar being high red confirms that the priority set by setSelection(1)
        // survived the trip through the note picker.
        assertEquals(d.getColor(R.color.high_red_priority), ((ColorDrawable) ticket.findViewById(R.id.layout_color).getBackground()).getColor());
        ticket.performClick();
        waitForThread(d, "See the note.");

        d.findViewById(R.id.chat_image).performClick();
        pickNote(d);
        // The thread shows the attached note's text once the reply with the note is sent.
        waitFor(() -> d.findViewById(R.id.chat_recycler_view) != null && text(d).contains("Irrigation check: Sprinkler 4"));
    }

    @Test
    public void leavingTheTicketListBeforeItLoadsKeepsTheAppRunning() {
        DashboardActivity d = openSupport();
        // Home is tapped before the list's reply is handled: the reply arrives after the list has gone.
        d.findViewById(R.id.support_raw_layout).performClick();
        // executePendingTransactions makes the list fragment actually replace the previous one
        // while its request is still in flight.
        d.getSupportFragmentManager().executePendingTransactions();
        d.findViewById(R.id.home).performClick();
        d.getSupportFragmentManager().executePendingTransactions();
        // Waits a fixed 1000 ms of wall-clock time so the late reply can arrive; the home layout
        // still being shown means the app kept running.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(d.findViewById(R.id.ground_manager_layout).isShown());
    }
}
