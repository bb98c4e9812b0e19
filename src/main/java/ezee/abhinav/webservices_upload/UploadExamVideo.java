/*
 * Both entry points start one independent Firebase upload per list entry. The uploads run at the
 * same time, and nothing reports when the whole list is done; an empty list starts nothing and
 * calls no listener. Each video goes through a chain of callbacks: storage upload, then its
 * download URL, then a Realtime Database write, then a child listener that marks the local row
 * sent. Only the service chain calls onVideoUpload, once per video. The interactive chain changes
 * only the local row status.
 */
package ezee.abhinav.webservices_upload;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.StudentsReportActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Uploads each video file to Firebase Storage, then writes its VideoDetails together with the
 * download URL to the Realtime Database. When the server confirms that write, the local row is
 * marked as sent.
 */
public class UploadExamVideo {
    Context activity;
    /**
     * Read only by the service chain, so the interactive chain works even if the listener does
     * nothing.
     */
    onVideoUpload listener;
    DatabaseHelper db;

    public interface onVideoUpload {
        void onVideoUploadSucced();

        void onvideoUploadFailure();
    }

    public UploadExamVideo(Context activity, onVideoUpload videolistener) {
        this.activity = activity;
        this.listener = videolistener;
        this.db = new DatabaseHelper(activity);
    }


    /**
     * Starts every upload at once without waiting, so the completion order can differ from the
     * list order.
     */
    public void uploadVideo(final ArrayList<VideoDetails> arr_videodetails) {
        for (int i = 0; i < arr_videodetails.size(); i++) {
            uploadPerVideo(arr_videodetails.get(i), i);
        }
    }

    public void uploadVideoService(final ArrayList<VideoDetails> arr_videodetails) {
        for (int i = 0; i < arr_videodetails.size(); i++) {
            uploadPerVideoService(arr_videodetails.get(i), i);
        }
    }

    /**
     * Reports nothing to listener at any step. A failure at any stage leaves the local row
     * unmarked, and the caller can see the result only through the local status.
     */
    private void uploadPerVideo(final VideoDetails videoDetails,int i) {
        StorageReference mStorageRef = FirebaseStorage.getInstance().getReference();
        Uri file = Uri.fromFile(new File(videoDetails.getLocal_path()));
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("video/*").build();
        // The storage key is the last segment of the local path, so /x/y/clip.mp4 becomes
        // video/clip.mp4, and two files with the same name in different folders write to the same
        // object.
        final StorageReference pathRef = mStorageRef.child("video/" + file.getLastPathSegment());
        UploadTask uploadTask = pathRef.putFile(file, metadata);

// Register observers to listen for when the upload is done or if it fails

        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                // Percentage of bytes sent: 5 MB of 20 MB gives 25.0. The division is in double,
                // so a zero total gives NaN rather than throwing.
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                System.out.println("Upload is " + progress + "% done");

            }
        }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
                System.out.println("Upload is paused");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The download URL can be asked for only after the upload has succeeded.
                        // It is stored in videoDetails before setValue, so the written record
                        // carries it.
                        pathRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                Log.d(StudentsReportActivity.TAG, ":success " + uri);

                                // Node ezeeExam/<assessor mobile>/<examee id>. setValue replaces
                                // the whole node, so a second video for the same examee under the
                                // same assessor overwrites the first record.
                                final DatabaseReference root = FirebaseDatabase.getInstance().getReference("ezeeExam/" + videoDetails.getAssesor_mob());
                                final DatabaseReference videoRef = root.child(videoDetails.getExamee_id());
                                videoDetails.setServer_rul(uri.toString());

                                // Firebase serializes the VideoDetails bean into child fields. The
                                // completion callback runs after the server has handled the write,
                                // and an error ends this video with no local change.
                                videoRef.setValue(videoDetails, new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                if (databaseError != null) return;
                                // onChildAdded runs once for each existing child of the node, so
                                // it fires once per serialized field. This listener is never
                                // removed, so every firing repeats the same local update, and it
                                // keeps listening for later additions to the node.
                                videoRef.addChildEventListener(new ChildEventListener() {
                                    @Override
                                    public void onChildAdded(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot, @Nullable String s) {
                                        videoDetails.setIs_server_updated("1");
                                        db.updateServerStatusVideoDetails(videoDetails.getId(), "1");
                                    }

                                    @Override
                                    public void onChildChanged(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot, @Nullable String s) {

                                    }

                                    @Override
                                    public void onChildRemoved(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {

                                    }

                                    @Override
                                    public void onChildMoved(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot, @Nullable String s) {

                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                                    }
                                });



                            }
                        });


                    }
                });


    }

    /**
     * Each stage failure calls onvideoUploadFailure: the upload itself, the download URL request,
     * the database write and a cancelled listener. Success is reported from the first child event.
     * Each video therefore produces at most one success, and at most one callback once it reaches
     * the listener stage.
     */
    private void uploadPerVideoService(final VideoDetails videoDetails, int i) {
        StorageReference mStorageRef = FirebaseStorage.getInstance().getReference();
        Uri file = Uri.fromFile(new File(videoDetails.getLocal_path()));
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("video/*").build();
        final StorageReference pathRef = mStorageRef.child("video/" + file.getLastPathSegment());
        UploadTask uploadTask = pathRef.putFile(file, metadata);

// Register observers to listen for when the upload is done or if it fails

        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                System.out.println("Upload is " + progress + "% done");

            }
        }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
                System.out.println("Upload is paused");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                listener.onvideoUploadFailure();
            }
        })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        pathRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                Log.d(StudentsReportActivity.TAG, ":success " + uri);

                                final DatabaseReference root = FirebaseDatabase.getInstance().getReference("ezeeExam/" + videoDetails.getAssesor_mob());
                                final DatabaseReference videoRef = root.child(videoDetails.getExamee_id());
                                videoDetails.setServer_rul(uri.toString());

                                videoRef.setValue(videoDetails, new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    listener.onvideoUploadFailure();
                                    return;
                                }
                                videoRef.addChildEventListener(new ChildEventListener() {
                                    @Override
                                    public void onChildAdded(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot, @Nullable String s) {
                                        // Detaches on the first event so the listener does not
                                        // stay registered on the node after the confirmation. The
                                        // check that follows calls equals on getIs_server_updated,
                                        // so that value must not be null. A VideoDetails that
                                        // already holds "1" when the upload starts returns here
                                        // and gets neither success nor failure.
                                        videoRef.removeEventListener(this);
                                        // Each field of the record is a child: only the first one
                                        // reports the upload, so each video succeeds once.
                                        if (videoDetails.getIs_server_updated().equals("1")) return;
                                        videoDetails.setIs_server_updated("1");
                                        // The local row is updated before the listener runs, so
                                        // the callback already sees the stored status.
                                        db.updateServerStatusVideoDetails(videoDetails.getId(), "1");
                                        listener.onVideoUploadSucced();
                                    }

                                    @Override
                                    public void onChildChanged(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot, @Nullable String s) {

                                    }

                                    @Override
                                    public void onChildRemoved(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {

                                    }

                                    @Override
                                    public void onChildMoved(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot, @Nullable String s) {

                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                        listener.onvideoUploadFailure();
                                    }
                                });
                                    }
                                });



                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            // Covers the case where the file was stored but no URL came back. No
                            // database record is written then.
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                listener.onvideoUploadFailure();
                            }
                        });


                    }
                });


    }
}
