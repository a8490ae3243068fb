/*
 * Stand-in for Firebase Storage (com.google.firebase:firebase-storage), written for this project
 * because Maven Central does not serve that library. Only the members the app calls exist.
 * Uploads go to the project's backend stand-in: POST storage/upload?path=<path> under the app's
 * base_url string resource, with the raw bytes as the body; it keeps them and answers with the
 * download URL.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
