/*
 * Drives the My Account screen end to end under Robolectric. Each test logs in through
 * openMyAccount, which taps the bottom-bar tab and waits until the profile form has been filled
 * from the server. Every tap goes through RegisterForgotTest.tap, which idles the main looper
 * after the click. Results are checked on screen, in the values PreferenceHelper stores, or by
 * reading a URL the server returned. The tests cover editing the profile with a new photo, a
 * refused update, the venue spinner's order and saved choice, the about and terms pages, and
 * changing the password before signing out.
 */
package com.welraro.groundsman.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.change_password.view.ChangePasswordFragment;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.my_account.view.MyAccount;
import com.welraro.groundsman.my_account.view.WebViewUtilityFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** J6 my account, from the bottom bar. */
public class MyAccountTest extends AppTestCase {

    /**
     * Returns only once the first-name field has text, which shows the profile request has
     * answered; a test that read or edited the form before that would see empty fields.
     */
    static DashboardActivity openMyAccount(String email, String password) {
        DashboardActivity d = loginAs(email, password);
        RegisterForgotTest.tap(d, R.id.my_account);
        waitFor(() -> ((EditText) d.findViewById(R.id.first_name)).getText().length() > 0);
        return d;
    }

    /**
     * Casts to EditText, so it only suits editable fields; the staff id is a TextView and is read
     * separately.
     */
    static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * The same edit button enters and leaves edit mode: the first tap unlocks the form and the
     * avatar, the second saves. The photo comes back as a faked activity result holding a file
     * URI. The saved values are then checked in the who-am-I JSON that the home tab stores, and
     * its Avatar URL must serve a non-empty body.
     */
    @Test
    public void editAndSaveWithAPhotoThenTheNextWhoAmIHasTheNewValuesAndPhoto() throws Exception {
        DashboardActivity d = openMyAccount(GROUNDS_MANAGER, PASSWORD);
        assertEquals("gary.green@groundsman.test", text(d, R.id.email));
        assertEquals("GM-1001", ((TextView) d.findViewById(R.id.groundManId)).getText().toString());
        ImageView avatar = d.findViewById(R.id.profile_image);
        // Picasso batches its results on a delay: let the clock run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return avatar.getDrawable() != null;
        });
        // Keeps the loaded drawable so the wait below can tell, by identity, when the picked photo
        // has replaced it.
        Drawable stored = avatar.getDrawable();
        // Granting the camera permission first lets the avatar tap start the picker instead of a
        // permission request.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RegisterForgotTest.tap(d, R.id.edit);
        RegisterForgotTest.tap(d, R.id.profile_image);
        // The picker is started for a result, and its intent is needed to route the reply back to
        // that request.
        ShadowActivity.IntentForResult picker = shadowOf(d).getNextStartedActivityForResult();
        File photo = new File(d.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 PNG in the cache directory is enough for the app to decode a new avatar.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> avatar.getDrawable() != stored);
        ((EditText) d.findViewById(R.id.first_name)).setText("Garry");
        ((EditText) d.findViewById(R.id.contact)).setText("07700900999");
        RegisterForgotTest.tap(d, R.id.edit);
        RegisterForgotTest.waitForText(d, d.getString(R.string.myacc_Profile_update_successfully));

        // Going home triggers the who-am-I refresh; waiting until the stored JSON contains the new
        // first name proves the save reached the server.
        RegisterForgotTest.tap(d, R.id.home);
        waitFor(() -> PreferenceHelper.getWhoAMI(d).contains("Garry"));
        JsonObject me = JsonParser.parseString(PreferenceHelper.getWhoAMI(d)).getAsJsonObject().getAsJsonObject("Data");
        assertEquals("07700900999", me.get("PhoneNumber").getAsString());
        try (InputStream in = new URL(me.get("Avatar").getAsString()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /**
     * The independent manager's email is already taken, so the server refuses the update. Its
     * message must show, and the success text must not, so a failed reply cannot fall through to
     * the success path.
     */
    @Test
    public void anUpdateTheServerRefusesShowsItsMessageNotSuccess() {
        DashboardActivity d = openMyAccount(GROUNDS_MANAGER, PASSWORD);
        RegisterForgotTest.tap(d, R.id.edit);
        ((EditText) d.findViewById(R.id.email)).setText(INDEPENDENT);
        RegisterForgotTest.tap(d, R.id.edit);
        RegisterForgotTest.waitForText(d, "Email '" + INDEPENDENT + "' is already taken.");
        assertFalse(screenText(d.getWindow().getDecorView()).contains(d.getString(R.string.myacc_Profile_update_successfully)));
    }

    /**
     * The first spinner item must be the venue remembered in preferences, and choosing the last
     * item must save its name. On reopening the tab, the newly chosen venue leads and the other
     * still follows, giving exactly two entries in swapped order.
     */
    @Test
    public void theRememberedVenueLeadsTheSpinnerAndEveryVenueStaysChoosable() {
        DashboardActivity d = openMyAccount(GROUNDS_MANAGER, PASSWORD);
        Spinner spinner = d.findViewById(R.id.venue_list_spinner);
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals("Riverside Stadium", spinner.getAdapter().getItem(0).toString());
        spinner.setSelection(spinner.getAdapter().getCount() - 1);
        // Spinner selection callbacks are posted, so the looper is idled before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Riverside Training Ground", PreferenceHelper.getVenueName(d));

        // Leaving and coming back rebuilds the view, so the spinner is looked up again rather than
        // reused.
        RegisterForgotTest.tap(d, R.id.home);
        RegisterForgotTest.tap(d, R.id.my_account);
        Spinner again = d.findViewById(R.id.venue_list_spinner);
        waitFor(() -> again.getAdapter() != null);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < again.getAdapter().getCount(); i++) {
            names.append(again.getAdapter().getItem(i)).append('|');
        }
        assertEquals("Riverside Training Ground|Riverside Stadium|", names.toString());
    }

    /**
     * Both pages load as URLs in the WebView of WebViewUtilityFragment, and the two differ only in
     * their pid parameter. The back button must pop to MyAccount in the same container before
     * terms is tried.
     */
    @Test
    public void aboutUsAndTermsOpenTheirPages() {
        DashboardActivity d = openMyAccount(GROUNDS_MANAGER, PASSWORD);
        RegisterForgotTest.tap(d, R.id.about_us);
        assertTrue(topFragment(d, R.id.fragment_container) instanceof WebViewUtilityFragment);
        WebView page = d.findViewById(R.id.web_view);
        assertEquals("https://portal.example/home/cms?pid=4", shadowOf(page).getLastLoadedUrl());
        RegisterForgotTest.tap(d, R.id.backBtn);
        assertTrue(topFragment(d, R.id.fragment_container) instanceof MyAccount);
        RegisterForgotTest.tap(d, R.id.tc);
        assertEquals("https://portal.example/home/cms?pid=2", shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * A wrong current password must keep the form open and show the server's message; only the
     * retry with the right password returns to MyAccount. Signing out through the confirm dialog
     * must start LoginActivity and clear the stored login response. The last loginAs fails unless
     * the new password reached the server.
     */
    @Test
    public void changePasswordThenSignOutAndTheNewPasswordLogsIn() {
        DashboardActivity d = openMyAccount(GROUNDS_MANAGER, PASSWORD);
        RegisterForgotTest.tap(d, R.id.change_password);
        assertTrue(topFragment(d, R.id.fragment_container) instanceof ChangePasswordFragment);
        ((EditText) d.findViewById(R.id.current_password)).setText("NotMine1");
        ((EditText) d.findViewById(R.id.new_password)).setText("Mower2025");
        ((EditText) d.findViewById(R.id.confirm_password)).setText("Mower2025");
        RegisterForgotTest.tap(d, R.id.change_password_submit);
        RegisterForgotTest.waitForText(d, "The old password is incorrect.");
        ((EditText) d.findViewById(R.id.current_password)).setText(PASSWORD);
        RegisterForgotTest.tap(d, R.id.change_password_submit);
        waitFor(() -> topFragment(d, R.id.fragment_container) instanceof MyAccount);

        // The sign-out button belongs to the rebuilt MyAccount view, so the wait makes sure it is
        // attached before it is tapped.
        waitFor(() -> d.findViewById(R.id.sign_out) != null);
        RegisterForgotTest.tap(d, R.id.sign_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, PreferenceHelper.getLoginResponse(d));
        loginAs(GROUNDS_MANAGER, "Mower2025");
    }

    /**
     * Selecting index 1 and then index 0 checks that going back to the first venue stores its own
     * id along with its name, not the id left from the earlier choice.
     */
    @Test
    public void choosingTheFirstVenueAgainKeepsItsId() {
        DashboardActivity d = openMyAccount(GROUNDS_MANAGER, PASSWORD);
        Spinner spinner = d.findViewById(R.id.venue_list_spinner);
        waitFor(() -> spinner.getAdapter() != null);
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", PreferenceHelper.getVenueId(d));
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Riverside Stadium", PreferenceHelper.getVenueName(d));
        assertEquals("1", PreferenceHelper.getVenueId(d));
    }
}
