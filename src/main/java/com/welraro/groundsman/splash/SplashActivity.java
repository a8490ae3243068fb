/*
 * Shows the splash layout, then routes the user on a background thread after a 3-second wait. If a
 * stored "LOGIN_RESPONSE" object can be read from preferences, the user goes to the dashboard;
 * otherwise the user goes to login. The splash finishes in both cases, so it cannot be returned
 * to.
 */
package com.welraro.groundsman.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

public class SplashActivity extends AppCompatActivity {

    public static int SPLASH_TIME_OUT = 5000;
    private Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        context = this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final Thread background = new Thread(new Runnable() {
            @Override
            public void run() {
                // Object.wait needs the monitor of the object it is called on, here the anonymous
                // Runnable, so the call must sit inside synchronized(this).
                synchronized (this) {
                    try {
                        wait(3000);
                    } catch (Exception e) {
                    } finally {
                        // Because this is in finally, routing still happens if the wait is
                        // interrupted. It runs on the background thread, not the main thread.
                        goToDashBoard();
                    }
                }
            }
        });
        background.start();
    }

    /**
     * Back presses are ignored, so the splash cannot be dismissed before routing.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void goToDashBoard() {
        // Only the presence of a saved, parseable login response decides the route; its contents
        // are not checked here.
        if (PreferenceHelper.getPreferenceObjectJson(context, "LOGIN_RESPONSE", LoginResponse.class) != null) {
            // User is already logged in. Take him to main activity
            Intent mainActivity = new Intent(this, DashboardActivity.class);
            startActivity(mainActivity);
            this.finish();
        } else {
            // User is a new user and take him to LoginActivity
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
        }
    }
}
