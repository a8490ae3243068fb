/*
 * Stand-in for Firebase Storage's UploadTask (com.google.firebase:firebase-storage), written for
 * this project; see FirebaseStorage in this package. The upload runs on a background thread;
 * progress, success and failure reach the listeners on the main looper. Success and failure are
 * carried by a real com.google.android.gms.tasks.Task.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Is not itself a Task, unlike Firebase's UploadTask, so it offers no pause, cancel or
 * continuation; only the three listener methods, each returning this for chaining.
 */
public class UploadTask {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "storage-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final int CHUNK = 16 * 1024;

    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new CopyOnWriteArrayList<>();

    private UploadTask() {
    }

    static UploadTask start(String path, Uri uri) {
        UploadTask task = new UploadTask();
        Context ctx = FirebaseApp.getInstance().getApplicationContext();
        EXECUTOR.execute(() -> {
            try {
                task.upload(ctx, path, uri);
            } catch (Exception e) {
                // Failure listeners get the raw exception (IOException, FileNotFoundException and
                // so on), where Firebase hands them a StorageException.
                onMain(() -> task.source.setException(e));
            }
        });
        return task;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** Progress of an upload; the last one is handed to the success listeners. */
    public class TaskSnapshot {
        private final long transferred;
        private final long total;

        TaskSnapshot(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }

    // ---- background work ----

    private void upload(Context ctx, String path, Uri uri) throws Exception {
        byte[] bytes;
        InputStream in = ctx.getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException("No content at " + uri);
        try (InputStream is = in) {
            // Reads the whole content into memory before any byte is sent, where the public SDK
            // sends it in chunks.
            bytes = readAll(is);
        }
        final long total = bytes.length;

        String base = ctx.getString(ctx.getResources().getIdentifier("base_url", "string", ctx.getPackageName()));
        if (!base.endsWith("/")) base += "/";
        URL url = new URL(base + "storage/upload?path=" + URLEncoder.encode(path, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(60000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            c.setFixedLengthStreamingMode(bytes.length);
            progress(0, total);
            try (OutputStream os = c.getOutputStream()) {
                for (int off = 0; off < bytes.length; off += CHUNK) {
                    int n = Math.min(CHUNK, bytes.length - off);
                    os.write(bytes, off, n);
                    progress(off + n, total);
                }
            }
            int code = c.getResponseCode();
            InputStream body = code < 400 ? c.getInputStream() : c.getErrorStream();
            String text = body == null ? "" : new String(readAll(body), StandardCharsets.UTF_8);
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from storage/upload: " + text);
            }
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            JsonElement ok = envelope.get("IsSuccess");
            if (ok == null || !ok.isJsonPrimitive() || !ok.getAsBoolean()) {
                JsonElement message = envelope.get("Message");
                throw new IOException("Upload refused: "
                        + (message == null || message.isJsonNull() ? "no message" : message.getAsString()));
            }
        } finally {
            c.disconnect();
        }
        // The success snapshot holds only byte counts; the backend's answer is checked for
        // IsSuccess and then dropped, while Firebase's snapshot also carries the stored object's
        // metadata.
        TaskSnapshot done = new TaskSnapshot(total, total);
        onMain(() -> source.setResult(done));
    }

    private void progress(long transferred, long total) {
        TaskSnapshot snapshot = new TaskSnapshot(transferred, total);
        onMain(() -> {
            for (OnProgressListener<? super TaskSnapshot> l : progressListeners) {
                l.onProgress(snapshot);
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = is.read(chunk)) != -1) buffer.write(chunk, 0, n);
            return buffer.toByteArray();
        }
    }
}
