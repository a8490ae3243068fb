/*
 * Tests the register and forgot-password screens reached from the login screen, and holds helpers
 * that the other test classes reuse. open builds a fresh LoginActivity, taps one of its buttons
 * and follows the activity it starts. tap clicks and then idles the main looper, and waitForText
 * polls the window's text. confirmLeadsToLogin presses the positive button of the app's alert and
 * follows to login. Server messages are checked as shown text, and they must appear without the
 * JSON quotes around them.
 */
package com.welraro.groundsman.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.forgot_password.view.ForgotPasswordActivity;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.register.Register;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** J3 register and J4 forgot password, from the login screen. */
public class RegisterForgotTest extends AppTestCase {

    /**
     * Relies on follow, from AppTestCase, to turn the intent the login screen started into a
     * running activity; the class passed in must be the button's target.
     */
    static <T extends Activity> T open(int button, Class<T> screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, button);
        return follow(login, screen);
    }

    /** ButterKnife's click debounce re-enables clicks from the main looper: idle it after each tap. */
    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void waitForText(Activity a, String text) {
        // screenText gathers the text of the whole view tree under the decor view, so the text may
        // sit in any widget; waitFor polls until it appears.
        waitFor(() -> screenText(a.getWindow().getDecorView()).contains(text));
    }

    /** Confirms the app's dialog and returns the login screen it opens. */
    static void confirmLeadsToLogin(Activity a) {
        // The dialog only shows once the server replies, so this waits for a showing AppCompat
        // AlertDialog; any other kind of dialog keeps the wait going.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click queued on the main looper before follow looks for the
        // started login screen.
        shadowOf(Looper.getMainLooper()).idle();
        follow(a, LoginActivity.class);
    }

    /**
     * The camera intent must be ACTION_IMAGE_CAPTURE, and it is answered with a Bitmap in the data
     * extra. After confirming, a login with the new credentials and a non-empty image at the
     * stored Avatar URL show that the photo was uploaded with the account.
     */
    @Test
    public void registerWithPhotoThenTheNewAccountLogsIn() throws Exception {
        Register register = open(R.id.register, Register.class);
        shadowOf(register.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(register, R.id.register_image);
        ShadowActivity.IntentForResult camera = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera launch is also recorded among the plain started activities; popping it keeps
        // the later follow from finding it instead of the login screen.
        shadowOf(register).getNextStartedActivity();
        shadowOf(register).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        type(register, R.id.first_name, "Nina");
        type(register, R.id.last_name, "Sward");
        type(register, R.id.email, "nina.sward@groundsman.test");
        type(register, R.id.password, "Turf2024");
        type(register, R.id.mobile_num, "07700900123");
        tap(register, R.id.register);
        confirmLeadsToLogin(register);

        DashboardActivity home = loginAs("nina.sward@groundsman.test", "Turf2024");
        waitFor(() -> PreferenceHelper.getWhoAMI(home) != null);
        String avatar = JsonParser.parseString(PreferenceHelper.getWhoAMI(home)).getAsJsonObject()
                .getAsJsonObject("Data").get("Avatar").getAsString();
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /**
     * Submitting step by step shows three messages in turn. An empty form shows the first-name
     * check, and a bad address shows the email-format check. The manager's address shows the
     * server's duplicate message, which must not carry a leading quote.
     */
    @Test
    public void registerShowsTheFormsChecksAndTheServersMessage() {
        Register register = open(R.id.register, Register.class);
        tap(register, R.id.register);
        waitForText(register, register.getString(R.string.profile_first_name_valid));
        type(register, R.id.first_name, "Gary");
        type(register, R.id.last_name, "Green");
        type(register, R.id.email, "gary.green@");
        tap(register, R.id.register);
        waitForText(register, register.getString(R.string.email_format));
        type(register, R.id.email, GROUNDS_MANAGER);
        type(register, R.id.password, "Another1");
        type(register, R.id.mobile_num, "07700900124");
        tap(register, R.id.register);
        waitForText(register, "Email '" + GROUNDS_MANAGER + "' is already taken.");
        assertFalse(screenText(register.getWindow().getDecorView()).contains("\"Email"));
    }

    /**
     * An unknown address must show the server's message without quotes and keep the screen open.
     * The independent manager's address gets the confirmation dialog, which leads back to login.
     */
    @Test
    public void forgotPasswordConfirmsAKnownEmailAndShowsTheServersMessageForAnUnknownOne() {
        ForgotPasswordActivity forgot = open(R.id.forgot_password, ForgotPasswordActivity.class);
        type(forgot, R.id.forgot_email, "nobody@groundsman.test");
        tap(forgot, R.id.forgot_submit);
        waitForText(forgot, "No account is registered with this e-mail address.");
        assertFalse(screenText(forgot.getWindow().getDecorView()).contains("\"No account"));
        type(forgot, R.id.forgot_email, INDEPENDENT);
        tap(forgot, R.id.forgot_submit);
        confirmLeadsToLogin(forgot);
    }

    @Test
    public void backFromForgotPasswordLeavesNoForgotScreenBehind() {
        ForgotPasswordActivity forgot = open(R.id.forgot_password, ForgotPasswordActivity.class);
        tap(forgot, R.id.backBtn);
        // Back must finish this activity rather than start another, so no forgot screen stays in
        // the back stack.
        assertTrue(forgot.isFinishing());
    }
}
