/*
 * Stand-in for Cloud Firestore's EventListener (com.google.firebase:firebase-firestore),
 * written for this project; see FirebaseFirestore in this package.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {
    /** Exactly one of value and error is non-null. */
    void onEvent(T value, FirebaseFirestoreException error);
}
