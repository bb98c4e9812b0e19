// Stand-in for Firebase Storage (com.google.firebase.storage.OnProgressListener): upload progress callback.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
