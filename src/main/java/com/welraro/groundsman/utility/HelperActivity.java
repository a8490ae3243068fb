package com.welraro.groundsman.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that show web data (dashboard, venue forms, graphs). On top of BaseActivity it
 * follows the device location while the screen is in front: as soon as location permission is
 * granted (now, or later from a permission request made by one of its fragments), it asks the GPS
 * and network providers for updates and reports the last known fix first. Subclasses override
 * onLocationChanged and call super.
 */
public class HelperActivity extends BaseActivity implements LocationListener {

    private static final String TAG = HelperActivity.class.getSimpleName();
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10f;

    private LocationManager locationManager;
    private final List<String> listeningProviders = new ArrayList<>();
    /**
     * Last fix reported to this screen, null until the first one.
     */
    protected Location currentLocation;

    /**
     * Opens the other screen without closing the current one. Static so a fragment can call it
     * through its host's class name.
     */
    public static void goOtherActivity(Context from, Class<?> to) {
        Intent intent = new Intent(from, to);
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        stopLocationUpdates();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Fragments ask with the activity; a location grant takes effect here at once.
        startLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    protected void startLocationUpdates() {
        if (!RTPermissionHelper.isLocationGranted(this)) {
            return;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            return;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.getAllProviders().contains(provider)) {
                    continue;
                }
                if (!listeningProviders.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                    listeningProviders.add(provider);
                }
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // Only coarse access granted (no GPS), or the provider vanished.
                Log.w(TAG, provider + ": " + e.getMessage());
            }
        }
        if (best != null && currentLocation == null) {
            onLocationChanged(best);
        }
    }

    protected void stopLocationUpdates() {
        if (locationManager != null && !listeningProviders.isEmpty()) {
            try {
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                Log.w(TAG, e.getMessage());
            }
        }
        listeningProviders.clear();
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Deprecated callback, still called before Android 10.
    }

    @Override
    public void onProviderEnabled(String provider) {
        startLocationUpdates();
    }

    @Override
    public void onProviderDisabled(String provider) {
        // The registration stays; updates resume when the provider is switched on again.
    }
}
