/*
 * Tests the venue picker that sits between dashboard tiles and their screens, plus the add-venue
 * form and the standalone lookup activities. locationOn grants location, which the list waits for.
 * openVenueList taps a tile, waits until the list has venues, and uses settle to let every network
 * call finish. picker opens the searchable dialog and names reads its entries; pick filters by
 * text and taps the single match. all and find walk view trees, and shows matches one whole line
 * of screen text. openAddVenue stores the dashboard in a field so a test can return to it after
 * the form closes.
 */
package com.welraro.groundsman.venue;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rtchagas.pingplacepicker.PlacePickerActivity;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.add_venue.AddVenueActivity;
import com.welraro.groundsman.asssessmenttype.view.MyAssessmentTypeFragment;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.extra_work.country.CountryActivity;
import com.welraro.groundsman.extra_work.get_all_ground_managerr.GetAllGroundManager;
import com.welraro.groundsman.extra_work.get_construction_type.GetConstructionType;
import com.welraro.groundsman.extra_work.get_venue_by_groundmanager.GroundManagerVenue;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.extra_work.view_notes.view.ViewNotesFragment;
import com.welraro.groundsman.extra_work.view_results.ui.ViewResultFragment;
import com.welraro.groundsman.message.view.MessageListFragment;
import com.welraro.groundsman.message.view.MessageThreadListFragment;
import com.welraro.groundsman.offlinedata.venue.OfflineVenueListFragment;
import com.welraro.groundsman.pitch_matter.view.PitchMatterListFragment;
import com.welraro.groundsman.webservice.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** J8 the venue list in each mode, J9 add a venue, J10 the lookup screens. */
public class VenueTest extends AppTestCase {

    /**
     * Login of a user whose venue list holds the three Hillside venues checked below.
     */
    private static final String GRACE = "grace.mowbray@groundsman.test";

    /** The user has allowed location (the venue list waits for that answer) and location is on. */
    private static LocationManager locationOn() {
        // Grants both fine and coarse location, and turns on location as a whole as well as the
        // GPS provider.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        // The manager is returned so a test can turn the provider off again or simulate a
        // position.
        return lm;
    }

    private static Location at(double lat, double lng) {
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // A Location built this way starts with time 0, so the fix is given the current time.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private static Fragment top(DashboardActivity d) {
        return topFragment(d, R.id.fragment_container);
    }

    /** Lets every reply in flight arrive, as a user who waits for the screen does. */
    private static void settle() {
        // The app's shared Retrofit client uses OkHttp as its call factory; its dispatcher reports
        // how many calls are still running.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Both conditions are needed because a finished call posts its callback to the main
        // thread, and that callback runs only when the looper is idled.
        waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static void home(DashboardActivity d) {
        // Either home layout counts, because the grounds-manager and independent-manager
        // dashboards show different ones.
        d.findViewById(R.id.home).performClick();
        waitFor(() -> d.findViewById(R.id.ground_manager_layout) != null
                && (d.findViewById(R.id.ground_manager_layout).getVisibility() == View.VISIBLE
                || d.findViewById(R.id.ground_independent_manager_layout).getVisibility() == View.VISIBLE));
    }

    /** Taps a tile or tab and waits until the venue list has its venues. */
    private static View openVenueList(DashboardActivity d, int tile) {
        d.findViewById(tile).performClick();
        // The list has its venues once venu_list has a click listener; the view is read again
        // after settle so the last replies are applied.
        waitFor(() -> top(d) instanceof VenueListFragment && top(d).getView() != null
                && top(d).getView().findViewById(R.id.venu_list).hasOnClickListeners());
        settle();
        return top(d).getView();
    }

    /** Opens the searchable picker on the label and returns its list. */
    private static ListView picker(View venueList) {
        venueList.findViewById(R.id.venu_list).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog has its own window, so its ListView is searched there.
        return find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Counting adapter items rather than child views includes rows that are not laid out, and
        // after filtering it counts only the matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i).toString());
        }
        return out;
    }

    /** Types part of a name in the picker's search box and taps the one venue left. */
    private static void pick(View venueList, String part, String expected) {
        ListView list = picker(venueList);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The assert right after expects the search filter to have been applied by the time
        // setText returns.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(part);
        assertEquals(Arrays.asList(expected), names(list));
        // A null view with position 0 and id 0 fires the item listener as a tap on the first row
        // would.
        list.performItemClick(null, 0, 0);
        waitFor(() -> !dialog.isShowing());
        // The label then shows the chosen venue's name.
        assertEquals(expected, ((TextView) venueList.findViewById(R.id.venu_list)).getText().toString());
    }

    /** The views of a type under root, in layout order. */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        // Pre-order walk: a matching view is added and its children are not searched.
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Unlike SupportTest.find, this throws IndexOutOfBoundsException when no view of the type
        // exists, instead of returning null.
        return all(root, type).get(0);
    }

    private static boolean shows(Activity a, String line) {
        // The leading newline lets the first line match, and the surrounding newlines make a
        // shorter line inside a longer one fail to match.
        return ("\n" + screenText(a.getWindow().getDecorView())).contains("\n" + line + "\n");
    }

    @Test
    public void eachModeOpensItsNextScreenForThePickedVenue() {
        locationOn();
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        // Each row pairs a dashboard tile with the fragment the list's submit must open; add_note
        // also leads to ViewNotesFragment.
        Object[][] modes = {
                {R.id.view_results, ViewResultFragment.class},
                {R.id.view_notes, ViewNotesFragment.class},
                {R.id.pitch_matter, PitchMatterListFragment.class},
                {R.id.add_note, ViewNotesFragment.class},
                {R.id.start_self_assessment, MyAssessmentTypeFragment.class}};
        for (Object[] mode : modes) {
            home(d);
            View list = openVenueList(d, (int) mode[0]);
            // The add-venue link is hidden for the grounds manager.
            assertEquals(View.GONE, list.findViewById(R.id.add_venue).getVisibility());
            // "train" narrows the list to exactly one venue.
            pick(list, "train", "Riverside Training Ground");
            list.findViewById(R.id.submit).performClick();
            waitFor(() -> ((Class<?>) mode[1]).isInstance(top(d)));
            settle();
            // The venue name appearing in the arguments bundle's text shows that the picked venue
            // was passed to the next screen.
            assertTrue(top(d).getArguments().toString().contains("Riverside Training Ground"));
        }
    }

    @Test
    public void submitWithoutAVenueAsksForOne() {
        locationOn();
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        View list = openVenueList(d, R.id.view_notes);
        list.findViewById(R.id.submit).performClick();
        // The select-venue message shows and the list stays on top, so submit does nothing else
        // without a venue.
        waitFor(() -> shows(d, d.getString(R.string.venue_list_select_venue)));
        assertTrue(top(d) instanceof VenueListFragment);
    }

    @Test
    public void venuesAreNearestFirstAndThoseWithoutCoordinatesLast() {
        LocationManager lm = locationOn();
        // GPS is turned off before login, so the first tap meets the dialog asking for location.
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
        DashboardActivity d = loginAs(GRACE, PASSWORD);
        // Location off: the user goes on without it and gets the server's order.
        d.findViewById(R.id.view_notes).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The negative button goes on without location.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> top(d).getView().findViewById(R.id.venu_list).hasOnClickListeners());
        // With no location the order is the server's.
        assertEquals(Arrays.asList("Hillside Arena", "Hillside Practice Pitch", "Hillside Youth Pitch"),
                names(picker(top(d).getView())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Location on, beside the practice pitch: nearest first, the venue without coordinates last.
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        // The simulated fix is the one the "nearest first" order below is measured from.
        shadowOf(lm).simulateLocation(at(53.8010, -1.5480));
        home(d);
        View list = openVenueList(d, R.id.view_notes);
        assertEquals(Arrays.asList("Hillside Practice Pitch", "Hillside Arena", "Hillside Youth Pitch"), names(picker(list)));
    }

    /**
     * Set by openAddVenue so the add-venue test can return to the dashboard after AddVenueActivity
     * finishes.
     */
    private DashboardActivity dashboard;

    /** Ingrid's start tile, the add-venue link, and the form once both lists have come. */
    private AddVenueActivity openAddVenue() {
        locationOn();
        DashboardActivity d = dashboard = loginAs(INDEPENDENT, PASSWORD);
        View list = openVenueList(d, R.id.start_self_assessment1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_venue).getVisibility());
        list.findViewById(R.id.add_venue).performClick();
        AddVenueActivity add = follow(d, AddVenueActivity.class);
        // Thirteen countries and five construction types mean both lookup lists have arrived.
        waitFor(() -> ((Spinner) add.findViewById(R.id.country)).getCount() == 13
                && ((Spinner) add.findViewById(R.id.construction_type)).getCount() == 5);
        return add;
    }

    private static void fillForm(AddVenueActivity add, String name) {
        int[] ids = {R.id.venue_name, R.id.field_size, R.id.capacity, R.id.type_of_sport, R.id.contractor_renovation,
                R.id.description, R.id.city_name, R.id.address};
        // Values pair with ids by index, eight of each.
        String[] values = {name, "100 x 64 m", "800", "Football", "GreenLine", "Village pitch", "Salford", "1 Lane End"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
    }

    @Test
    public void independentManagerAddsAVenueWithPlaceAndPhotoAndFindsItInTheList() throws Exception {
        AddVenueActivity add = openAddVenue();
        fillForm(add, "Salford Lane Pitch");

        add.findViewById(R.id.tvlocation).performClick();
        // tvlocation starts the place picker for a result; the picker is built by hand from that
        // same intent so its result can be handed back.
        ShadowActivity.IntentForResult place = shadowOf(add).getNextStartedActivityForResult();
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, place.intent).setup().get();
        List<EditText> fields = all(picker.getWindow().getDecorView(), EditText.class); // name, address, lat, lng
        fields.get(0).setText("Salford Lane Pitch");
        // Coordinates are typed as text into the picker's lat and lng fields.
        fields.get(2).setText("53.4875");
        fields.get(3).setText("-2.2901");
        all(picker.getWindow().getDecorView(), Button.class).get(1).performClick(); // Select
        // Passes the picker's own result code and intent to the form, as the system would on
        // return.
        shadowOf(add).receiveResult(place.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Camera is granted before the upload tap so the chooser opens.
        shadowOf(add.getApplication()).grantPermissions(CAMERA);
        add.findViewById(R.id.upload_doc).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://gallery.test/picked/77.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the bytes under the content Uri makes the shadow ContentResolver return the
        // 40x30 PNG when the form opens that Uri.
        shadowOf(add.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> add.getString(R.string.document_attached).equals(((Button) add.findViewById(R.id.upload_doc)).getText().toString()));

        add.findViewById(R.id.submit).performClick();
        waitFor(() -> AlertDialog.class.isInstance(ShadowAlertDialog.getLatestDialog())
                && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the success dialog closes the form, as the wait on isFinishing expects.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);

        // The new venue is in the list the next time it opens.
        home(dashboard);
        View list = openVenueList(dashboard, R.id.view_notes1);
        // The new venue is listed third, after the two existing Meadow venues.
        assertEquals(Arrays.asList("Meadow Park", "Meadow Community Pitch", "Salford Lane Pitch"), names(picker(list)));
    }

    @Test
    public void addVenueShowsTheMessageOfEachCheck() {
        AddVenueActivity add = openAddVenue();
        // With an empty form, the first check to fail is the venue name.
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> shows(add, add.getString(R.string.enter_venue_name)));
        fillForm(add, "Salford Lane Pitch");
        // With every text field filled, the location is the next check to fail.
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> shows(add, add.getString(R.string.select_location)));
        assertFalse(add.isFinishing());
    }

    @Test
    public void addVenueStaysOpenWhenItsListsAreRefused() {
        locationOn();
        DashboardActivity d = loginAs(INDEPENDENT, PASSWORD);
        View list = openVenueList(d, R.id.start_self_assessment1);
        // Expiring the sessions makes the form's lookup requests be refused, which leaves the
        // country spinner empty, with 0 items.
        backend.expireSessions();
        list.findViewById(R.id.add_venue).performClick();
        AddVenueActivity add = follow(d, AddVenueActivity.class);
        settle();
        assertEquals(0, ((Spinner) add.findViewById(R.id.country)).getCount());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theAddVenueLinkShowsForTheIndependentManagerOfflineToo() {
        locationOn();
        DashboardActivity d = loginAs(INDEPENDENT, PASSWORD);
        ConnectivityManager cm = d.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            d.findViewById(R.id.start_self_assessment1).performClick();
            // Offline, the tile opens OfflineVenueListFragment instead of VenueListFragment.
            waitFor(() -> top(d) instanceof OfflineVenueListFragment && top(d).getView() != null);
            assertEquals(View.VISIBLE, top(d).getView().findViewById(R.id.add_venue).getVisibility());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online); // the connectivity service outlives the test
        }
    }

    @Test
    public void lookupScreensAreRegisteredAndShowWhatTheirRoutesReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginAs(GROUNDS_MANAGER, PASSWORD);
        Object[][] screens = {
                {CountryActivity.class, "Country list"},
                {GetConstructionType.class, "Construction types"},
                {GetAllGroundManager.class, "Ground manager list"},
                {GroundManagerVenue.class, "Venue list"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            // getActivityInfo throws NameNotFoundException when the activity is not in the
            // manifest, which is what "registered" checks.
            app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0);
            // Each screen is started with no extras and must show its title line once its route
            // has answered.
            Activity a = Robolectric.buildActivity(type).setup().get();
            waitFor(() -> shows(a, (String) screen[1]));
        }
    }

    @Test
    public void aMessageThreadPicksItsNoteThroughTheVenueList() {
        locationOn();
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        d.findViewById(R.id.message).performClick();
        waitFor(() -> top(d) instanceof MessageListFragment && top(d).getView() != null
                && find(top(d).getView(), RecyclerView.class).getChildCount() > 0);
        // The first message row opens its thread.
        find(top(d).getView(), RecyclerView.class).getChildAt(0).performClick();
        // Round 0 opens the venue picker from the thread and backs out; round 1 opens it again and
        // picks a venue.
        for (int round = 0; round < 2; round++) {
            waitFor(() -> top(d) instanceof MessageThreadListFragment && top(d).getView() != null);
            top(d).getView().findViewById(R.id.chat_image).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowAlertDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitFor(() -> top(d) instanceof VenueListFragment && top(d).getView() != null
                    && top(d).getView().findViewById(R.id.venu_list).hasOnClickListeners());
            if (round == 0) {
                // Replies are settled before back is pressed, so none arrives after the list has
                // gone.
                settle();
                // Back returns to the thread the picker was opened from.
                top(d).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }
        View list = top(d).getView();
        pick(list, "train", "Riverside Training Ground");
        list.findViewById(R.id.submit).performClick();
        waitFor(() -> top(d) instanceof ViewNotesFragment);
        // "message_notes" in the arguments shows the notes screen was opened for a message rather
        // than from a dashboard tile.
        assertTrue(top(d).getArguments().toString().contains("message_notes"));
    }
}
