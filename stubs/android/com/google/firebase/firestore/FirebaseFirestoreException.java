/*
 * Stand-in for Cloud Firestore's FirebaseFirestoreException (com.google.firebase:firebase-firestore),
 * written for this project; see FirebaseFirestore in this package. Raised when the backend
 * stand-in answers a document request with IsSuccess false.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    FirebaseFirestoreException(String message) {
        super(message);
    }
}
