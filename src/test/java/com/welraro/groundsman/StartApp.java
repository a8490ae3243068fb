/*
 * Runs the app from its launcher activity to the first real screen, optionally logs in, then
 * prints that screen's visible view tree and saves it as a PNG. Screen borrows only the static
 * waitFor and follow from AppTestCase. It runs under the plain Robolectric runner and does not
 * extend AppTestCase, so it starts no backend of its own.
 */
package com.welraro.groundsman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (its launcher activity, SplashActivity) under Robolectric against the backend
 * stand-in that runs as its own process, then prints the view tree of the screen and saves it as a PNG.
 * With -Demail=... -Dpassword=... it also logs in on the login screen. -Dpng=path sets the picture's file.
 */
public class StartApp {

    public static void main(String[] args) {
        // Retrofit hands its replies to the main looper only on "Dalvik", as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // Failures are printed as stack traces, and the process exits with 0 only when the test
        // passed and with 1 otherwise.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics give draw() real pixels; the qualifiers fix the screen at 360 by 640 dp at
     * xhdpi, two pixels per dp, which is a display of 720 by 1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @LooperMode(LooperMode.Mode.PAUSED)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void show() throws Exception {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppTestCase.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // The target class is read from the splash's intent rather than fixed, because the
            // splash picks login or the dashboard by whether a login is stored; follow then starts
            // it with that intent.
            Activity screen = AppTestCase.follow(splash,
                    (Class<? extends Activity>) Class.forName(shadowOf(splash).peekNextStartedActivity().getComponent().getClassName()));
            String email = System.getProperty("email");
            // Login runs only when the splash landed on the login screen; with a stored login the
            // email property is ignored.
            if (email != null && screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.email)).setText(email);
                ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.login).performClick();
                Activity login = screen;
                AppTestCase.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
                screen = AppTestCase.follow(login,
                        (Class<? extends Activity>) Class.forName(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
            }
            // waitFor idles the main looper until three seconds have passed, letting late replies
            // reach the screen; this stays well under waitFor's 30 second limit.
            long settle = System.currentTimeMillis() + 3000;
            AppTestCase.waitFor(() -> System.currentTimeMillis() > settle);
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName());
            print(root, "");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            String png = System.getProperty("png", "target/screen.png");
            // The default path is relative to the working directory, and its folder must already
            // exist or the stream fails to open.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png);
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = "";
            try {
                // getResourceEntryName throws for ids made at run time that have no resource name,
                // which leaves the id part empty.
                id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                // an id without a name
            }
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
