/*
 * Covers the dashboard's messaging flows: the conversation list, a conversation with text, photo
 * and note replies, composing a new message for role-limited recipients, and a note posted before
 * the activity is recreated. The helpers build on each other. openMessages waits for the list
 * fragment with at least one row, openFirstConversation opens its first row, and send fills the
 * chat box and taps upload without waiting. pickNote and pickPicture answer the location, venue
 * and image pickers the app opens. Dialogs are reached through Robolectric's record of shown
 * dialogs, and every wait relies on waitFor polling until its condition holds.
 */
package com.welraro.groundsman.message;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.message.view.MessageCreateFragment;
import com.welraro.groundsman.message.view.MessageListFragment;
import com.welraro.groundsman.message.view.MessageThreadListFragment;
import com.welraro.groundsman.utility.RTPermissionHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** J21: the conversations, a conversation and its replies, a new message. */
public class MessagesTest extends AppTestCase {

    /**
     * The consultant's login, used with the same PASSWORD as the other accounts.
     */
    private static final String CONSULTANT = "colin.turf@groundsman.test";

    private static String screen(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    /**
     * True when the fragment on top of the fragment container is an instance of the given class.
     * The cast assumes the activity is a DashboardActivity.
     */
    private static boolean showing(Activity a, Class<?> screen) {
        return screen.isInstance(topFragment((DashboardActivity) a, R.id.fragment_container));
    }

    /**
     * Waits for both the fragment and a drawn row, since the list is filled only after its fetch
     * returns.
     */
    private static void openMessages(DashboardActivity d) {
        d.findViewById(R.id.message).performClick();
        waitFor(() -> showing(d, MessageListFragment.class)
                && ((RecyclerView) d.findViewById(R.id.message_recycler_view)).getChildCount() > 0);
    }

    /**
     * Taps the first conversation row, then waits for the thread fragment with at least one chat
     * item laid out.
     */
    private static void openFirstConversation(DashboardActivity d) {
        openMessages(d);
        ((RecyclerView) d.findViewById(R.id.message_recycler_view)).getChildAt(0).performClick();
        waitFor(() -> showing(d, MessageThreadListFragment.class)
                && ((RecyclerView) d.findViewById(R.id.msg_chat_recycler_view)).getChildCount() > 0);
    }

    /**
     * Only fills the box and taps upload; callers poll for the outcome themselves.
     */
    private static void send(DashboardActivity d, String text) {
        ((EditText) d.findViewById(R.id.chat_message)).setText(text);
        d.findViewById(R.id.chat_upload).performClick();
    }

    /**
     * Clicks the given button on every AlertDialog still showing, then idles the main looper so
     * the click handlers run. With no dialog showing, it only idles.
     */
    private static void pressDialogButton(int which) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
                ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The note picker: the venue in the searchable dialog, submit, then the note's row. */
    private static void pickNote(DashboardActivity d, String venue, String note) {
        // Location permissions are granted and GPS is turned on before the venue field is used, so
        // the app's location checks pass without prompting.
        shadowOf(d.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) d.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The attach dialog's negative choice leads to notes and its positive choice to a photo,
        // as the photo steps in the thread test show.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Waits until the venue field has a click listener, not merely until it exists.
        waitFor(() -> d.findViewById(R.id.venu_list) != null && ((TextView) d.findViewById(R.id.venu_list)).hasOnClickListeners());
        d.findViewById(R.id.venu_list).performClick();
        // The venue dialog's ListView is found by a depth-first search of its window. Items are
        // matched with contains on toString, and every matching item is clicked in turn.
        ListView venues = findList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        for (int i = 0; i < venues.getAdapter().getCount(); i++) {
            if (venues.getAdapter().getItem(i).toString().contains(venue)) {
                venues.performItemClick(null, i, i);
            }
        }
        d.findViewById(R.id.submit).performClick();
        // Waits for the notes list and the note's text. The row search covers only laid-out
        // children; if none matches, the method returns without clicking.
        waitFor(() -> d.findViewById(R.id.view_notes_recycler_view) != null && screen(d).contains(note));
        RecyclerView notes = d.findViewById(R.id.view_notes_recycler_view);
        for (int i = 0; i < notes.getChildCount(); i++) {
            if (screenText(notes.getChildAt(i)).contains(note)) {
                notes.getChildAt(i).performClick();
                return;
            }
        }
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView among its children in order, or null.
     */
    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Opens the recipient search dialog and returns its user list once at least one row is laid
     * out.
     */
    private static RecyclerView recipients(DashboardActivity d) {
        d.findViewById(R.id.search_user).performClick();
        RecyclerView users = ShadowDialog.getLatestDialog().findViewById(R.id.user_recycler_view);
        waitFor(() -> users.getChildCount() > 0);
        return users;
    }

    private static void pickPicture(DashboardActivity d) throws Exception {
        // Takes the next activity the app started for a result and answers it with RESULT_OK and
        // the URI of a freshly written picture.
        ShadowActivity.IntentForResult picker = shadowOf(d).getNextStartedActivityForResult();
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(pictureFile(d)));
    }

    private static Uri pictureFile(Activity a) throws Exception {
        // Writes a 40 by 30 green bitmap as a PNG at quality 100 into the cache directory,
        // replacing any earlier pitch.png.
        File png = new File(a.getCacheDir(), "pitch.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png);
    }

    @Test
    public void listShowsConversationsWithRoleUnreadBadgeAndPriority() {
        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        openMessages(gary);
        RecyclerView list = gary.findViewById(R.id.message_recycler_view);
        String row = screenText(list.getChildAt(0));
        assertTrue(row, row.contains("Colin Turf (Consultant)") && row.contains("Great, I will book the contractor."));
        // The first row must show an unread count of 1 and the high-priority red as its background
        // colour.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.batchCount)).getText().toString());
        assertEquals(gary.getColor(R.color.high_red_priority),
                ((ColorDrawable) list.getChildAt(0).findViewById(R.id.layout_color).getBackground()).getColor());

        // The independent manager without membership keeps the membership dialog.
        DashboardActivity ingrid = loginAs(INDEPENDENT, PASSWORD);
        // For this user, tapping messages must show a dialog with an ok button and leave the
        // message list closed.
        ingrid.findViewById(R.id.message).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertFalse(showing(ingrid, MessageListFragment.class));
    }

    @Test
    public void threadRepliesWithTextPhotoAndNote() throws Exception {
        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        openFirstConversation(gary);
        assertTrue(screen(gary).contains("Great, I will book the contractor."));

        // A reply the server refuses gives the input back.
        send(gary, "   ");
        // Polling focusability means the second send happens only once the box accepts input
        // again.
        waitFor(() -> gary.findViewById(R.id.chat_message).isFocusable());
        send(gary, "Booked for the 27th.");
        waitFor(() -> screen(gary).contains("Booked for the 27th."));

        // A photo: the permission asked first, then the picker, the upload and the message.
        gary.findViewById(R.id.chat_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive choice asks for photo permissions. The grant is recorded on the
        // application, then onRequestPermissionsResult is called directly with an all-zero array,
        // since 0 is PackageManager.PERMISSION_GRANTED for each entry.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        shadowOf(gary.getApplication()).grantPermissions(RTPermissionHelper.permissionsRequired);
        int[] granted = new int[RTPermissionHelper.permissionsRequired.length];
        gary.onRequestPermissionsResult(RTPermissionHelper.REQUEST_CODE, RTPermissionHelper.permissionsRequired, granted);
        pickPicture(gary);
        RecyclerView chat = gary.findViewById(R.id.msg_chat_recycler_view);
        // The uploaded photo must appear in the first chat item's sender image.
        waitFor(() -> chat.getChildCount() > 0 && chat.getChildAt(0).findViewById(R.id.sender_image).isShown());

        // A note from one of the manager's venues.
        gary.findViewById(R.id.chat_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The thread must then show text that comes from the picked note.
        pickNote(gary, "Riverside Stadium", "Irrigation check");
        waitFor(() -> showing(gary, MessageThreadListFragment.class) && screen(gary).contains("Sprinkler 4"));

        // Served, the thread is read: the badge is gone.
        openMessages(gary);
        // Returning to the list after reading the thread, the first conversation's badge layout
        // must no longer be shown.
        assertFalse(((RecyclerView) gary.findViewById(R.id.message_recycler_view)).getChildAt(0).findViewById(R.id.batch_layout).isShown());
    }

    @Test
    public void aMessageFromHomeReachesTheConsultantWhoReplies() {
        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        gary.findViewById(R.id.message_consultant).performClick();
        waitFor(() -> showing(gary, MessageCreateFragment.class));
        ((EditText) gary.findViewById(R.id.msg_subject)).setText("Drainage survey");
        ((EditText) gary.findViewById(R.id.msg_content)).setText("Could you survey the north end next week?");
        ((Spinner) gary.findViewById(R.id.choose_priority_spinner)).setSelection(2);
        RecyclerView userList = recipients(gary);
        assertEquals("Consultants only", 1, userList.getChildCount());
        userList.getChildAt(0).performClick();
        // Picking the row writes the user's name into the search field.
        assertEquals("Colin Turf", ((TextView) gary.findViewById(R.id.search_user)).getText().toString());
        gary.findViewById(R.id.send).performClick();
        waitFor(() -> showing(gary, MessageListFragment.class) && screen(gary).contains("Could you survey the north end next week?"));

        // The consultant's first conversation must be the one just sent, and the consultant's
        // reply must appear in it.
        DashboardActivity colin = loginAs(CONSULTANT, PASSWORD);
        openFirstConversation(colin);
        assertTrue(screen(colin).contains("Could you survey the north end next week?"));
        send(colin, "Yes, Tuesday.");
        waitFor(() -> screen(colin).contains("Yes, Tuesday."));
    }

    @Test
    public void recipientsFollowTheSendersRole() {
        // An independent manager writes to consultants, a grounds manager from the list to his client.
        DashboardActivity ingrid = loginAs(INDEPENDENT, PASSWORD);
        // The independent manager's home entry must list only the consultant as a recipient.
        ingrid.findViewById(R.id.message_consultant1).performClick();
        waitFor(() -> showing(ingrid, MessageCreateFragment.class));
        RecyclerView users = recipients(ingrid);
        assertEquals(1, users.getChildCount());
        assertEquals("Colin Turf", ((TextView) users.getChildAt(0).findViewById(R.id.user_names)).getText().toString());

        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        openMessages(gary);
        // The grounds manager composing from the list's create button must be offered only Rita
        // Rivers.
        gary.findViewById(R.id.message_create).performClick();
        waitFor(() -> showing(gary, MessageCreateFragment.class));
        users = recipients(gary);
        assertEquals(1, users.getChildCount());
        assertEquals("Rita Rivers", ((TextView) users.getChildAt(0).findViewById(R.id.user_names)).getText().toString());
    }

    @Test
    public void aNewMessageKeepsItsPriorityChoicesAndPhotoAcrossTheNotePicker() throws Exception {
        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        // Permissions are granted before any tap, so this flow has no permission request to
        // answer, unlike the thread test.
        shadowOf(gary.getApplication()).grantPermissions(RTPermissionHelper.permissionsRequired);
        gary.findViewById(R.id.message_consultant).performClick();
        waitFor(() -> showing(gary, MessageCreateFragment.class));
        ((EditText) gary.findViewById(R.id.msg_subject)).setText("Goal mouths");
        ((EditText) gary.findViewById(R.id.msg_content)).setText("Photo and note attached.");
        recipients(gary).getChildAt(0).performClick();

        gary.findViewById(R.id.upload_doc).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        pickPicture(gary);
        // Once the picture is received, the upload button's label changes to the document-attached
        // text.
        waitFor(() -> ((TextView) gary.findViewById(R.id.upload_doc)).getText().toString().equals(gary.getString(R.string.mc_Document_Attached)));

        // No priority chosen yet: the picker brings back every choice.
        gary.findViewById(R.id.upload_doc).performClick();
        pickNote(gary, "Riverside Stadium", "Goal mouth wear");
        waitFor(() -> showing(gary, MessageCreateFragment.class));
        Spinner priority = gary.findViewById(R.id.choose_priority_spinner);
        // After coming back from the note picker with no priority chosen, the spinner must still
        // hold four entries with High at index 1. High is then chosen.
        assertEquals(4, priority.getAdapter().getCount());
        assertEquals("High", priority.getAdapter().getItem(1));
        priority.setSelection(1);
        gary.findViewById(R.id.send).performClick();
        waitFor(() -> showing(gary, MessageListFragment.class) && screen(gary).contains("Photo and note attached."));
        openFirstConversation(gary);
        // The photo attached before the note picker must survive it: the first chat item shows a
        // sender image.
        assertTrue(((RecyclerView) gary.findViewById(R.id.msg_chat_recycler_view)).getChildAt(0).findViewById(R.id.sender_image).isShown());
    }

    /** The device turns: the dashboard is made again from its saved state; returns the new one. */
    private static DashboardActivity turn(DashboardActivity d) {
        // A one-element array lets the anonymous callback hand back the new activity. The callback
        // is registered before recreate() so it sees onActivityCreated of the new instance, and it
        // assumes whatever is created is a DashboardActivity.
        DashboardActivity[] made = new DashboardActivity[1];
        d.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, android.os.Bundle state) { made[0] = (DashboardActivity) a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        d.recreate();
        waitFor(() -> made[0] != null);
        return made[0];
    }

    @Test
    public void aNotePickedIntoAConversationIsPostedOnceWhenTheDeviceTurns() {
        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        openFirstConversation(gary);
        gary.findViewById(R.id.chat_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pickNote(gary, "Riverside Stadium", "Irrigation check");
        waitFor(() -> showing(gary, MessageThreadListFragment.class) && screen(gary).contains("Sprinkler 4"));
        // Item count after the note is posted. After the turn and one text reply, the count must
        // be exactly one higher, so the note was not posted a second time.
        int messages = ((RecyclerView) gary.findViewById(R.id.msg_chat_recycler_view)).getAdapter().getItemCount();

        DashboardActivity turned = turn(gary);
        openFirstConversation(turned);
        send(turned, "Thanks.");
        // Waits for both a cleared input box and the reply's text on screen.
        waitFor(() -> ((EditText) turned.findViewById(R.id.chat_message)).length() == 0 && screen(turned).contains("Thanks."));
        assertEquals(messages + 1, ((RecyclerView) turned.findViewById(R.id.msg_chat_recycler_view)).getAdapter().getItemCount());
    }
}
