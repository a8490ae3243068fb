package com.welraro.groundsman;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.zxy.tiny.Tiny;

/**
 * Application class (manifest android:name). Keeps the application context for code without a
 * screen (database helper, background sync), starts the image compressor and initialises Firebase.
 * <p>
 * The project has no google-services file, so the default FirebaseApp is created here with
 * options of its own. They are placeholders in the formats Firebase checks (an application id with
 * ':', a 39-character key starting with 'A'), enough for FirebaseInstanceId to answer getToken():
 * no Firebase server is reachable, so the token simply stays null.
 */
public class MyApplication extends Application {

    private static final String TAG = MyApplication.class.getSimpleName();

    private static final String FIREBASE_APPLICATION_ID = "1:000000000000:android:0000000000000000";
    private static final String FIREBASE_API_KEY = "AIzaLocalPlaceholderKeyForGroundsman000";
    private static final String FIREBASE_PROJECT_ID = "groundsman-local";
    private static final String FIREBASE_GCM_SENDER_ID = "000000000000";

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Tiny.getInstance().init(this);
        initFirebase();
    }

    private void initFirebase() {
        try {
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseOptions options = new FirebaseOptions.Builder()
                        .setApplicationId(FIREBASE_APPLICATION_ID)
                        .setApiKey(FIREBASE_API_KEY)
                        .setProjectId(FIREBASE_PROJECT_ID)
                        .setGcmSenderId(FIREBASE_GCM_SENDER_ID)
                        .build();
                FirebaseApp.initializeApp(this, options);
            }
        } catch (RuntimeException e) {
            // The app works without push messages; only the device token stays empty.
            Log.e(TAG, "Firebase not initialised", e);
        }
    }
}
