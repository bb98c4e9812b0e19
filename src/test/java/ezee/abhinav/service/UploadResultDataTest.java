/*
 * Tests the UploadResultData service, which sends each kind of pending result to the local
 * ExamServer in stages. Each stage reports its outcome as a notification with its own id: 1
 * theory, 2 practicals, 3 videos, 4 assessor, 5 batch photo and 6 annexure. stage(id) reads a
 * notification's text, and awaitLastStage waits for the annexure stage to succeed, which the tests
 * treat as the end of a pass. The tests cover a start from the dashboard's exit prompt, an offline
 * start with missing video files, and a pass with the server down followed by a working one.
 */
package ezee.abhinav.service;

import static ezee.abhinav.examapp.UploadActivityTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.ActivityDashboard;
import ezee.abhinav.examapp.UploadActivityTest;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class UploadResultDataTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        UploadActivityTest.seedPending(app);
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /**
     * Returns null while no notification has that id, so a stage that has not run can be told
     * apart from one that failed.
     */
    private String stage(int id) {
        Notification n = shadowOf(notifications).getNotification(id);
        return n == null ? null : shadowOf(n).getContentText().toString();
    }

    private void awaitLastStage() throws Exception {
        // The annexure stage, id 6, is the one waited on; the other stages are read only after it
        // reports success.
        Idle.until(() -> "Annexture Uploaded".equals(stage(6)));
    }

    @Test
    public void exitFromDashboardUploadsEveryStageInTurn() throws Exception {
        ActivityDashboard dash = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        // Going back on the dashboard asks to exit, and confirming it starts the upload service.
        // Robolectric only records a started service, so its intent is taken and the service is
        // run by hand.
        dash.onBackPressed();
        ok(); // "Yes" on the exit prompt
        Intent started = shadowOf(dash).getNextStartedService();
        Robolectric.buildService(UploadResultData.class, started).create().startCommand(0, 1);
        awaitLastStage();
        assertEquals("Theory Uploaded Practicals Uploaded Videos Uploaded Assessor Uploaded Batch_Photo Uploaded",
                stage(1) + " " + stage(2) + " " + stage(3) + " " + stage(4) + " " + stage(5));
        synchronized (ExamServer.lock()) {
            // Expected counts, in order: 4 theory answers, 2 theory images, 2 practical results, 2
            // practical marks, 1 assessor image, 2 batch photos and 2 annexure answers, matching
            // the data seeded in setUp.
            assertEquals("4 2 2 2 1 2 2", ExamServer.state().theoryAnswers.size() + " " + ExamServer.state().theoryImages.size()
                    + " " + ExamServer.state().practicalResults.size() + " " + ExamServer.state().practicalMarks.size()
                    + " " + ExamServer.state().assessorImages.size() + " " + ExamServer.state().batchPhotos.size()
                    + " " + ExamServer.state().annexureAnswers.size());
            // Spot-checks two sent fields: the viva total marks of the first practical row and the
            // mobile number on the first theory image.
            assertEquals("5", ExamServer.state().practicalMarks.get(0).get("VivaTotalMarks").getAsString());
            assertEquals("9876543210", ExamServer.state().theoryImages.get(0).get("Mobile").getAsString());
        }
        // The sum of all six unsynced counts and pending lists is 0 only if every kind was marked
        // synced after the pass.
        assertEquals(0, db.getUnsyncedResultCountForTheoryQues() + db.getUnsyncedResultReqCodes().size()
                + db.getAllPendingVideos().size() + db.getAllUnsyncedAssessorData().size()
                + db.getUnsyncedResultBatchPhoto() + db.getUnsyncedResultAnnaxture());
    }

    @Test
    public void offlineStartSendsNothingAndFailedVideosLeadOnThenGoUpOnTheNextPass() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the first start must send nothing, so not even the theory
        // notification appears.
        shadowOf(cm).setActiveNetworkInfo(null);
        ServiceController<UploadResultData> service = Robolectric.buildService(UploadResultData.class).create().startCommand(0, 1);
        assertNull(stage(1));

        // Renaming each pending video's file away makes the video stage fail while the other
        // stages can still succeed.
        for (VideoDetails video : db.getAllPendingVideos()) {
            new File(video.getLocal_path()).renameTo(new File(video.getLocal_path() + ".away"));
        }
        shadowOf(cm).setActiveNetworkInfo(online);
        // The same service instance is started again with start id 2; it now has a network but no
        // video files, so stage 3 is expected to report failure.
        service.startCommand(0, 2);
        awaitLastStage();
        assertEquals("Videos Failed", stage(3));

        // Restoring the file names lets the third start upload the videos, after which none are
        // left pending.
        for (VideoDetails video : db.getAllPendingVideos()) {
            new File(video.getLocal_path() + ".away").renameTo(new File(video.getLocal_path()));
        }
        service.startCommand(0, 3);
        Idle.until(() -> "Videos Uploaded".equals(stage(3)));
        assertEquals(0, db.getAllPendingVideos().size());
    }

    @Test
    public void aPassTheServerCannotAnswerRunsToItsEndAndTheNextPassUploads() throws Exception {
        // With the server down, the pass still reaches the annexure stage, which reports failure,
        // rather than stopping at the first error; practicals and batch photo also report failure.
        ExamServer.stop();
        ServiceController<UploadResultData> service = Robolectric.buildService(UploadResultData.class).create().startCommand(0, 1);
        Idle.until(() -> "Annexture Failed".equals(stage(6)));
        assertEquals("Practicals Failed Batch_Photo Failed", stage(2) + " " + stage(5));
        ExamServer.start();
        // After the restart, the same service instance uploads everything on its next start.
        service.startCommand(0, 2);
        awaitLastStage();
    }
}
