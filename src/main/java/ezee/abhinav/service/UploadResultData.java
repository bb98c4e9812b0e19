/*
 * Pushes locally stored, unsynced exam data to a server in a fixed chain of stages: theory results
 * with their test images, practical results, exam videos, assessor data, batch photos, then annex
 * results. Each stage reads its pending records from DatabaseHelper and hands them to an uploader
 * with a callback. It starts the next stage from that callback, or at once when nothing is
 * pending. The uploadRunning flag is set in processUpload and cleared where the chain stops, so a
 * second chain cannot start while one runs; chains are started both from onStartCommand and from a
 * connectivity-change receiver. Progress is shown through notifications with one id per stage, so
 * a stage's later status replaces its earlier one.
 */
package ezee.abhinav.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.AnnexResult;
import ezee.abhinav.bean.Assessor_Data_Bean;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.webservices_upload.UploadAnnexResult;
import ezee.abhinav.webservices_upload.UploadAssessorImageData;
import ezee.abhinav.webservices_upload.UploadBatchImageBulk;
import ezee.abhinav.webservices_upload.UploadExamVideo;
import ezee.abhinav.webservices_upload.UploadPractResult;
import ezee.abhinav.webservices_upload.UploadTestImages;
import ezee.abhinav.webservices_upload.UploadTheoryResultData;

import java.util.ArrayList;

public class UploadResultData extends Service {

    /**
     * Notification ids, one per stage, passed to NotificationManager.notify by getNotified;
     * reusing an id updates that stage's existing notification instead of adding a new one.
     */
    static final int notifyTheoryId = 1;
    static final int notifyPracId = 2;
    static final int notifyVideoId = 3;
    static final int notifyAssessrId = 4;
    static final int notifyBatchId = 5;
    static final int notifyAnnexId = 6;
    NotificationManager mNotificationManager;
    Notification notification;
    CheckWifi_MobileConnectClass checkWifi;
    DatabaseHelper db;
    /**
     * theory_index and pract_index are the loop counters of their stages; video_index counts video
     * reports in startVideoUpload; the other indexes are only read by the matching *Uploaded
     * methods.
     */
    int theory_index, pract_index, video_index, assessr_index, batchimg_index, annex_index;
    /**
     * Each list holds the records fetched when its stage last started; the stage's callbacks read
     * it later, after the method that filled it has returned.
     */
    ArrayList<String> al_theory_codes, al_pract_res;
    ArrayList<VideoDetails> al_video_res;
    ArrayList<AnnexResult> al_aanex_result;
    ArrayList<Assessor_Data_Bean> al_assesor_data;
    ArrayList<BatchImage> al_batcimage;
    private BroadcastReceiver yourReceiver;
    /**
     * Standard connectivity broadcast action; the receiver built in onCreate listens for it to
     * resume uploads when the network returns.
     */
    private static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    IntentFilter theFilter;
    /**
     * Guards processUpload so that only one upload chain runs at a time; only the batch and annex
     * stages clear it.
     */
    private boolean uploadRunning;
    /**
     * Count of practical uploads that have reported, success or failure, in the current practical
     * stage.
     */
    int pract_done;

    /**
     * Sets up the connectivity checker and database helper, then registers the connectivity
     * receiver for the service's lifetime; onDestroy unregisters it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        db = new DatabaseHelper(this);
        checkWifi = new CheckWifi_MobileConnectClass(this);
        db = new DatabaseHelper(this);

        theFilter = new IntentFilter();
        theFilter.addAction(ACTION);


        yourReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // The receiver builds its own checker from the broadcast context; processUpload
                // ignores the call while a chain is running, so repeated connectivity broadcasts
                // do not stack chains.
                CheckWifi_MobileConnectClass chkWIFI = new CheckWifi_MobileConnectClass(context);
                if (chkWIFI.checkConnectivity()) {
                    Toast.makeText(context, "Internet Connected", Toast.LENGTH_SHORT).show();
                    processUpload();
                } else {
                    Toast.makeText(context, "No Internet !!! ", Toast.LENGTH_SHORT).show();
                }
            }
        };
        registerReceiver(yourReceiver, theFilter);
    }

    /**
     * Posts the video notice only when video_index sits on the last position of al_video_res; with
     * 3 videos, only at index 2.
     */
    public void VideoUploaded() {
        Log.d("video", video_index + " " + (al_video_res.size() - 1));
        if (video_index == al_video_res.size() - 1) {
            getNotified("Uploader Status", "Video Uploaded", notifyVideoId);
        }
    }

    /**
     * Same last-position test as VideoUploaded, against the assessor list; the annex and batch
     * methods below repeat it for their own lists.
     */
    public void AssessUploaded() {
        if (assessr_index == al_assesor_data.size() - 1) {
            getNotified("Uploader Status", "Assessor Uploaded", notifyAssessrId);
        }
    }

    public void AnnexUploaded() {
        if (annex_index == al_aanex_result.size() - 1) {
            getNotified("Uploader Status", "Annexture Uploaded", notifyAnnexId);
        }
    }

    public void BatchUploaded() {
        if (batchimg_index == al_batcimage.size() - 1) {
            getNotified("Uploader Status", "Batch Uploaded", notifyBatchId);

        }
    }

    /**
     * From Android O on, a notification must name a channel, so the channel is created before each
     * notify; creating an existing channel id again does not add a second channel. Older versions
     * post without a channel.
     */
    public void getNotified(String title, String content, int id) {
        Log.d("notification", "notified");
        String channelName = getString(R.string.notify_msg);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_HIGH);

            Notification notification = new Notification.Builder(this).setContentTitle(title).setContentText(content)
                    .setSmallIcon(R.drawable.app_icon)
                    .setChannelId("my_channel_01").build();
            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mNotificationManager.notify(id, notification);


        } else {

            Notification notification = new Notification.Builder(this).setContentTitle(title).setContentText(content)
                    .setSmallIcon(R.drawable.app_icon).build();

            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(id, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(yourReceiver);
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed; without a connection
     * nothing starts here and the receiver starts the chain later.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (checkWifi.checkConnectivity()) {
            processUpload();
        }
        return START_STICKY;
    }

    /**
     * The flag is set before the first stage runs, so a broadcast arriving mid-chain finds it true
     * and returns.
     */
    public void processUpload() {
        if (!uploadRunning && checkWifi.checkConnectivity()) {
            uploadRunning = true;
            Toast.makeText(UploadResultData.this, "Upload Started...", Toast.LENGTH_SHORT).show();
            startTheoryUpload();
        }
    }

    /**
     * First stage; each unsynced theory code gets its own uploader, all started in the loop
     * without waiting for earlier ones to report.
     */
    public void startTheoryUpload() {

        if (db.getUnsyncedResultCountForTheoryQues() > 0 && checkWifi.checkConnectivity()) {
            Log.d("data", "theory");
            getNotified("Uploader Status", "Uploading Theory", notifyTheoryId);
            al_theory_codes = db.getUnsyncedQuesResultReqCodesTheory();
            for (theory_index = 0; theory_index < al_theory_codes.size(); theory_index++) {
                // The callbacks run after the loop has moved theory_index past the end, so each
                // uses this final copy to fetch its code and to test for the last position.
                final int value = theory_index;
                new UploadTheoryResultData(UploadResultData.this, new UploadTheoryResultData.OnResultDataUploader() {
                    @Override
                    public void onResultTheoryDataUploaderFailed() {
                        Log.d("result", al_theory_codes.size() + " Uploaded");
                        getNotified("Uploader Status", "Theory Failed", notifyTheoryId);
                        // The chain moves on when the code at the last position reports; with
                        // codes A, B, C, only C's report calls startPracUpload, whatever A and B
                        // return.
                        if (value == al_theory_codes.size() - 1) {
                            startPracUpload();
                        }
                    }

                    @Override
                    public void onResultTheoryDataUploaderSuccess() {

                        // A successful result upload is followed by the test images for the same
                        // code, and the stage's end is judged by the image upload's outcome.
                        new UploadTestImages(UploadResultData.this, new UploadTestImages.OnResultTheoryImagesDataUploader() {
                            @Override
                            public void onResultTheoryImagesUploadFailed() {
                                getNotified("Uploader Status", "Theory Images Failed", notifyTheoryId);
                                if (value == al_theory_codes.size() - 1) {
                                    startPracUpload();
                                }
                            }

                            @Override
                            public void onResultTheoryImagesUploadDataUploaded() {
                                Log.d("value", (al_theory_codes.size() - 1) + " " + value);
                                if (value == al_theory_codes.size() - 1) {
                                    getNotified("Uploader Status", "Theory Uploaded", notifyTheoryId);
                                    startPracUpload();
                                }

                            }
                        }).uploadTheoryImageService(al_theory_codes.get(value));
                    }
                }).uploadResultDataService(al_theory_codes.get(theory_index));
            }
        } else {
            // No pending theory results or no connection: skip straight to practicals.
            startPracUpload();
        }
    }

    public void startPracUpload() {
        // Pending practicals are judged by the size of the list the count query returns.
        if (db.getUnsyncedResultReqCodesCount().size() > 0) {
            al_pract_res = db.getUnsyncedResultReqCodes();
            getNotified("Uploader Status", "Uploading Practical", notifyPracId);
            // Reset before the loop so a previous run's count does not carry over; with 4 codes,
            // whichever report arrives fourth starts the video stage.
            pract_done = 0;
            for (pract_index = 0; pract_index < al_pract_res.size(); pract_index++) {
                new UploadPractResult(UploadResultData.this, new UploadPractResult.OnResultDataUpload() {
                    @Override
                    public void onResultDataUploadFailed() {
                        getNotified("Uploader Status", "Practicals Failed", notifyPracId);
                        // Every code reports once, success or failure; pract_done counts them,
                        // so the chain moves to videos with the last report.
                        if (++pract_done == al_pract_res.size()) {
                            startVideoUpload();
                        }
                    }

                    @Override
                    public void onResultDataUploaded() {
                        // The success notice is posted only once a fresh query finds no unsynced
                        // practical codes left.
                        if (db.getUnsyncedResultReqCodesCount().size() == 0) {
                            getNotified("Uploader Status", "Practicals Uploaded", notifyPracId);
                        }
                        if (++pract_done == al_pract_res.size()) {
                            startVideoUpload();
                            Log.d("video", "Video started");
                        }
                    }
                }).uploadDataService(al_pract_res.get(pract_index));
            }
            Log.d("data", "prac");
        } else {
            startVideoUpload();
        }

    }


    public void startVideoUpload() {
        /*Upload exam videos*/
        Log.d("data", "videos");
        // The whole pending list is handed to one uploader call, rather than one call per video.
        // Each video reports once, success or failure; video_index counts them, so the next stage
        // starts with the last one.
        if (db.getAllPendingVideos().size() > 0) {
            getNotified("Uploader Status", "Uploading Videos", notifyVideoId);
            al_video_res = db.getAllPendingVideos();
            video_index = 0;
            new UploadExamVideo(UploadResultData.this, new UploadExamVideo.onVideoUpload() {
                @Override
                public void onVideoUploadSucced() {
                    // Post-increment compares the old value: with 3 videos the reports see 0, 1
                    // and 2, and only the third matches size - 1 = 2, starting the assessor stage.
                    if (video_index++ == al_video_res.size() - 1) {
                        getNotified("Uploader Status", "Videos Uploaded", notifyVideoId);
                        startAssessUpload();
                    }

                }

                @Override
                public void onvideoUploadFailure() {
                    // A failed video still counts toward the total, so failures cannot stall the
                    // chain.
                    getNotified("Uploader Status", "Videos Failed", notifyVideoId);
                    if (video_index++ == al_video_res.size() - 1) {
                        startAssessUpload();
                    }
                }
            }).uploadVideoService(al_video_res);
        } else {
            startAssessUpload();
        }
    }


    public void startAssessUpload() {
        if (db.getAllUnsyncedAssessorData().size() > 0) {
            getNotified("Uploader Status", "Uploading Assessor Data", notifyAssessrId);
            al_assesor_data = db.getAllUnsyncedAssessorData();
            // One JsonObject per assessor record, with image, coordinates, request id and creator
            // mobile number, gathered into this array.
            JsonArray assarray = new JsonArray();

            for (int i = 0; i < al_assesor_data.size(); i++) {
                JsonObject json = new JsonObject();
                json.addProperty("AssessorImg", al_assesor_data.get(i).getImage());
                json.addProperty("Latitude", al_assesor_data.get(i).getLat());
                json.addProperty("Longitude", al_assesor_data.get(i).getLong());
                json.addProperty("Request_Id", al_assesor_data.get(i).getReqId());
                json.addProperty("Mobile_No", al_assesor_data.get(i).getCreatedBy());
                assarray.add(json);
            }
            // All assessor records go in one request as a single JSON array, built above with one
            // object per record, so one reply answers for all of them.
            new UploadAssessorImageData(this, false, new UploadAssessorImageData.OnResultDataUploader() {
                @Override
                public void onResultAssesorDataUploadFailed() {
                    getNotified("Uploader Status", "Assessor Failed", notifyAssessrId);
                    // Failure, success and no-data replies all move the chain to batch photos;
                    // only the notice text differs.
                    startBatchUpload();
                }

                @Override
                public void onResultAssesorDataUploaded() {
                    startBatchUpload();
                    getNotified("Uploader Status", "Assessor Uploaded", notifyAssessrId);
                }

                @Override
                public void onResultAssesorDataUploadedNoData() {
                    startBatchUpload();
                    getNotified("Uploader Status", "Assessor No Data.", notifyAssessrId);
                }
            }).uploadDataToServerService(assarray);

            Log.d("data", "assessor data");
        } else {
            startBatchUpload();
        }
    }


    /*uploaded bulk batch images*/
    public void startBatchUpload() {
        // The count query decides whether the stage runs; the list below is fetched separately.
        if (db.getUnsyncedResultBatchPhoto() > 0) {
            getNotified("Uploader Status", "Uploading Batch Photo", notifyBatchId);
            al_batcimage = db.getUnsyncedImagesForBatchBulkUpload();
            if (al_batcimage.size() > 0) {
                new UploadBatchImageBulk(this, new UploadBatchImageBulk.OnBatchphotoDataUploader() {
                    @Override
                    public void onResultDataUploadBatchPhotoFailed() {
                        // A failure here still moves the chain on to annex upload.
                        getNotified("Uploader Status", "Batch_Photo Failed", notifyBatchId);
                        startAnnexBulkUpload();
                    }

                    // Called once, after the uploader has sent every pending photo.
                    @Override
                    public void onResultDataBatchPhotoUploaded() {
                        startAnnexBulkUpload();
                        getNotified("Uploader Status", "Batch_Photo Uploaded", notifyBatchId);
                    }
                }).uploadBatchDataService();
            } else {
                // The count reported photos but the list came back empty: the chain stops here
                // with the flag cleared, and the annex stage is not reached.
                uploadRunning = false;
            }
            Log.d("data", "batchimage");
        } else {
            startAnnexBulkUpload();
        }
    }


    /**
     * Last stage; every path through it clears uploadRunning so the next processUpload call can
     * start a new chain.
     */
    public void startAnnexBulkUpload() {
        if (db.getAnnexResultForBulk().size() > 0){
            getNotified("Uploader Status", "Uploading Annexure Result ", notifyAnnexId);
            al_aanex_result = db.getAnnexResultForBulk();
            if (al_aanex_result.size() > 0) {
                new UploadAnnexResult(UploadResultData.this, new UploadAnnexResult.OnAnnexResultUploader() {
                    @Override
                    public void onAnnexResultUploaderFailed() {
                        uploadRunning = false;
                        getNotified("Uploader Status", "Annexture Failed", notifyAnnexId);
                    }

                    @Override
                    public void onAnnexResultUploadeder(String data) {
                        uploadRunning = false;

                        // The uploaded notice is posted only if a fresh query finds no annex
                        // results still pending.
                        if (db.getAnnexResultForBulk().size() == 0) {
                            getNotified("Uploader Status", "Annexture Uploaded", notifyAnnexId);
                        }

                    }
                }).uploadAnnexResultService(al_aanex_result);
            } else {
                uploadRunning = false;
            }
            Log.d("data", "annex");
        } else {
            uploadRunning = false;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
