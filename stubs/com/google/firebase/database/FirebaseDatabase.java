// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): a process-wide in-memory tree.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to a slash-separated path; empty segments are ignored. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(MemoryTree.split(path));
    }
}
