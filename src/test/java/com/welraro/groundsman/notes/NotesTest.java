/*
 * Tests venue notes opened from Home's notes tile and from the bottom bar's add-note button.
 * openVenue grants location and camera permissions, enables GPS, opens the venue picker from the
 * given entry, chooses the venue by exact name and submits. answerPicker answers the image picker
 * the app starts, and find and row locate views by type or shown text. fillNoteDialog fills and
 * saves the latest dialog. The tests cover adding a note with a photo, viewing and deleting it, a
 * venue with no notes, the form's required fields, and deleting one note while a second delete is
 * opened and cancelled.
 */
package com.welraro.groundsman.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.extra_work.view_notes.view.ViewNoteDetailsFragment;
import com.welraro.groundsman.extra_work.view_notes.view.ViewNotesFragment;
import com.welraro.groundsman.utility.LatLong;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J19 venue notes from Home's notes tile, J20 the bottom bar's add note. */
public class NotesTest extends AppTestCase {

    /** Opens the venue picker from a Home tile or the bottom bar, picks the venue and submits it. */
    public static void openVenue(DashboardActivity d, int entry, String venue) {
        // Permissions are granted and GPS is enabled before the entry is tapped, so the app's
        // checks pass without asking.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) d.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        d.findViewById(entry).performClick();
        // Waits until the venue field has a click listener, not just until it exists.
        waitFor(() -> d.findViewById(R.id.venu_list) != null && d.findViewById(R.id.venu_list).hasOnClickListeners());
        d.findViewById(R.id.venu_list).performClick();
        ListView venues = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < venues.getAdapter().getCount(); i++) {
            // Items are cast to LatLong and compared by exact venue name, so a name that only
            // contains the wanted one does not match.
            if (((LatLong) venues.getAdapter().getItem(i)).getVenueName().equals(venue)) {
                venues.performItemClick(null, i, i);
            }
        }
        // Idling after submit lets the notes screen start loading.
        d.findViewById(R.id.submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Answers the picker the app started (EasyImage) with a small picture, or cancels it. */
    public static void answerPicker(Activity a, boolean pick) throws IOException {
        // Fails at once if no picker was started. Otherwise it writes a 40 by 30 PNG and returns
        // RESULT_OK with the file's URI when pick is true, or RESULT_CANCELED with no data.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertTrue("no picker was started", asked != null);
        File photo = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(asked.intent, pick ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                pick ? new Intent().setData(Uri.fromFile(photo)) : null);
    }

    /**
     * Depth-first search: returns the root itself if it has the type, otherwise the first match
     * among its children in child order, or null.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text, or null. */
    public static View row(Activity a, int listId, String text) {
        // A missing list counts as no rows through the loop condition. Only laid-out children are
        // searched, so a row that is not drawn gives null.
        RecyclerView list = a.findViewById(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void fillNoteDialog(String title, String comment) {
        // Assumes the note form is the latest dialog; save is tapped without waiting for the
        // reply.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title)).setText(title);
        ((EditText) dialog.findViewById(R.id.add_note_comment)).setText(comment);
        dialog.findViewById(R.id.save_notes).performClick();
    }

    private static String screen(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    @Test
    public void aNoteAddedWithAPhotoShowsInTheListAndItsDetailsAndIsGoneAfterDelete() throws IOException {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        openVenue(d, R.id.view_notes, "Riverside Stadium");
        // The existing note marks that the venue's list has loaded.
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Goal mouth wear") != null);

        d.findViewById(R.id.notes_create).performClick();
        answerPicker(d, true);
        // Once the photo is returned, the note form opens as a showing dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        fillNoteDialog("Cover repair", "Patch the worn cover by the north goal.");
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Cover repair") != null);

        row(d, R.id.view_notes_recycler_view, "Cover repair").performClick();
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof ViewNoteDetailsFragment);
        String details = screen(d);
        assertTrue(details, details.contains("Cover repair") && details.contains("Patch the worn cover by the north goal.")
                && details.contains("Riverside Stadium"));
        // The details must show the note's image and a non-empty date.
        assertEquals(View.VISIBLE, d.findViewById(R.id.note_image).getVisibility());
        assertFalse(((TextView) d.findViewById(R.id.note_date)).getText().toString().isEmpty());

        d.findViewById(R.id.backBtn).performClick();
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Cover repair") != null);
        row(d, R.id.view_notes_recycler_view, "Cover repair").findViewById(R.id.delete_view_notes).performClick();
        // Confirming with delete_notes must remove only the new note; the older one stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_notes).performClick();
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Cover repair") == null);
        assertTrue(row(d, R.id.view_notes_recycler_view, "Goal mouth wear") != null);
    }

    @Test
    public void theBottomBarsAddNoteOpensTheNotesOfTheChosenVenue() {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        openVenue(d, R.id.add_note, "Riverside Training Ground");
        // This venue has no notes: the empty-state view shows, and the create button must still be
        // visible.
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof ViewNotesFragment
                && d.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.notes_create).getVisibility());
    }

    @Test
    public void aNoteNeedsAPhotoATitleAndAComment() throws IOException {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        openVenue(d, R.id.view_notes, "Riverside Stadium");
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Goal mouth wear") != null);

        // No photo: the picker is cancelled and no note form opens.
        Dialog before = ShadowDialog.getLatestDialog();
        // A cancelled picker must open no dialog, checked by identity with the latest dialog from
        // before.
        d.findViewById(R.id.notes_create).performClick();
        answerPicker(d, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());

        d.findViewById(R.id.notes_create).performClick();
        answerPicker(d, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog form = ShadowDialog.getLatestDialog();
        // An empty title must bring the title prompt. An empty comment must bring the add-notes
        // text, while the form stays open and no row is added.
        fillNoteDialog("", "Some comment");
        waitFor(() -> screen(d).contains(d.getString(R.string.vn_please_enter_title)));
        fillNoteDialog("A title", "");
        waitFor(() -> screen(d).contains(d.getString(R.string.add_notes)));
        assertTrue(form.isShowing());
        assertNull(row(d, R.id.view_notes_recycler_view, "A title"));
    }

    @Test
    public void theConfirmedNoteIsTheOneRemovedWhenAnotherDeleteIconIsTappedBeforeTheReply() {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        openVenue(d, R.id.view_notes, "Riverside Stadium");
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Goal mouth wear") != null
                && row(d, R.id.view_notes_recycler_view, "Irrigation check") != null);

        // The first delete is confirmed, then a second row's delete dialog is opened and cancelled
        // while the reply is pending.
        row(d, R.id.view_notes_recycler_view, "Goal mouth wear").findViewById(R.id.delete_view_notes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_notes).performClick();
        // Before the reply arrives, the user taps another row's delete icon and then cancels.
        row(d, R.id.view_notes_recycler_view, "Irrigation check").findViewById(R.id.delete_view_notes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_cancels).performClick();
        // The confirmed note must be the one removed, and the cancelled one must stay.
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Goal mouth wear") == null);
        assertTrue(row(d, R.id.view_notes_recycler_view, "Irrigation check") != null);
    }
}
