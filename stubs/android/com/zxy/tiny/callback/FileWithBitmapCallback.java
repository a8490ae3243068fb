/*
 * Stand-in for Tiny (com.zxy.android:tiny), written for this project because Maven Central does
 * not serve that library; see com.zxy.tiny.Tiny. Told on the main thread whether the compression
 * worked, with the compressed bitmap and the path of the file it was written to.
 */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
