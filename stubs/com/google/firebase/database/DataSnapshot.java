// Stand-in for Firebase Realtime Database (com.google.firebase.database.DataSnapshot): a child's key and value.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    /** String, Long, Double, Boolean or an unmodifiable Map of the same; never changed later. */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
