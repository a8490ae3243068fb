/*
 * Drives the assessment request screens of the dashboard, logged in as the independent manager. It
 * covers opening the list, creating a request through a venue spinner and date and time pickers,
 * and paying for a request by card. openList and openListAfterCreate poll the main looper in 50 ms
 * steps until the recycler view has bound the expected rows. shownAlert and confirm act on the
 * dialogs Robolectric records as shown, and paymentStatusOfNewest reads the request list straight
 * from the backend, using the token the app saved at login. The list is expected to hold one
 * request before a create and two after.
 */
package com.welraro.groundsman.assessment_request;

import static com.welraro.groundsman.account.RegisterForgotTest.tap;
import static com.welraro.groundsman.account.RegisterForgotTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.assessment_request.view.AssessmentReqCreateFragment;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.message.view.MessageListFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** J25 assessment requests, from the independent manager's tile (on a phone tall enough for the rows). */
@Config(qualifiers = "w411dp-h891dp")
public class AssessmentRequestTest extends AppTestCase {

    /**
     * Taps the tile, then waits until the adapter reports exactly `rows` items and the same number
     * of child views are laid out. Checking both stops callers from reading rows the adapter knows
     * about but the layout has not drawn yet.
     */
    static RecyclerView openList(DashboardActivity d, int rows) {
        tap(d, R.id.assessment_req1);
        RecyclerView list = d.findViewById(R.id.assessment_req_recycler);
        waitFor(() -> {
            // Idling the looper 50 ms per poll lets posted callbacks and delayed work run, so the
            // server reply can reach the adapter between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
        });
        return list;
    }

    /** The app's own alert (the progress dialog of a later call may be the latest dialog). */
    static AlertDialog shownAlert() {
        // Walks every dialog shown so far, not just the latest one, and returns the first
        // AlertDialog still showing. Returns null when none is showing, which is the state the
        // card payment test polls out of.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    /**
     * The cast is to the framework AlertDialog, which DatePickerDialog and TimePickerDialog both
     * extend. Idling after the click lets the listener's work run, such as the date dialog opening
     * the time picker, before the caller reads the next dialog.
     */
    static void confirm(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRequestCreatedFromTheListShowsInIt() {
        DashboardActivity d = loginAs(INDEPENDENT, PASSWORD);
        assertTrue(screenText(openList(d, 1)).contains("Meadow Park"));
        tap(d, R.id.add_request);
        assertTrue(topFragment(d, R.id.fragment_container) instanceof AssessmentReqCreateFragment);
        Spinner venues = d.findViewById(R.id.venue_list);
        // The spinner must be filled with three entries before any submit, so that index 2 chosen
        // below exists.
        waitFor(() -> venues.getAdapter() != null && venues.getAdapter().getCount() == 3);
        // The form's checks are tried in turn: with no venue it must prompt for a venue, and once
        // index 2 is chosen it must move on to prompt for a date.
        tap(d, R.id.make_payment);
        waitForText(d, d.getString(R.string.assment_create_select_venue));
        venues.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        tap(d, R.id.make_payment);
        waitForText(d, d.getString(R.string.assment_create_select_date));

        tap(d, R.id.date_create);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May. With 14:30 chosen next, the field must
        // read 06/05/2031 02:30 PM, in day/month/year and 12-hour form.
        date.updateDate(2031, 4, 6);
        confirm(date);
        // Confirming the date opens the time picker, which is then the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        confirm(time);
        assertEquals("06/05/2031 02:30 PM", ((EditText) d.findViewById(R.id.date_create)).getText().toString());
        tap(d, R.id.make_payment);
        waitForText(d, "Assessment request created successfully");
        // The check fails if the success message appears with a quotation mark in front of it.
        assertFalse(screenText(d.getWindow().getDecorView()).contains("\"Assessment request created"));

        RecyclerView list = openListAfterCreate(d);
        String newest = screenText(list.getChildAt(0));
        // The new request is expected as the top row, showing the venue from spinner index 2, the
        // date as 06-May-2031 and the status Pending. The row text is the assertion message, so a
        // failure prints it.
        assertTrue(newest, newest.contains("Meadow Community Pitch") && newest.contains("Assessment Date : 06-May-2031") && newest.contains("Pending"));
    }

    /**
     * The recycler view is looked up again on every poll, and null is allowed, because the list
     * shown after the create may not be the instance found earlier or may not exist yet. Two rows
     * means the earlier request plus the new one.
     */
    private static RecyclerView openListAfterCreate(DashboardActivity d) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView list = d.findViewById(R.id.assessment_req_recycler);
            return list != null && list.getChildCount() == 2;
        });
        return d.findViewById(R.id.assessment_req_recycler);
    }

    @Test
    public void payingByCardLeavesTheRequestUnpaidWithTheAppsMessageAndMessageOpensTheList() throws Exception {
        DashboardActivity d = loginAs(INDEPENDENT, PASSWORD);
        RecyclerView list = openList(d, 1);
        list.getChildAt(0).findViewById(R.id.card_payment).performClick();
        // The amount dialog is the latest dialog right after the tap. An amount of 0 must be
        // refused with the enter-valid-amount message.
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.payment_amount)).setText("0");
        amount.findViewById(R.id.yes).performClick();
        waitForText(d, d.getString(R.string.scr_enter_valid_amount));
        // Opens the amount dialog again for a second try with 45.50.
        list.getChildAt(0).findViewById(R.id.card_payment).performClick();
        amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.payment_amount)).setText("45.50");
        amount.findViewById(R.id.yes).performClick();
        // Waits for the app's alert rather than the latest dialog. The alert must carry the
        // payment title and the unpaid text, and the backend must record the request as Unpaid.
        waitFor(() -> shownAlert() != null);
        String said = screenText(shownAlert().getWindow().getDecorView());
        assertTrue(said, said.contains(d.getString(R.string.scr_payment_title)) && said.contains(d.getString(R.string.scr_payment_unpaid)));
        assertEquals("Unpaid", paymentStatusOfNewest(d));

        // After the alert is dismissed, the list must show its single row again before that row's
        // message button is tapped; the button must open the message list.
        shownAlert().dismiss();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() == 1;
        });
        list.getChildAt(0).findViewById(R.id.message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment(d, R.id.fragment_container) instanceof MessageListFragment);
    }

    /** The request's payment status as the stand-in keeps it, read with the app's stored token. */
    private static String paymentStatusOfNewest(DashboardActivity d) throws Exception {
        // The saved token gives the Authorization header as the token type, a space, then the
        // access token.
        TokenResponse token = PreferenceHelper.getPreferenceObjectJson(d, "TOKEN_RESPONSE", TokenResponse.class);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "Api/GroundManager/AssessmentRequest/List").openConnection();
        c.setRequestProperty("Authorization", token.getTokenType() + " " + token.getAccessToken());
        // Reads the whole body as UTF-8 and parses it as JSON, then takes PaymentStatus from the
        // first element of the Data array; the stream is closed by try-with-resources.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject()
                    .getAsJsonArray("Data").get(0).getAsJsonObject().get("PaymentStatus").getAsString();
        }
    }
}
