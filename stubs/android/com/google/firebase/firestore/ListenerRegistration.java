/*
 * Stand-in for Cloud Firestore's ListenerRegistration (com.google.firebase:firebase-firestore),
 * written for this project; see FirebaseFirestore in this package. Returned by
 * DocumentReference.addSnapshotListener.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener: no further snapshots, no further reads of the document. */
    void remove();
}
