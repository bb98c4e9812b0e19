// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseError): never raised by the in-memory tree.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
