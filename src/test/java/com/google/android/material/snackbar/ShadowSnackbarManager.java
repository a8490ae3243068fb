package com.google.android.material.snackbar;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test shadow of Material's SnackbarManager. A snackbar shown while another is up waits for the first one's exit
 * animation, and the manager holds the waiting one only weakly, so a garbage collection in that time drops the
 * second message at random. The tests read each message from the screen: this keeps the latest snackbar passed
 * to show() until the next one, and the manager itself runs unchanged.
 */
@Implements(value = SnackbarManager.class, isInAndroidSdk = false)
public class ShadowSnackbarManager {

    @RealObject
    private SnackbarManager realManager;

    private SnackbarManager.Callback latest;

    @Implementation
    public void show(int duration, SnackbarManager.Callback callback) {
        latest = callback;
        reflector(SnackbarManagerReflector.class, realManager).show(duration, callback);
    }

    @ForType(SnackbarManager.class)
    interface SnackbarManagerReflector {

        @Direct
        void show(int duration, SnackbarManager.Callback callback);
    }
}
