/*
 * Stand-in for Firebase Storage's StorageReference (com.google.firebase:firebase-storage),
 * written for this project; see FirebaseStorage in this package.
 */
package com.google.firebase.storage;

import android.net.Uri;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** A reference below this one; "a/b" style paths are allowed, extra slashes are dropped. */
    public StorageReference child(String pathString) {
        if (pathString == null || pathString.trim().isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return new StorageReference(sb.toString());
    }

    /** Starts uploading the content behind the Uri (file: or content:) right away. */
    public UploadTask putFile(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("uri cannot be null");
        }
        return UploadTask.start(path, uri);
    }
}
