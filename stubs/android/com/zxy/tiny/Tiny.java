/*
 * Stand-in for Tiny (com.zxy.android:tiny), written for this project because Maven Central does
 * not serve that library. Only the members the app calls exist:
 * Tiny.getInstance().source(bitmap).asFile().withOptions(options).compress(callback).
 * The bitmap is written as JPEG with Bitmap.compress (quality 76) to a new file in the cache dir,
 * on a background thread; the JPEG is decoded again and the callback gets that bitmap on the main
 * thread.
 */
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tiny-stand-in");
        t.setDaemon(true);
        return t;
    });

    private Application application;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Output files then go to the application's cache dir; before it, to java.io.tmpdir. */
    public void init(Application application) {
        this.application = application;
    }

    public BitmapSource source(Bitmap bitmap) {
        return new BitmapSource(bitmap);
    }

    public static class FileCompressOptions {
    }

    public final class BitmapSource {
        private final Bitmap bitmap;

        BitmapSource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(bitmap);
        }
    }

    public final class FileCompressEngine {
        private final Bitmap bitmap;

        FileCompressEngine(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            return this;
        }

        public void compress(FileWithBitmapCallback callback) {
            EXECUTOR.execute(() -> {
                Bitmap result = null;
                String path = null;
                Throwable error = null;
                try {
                    File out = outputFile();
                    path = out.getAbsolutePath();
                    byte[] jpeg = write(bitmap, out);
                    result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                    if (result == null) throw new IOException("Compressed file cannot be decoded: " + path);
                } catch (Throwable t) {
                    error = t;
                    result = null;
                }
                final boolean ok = error == null;
                final Bitmap bmp = result;
                final String outfile = ok ? path : null;
                final Throwable t = error;
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.callback(ok, bmp, outfile, t));
                }
            });
        }
    }

    private File outputFile() throws IOException {
        if (application == null) {
            return File.createTempFile("tiny-", ".jpg");
        }
        File dir = new File(application.getCacheDir(), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return File.createTempFile("tiny-", ".jpg", dir);
    }

    /** Writes the bitmap as JPEG to the file and returns the bytes written. */
    private static byte[] write(Bitmap bitmap, File out) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("No bitmap to compress");
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 76, jpeg)) {
            throw new IOException("Bitmap.compress failed");
        }
        byte[] bytes = jpeg.toByteArray();
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(bytes);
        }
        return bytes;
    }
}
