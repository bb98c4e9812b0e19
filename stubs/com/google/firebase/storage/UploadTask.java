// Stand-in for Firebase Storage (com.google.firebase.storage.UploadTask): copies a local file into the storage folder.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One upload. The copy runs on a background thread; progress is posted to the main looper after
 * each percent step (and once at the end), then the outcome goes to the success or failure
 * listeners through a play-services-tasks Task, which also delivers to listeners added after the
 * upload has finished. Paused listeners are kept but never called: the copy is never paused.
 */
public class UploadTask {
    /**
     * Unlike Firebase's UploadTask, this class has no pause, resume or cancel, and it is not
     * itself a Task.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "local-storage-upload-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private final Uri source;
    private final File target;
    /**
     * Kept but never read, so the content type is not stored with the file. Firebase saves it as
     * the object's metadata.
     */
    private final StorageMetadata metadata;
    private final TaskCompletionSource<TaskSnapshot> completion = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private final List<OnPausedListener<? super TaskSnapshot>> pausedListeners = new ArrayList<>();

    UploadTask(Uri source, File target, StorageMetadata metadata) {
        this.source = source;
        this.target = target;
        this.metadata = metadata;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        synchronized (progressListeners) {
            progressListeners.add(listener);
        }
        return this;
    }

    public UploadTask addOnPausedListener(OnPausedListener<? super TaskSnapshot> listener) {
        synchronized (pausedListeners) {
            pausedListeners.add(listener);
        }
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        completion.getTask().addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        completion.getTask().addOnSuccessListener(listener);
        return this;
    }

    void start() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                copy();
            }
        });
    }

    private void copy() {
        String scheme = source.getScheme();
        String sourcePath = source.getPath();
        // Only file: Uris, or Uris with no scheme, are copied. Firebase also uploads content: Uris
        // through the ContentResolver.
        if ((scheme != null && !"file".equals(scheme)) || sourcePath == null) {
            // Failures here are plain IllegalArgumentException or IOException types, whereas
            // Firebase reports upload failures as StorageException.
            fail(new IllegalArgumentException("Only file: Uris can be uploaded: " + source));
            return;
        }
        File sourceFile = new File(sourcePath);
        if (!sourceFile.isFile()) {
            fail(new java.io.FileNotFoundException("No such file: " + sourceFile));
            return;
        }
        long total = sourceFile.length();
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            fail(new IOException("Cannot create folder " + parent));
            return;
        }
        File partial = new File(target.getPath() + ".part");
        long done = 0;
        int lastPercent = -1;
        try {
            InputStream in = new FileInputStream(sourceFile);
            try {
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 100;
                        if (percent != lastPercent && done < total) {
                            lastPercent = percent;
                            postProgress(new TaskSnapshot(done, total));
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!partial.renameTo(target)) {
                throw new IOException("Cannot move upload to " + target);
            }
        } catch (IOException e) {
            partial.delete();
            fail(e);
            return;
        }
        final TaskSnapshot result = new TaskSnapshot(done, total);
        postProgress(result);
        // Posted after the progress events so the listeners see them in that order.
        post(new Runnable() {
            @Override
            public void run() {
                completion.setResult(result);
            }
        });
    }

    private void fail(final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                completion.setException(e);
            }
        });
    }

    private void postProgress(final TaskSnapshot snapshot) {
        post(new Runnable() {
            @Override
            public void run() {
                List<OnProgressListener<? super TaskSnapshot>> copy;
                synchronized (progressListeners) {
                    copy = new ArrayList<>(progressListeners);
                }
                for (OnProgressListener<? super TaskSnapshot> l : copy) {
                    l.onProgress(snapshot);
                }
            }
        });
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        // With no main looper, the callback runs on the upload thread in this stub, while Firebase
        // delivers listener calls on the main thread.
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    /** State of the upload at one moment. */
    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
