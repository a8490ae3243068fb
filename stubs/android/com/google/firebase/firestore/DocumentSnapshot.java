/*
 * Stand-in for Cloud Firestore's DocumentSnapshot (com.google.firebase:firebase-firestore),
 * written for this project; see FirebaseFirestore in this package. Holds the JSON the backend
 * stand-in returned; toObject maps it onto a bean with Gson, the same way set() wrote it.
 */
package com.google.firebase.firestore;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DocumentSnapshot {

    /** Null when the document does not exist. */
    final JsonObject data;

    DocumentSnapshot(JsonObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields as a map (numbers as Double), or null when the document does not exist. */
    public Map<String, Object> getData() {
        if (data == null) return null;
        return FirebaseFirestore.GSON.fromJson(data, new TypeToken<Map<String, Object>>() { }.getType());
    }

    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        return FirebaseFirestore.GSON.fromJson(data, valueType);
    }
}
