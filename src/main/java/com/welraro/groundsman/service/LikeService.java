/*
 * Android Service whose onBind returns null, so clients cannot bind to it; it declares
 * "notificationId" and "imageUrl" as private extra names.
 */
package com.welraro.groundsman.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class LikeService extends Service {

    private static final String NOTIFICATION_ID_EXTRA = "notificationId";
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
