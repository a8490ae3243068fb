package com.welraro.groundsman.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J14 offline assessment, J15 its sync when the connection returns. */
public class OfflineAssessmentTest extends AppTestCase {

    static void setOnline(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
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

    /** Home (offline), the start tile, the venue picked in the searchable dialog, Submit. */
    static void startOffline(DashboardActivity home, String venue) {
        home.findViewById(R.id.start_self_assessment).performClick();
        idle();
        home.findViewById(R.id.venu_list).performClick();
        idle();
        ListView list = views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(venue)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        assertEquals(venue, ((TextView) home.findViewById(R.id.venu_list)).getText().toString());
        home.findViewById(R.id.submit).performClick();
        idle();
    }

    /** Types a value into every reading field on screen (each saved as its field loses focus) and picks the first choice. */
    static void answerPage(DashboardActivity d, String value) {
        View page = d.findViewById(R.id.mainLayout);
        for (EditText field : views(page, EditText.class)) {
            field.requestFocus();
            field.setText(value);
        }
        for (RadioGroup group : views(page, RadioGroup.class)) {
            group.getChildAt(0).performClick();
        }
        idle();
    }

    static Button button(DashboardActivity d, String text) {
        for (Button b : views(d.findViewById(R.id.mainLayout), Button.class)) {
            if (b.getText().toString().equals(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void anAssessmentMadeOfflineIsKeptAcrossARestartAndCompletes() {
        DashboardActivity home = loginAs(GROUNDS_MANAGER, PASSWORD);
        waitFor(() -> PreferenceHelper.getVenueList(home) != null && PreferenceHelper.getMyAssessmentType(home) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setOnline(false);
        startOffline(home, "Riverside Training Ground");

        // Two cached types: the picker, then the test condition of "Maintenance Check".
        RecyclerView types = home.findViewById(R.id.recycler_view);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(screenText(home.findViewById(R.id.fragment_container)).contains("Riverside Training Ground"));
        ((Spinner) home.findViewById(R.id.venue_list_spinner)).setSelection(1);
        ((EditText) home.findViewById(R.id.surface_temp_editable)).setText("14");
        home.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Venue info, then the first category's answers.
        ((EditText) home.findViewById(R.id.etUsageNumber)).setText("4");
        ((EditText) home.findViewById(R.id.etTraningHours)).setText("3");
        ((Switch) home.findViewById(R.id.switchLighting)).setChecked(false);
        ((Switch) home.findViewById(R.id.switchUnderSoil)).setChecked(false);
        home.findViewById(R.id.btnNext).performClick();
        idle();
        assertTrue(screenText(home.findViewById(R.id.mainLayout)).contains("Mowing"));
        answerPage(home, "25");

        // A restart of the screen: Home again offers the draft, which comes back with its venue info and answers.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        startOffline(again, "Riverside Training Ground");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.venue_status)).getText().toString().startsWith(again.getString(R.string.offline_continue_from_prev_assessments)));
        prompt.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4.0", ((EditText) again.findViewById(R.id.etUsageNumber)).getText().toString());
        ((Switch) again.findViewById(R.id.switchLighting)).setChecked(false);
        ((Switch) again.findViewById(R.id.switchUnderSoil)).setChecked(false);
        again.findViewById(R.id.btnNext).performClick();
        idle();
        for (EditText field : views(again.findViewById(R.id.mainLayout), EditText.class)) {
            assertEquals("25", field.getText().toString());
        }
        button(again, again.getString(R.string.offline_Next)).performClick();
        idle();
        answerPage(again, "31");
        button(again, "Save").performClick();
        idle();
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(again.getString(R.string.offline_Assessment_submitted)));
    }
}
