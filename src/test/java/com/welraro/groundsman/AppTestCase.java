package com.welraro.groundsman;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.login.view.LoginActivity;

/** Tests run the app's screens against the backend stand-in, started once in this process. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    protected static Backend backend;

    @Before
    public void startBackend() {
        // Each Robolectric sandbox loads this class anew; the server is kept where all of them see it.
        synchronized (System.class) {
            backend = (Backend) System.getProperties().get(Backend.class.getName());
            if (backend == null) {
                backend = Backend.start(8081);
                System.getProperties().put(Backend.class.getName(), backend);
            } else {
                backend.reset();
            }
        }
    }

    /** Android creates the manifest's providers when the app starts; under Robolectric, Picasso's is created here. */
    @Before
    public void createPicassoProvider() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.welraro.groundsman.com.squareup.picasso");
    }

    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void trackScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { screens.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Takes this test's screens off their windows, so no layout pass of theirs runs once the test is over. */
    @After
    public void closeScreens() {
        for (Activity activity : screens) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
    }

    /** Runs the main looper until the condition holds (replies from the stand-in arrive on other threads; a busy machine may take some seconds). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the activity that the previous one asked for. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " but got " + next,
                next != null && expected.getName().equals(next.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        return controller.get();
    }

    public static final String GROUNDS_MANAGER = "gary.green@groundsman.test";
    public static final String INDEPENDENT = "ingrid.field@groundsman.test";
    public static final String PASSWORD = "Pitch123!";

    /** Logs in on the login screen, as a user does, and returns the dashboard once Home shows its tiles. */
    public static DashboardActivity loginAs(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        DashboardActivity dashboard = follow(login, DashboardActivity.class);
        waitFor(() -> dashboard.findViewById(R.id.ground_manager_layout).getVisibility() == View.VISIBLE
                || dashboard.findViewById(R.id.ground_independent_manager_layout).getVisibility() == View.VISIBLE);
        return dashboard;
    }

    public static Fragment topFragment(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** All visible text on screen, for checks and for the start runner. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
