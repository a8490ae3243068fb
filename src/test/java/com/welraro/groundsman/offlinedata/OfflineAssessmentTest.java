/*
 * Robolectric tests that drive the dashboard's offline assessment screens and the sync that
 * follows reconnection, against a test backend. UI helpers change connectivity through the shadow
 * ConnectivityManager plus a broadcast, walk the visible view tree, pick venues in the picker
 * dialog and fill reading pages. Other helpers seed SQLite directly through the query
 * implementations and read rows back synchronously through outcome(). Each test logs in and waits
 * for the cached preferences before going offline or seeding. Sync tests accept Home's prompt, run
 * BasicService by hand, then poll the backend until the report exists and no completed row is left
 * pending.
 */
package com.welraro.groundsman.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.asssessmenttype.model.GetMyAssessmentTypeResposne;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.database.DataBaseHelper;
import com.welraro.groundsman.database.QueryResponse;
import com.welraro.groundsman.database.SaveAssessmentQueryImplementation;
import com.welraro.groundsman.database.SaveVenueQueryImplementation;
import com.welraro.groundsman.database.TestConditionQueryImplementation;
import com.welraro.groundsman.database.model.assessment.AssessmentInfoDb;
import com.welraro.groundsman.database.model.condition.TestCondition;
import com.welraro.groundsman.database.model.venueinfo.VenueInfoDb;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.offlinedata.assessmenttype.OfflineMyAssessmentTypeFragment;
import com.welraro.groundsman.offlinedata.venue.OfflineVenueListFragment;
import com.welraro.groundsman.offlinedata.offline_assessment.OfflineSelfAssessmentFragment;
import com.welraro.groundsman.offlinedata.testcondition.OfflineTestConditionFragment;
import com.welraro.groundsman.self_assessment.AssessmentImages;
import com.welraro.groundsman.self_assessment.Data;
import com.welraro.groundsman.self_assessment.Locations;
import com.welraro.groundsman.self_assessment.QuestionCategories;
import com.welraro.groundsman.self_assessment.Questions;
import com.welraro.groundsman.self_assessment.model.saveVenue.Lighting;
import com.welraro.groundsman.self_assessment.model.saveVenue.SaveVenue;
import com.welraro.groundsman.self_assessment.model.saveVenue.ShareTest;
import com.welraro.groundsman.self_assessment.model.saveVenue.UnderSoilHeating;
import com.welraro.groundsman.self_assessment.model.saveVenue.Usage;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.utility.RTPermissionHelper;
import com.welraro.groundsman.webservice.ApiClient;
import com.welraro.groundsman.webservice.ApiInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** J14 offline assessment, J15 its sync when the connection returns. */
public class OfflineAssessmentTest extends AppTestCase {

    /** The helper is a process-wide singleton on the first test's application: each test gets its own database. */
    @Before
    public void freshDatabase() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
        // test at setup; nulling the static field makes the next lookup build a new helper.
        Field instance = DataBaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Sets the active network to a connected Wi-Fi network or to none, then broadcasts
     * CONNECTIVITY_ACTION and drains the main looper so receivers have acted before the caller
     * checks for dialogs.
     */
    static void setOnline(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Changing the shadow's network info alone notifies no one; receivers react only to this
        // intent.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first collection in pre-order, so a parent comes before its children and fields keep
     * their on-screen order; views that are not shown are left out, so pages hidden in the layout
     * are skipped.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // isShown is false when this view or any ancestor is not visible, or when the view is not
        // attached to a window.
        if (type.isInstance(root) && root.isShown()) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The venues the offline picker offers (none when it has no list). */
    static List<String> pickerVenues(DashboardActivity home) {
        // Resetting first means a null latest dialog can only mean this click opened none, so the
        // empty list truly reflects a picker that offered nothing rather than a stale earlier
        // dialog.
        ShadowAlertDialog.reset();
        home.findViewById(R.id.venu_list).performClick();
        idle();
        List<String> names = new ArrayList<>();
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            ListView list = views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0);
            for (int i = 0; i < list.getCount(); i++) {
                names.add(list.getItemAtPosition(i).toString());
            }
        }
        return names;
    }

    /** The venue picked in the offline picker's searchable dialog, then Submit. */
    static void pickVenue(DashboardActivity home, String venue) {
        // The adapter position is reused as a child index, which holds only while the list's first
        // row is its first child; this relies on the dialog having just been opened by
        // pickerVenues.
        int at = pickerVenues(home).indexOf(venue);
        ListView list = views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0);
        list.performItemClick(list.getChildAt(at), at, at);
        // Confirms the choice was written back to the picker field before Submit reads it.
        assertEquals(venue, ((TextView) home.findViewById(R.id.venu_list)).getText().toString());
        home.findViewById(R.id.submit).performClick();
        idle();
    }

    /** Types a value into every reading field on screen (each saved as its field loses focus) and picks the first choice. */
    static void answerPage(DashboardActivity d, String value) {
        View page = d.findViewById(R.id.mainLayout);
        // Focusing each field in turn takes focus from the one before, which is when that earlier
        // field saves its value.
        for (EditText field : views(page, EditText.class)) {
            field.requestFocus();
            field.setText(value);
        }
        for (RadioGroup group : views(page, RadioGroup.class)) {
            // A click on the first child checks it and fires the group's listeners, just as a
            // user's tap would.
            group.getChildAt(0).performClick();
        }
        idle();
    }

    /** Logged in with venues and types cached and location allowed, offline: Home's start opens the venue picker. */
    static DashboardActivity openOfflinePicker() {
        DashboardActivity home = loginAs(GROUNDS_MANAGER, PASSWORD);
        // The offline screens work from these two cached lists, so going offline before both
        // arrive would leave nothing to offer.
        waitFor(() -> !PreferenceHelper.getVenueList(home).isEmpty() && !PreferenceHelper.getMyAssessmentType(home).isEmpty());
        // Without location permission the picker stays empty, as
        // theOfflinePickerFillsOnceLocationIsAllowedOrSwitchedOn shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setOnline(false);
        home.findViewById(R.id.start_self_assessment).performClick();
        idle();
        return home;
    }

    @Test
    public void anAssessmentMadeOfflineIsKeptAcrossARestartAndCompletes() {
        DashboardActivity home = openOfflinePicker();
        pickVenue(home, "Riverside Training Ground");

        // Two cached types: the picker, then the test condition of "Maintenance Check".
        RecyclerView types = home.findViewById(R.id.recycler_view);
        // Position 1 is the second cached type, the same index offlineAssessment reads with
        // get(1).
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(screenText(home.findViewById(R.id.fragment_container)).contains("Riverside Training Ground"));
        ((Spinner) home.findViewById(R.id.venue_list_spinner)).setSelection(1);
        ((EditText) home.findViewById(R.id.surface_temp_editable)).setText("14");
        home.findViewById(R.id.done).performClick();
        // idleFor also runs tasks posted with a delay of up to a second, which a plain idle would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Venue info (football and rugby, both bulb types, no under-soil heating), then the first category's answers.
        for (int[] field : new int[][]{{R.id.etUsageNumber, 4}, {R.id.etTraningHours, 3}, {R.id.etRigsNumber, 4},
                {R.id.etModelNumber, 7}, {R.id.etLightingHr, 6}, {R.id.etBulbWattageNumber, 400}}) {
            ((EditText) home.findViewById(field[0])).setText(String.valueOf(field[1]));
        }
        ((CheckBox) home.findViewById(R.id.cbFootball)).setChecked(true);
        ((CheckBox) home.findViewById(R.id.cbRugby)).setChecked(true);
        ((Spinner) home.findViewById(R.id.spBulbType)).setSelection(2);
        ((Switch) home.findViewById(R.id.switchUnderSoil)).setChecked(false);
        home.findViewById(R.id.btnNext).performClick();
        idle();
        // Reaching the first category shows that Next accepted the venue info.
        assertTrue(screenText(home.findViewById(R.id.mainLayout)).contains("Mowing"));
        answerPage(home, "25");

        // A restart of the screen: Home again offers the draft, which comes back with its venue info and answers.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        again.findViewById(R.id.start_self_assessment).performClick();
        idle();
        pickVenue(again, "Riverside Stadium");
        // A venue without a draft skips the continue prompt and goes straight to the type list;
        // Back returns to the picker.
        assertTrue("another venue starts afresh", topFragment(again, R.id.fragment_container) instanceof OfflineMyAssessmentTypeFragment);
        again.onBackPressed();
        idle();
        pickVenue(again, "Riverside Training Ground");
        // The latest dialog is the continue prompt raised by picking the venue that has a draft.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.venue_status)).getText().toString().startsWith(again.getString(R.string.offline_continue_from_prev_assessments)));
        prompt.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The "4" typed earlier comes back as "4.0", so usage numbers are stored as numbers and
        // reformatted when restored.
        assertEquals("4.0", ((EditText) again.findViewById(R.id.etUsageNumber)).getText().toString());
        // The football field is enabled because its checkbox was restored as checked.
        assertTrue(again.findViewById(R.id.etFootball).isEnabled());
        assertEquals("Both", ((Spinner) again.findViewById(R.id.spBulbType)).getSelectedItem());
        ((Switch) again.findViewById(R.id.switchUnderSoil)).setChecked(false);
        again.findViewById(R.id.btnNext).performClick();
        idle();
        // Every reading on the first category shows the "25" saved before the restart.
        for (EditText field : views(again.findViewById(R.id.mainLayout), EditText.class)) {
            assertEquals("25", field.getText().toString());
        }
        again.findViewById(R.id.btnNext).performClick();
        idle();
        answerPage(again, "31");
        Button save = again.findViewById(R.id.btnNext);
        // The last category's button reads Save instead of Next.
        assertEquals("Save", save.getText().toString());
        save.performClick();
        idle();
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(again.getString(R.string.offline_Assessment_submitted)));
        // Save leaves exactly one completed test condition waiting for upload and no draft, so
        // latestDraft reports failure.
        assertEquals(1, pendingUploads());
        assertEquals("failed", latestDraft());
    }

    @Test
    public void theOfflinePickerFillsOnceLocationIsAllowedOrSwitchedOn() {
        DashboardActivity home = loginAs(GROUNDS_MANAGER, PASSWORD);
        waitFor(() -> !PreferenceHelper.getVenueList(home).isEmpty());
        setOnline(false);
        home.findViewById(R.id.start_self_assessment).performClick();
        idle();
        // With permission not yet granted, no picker dialog opens, so pickerVenues finds none.
        assertEquals(0, pickerVenues(home).size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RTPermissionHelper.LOCATION_PERMS);
        // The results are delivered by hand, as a granted dialog would; 100 is the request code
        // passed back to the activity.
        home.onRequestPermissionsResult(100, RTPermissionHelper.LOCATION_PERMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("Riverside Stadium", "Riverside Training Ground"), pickerVenues(home));

        // With the GPS off, the user is sent to the location settings; coming back with it on fills the list.
        home.onBackPressed();
        idle();
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.findViewById(R.id.start_self_assessment).performClick();
        idle();
        // The positive button of the location-off alert starts the settings screen for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, pickerVenues(home).size());
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The screen checks the provider again on return, so a cancelled result with GPS now on
        // still fills the list.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        // Two is the count of cached venues listed above.
        assertEquals(2, pickerVenues(home).size());
    }

    /**
     * A no-op callback for seeding calls; tests read the rows back through queries, not through
     * this callback.
     */
    static final QueryResponse<Long> IGNORED = new QueryResponse<Long>() {
        @Override
        public void onSuccess(Long id) {
        }

        @Override
        public void onFailure(String message) {
        }
    };

    /**
     * What the offline screens leave in SQLite for venue 2: a test condition, its venue info and every reading
     * of "Maintenance Check" answered, with a photo; completed as Save completes it, or still a draft.
     */
    static long offlineAssessment(Context c, String photoPath, boolean completed) {
        // Index 1 is the second cached assessment type, "Maintenance Check".
        Data answers = new Gson().fromJson(PreferenceHelper.getMyAssessmentType(c), GetMyAssessmentTypeResposne.class)
                .getData().get(1).getMetaData();
        for (QuestionCategories category : answers.getQuestionCategories()) {
            for (Questions question : category.getQuestions()) {
                for (Locations location : question.getLocations()) {
                    ArrayList<String> readings = new ArrayList<>();
                    for (int i = 0; i < location.getTotalNumberOfReading(); i++) {
                        // Each reading gets the location's first input value, or "22" if it has
                        // none; a location needing three readings with no inputs gets ["22", "22",
                        // "22"].
                        readings.add(location.getInputValues().isEmpty() ? "22" : location.getInputValues().get(0));
                    }
                    location.setUserEditInput(readings);
                }
            }
        }
        AssessmentImages photo = new AssessmentImages();
        photo.setFileUrl(photoPath);
        photo.setComment("Worn goal mouth");
        answers.setAssessmentImages(new ArrayList<>(Collections.singletonList(photo)));
        // Venue info and the assessment below are keyed to the id read from this object after
        // createTestCondition.
        TestCondition condition = new TestCondition("2", "Dry", "14", null, "2024-05-01T10:00:00", 2, 51.5, -0.1);
        new TestConditionQueryImplementation().createTestCondition(condition, IGNORED);
        new SaveVenueQueryImplementation().createOrUpdateSaveVenueInfo(new SaveVenue(new Usage(8, 3, 0, 0, 4),
                new Lighting("", 0, 0, 0, 0, "HPS"), new UnderSoilHeating(0, false, 0, 0, ""),
                new ShareTest(0, new ArrayList<>())), "2", 2, condition.getId(), IGNORED);
        new SaveAssessmentQueryImplementation().createOrUpdateAssessment(
                new AssessmentInfoDb("2", 2, condition.getId(), answers, false, completed), IGNORED);
        // Only a completed assessment also marks its venue info and test condition completed; a
        // draft leaves them as they were.
        if (completed) {
            new SaveVenueQueryImplementation().updateIsCompleted(true, condition.getId(), IGNORED);
            new TestConditionQueryImplementation().updateIsCompletedTestCondition(true, condition.getId(), IGNORED);
        }
        return condition.getId();
    }

    /**
     * An 8×8 JPEG at quality 90 in the app's files directory; each call overwrites the same file
     * and returns its absolute path.
     */
    static String photo(Context c) throws Exception {
        File file = new File(c.getFilesDir(), "pitch.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** What a query hands its callback: the result on success, "failed" on failure, null when it never calls back. */
    static <T> Object outcome(Consumer<QueryResponse<T>> query) {
        // A one-element array lets the anonymous callback set a result the enclosing method can
        // return.
        Object[] out = {null};
        query.accept(new QueryResponse<T>() {
            @Override
            public void onSuccess(T result) {
                out[0] = result;
            }

            @Override
            public void onFailure(String message) {
                out[0] = "failed";
            }
        });
        // Read as soon as accept returns, so only a callback made synchronously counts; one
        // delivered later leaves null.
        return out[0];
    }

    static int pendingUploads() {
        Object rows = outcome((QueryResponse<List<TestCondition>> cb) -> new TestConditionQueryImplementation().readAllCompletedTestCondition(cb));
        // Failure, null or anything else that is not a list counts as nothing pending.
        return rows instanceof List ? ((List<?>) rows).size() : 0;
    }

    static Object latestDraft() {
        Object draft = outcome((QueryResponse<TestCondition> cb) -> new TestConditionQueryImplementation().checkLatestTestCondition(cb));
        // A draft is reduced to its id so tests can compare it with the id offlineAssessment
        // returned; failure or null pass through unchanged.
        return draft instanceof TestCondition ? ((TestCondition) draft).getId() : draft;
    }

    /** The connection comes back; when Home asks to sync, Yes starts BasicService, which runs its pass. */
    static boolean syncOnReconnect(DashboardActivity home) {
        // After the reset, a null latest dialog means this reconnection raised no sync prompt.
        ShadowAlertDialog.reset();
        // Going offline first makes the broadcast an offline-to-online change whatever the state
        // was before.
        setOnline(false);
        setOnline(true);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        if (ask == null) {
            return false;
        }
        assertEquals(home.getString(R.string.home_are_you_want_to_sync_pervoius_assessment), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The intent Yes tried to start is taken from the shadow and run as a real service, which
        // Robolectric does not do on its own; the arguments are flags 0 and start id 1.
        Robolectric.buildService(BasicService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        return true;
    }

    static JsonObject api(DashboardActivity home, String path, JsonObject body) throws Exception {
        // The header is the stored token type, a space, then the access token; execute runs the
        // call synchronously.
        TokenResponse token = PreferenceHelper.getPreferenceObjectJson(home, "TOKEN_RESPONSE", TokenResponse.class);
        return ApiClient.getClient().create(ApiInterface.class)
                .apiCallWithHeader(token.getTokenType() + " " + token.getAccessToken(), path, body).execute().body();
    }

    static JsonArray reportsOfVenue2(DashboardActivity home) {
        try {
            return api(home, "Api/GroundManager/Report/GetByVenueId?venueId=2", new JsonObject()).getAsJsonArray("Data");
        } catch (Exception noReportYet) {
            return new JsonArray();
        }
    }

    @Test
    public void completedAssessmentsAreSubmittedWhenTheConnectionReturns() throws Exception {
        DashboardActivity home = loginAs(GROUNDS_MANAGER, PASSWORD);
        waitFor(() -> !PreferenceHelper.getMyAssessmentType(home).isEmpty());
        offlineAssessment(home, photo(home), true);

        assertTrue(syncOnReconnect(home));
        // Both conditions are needed: the server has the report and the local completed row is
        // flagged uploaded.
        waitFor(() -> reportsOfVenue2(home).size() > 0 && pendingUploads() == 0);
        long request = reportsOfVenue2(home).get(0).getAsJsonObject().get("AssessmentRequestId").getAsLong();
        JsonObject path = new JsonObject();
        path.addProperty("Path", "Assessments/" + request);
        // The stored document is read back by path, built from the report's request id.
        JsonObject document = api(home, "firestore/get", path).getAsJsonObject("Data");
        assertEquals(1, document.get("isSubmitted").getAsInt());
        // The photo's local path has been replaced by a file URL on the backend, so the image was
        // uploaded.
        assertTrue(document.getAsJsonArray("assessmentImages").get(0).getAsJsonObject().get("fileUrl").getAsString()
                .startsWith(backend.baseUrl() + "files/"));
        // Flagged uploaded: the next connection asks nothing.
        assertFalse(syncOnReconnect(home));
    }

    @Test
    public void anAssessmentWhoseSyncBreaksOffIsSyncedAtTheNextConnection() throws Exception {
        DashboardActivity home = loginAs(GROUNDS_MANAGER, PASSWORD);
        waitFor(() -> !PreferenceHelper.getMyAssessmentType(home).isEmpty());
        offlineAssessment(home, photo(home), true);
        assertTrue(syncOnReconnect(home));
        // The session ends while AddCondition's reply is on its way, so SaveVenueInfo is refused and the pass stops.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        backend.expireSessions();
        // waitFor is used as a fixed 1.5 second pause so the pass has time to be refused and stop.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        // The row remains completed but not uploaded, so the next connection must offer it again.
        assertEquals(1, pendingUploads());

        // A fresh login gives a valid session for the retry.
        DashboardActivity again = loginAs(GROUNDS_MANAGER, PASSWORD);
        assertTrue(syncOnReconnect(again));
        waitFor(() -> reportsOfVenue2(again).size() > 0 && pendingUploads() == 0);
    }

    @Test
    public void onlyTheLoggedInUsersAssessmentsAreOfferedOrSynced() {
        DashboardActivity gary = loginAs(GROUNDS_MANAGER, PASSWORD);
        waitFor(() -> !PreferenceHelper.getMyAssessmentType(gary).isEmpty());
        offlineAssessment(gary, "", true);
        // One completed row and one draft for the same user, so each query below can tell them
        // apart.
        long draft = offlineAssessment(gary, "", false);
        assertEquals(draft, latestDraft());
        assertEquals(1, pendingUploads());

        DashboardActivity grace = loginAs("grace.mowbray@groundsman.test", PASSWORD);
        // The other user sees no draft, so checkLatestTestCondition reports failure.
        assertEquals("failed", latestDraft());
        assertFalse(syncOnReconnect(grace));
    }

    @Test
    public void aDraftIsNeitherSyncedNorFlaggedUploaded() {
        DashboardActivity home = loginAs(GROUNDS_MANAGER, PASSWORD);
        waitFor(() -> !PreferenceHelper.getMyAssessmentType(home).isEmpty());
        long draft = offlineAssessment(home, "", false);
        assertEquals(0, pendingUploads());
        assertFalse(syncOnReconnect(home));
        // Only a completed row takes the uploaded flag; for a draft the caller hears of the refusal.
        assertEquals("failed", outcome((QueryResponse<Long> cb) -> new TestConditionQueryImplementation().updateIsUploadedTestCondition(true, draft, cb)));
        assertEquals("failed", outcome((QueryResponse<Long> cb) -> new SaveVenueQueryImplementation().updateIsUploaded(true, draft, cb)));
        assertEquals("failed", outcome((QueryResponse<Long> cb) -> new SaveAssessmentQueryImplementation().updateIsUploaded(true, draft, cb)));
        // The draft is still found, so the refused updates left it untouched.
        assertEquals(draft, latestDraft());
    }

    @Test
    public void anAssessmentSavedAgainAfterCompletionLeavesTheCompletedRowAndItsDraftApart() {
        DashboardActivity home = loginAs(GROUNDS_MANAGER, PASSWORD);
        waitFor(() -> !PreferenceHelper.getMyAssessmentType(home).isEmpty());
        long completed = offlineAssessment(home, "", true);
        // Two saves after completion check that the second updates the same draft instead of
        // touching the completed row.
        for (int save = 0; save < 2; save++) {
            new SaveAssessmentQueryImplementation().createOrUpdateAssessment(new AssessmentInfoDb("2", 2, completed, new Data(), false, false), IGNORED);
        }
        // The completed assessment can still be read as completed after the saves.
        assertTrue(outcome((QueryResponse<AssessmentInfoDb> cb) -> new SaveAssessmentQueryImplementation().readCompletedAssessment(completed, cb)) instanceof AssessmentInfoDb);
        // Marking the completed one uploaded leaves the draft pending.
        new SaveAssessmentQueryImplementation().updateIsUploaded(true, completed, IGNORED);
        // readAssessment still finds a row after the completed one is flagged uploaded, and that
        // row is the draft.
        assertTrue(outcome((QueryResponse<AssessmentInfoDb> cb) -> new SaveAssessmentQueryImplementation().readAssessment(completed, cb)) instanceof AssessmentInfoDb);
    }

    @Test
    public void venueInfoSavedAgainAfterCompletionLeavesTheCompletedRow() {
        DashboardActivity home = loginAs(GROUNDS_MANAGER, PASSWORD);
        waitFor(() -> !PreferenceHelper.getMyAssessmentType(home).isEmpty());
        long completed = offlineAssessment(home, "", true);
        SaveVenue venue = new SaveVenue(new Usage(5, 2, 0, 0, 1), new Lighting("", 0, 0, 0, 0, "HPS"),
                new UnderSoilHeating(0, false, 0, 0, ""), new ShareTest(0, new ArrayList<>()));
        for (int save = 0; save < 2; save++) {
            // Saving twice checks that repeated venue-info saves leave the completed row in place.
            new SaveVenueQueryImplementation().createOrUpdateSaveVenueInfo(venue, "2", 2, completed, IGNORED);
        }
        assertTrue(outcome((QueryResponse<VenueInfoDb> cb) -> new SaveVenueQueryImplementation().readCompletedSaveVenueInfo(completed, cb)) instanceof VenueInfoDb);
    }

    @Test
    public void leavingTheOfflineAssessmentAtOnceDoesNotCrash() {
        DashboardActivity home = openOfflinePicker();
        pickVenue(home, "Riverside Training Ground");
        ((RecyclerView) home.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        ((Spinner) home.findViewById(R.id.venue_list_spinner)).setSelection(1);
        ((EditText) home.findViewById(R.id.surface_temp_editable)).setText("14");
        home.findViewById(R.id.done).performClick();
        idle();
        // Done opened the self-assessment screen; Back is pressed before it has done anything
        // else.
        assertTrue(topFragment(home, R.id.fragment_container) instanceof OfflineSelfAssessmentFragment);
        home.onBackPressed();
        // Idling a second lets anything posted with a delay run after the fragment has left, where
        // a crash would appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(topFragment(home, R.id.fragment_container) instanceof OfflineTestConditionFragment);
    }

    @Test
    public void submitWithNoVenuePickedStaysOnThePicker() {
        DashboardActivity home = openOfflinePicker();
        // Submit with nothing chosen must not move past the picker.
        home.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(topFragment(home, R.id.fragment_container) instanceof OfflineVenueListFragment);
    }
}
