// Stand-in for Firebase Storage (com.google.firebase.storage.StorageReference): a path under the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final FirebaseStorage storage;
    /** Slash-separated path without leading or trailing slash; "" is the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A reference to a path below this one. Empty, "." and ".." segments are dropped. */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(segment);
        }
        return new StorageReference(storage, sb.toString());
    }

    /**
     * Copies the file behind a file: Uri to this path on a background thread. The returned task
     * reports progress, success and failure to the listeners added to it, on the main thread.
     */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask(uri, targetFile(), metadata);
        task.start();
        return task;
    }

    /**
     * A file: Uri of the stored object. The task fails with FileNotFoundException if nothing has
     * been stored at this path.
     */
    public Task<Uri> getDownloadUrl() {
        File file = targetFile();
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    File targetFile() {
        return path.isEmpty() ? storage.getRootDir() : new File(storage.getRootDir(), path);
    }

    @Override
    public String toString() {
        return "local-storage:/" + path;
    }
}
