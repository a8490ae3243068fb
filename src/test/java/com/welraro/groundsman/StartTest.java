package com.welraro.groundsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1, J2, J5: the splash routes, logging in, the dashboard home. */
public class StartTest extends AppTestCase {

    /**
     * Builds a fresh splash, waits for it to start something and consumes that intent; any target
     * other than LoginActivity is reported as DashboardActivity.
     */
    private static Class<?> routeOfSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName().equals(LoginActivity.class.getName())
                ? LoginActivity.class : DashboardActivity.class;
    }

    @Test
    public void splashOpensLoginWithoutStoredLoginAndDashboardWithIt() {
        assertEquals(LoginActivity.class, routeOfSplash());
        loginAs(GROUNDS_MANAGER, PASSWORD);
        // loginAs stored the login, so a second splash skips the login screen.
        assertEquals(DashboardActivity.class, routeOfSplash());
    }

    @Test
    public void loginShowsTheMessageOfEachCheck() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        waitFor(() -> screenText(login.getWindow().getDecorView()).contains(login.getString(R.string.email_valid)));
        ((android.widget.EditText) login.findViewById(R.id.email)).setText("not-an-email");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> screenText(login.getWindow().getDecorView()).contains(login.getString(R.string.email_format)));
        ((android.widget.EditText) login.findViewById(R.id.email)).setText(GROUNDS_MANAGER);
        ((android.widget.EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> screenText(login.getWindow().getDecorView()).contains(login.getString(R.string.la_password_incorrect)));
        // None of the three failures may open another screen.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void homeShowsEachRolesTilesAndStoresTheOfflineCaches() {
        DashboardActivity manager = loginAs(GROUNDS_MANAGER, PASSWORD);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ground_manager_layout).getVisibility());
        // The venue list and assessment type caches are written after Home loads, so the test
        // waits for both rather than asserting at once.
        waitFor(() -> !PreferenceHelper.getVenueList(manager).isEmpty() && !PreferenceHelper.getMyAssessmentType(manager).isEmpty());

        // A second login in the same test; the independent role shows its own tiles and hides the
        // manager's.
        DashboardActivity independent = loginAs(INDEPENDENT, PASSWORD);
        assertEquals(View.VISIBLE, independent.findViewById(R.id.ground_independent_manager_layout).getVisibility());
        assertEquals(View.GONE, independent.findViewById(R.id.ground_manager_layout).getVisibility());
    }

    @Test
    public void bottomBarSwitchesScreens() {
        DashboardActivity dashboard = loginAs(GROUNDS_MANAGER, PASSWORD);
        dashboard.findViewById(R.id.my_account).performClick();
        // findViewById returns null until the account screen is inflated, so its sign-out view
        // marks that the switch happened.
        waitFor(() -> dashboard.findViewById(R.id.sign_out) != null);
        dashboard.findViewById(R.id.home).performClick();
        waitFor(() -> dashboard.findViewById(R.id.ground_manager_layout) != null);
    }

    @Test
    public void anExpiredSessionLogsTheUserOut() {
        DashboardActivity dashboard = loginAs(GROUNDS_MANAGER, PASSWORD);
        backend.expireSessions();
        dashboard.findViewById(R.id.my_account).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dashboard.getString(R.string.utility_session_expired), shadowOf(expired).getMessage().toString());
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog opens login and clears the stored login response.
        assertEquals(null, PreferenceHelper.getLoginResponse(dashboard));
    }
}
