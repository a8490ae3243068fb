/*
 * Drives the pitch-matter screens of the dashboard under Robolectric as a grounds manager,
 * checking list, detail, create and delete against the seeded data. Each test starts from
 * openList, which logs in, opens the venue's pitch-matter list and waits for its seeded row. The
 * private helpers then click views in the order a user would, waiting on the container's top
 * fragment between steps. Creating needs three things in turn: a spinner priority, an attachment
 * from notes or the gallery, and, for a photo only, a title typed into a follow-up dialog.
 * withNotePicked is package-visible, unlike the other helpers, and returns a create screen with a
 * note already attached.
 */
package com.welraro.groundsman.pitch_matter;

import static com.welraro.groundsman.notes.NotesTest.answerPicker;
import static com.welraro.groundsman.notes.NotesTest.openVenue;
import static com.welraro.groundsman.notes.NotesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.pitch_matter.view.PitchMatterCreateFragment;
import com.welraro.groundsman.pitch_matter.view.PitchMatterDetailedFragment;
import com.welraro.groundsman.pitch_matter.view.PitchMatterListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** J24 pitch matters, from Home's pitch-matter tile and a venue. */
public class PitchMattersTest extends AppTestCase {

    /**
     * Reads the text under the activity window's decor view rather than one fragment, so
     * assertions see everything the activity draws.
     */
    private static String screen(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    private static DashboardActivity openList() {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        openVenue(d, R.id.pitch_matter, "Riverside Stadium");
        // The list loads asynchronously, so the seeded row is awaited here; callers that call
        // row() straight away would otherwise get null.
        waitFor(() -> row(d, R.id.pitch_matter_recycler_view, "Goal mouth wear") != null);
        return d;
    }

    /** The list's "+", then a priority (spinner position; 0 is "Select priority"). */
    private static void startCreate(DashboardActivity d, int priority) {
        d.findViewById(R.id.pitch_matter_create).performClick();
        // R.id.priority exists only once the create fragment is on top, so the spinner is looked
        // up after this wait. Position 0 is the placeholder, which the validation test relies on.
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof PitchMatterCreateFragment);
        ((Spinner) d.findViewById(R.id.priority)).setSelection(priority);
        // The condition holds at once; the call is kept for the waiting step itself, after the
        // selection is set and before the caller goes on.
        waitFor(() -> true);
    }

    /** Attach, then one of the dialog's choices. */
    private static void attach(DashboardActivity d, int choice) {
        d.findViewById(R.id.pm_upload_docs).performClick();
        // The latest dialog is the attach chooser that the click just opened. choice is a view id
        // inside it, such as R.id.pickFromNotes or R.id.pickFromGallery.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        waitFor(() -> true);
    }

    private static void openDetail(DashboardActivity d, String title) {
        // The row is awaited first because a freshly created item may not be bound yet when the
        // list fragment returns.
        waitFor(() -> row(d, R.id.pitch_matter_recycler_view, title) != null);
        row(d, R.id.pitch_matter_recycler_view, title).performClick();
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof PitchMatterDetailedFragment);
    }

    @Test
    public void theListOpensAPitchMattersDetails() {
        DashboardActivity d = openList();
        // The row's own text carries the status, so "Open" is checked before leaving the list.
        assertTrue(screenText(row(d, R.id.pitch_matter_recycler_view, "Goal mouth wear")).contains("Open"));
        openDetail(d, "Goal mouth wear");
        String detail = screen(d);
        assertTrue(detail, detail.contains("Left goal mouth needs overseeding after the weekend fixture.")
                && detail.contains("Riverside Stadium"));
        // Only checks that the date text is filled, not its value.
        assertTrue(((TextView) d.findViewById(R.id.detailed_date)).getText().length() > 0);
    }

    @Test
    public void aPitchMatterMadeFromANoteShowsInTheListAndItsDetails() {
        DashboardActivity d = openList();
        startCreate(d, 1);
        attach(d, R.id.pickFromNotes);
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Irrigation check") != null);
        View note = row(d, R.id.view_notes_recycler_view, "Irrigation check");
        // A note listed for picking into a pitch matter shows without its delete control.
        assertEquals(View.GONE, note.findViewById(R.id.delete_view_notes).getVisibility());
        note.performClick();

        // Picking the note returns to the create screen. That screen must keep the priority chosen
        // before the detour (position 1 reads "High") and relabel the attach button.
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof PitchMatterCreateFragment);
        assertEquals(d.getString(R.string.pm_notes_added), ((TextView) d.findViewById(R.id.pm_upload_docs)).getText().toString());
        assertEquals("High", ((Spinner) d.findViewById(R.id.priority)).getSelectedItem());
        // With a note attached, create goes straight back to the list, with no title dialog; the
        // new row takes the note's title.
        d.findViewById(R.id.create_pm).performClick();
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof PitchMatterListFragment);
        openDetail(d, "Irrigation check");
        assertTrue(screen(d).contains("Sprinkler 4 on the east touchline is not popping up."));
    }

    @Test
    public void aPitchMatterMadeFromAPhotoShowsInTheListAndItsDetails() throws IOException {
        DashboardActivity d = openList();
        startCreate(d, 3);
        attach(d, R.id.pickFromGallery);
        // Answered with true, the picker's result makes the button read pm_documen_attached, which
        // is awaited before create is tapped.
        answerPicker(d, true);
        waitFor(() -> ((TextView) d.findViewById(R.id.pm_upload_docs)).getText().toString()
                .equals(d.getString(R.string.pm_documen_attached)));
        d.findViewById(R.id.create_pm).performClick();
        // A photo pitch matter asks for its title and comment in the dialog that create opens.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.title)).setText("Divots by the halfway line");
        ((EditText) form.findViewById(R.id.add_note_comment)).setText("Replace before Saturday.");
        form.findViewById(R.id.save_notes).performClick();

        openDetail(d, "Divots by the halfway line");
        assertTrue(screen(d).contains("Replace before Saturday."));
        // The attached photo shows in the detail's image view.
        assertEquals(View.VISIBLE, d.findViewById(R.id.detailed_image).getVisibility());
    }

    @Test
    public void deleteRemovesAPitchMatter() {
        DashboardActivity d = openList();
        row(d, R.id.pitch_matter_recycler_view, "Goal mouth wear").findViewById(R.id.delete).performClick();
        waitFor(() -> row(d, R.id.pitch_matter_recycler_view, "Goal mouth wear") == null);
        // The list from the server, once more: the venue's only pitch matter is gone.
        d.findViewById(R.id.pitch_matter_create).performClick();
        // Going to the create screen and back makes the list fragment load again. The empty state
        // therefore comes from a fresh fetch, not from the row removed locally.
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof PitchMatterCreateFragment);
        d.findViewById(R.id.backBtn).performClick();
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof PitchMatterListFragment);
        waitFor(() -> d.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(null, row(d, R.id.pitch_matter_recycler_view, "Goal mouth wear"));
    }

    @Test
    public void createNeedsAPriorityThenANoteOrAPhotoThenATitle() throws IOException {
        DashboardActivity d = openList();
        // Priority 0 is the "Select priority" placeholder, so the first refusal is the priority
        // message. Each later step fixes one gap and expects the next message.
        startCreate(d, 0);
        d.findViewById(R.id.create_pm).performClick();
        waitFor(() -> screen(d).contains(d.getString(R.string.pm_valid_sp)));

        ((Spinner) d.findViewById(R.id.priority)).setSelection(2);
        waitFor(() -> true);
        d.findViewById(R.id.create_pm).performClick();
        waitFor(() -> screen(d).contains(d.getString(R.string.pm_upload_notes_valid)));

        attach(d, R.id.pickFromGallery);
        // A gallery answer of false leaves no finished upload, so create still refuses, now with
        // pm_upload_docs_valid.
        answerPicker(d, false);
        d.findViewById(R.id.create_pm).performClick();
        waitFor(() -> screen(d).contains(d.getString(R.string.pm_upload_docs_valid)));

        attach(d, R.id.pickFromGallery);
        answerPicker(d, true);
        waitFor(() -> ((TextView) d.findViewById(R.id.pm_upload_docs)).getText().toString()
                .equals(d.getString(R.string.pm_documen_attached)));
        d.findViewById(R.id.create_pm).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.add_note_comment)).setText("No title");
        form.findViewById(R.id.save_notes).performClick();
        // A blank title is refused inside the dialog: the message shows and the dialog stays open.
        waitFor(() -> screen(d).contains(d.getString(R.string.pm_title_vlidation)));
        assertTrue(form.isShowing());
    }

    /** The list, a new pitch matter, then the note "Irrigation check" picked into it. */
    static DashboardActivity withNotePicked() {
        DashboardActivity d = openList();
        startCreate(d, 1);
        attach(d, R.id.pickFromNotes);
        waitFor(() -> row(d, R.id.view_notes_recycler_view, "Irrigation check") != null);
        row(d, R.id.view_notes_recycler_view, "Irrigation check").performClick();
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof PitchMatterCreateFragment);
        return d;
    }

    @Test
    public void twoDeletesTappedTogetherRemoveBothRows() {
        // After create, two rows exist: the seeded one and the note's.
        DashboardActivity d = withNotePicked();
        d.findViewById(R.id.create_pm).performClick();
        waitFor(() -> row(d, R.id.pitch_matter_recycler_view, "Irrigation check") != null
                && row(d, R.id.pitch_matter_recycler_view, "Goal mouth wear") != null);
        RecyclerView list = d.findViewById(R.id.pitch_matter_recycler_view);
        // The two deletes are tapped back to back with no wait between them. The rows are taken by
        // position, so both titles are checked afterwards.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        waitFor(() -> row(d, R.id.pitch_matter_recycler_view, "Goal mouth wear") == null
                && row(d, R.id.pitch_matter_recycler_view, "Irrigation check") == null);
    }

    @Test
    public void aPhotoPickedAfterANoteMustUploadBeforeCreate() throws IOException {
        DashboardActivity d = withNotePicked();
        // A gallery pick answered false after a note still blocks create. The earlier note does
        // not satisfy the attachment rule once a photo is pending.
        attach(d, R.id.pickFromGallery);
        answerPicker(d, false);
        d.findViewById(R.id.create_pm).performClick();
        waitFor(() -> screen(d).contains(d.getString(R.string.pm_upload_docs_valid)));
    }
}
