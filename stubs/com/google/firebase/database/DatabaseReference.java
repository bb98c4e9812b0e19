// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference): a node of the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = Collections.unmodifiableList(path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(MemoryTree.split(pathString));
        return new DatabaseReference(childPath);
    }

    /**
     * Replaces this node with the value. Strings, numbers, booleans and maps are stored as such;
     * any other object is stored as a map of its public getters.
     * Null (or an object without non-null values) removes the node. The write is applied at once;
     * child listeners of this node and of its ancestors and descendants are told on the main thread.
     */
    public Task<Void> setValue(Object value) {
        MemoryTree.set(path, value);
        return Tasks.forResult(null);
    }

    /** As setValue(value); the listener is then told on the main thread that the write is done. */
    public void setValue(Object value, final CompletionListener listener) {
        setValue(value);
        MemoryTree.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    /**
     * Calls onChildAdded for every child the node has now, then onChildAdded, onChildChanged and
     * onChildRemoved as later writes change its children. Callbacks run on the main thread.
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        MemoryTree.addListener(path, listener);
        return listener;
    }

    /** Stops the listener's callbacks at this node, also those not yet delivered. */
    public void removeEventListener(ChildEventListener listener) {
        MemoryTree.removeListener(path, listener);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("memory-db:/");
        for (int i = 0; i < path.size(); i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(path.get(i));
        }
        return sb.toString();
    }
}
