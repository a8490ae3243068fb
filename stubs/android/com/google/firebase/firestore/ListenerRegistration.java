/*
 * Stand-in for Cloud Firestore's ListenerRegistration (com.google.firebase:firebase-firestore),
 * written for this project; see FirebaseFirestore in this package. Returned by
 * DocumentReference.addSnapshotListener.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
}
