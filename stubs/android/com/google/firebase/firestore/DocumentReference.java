/*
 * Stand-in for Cloud Firestore's DocumentReference (com.google.firebase:firebase-firestore),
 * written for this project; see FirebaseFirestore in this package. get() reads the document from
 * the backend stand-in, set(bean) serialises the bean with Gson and replaces the stored document,
 * addSnapshotListener() delivers the first snapshot and then every change of the document, made
 * through this process or elsewhere (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return firestore.submit(() -> firestore.fetch(path));
    }

    /** Replaces the whole document with the bean's fields (no merge). */
    public Task<Void> set(Object data) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        // Serialised now, so later changes to the bean do not reach this write.
        JsonElement json = FirebaseFirestore.GSON.toJsonTree(data);
        if (!json.isJsonObject()) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a bean, not " + data.getClass());
        }
        return firestore.submit(() -> {
            firestore.store(path, json.getAsJsonObject());
            firestore.written(path);
            return null;
        });
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        if (listener == null) {
            throw new NullPointerException("Provided EventListener must not be null.");
        }
        return firestore.listen(path, listener);
    }
}
