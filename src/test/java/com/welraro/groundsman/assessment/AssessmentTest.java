/*
 * Walks the assessment journeys on the dashboard: starting a new assessment, filling and saving a
 * venue's previous one, and working on one shared between managers. Helpers near the end act like
 * a user. startOn picks a venue and submits, openSharedBallRoll opens the shared assessment on its
 * Ball Roll page, reading finds an answer field by a tag, and answerAll fills every field and
 * choice in a tree. Several tests then read the result back from the server with the stored token.
 * Two tests use stepUntil to act while a reply is still pending.
 */
package com.welraro.groundsman.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.extra_work.venue_detailed.TestConditionFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;

/** J11 start, J12 fill and submit, J13 shared assessments (the manager's and the independent manager's tile). */
public class AssessmentTest extends AppTestCase {

    /**
     * Opens the second card of the assessment-type list and fills the condition form, which must
     * be done before venue info shows. A new assessment starts with bulb type N/A and no sport
     * ticked.
     */
    @Test
    public void startsANewAssessmentWithItsVenueInfoAndShareList() {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        startOn(d, "Riverside Training Ground");
        waitForText(d, "Maintenance Check");
        ((RecyclerView) d.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof TestConditionFragment);
        ((AppCompatSpinner) d.findViewById(R.id.venue_list_spinner)).setSelection(1);
        ((EditText) d.findViewById(R.id.surface_temp_editable)).setText("12");
        d.findViewById(R.id.done).performClick();
        waitForText(d, "Drainage");
        waitForText(d, "RPT-2-");
        assertEquals("N/A", ((Spinner) d.findViewById(R.id.spBulbType)).getSelectedItem());
        assertFalse(((CheckBox) d.findViewById(R.id.cbFootball)).isChecked());

        // Usage totals: football = matches x 2, rugby = matches x 2.5, total adds the training hours.
        EditText total = d.findViewById(R.id.etTotalHours);
        // Worked trace with 4 matches and 3 training hours. With nothing ticked the total is 3.
        // Ticking football and rugby adds 8 and 10, giving 21. With 5 matches rugby is 12.5 and
        // the total is 10 + 12.5 + 3 = 25.5. Unticking football leaves 15.5, and going back to 4
        // matches gives 10 + 3 = 13.
        type(d, R.id.etUsageNumber, "4");
        type(d, R.id.etTraningHours, "3");
        assertEquals("3", total.getText().toString());
        d.findViewById(R.id.cbFootball).performClick();
        d.findViewById(R.id.cbRugby).performClick();
        assertEquals("21", total.getText().toString());
        type(d, R.id.etUsageNumber, "5");
        assertEquals("12.5", ((EditText) d.findViewById(R.id.etRugby)).getText().toString());
        assertEquals("25.5", total.getText().toString());
        d.findViewById(R.id.cbFootball).performClick();
        assertEquals("15.5", total.getText().toString());
        type(d, R.id.etUsageNumber, "4");
        assertEquals("13", total.getText().toString());

        // The share list: the other users who are not clients, filtered by name; the ticked ones name the label.
        d.findViewById(R.id.tvShareUser).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView users = share.findViewById(R.id.filter_item_recycler_view);
        // The dialog lists three users and leaves out the logged-in manager. Typing in the search
        // narrows the list to one, and ticking that user and submitting writes the name into the
        // share label.
        waitFor(() -> users.getChildCount() == 3);
        String listed = screenText(users);
        assertTrue(listed, listed.contains("Grace Mowbray") && listed.contains("Colin Turf") && !listed.contains("Gary Green"));
        ((EditText) share.findViewById(R.id.et_search)).setText("grace");
        waitFor(() -> users.getChildCount() == 1);
        users.getChildAt(0).performClick();
        share.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Grace Mowbray", ((TextView) d.findViewById(R.id.tvShareUser)).getText().toString());

        type(d, R.id.etModelNumber, "MH-1");
        type(d, R.id.etLightingHr, "10");
        type(d, R.id.etBulbWattageNumber, "1000");
        // Next saves venue info and moves on to the first question category.
        d.findViewById(R.id.btnNext).performClick();
        waitForText(d, "Sward Height");
        // Back on Venue Info the saved share is read back from the stand-in.
        d.findViewById(1).performClick();
        waitFor(() -> d.findViewById(R.id.tvShareUser) != null
                && "Grace Mowbray".contentEquals(((TextView) d.findViewById(R.id.tvShareUser)).getText()));
        assertEquals("13", ((EditText) d.findViewById(R.id.etTotalHours)).getText().toString());
        assertFalse(((CheckBox) d.findViewById(R.id.cbFootball)).isChecked());
    }

    /**
     * This venue has a previous assessment, so startOn is followed by a dialog whose yes button
     * loads it. Its saved answers fill venue info and the first category.
     */
    @Test
    public void fillsAndSubmitsThePreviousAssessmentOfAVenue() throws Exception {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        startOn(d, "Riverside Stadium");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitForText(d, "RPT-1-9010");
        assertEquals("LED", ((Spinner) d.findViewById(R.id.spBulbType)).getSelectedItem());
        assertTrue(((CheckBox) d.findViewById(R.id.cbFootball)).isChecked());
        assertFalse(((CheckBox) d.findViewById(R.id.cbRugby)).isChecked());
        d.findViewById(R.id.btnNext).performClick();
        waitForText(d, "Surface Hardness");
        assertEquals("81", reading(d, "Surface Hardness (Gravities)", "Centre circle", 0).getText().toString());

        // The start weather comes from the weather stand-in, Kelvin and m/s shown as °C and km/hr.
        waitForText(d, "km/hr");
        // Reads the same weather reply directly from the server and compares the start card's
        // numbers with it after conversion, each within a small delta.
        JsonObject weather = JsonParser.parseReader(new InputStreamReader(
                new URL(backend.baseUrl() + "weather?lat=51.4816&lon=-0.1910").openStream())).getAsJsonObject();
        View start = d.findViewById(R.id.mainLayout).findViewWithTag("Weather at start of test");
        String temp = ((TextView) start.findViewById(R.id.text_temp)).getText().toString();
        assertEquals(weather.getAsJsonObject("main").get("temp").getAsDouble() - 273.15,
                Double.parseDouble(temp.replace(" °C", "")), 0.006);
        assertEquals(weather.getAsJsonObject("wind").get("speed").getAsDouble() * 3.6,
                Double.parseDouble(((TextView) start.findViewById(R.id.text_wind)).getText().toString().replace(" km/hr", "")), 0.051);

        answerAll(d.findViewById(R.id.mainLayout));
        clickButton(d, "Next");
        waitForText(d, "Weed Presence");
        answerAll(d.findViewById(R.id.mainLayout));
        // Answers are stored when a field loses focus, which setText alone does not cause. Calling
        // the focus listener therefore writes the blank into the document.
        EditText blank = reading(d, "Grass Cover (%)", "Left wing", 0);
        blank.setText("");
        blank.getOnFocusChangeListener().onFocusChange(blank, false);
        clickButton(d, "Next");
        waitForText(d, "Thatch Depth");

        // Save names each category with an unanswered location: an empty reading, or none at all.
        clickButton(d, "Save");
        // The expected message lists the category with the cleared reading and the one not yet
        // answered, separated by two spaces.
        waitFor(() -> screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Please enter all values in: Surface Cover  Soil and Root Zone"));
        ShadowDialog.getLatestDialog().dismiss();
        answerAll(d.findViewById(R.id.mainLayout));
        // The view with id 3 returns to the Weed Presence page. The cleared reading must still be
        // empty there, which shows the blank was stored rather than the earlier 5.
        d.findViewById(3).performClick();
        waitForText(d, "Weed Presence");
        assertEquals("", reading(d, "Grass Cover (%)", "Left wing", 0).getText().toString());
        answerAll(d.findViewById(R.id.mainLayout));
        clickButton(d, "Next");
        waitForText(d, "Thatch Depth");

        // A photo with its note, uploaded to the stand-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The images section is tagged with the category name followed by "images"; tapping its
        // header opens the photo dialog.
        d.findViewById(R.id.mainLayout).findViewWithTag("Soil and Root Zoneimages").findViewById(R.id.rlHeader).performClick();
        Dialog photos = ShadowDialog.getLatestDialog();
        photos.findViewById(R.id.addImage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(d).getNextStartedActivityForResult();
        // The pick is also queued as a plain started activity. Popping it keeps the later check
        // for the dashboard intent from seeing it.
        shadowOf(d).getNextStartedActivity();
        // The photo library keeps the camera file's path in its own preferences. The test writes a
        // JPEG to that path and replies with no data intent, the way a camera does after saving to
        // the given file.
        String cameraFile = d.getSharedPreferences("pl.aprilapps.easyphotopicker", 0).getString("camera_file", null);
        try (FileOutputStream out = new FileOutputStream(cameraFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, null);
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.add_note_comment)).setText("Worn goal mouth");
        note.findViewById(R.id.save_notes).performClick();
        RecyclerView grid = photos.findViewById(R.id.imageRecyclerView);
        // Saving the note stores the photo with its comment; once the photo dialog's grid holds
        // one item, the upload has finished.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        photos.dismiss();

        // The observation summary opens a text editor dialog, and OK stores its text.
        d.findViewById(R.id.mainLayout).findViewWithTag("Observation").findViewById(R.id.summaryLayout).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.arEditor)).setText("Even wear");
        editor.findViewById(R.id.btnOk).performClick();

        // With every category answered, Save submits the assessment and the app starts the
        // dashboard.
        clickButton(d, "Save");
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Submitted on the stand-in: the venue has no unfinished assessment left.
        TokenResponse token = PreferenceHelper.getPreferenceObjectJson(d, "TOKEN_RESPONSE", TokenResponse.class);
        // Asks the server for the venue's recent assessment, using the stored token type and
        // access token. A successful reply with null Data means nothing unfinished is left.
        JsonObject recent = ApiClient.getClient().create(ApiInterface.class).apiCallFormHeader(
                "Api/GroundManager/Assessment/GetRecentAssessmentInfo?venueId=1",
                token.getTokenType() + " " + token.getAccessToken()).execute().body();
        assertTrue(recent.toString(), recent.get("IsSuccess").getAsBoolean() && recent.get("Data").isJsonNull());
    }

    /**
     * The grounds manager changes a Ball Roll reading on the shared assessment. The second manager
     * then opens it from the venue start and must see that value, with the grounds manager as the
     * share user. Finally the independent manager's shared tile must show the no-data view.
     */
    @Test
    public void aSharedAssessmentShowsEachUsersAnswers() {
        DashboardActivity gary = openSharedBallRoll();
        assertEquals("6.1", reading(gary, "Ball Roll (m)", "Centre circle", 0).getText().toString());
        EditText mine = reading(gary, "Ball Roll (m)", "Left goal mouth", 0);
        mine.setText("7.2");
        mine.getOnFocusChangeListener().onFocusChange(mine, false);
        // Idling runs whatever the focus listener left on the main looper before the next user
        // logs in.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        DashboardActivity grace = loginAs("grace.mowbray@groundsman.test", PASSWORD);
        startOn(grace, "Hillside Arena");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitForText(grace, "RPT-5-9011");
        assertEquals("Gary Green", ((TextView) grace.findViewById(R.id.tvShareUser)).getText().toString());
        // The view with id 2 leads to the Ball Roll page, as the wait that follows confirms.
        grace.findViewById(2).performClick();
        waitForText(grace, "Ball Roll");
        // The value only shows after the document is read, so the field is polled.
        waitFor(() -> "7.2".contentEquals(reading(grace, "Ball Roll (m)", "Left goal mouth", 0).getText()));

        DashboardActivity ingrid = loginAs(INDEPENDENT, PASSWORD);
        ingrid.findViewById(R.id.shared_assessment1).performClick();
        waitFor(() -> ingrid.findViewById(R.id.no_data) != null && ingrid.findViewById(R.id.no_data).isShown());
    }

    /**
     * Reads the live document through the server's firestore get call and edits one input. The
     * edit replaces the first user input of the first location of the second question in the first
     * category, which the screen shows as the Centre circle Ball Roll reading. The document is
     * then written back with firestore set.
     */
    @Test
    public void aChangeMadeOnAnotherDeviceShowsOnTheOpenAssessment() throws Exception {
        DashboardActivity gary = openSharedBallRoll();
        // Another device writes the live document straight to the stand-in.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        JsonObject request = new JsonObject();
        request.addProperty("Path", "Assessments/9011");
        JsonObject doc = api.apiCall("firestore/get", request).execute().body().getAsJsonObject("Data");
        doc.getAsJsonArray("questionCategories").get(0).getAsJsonObject().getAsJsonArray("questions").get(1).getAsJsonObject()
                .getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("userEditInput").set(0, new JsonPrimitive("6.4"));
        request.add("Data", doc);
        assertTrue(api.apiCall("firestore/set", request).execute().body().get("IsSuccess").getAsBoolean());
        // The open screen reads its document again every two seconds and shows the change.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return "6.4".contentEquals(reading(gary, "Ball Roll (m)", "Centre circle", 0).getText());
        });
    }

    // ---- steps a user takes ----

    /** Gary opens Hillside Arena's shared assessment (RPT-5-9011) on its Ball Roll page. */
    static DashboardActivity openSharedBallRoll() {
        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        gary.findViewById(R.id.shared_assessment).performClick();
        waitForText(gary, "Hillside Arena");
        ((RecyclerView) gary.findViewById(R.id.shared_assessment_recycler)).getChildAt(0).performClick();
        waitForText(gary, "RPT-5-9011");
        gary.findViewById(2).performClick();
        waitForText(gary, "Ball Roll");
        return gary;
    }

    /** Home's start tile, the venue picked in the searchable list, then submit. */
    static void startOn(DashboardActivity d, String venue) {
        // Location permission is granted first. The wait on hasOnClickListeners is needed because
        // the venue picker becomes clickable only once it is ready.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        d.findViewById(R.id.start_self_assessment).performClick();
        waitFor(() -> d.findViewById(R.id.venu_list) != null && d.findViewById(R.id.venu_list).hasOnClickListeners());
        d.findViewById(R.id.venu_list).performClick();
        // Finds the dialog's ListView by type and clicks every item whose text equals the venue.
        // With duplicate names each one is clicked in turn, and with no match nothing is chosen
        // before submit.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(venue)) {
                list.performItemClick(null, i, i);
            }
        }
        d.findViewById(R.id.submit).performClick();
    }

    static void waitForText(Activity d, String text) {
        waitFor(() -> screenText(d.getWindow().getDecorView()).contains(text));
    }

    static void type(Activity d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Answer fields are tagged question, location and index run together, for example "Ball Roll
     * (m)" + "Centre circle" + 0. Returns null when the main layout has no such field.
     */
    static EditText reading(Activity d, String question, String location, int n) {
        return d.findViewById(R.id.mainLayout).findViewWithTag(question + location + n);
    }

    /**
     * Clicks the last view whose text contains the label; findViewsWithText matches ignoring case.
     * An empty result throws IndexOutOfBoundsException.
     */
    static void clickButton(Activity d, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        d.findViewById(R.id.mainLayout).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    /** Answers every reading (leaving the field, which writes the document) and every choice. */
    static void answerAll(View v) {
        // Each et_location field gets 5 and a focus-lost call, and each radiogroup gets its first
        // child checked, which must be a RadioButton. Other groups are searched child by child.
        if (v.getId() == R.id.et_location) {
            ((EditText) v).setText("5");
            v.getOnFocusChangeListener().onFocusChange(v, false);
        } else if (v instanceof RadioGroup && v.getId() == R.id.radiogroup) {
            ((RadioButton) ((ViewGroup) v).getChildAt(0)).setChecked(true);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                answerAll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null if
     * there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Presses Next before the share-list reply is handled. It then checks on the server that the
     * assessment's ShareTest still holds the grounds manager's address, so a list that has not
     * arrived must not clear the share.
     */
    @Test
    public void nextBeforeTheShareListLoadsKeepsTheAssessmentShared() throws Exception {
        DashboardActivity grace = loginAs("grace.mowbray@groundsman.test", PASSWORD);
        startOn(grace, "Hillside Arena");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Next as soon as the venue form shows, before its share list has come back.
        stepUntil(() -> screenText(grace.getWindow().getDecorView()).contains("RPT-5-9011"));
        grace.findViewById(R.id.btnNext).performClick();
        waitForText(grace, "Ball Roll");
        TokenResponse token = PreferenceHelper.getPreferenceObjectJson(grace, "TOKEN_RESPONSE", TokenResponse.class);
        JsonObject info = ApiClient.getClient().create(ApiInterface.class).apiCallFormHeader(
                "Api/GroundManager/Assessment/GetAssessmentInfoById?requestId=9011",
                token.getTokenType() + " " + token.getAccessToken()).execute().body();
        assertTrue(info.toString(), info.getAsJsonObject("Data").getAsJsonObject("ShareTest").toString().contains("gary.green@groundsman.test"));
    }

    /**
     * Leaves the shared list before its reply is handled. Once OkHttp reports no running calls and
     * the looper is idle, the home tile must still be shown: a late reply for a screen that has
     * gone must neither crash nor change screens.
     */
    @Test
    public void leavingSharedAssessmentsBeforeTheyLoadKeepsTheAppRunning() {
        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        gary.findViewById(R.id.shared_assessment).performClick();
        stepUntil(() -> gary.findViewById(R.id.shared_assessment_recycler) != null);
        // Back at once, while the list is still on its way (on a device the screen changes long
        // before a reply comes); then every reply is handled.
        gary.findViewById(R.id.backBtn).performClick();
        gary.getSupportFragmentManager().executePendingTransactions();
        // A running-call count of zero shows every reply has come back; idling the looper
        // afterwards runs the callbacks they posted.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gary.findViewById(R.id.start_self_assessment).isShown());
    }

    /** Runs the main looper one task at a time until the condition holds, so a reply still on its way comes after the next step. */
    static void stepUntil(java.util.function.BooleanSupplier condition) {
        // Ten-second limit. When the looper is idle it sleeps 5 ms so background replies can post
        // work; otherwise it runs a single task and checks again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so it is not lost; the loop carries on until the
                    // condition holds or the time runs out.
                    Thread.currentThread().interrupt();
                }
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }
}
