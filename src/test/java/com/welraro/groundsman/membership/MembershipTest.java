/*
 * Exercises the membership screen reached from the independent manager's tile. openAndChooseAPlan
 * logs in and waits for three plans and an Inactive status. It then checks that paying with no
 * plan chosen prompts for a plan, ticks the second plan and taps the recurring option. The two
 * tests pay from that state: one with the backend's billing left unpaid, the other after
 * setBillingPaid(true). Both read the outcome from the status label that status() returns.
 */
package com.welraro.groundsman.membership;

import static com.welraro.groundsman.account.RegisterForgotTest.tap;
import static com.welraro.groundsman.account.RegisterForgotTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J7 membership, from the independent manager's membership tile (on a phone tall enough to show the plans). */
@Config(qualifiers = "w411dp-h891dp")
public class MembershipTest extends AppTestCase {

    /**
     * Reads the status label's current text; callers poll it because the label changes only after
     * the server replies.
     */
    static String status(Activity a) {
        return ((TextView) a.findViewById(R.id.tvstatus)).getText().toString();
    }

    /** Opens the tile and picks the second plan, once the three plans are listed. */
    static DashboardActivity openAndChooseAPlan() {
        DashboardActivity d = loginAs(INDEPENDENT, PASSWORD);
        tap(d, R.id.membership1);
        RecyclerView plans = d.findViewById(R.id.recycler_view);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // More than one child view is required so that the row at index 1, clicked below, is
            // laid out.
            return plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3 && plans.getChildCount() > 1
                    && status(d).equals("Inactive");
        });
        tap(d, R.id.pay);
        waitForText(d, d.getString(R.string.scr_select_plan));
        plans.getChildAt(1).findViewById(R.id.cb).performClick();
        tap(d, R.id.recurring);
        return d;
    }

    @Test
    public void payingForAPlanStaysUnpaidAndTheMembershipInactive() {
        DashboardActivity d = openAndChooseAPlan();
        // Before any successful payment the unsubscribe link must be hidden.
        assertEquals(View.GONE, d.findViewById(R.id.tvUnsub).getVisibility());
        tap(d, R.id.pay);
        waitForText(d, "Payment was not completed: the card was declined. Your membership is unpaid.");
        // A declined payment leaves the status Inactive. Back on the home screen, view results
        // must then open the membership dialog instead of the results.
        assertEquals("Inactive", status(d));
        tap(d, R.id.backBtn);
        waitFor(() -> d.findViewById(R.id.ground_independent_manager_layout).getVisibility() == View.VISIBLE);
        tap(d, R.id.view_results1);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.core_membership_dialog_message) != null);
    }

    @Test
    public void aPaidMembershipShowsActiveAndCanBeUnsubscribed() {
        backend.setBillingPaid(true);
        DashboardActivity d = openAndChooseAPlan();
        tap(d, R.id.pay);
        // With billing paid, the status turns Active and the current plan is named. Confirming the
        // unsubscribe dialog's positive button must return the status to Inactive and hide the
        // link again.
        waitFor(() -> status(d).equals("Active"));
        waitForText(d, "Current plan: Quarterly");
        tap(d, R.id.tvUnsub);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> status(d).equals("Inactive"));
        assertEquals(View.GONE, d.findViewById(R.id.tvUnsub).getVisibility());
    }
}
