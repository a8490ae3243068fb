package com.welraro.groundsman.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.welraro.groundsman.service.RefreshCall;

/**
 * Receives the "com.welraro.groundsman.service" broadcast that MyFirebaseMessagingService sends
 * for a push arriving while the app is in front, and asks the registered screen to reload.
 * The service registers a new receiver for every push, so each receiver handles one broadcast and
 * then unregisters itself.
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = MyReceiver.class.getSimpleName();
    private final RefreshCall refreshCall;

    public MyReceiver(RefreshCall refreshCall) {
        this.refreshCall = refreshCall;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Delegate keeps the last thread screen even after it was closed; a fragment that is no
            // longer added has no host to load into.
            boolean shown = !(refreshCall instanceof Fragment) || ((Fragment) refreshCall).isAdded();
            if (refreshCall != null && shown) {
                refreshCall.callApi();
            }
        } catch (Exception e) {
            Log.e(TAG, "refresh failed", e);
        }
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            // Already unregistered, or the registering service is gone.
            Log.w(TAG, "unregister: " + e.getMessage());
        }
    }
}
