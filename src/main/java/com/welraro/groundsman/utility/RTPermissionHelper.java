package com.welraro.groundsman.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Run-time permission checks for the camera/gallery pickers and for location.
 * <p>
 * Both getPermissionAllowedFor... methods answer "did I have to ask?": they return false when the
 * permissions are already granted, so the caller can go on at once, and otherwise request them
 * with REQUEST_CODE (100) and return true; the caller then continues in
 * onRequestPermissionsResult.
 */
public class RTPermissionHelper {

    public static final int REQUEST_CODE = 100;

    /**
     * Camera first: callers show the rationale dialog for index 0. Storage access is only asked
     * where the platform still grants it to an app of this target level (up to Android 12, write
     * access up to Android 9); pictures are picked through the system picker on newer releases.
     */
    public static final String[] permissionsRequired = cameraAndLibraryPermissions();

    /**
     * Fine first, coarse second; callers read both indexes.
     */
    public static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static String[] cameraAndLibraryPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.CAMERA};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * @return false when camera (and, where asked, storage) access is granted; true after asking
     * for it.
     */
    public boolean getPermissionAllowedForCameraAndLibrary(Activity activity) {
        if (allGranted(activity, permissionsRequired)) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, permissionsRequired, REQUEST_CODE);
        return true;
    }

    /**
     * @return false when fine or coarse location is granted (Android 12 lets the user grant only
     * the coarse one); true after asking for both.
     */
    public boolean getPermissionAllowedForLocation(Activity activity) {
        if (isLocationGranted(activity)) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, REQUEST_CODE);
        return true;
    }

    public static boolean isLocationGranted(android.content.Context context) {
        for (String permission : LOCATION_PERMS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
