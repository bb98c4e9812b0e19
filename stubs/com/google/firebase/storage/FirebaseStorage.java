// Stand-in for Firebase Storage (com.google.firebase.storage.FirebaseStorage): stores files in a local folder.
package com.google.firebase.storage;

import java.io.File;

/**
 * Entry point of the local storage stand-in. Objects are plain files under a root folder:
 * the system property {@code firebase.storage.dir} if set, otherwise
 * {@code <java.io.tmpdir>/firebase-storage} (on Android java.io.tmpdir is the app's cache folder).
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File rootDir;

    private FirebaseStorage(File rootDir) {
        this.rootDir = rootDir;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String dir = System.getProperty("firebase.storage.dir");
            if (dir == null || dir.isEmpty()) {
                dir = new File(System.getProperty("java.io.tmpdir", "."), "firebase-storage").getPath();
            }
            instance = new FirebaseStorage(new File(dir));
        }
        return instance;
    }

    /** The reference to the root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File getRootDir() {
        return rootDir;
    }
}
