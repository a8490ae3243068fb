/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), written for this project
 * because Maven Central does not serve that library. Only the members the app calls exist.
 * Documents are kept by the project's backend stand-in (stubs/server) and reached over HTTP:
 * POST firestore/get and firestore/set under the app's base_url string resource. Requests run on
 * one background thread, in the order they were made; results and snapshot events are delivered
 * on the main looper. A snapshot listener gets the first snapshot, then, until it is removed or
 * gets an error, a fresh one whenever its document differs from the last it got: read again after
 * every write made through this process, and every two seconds for changes made elsewhere.
 */
package com.google.firebase.firestore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseFirestore {

    private static final String TAG = "FirestoreStandIn";
    static final Gson GSON = new Gson();
    /** How often a snapshot listener reads its document again, in ms. */
    private static final long POLL_MS = 2000;

    private static FirebaseFirestore instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firestore-stand-in");
        t.setDaemon(true);
        return t;
    });

    /** Active snapshot listeners by document path. Guarded by itself. */
    private final Map<String, List<Registration>> listeners = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, true));
    }

    /** Checks a slash-separated path: collections have an odd number of segments, documents even. */
    static String checkPath(String path, boolean collection) {
        if (path == null) {
            throw new NullPointerException("Provided path must not be null.");
        }
        String[] segments = path.split("/", -1);
        for (String s : segments) {
            if (s.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (empty segment): \"" + path + "\"");
            }
        }
        if ((segments.length % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document")
                    + " reference. It has " + segments.length + " segments: " + path);
        }
        return path;
    }

    // ---- work on the background thread, results on the main looper ----

    <T> Task<T> submit(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                T result = work.call();
                onMain(() -> source.setResult(result));
            } catch (Exception e) {
                onMain(() -> source.setException(e));
            }
        });
        return source.getTask();
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    DocumentSnapshot fetch(String path) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Path", path);
        JsonElement data = call("firestore/get", body).get("Data");
        return new DocumentSnapshot(data != null && data.isJsonObject() ? data.getAsJsonObject() : null);
    }

    void store(String path, JsonObject data) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Path", path);
        body.add("Data", data);
        call("firestore/set", body);
    }

    // ---- snapshot listeners ----

    ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(path, listener);
        synchronized (listeners) {
            List<Registration> list = listeners.get(path);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(path, list);
            }
            list.add(registration);
        }
        registration.run();
        return registration;
    }

    /** Queues a re-read of the document for every listener on it; called after a write succeeded. */
    void written(String path) {
        executor.execute(() -> {
            List<Registration> targets;
            synchronized (listeners) {
                List<Registration> list = listeners.get(path);
                targets = list == null ? null : new ArrayList<>(list);
            }
            if (targets != null && !targets.isEmpty()) {
                deliver(path, targets);
            }
        });
    }

    /** Runs on the background thread. */
    private void deliver(String path, List<Registration> targets) {
        DocumentSnapshot snapshot;
        try {
            snapshot = fetch(path);
        } catch (FirebaseFirestoreException e) {
            // The backend refused the read: listeners get the error and, as in Firestore, no
            // further events.
            onMain(() -> {
                for (Registration r : targets) {
                    if (!r.removed) {
                        r.listener.onEvent(null, e);
                        r.remove();
                    }
                }
            });
            return;
        } catch (Exception e) {
            // Not reachable: like Firestore offline, the listener simply hears nothing yet.
            Log.w(TAG, "snapshot of " + path + " not read: " + e);
            return;
        }
        JsonElement data = snapshot.data == null ? JsonNull.INSTANCE : snapshot.data;
        onMain(() -> {
            for (Registration r : targets) {
                // Only a document that differs from the last one this listener got.
                if (!r.removed && !data.equals(r.last)) {
                    r.last = data;
                    r.listener.onEvent(snapshot, null);
                }
            }
        });
    }

    private final class Registration implements ListenerRegistration, Runnable {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        final Handler main = new Handler(Looper.getMainLooper());
        /** The document of the last snapshot delivered (JsonNull: none); null before the first. */
        JsonElement last;
        boolean removed;

        Registration(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        /** Reads the document now and again every POLL_MS on the main looper, until removed. */
        @Override
        public void run() {
            executor.execute(() -> deliver(path, Collections.singletonList(this)));
            main.postDelayed(this, POLL_MS);
        }

        @Override
        public void remove() {
            removed = true;
            main.removeCallbacks(this);
            synchronized (listeners) {
                listeners.get(path).remove(this);
            }
        }
    }

    // ---- HTTP to the backend stand-in ----

    private static String baseUrl() {
        Context ctx = FirebaseApp.getInstance().getApplicationContext();
        String base = ctx.getString(ctx.getResources().getIdentifier("base_url", "string", ctx.getPackageName()));
        return base.endsWith("/") ? base : base + "/";
    }

    /** POSTs JSON to a route and returns the envelope; a refusal becomes FirebaseFirestoreException. */
    private static JsonObject call(String route, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + route).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            c.setFixedLengthStreamingMode(out.length);
            try (OutputStream os = c.getOutputStream()) {
                os.write(out);
            }
            int code = c.getResponseCode();
            String text = readAll(code < 400 ? c.getInputStream() : c.getErrorStream());
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + route + ": " + text);
            }
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            JsonElement ok = envelope.get("IsSuccess");
            if (ok == null || !ok.isJsonPrimitive() || !ok.getAsBoolean()) {
                JsonElement message = envelope.get("Message");
                throw new FirebaseFirestoreException(route + " refused: "
                        + (message == null || message.isJsonNull() ? "no message" : message.getAsString()));
            }
            return envelope;
        } finally {
            c.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream is = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = is.read(chunk)) != -1) buffer.write(chunk, 0, n);
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
