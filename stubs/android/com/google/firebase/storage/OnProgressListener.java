/*
 * Stand-in for Firebase Storage's OnProgressListener (com.google.firebase:firebase-storage),
 * written for this project; see FirebaseStorage in this package.
 */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
