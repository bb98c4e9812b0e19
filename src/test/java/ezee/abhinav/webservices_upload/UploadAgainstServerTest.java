/*
 * Runs several upload web services against the local ExamServer from a CheckRegORLogin activity.
 * One registration row is saved before each test, and outcome records which callback fired.
 * Registration is checked with and without a server: success must give the local row a server id
 * other than "0", and failure must keep "0". Batch photo upload is checked with three rows, which
 * must all reach the server and be marked synced, and with no server, where the progress dialog
 * must close. A theory score report must carry its three answer detail lists under separate keys.
 */
package ezee.abhinav.webservices_upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.ContentValues;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.CheckRegORLogin;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class UploadAgainstServerTest {

    private Activity activity;
    private DatabaseHelper db;
    private final AtomicReference<String> outcome = new AtomicReference<>();

    @Before
    public void setUp() {
        ExamServer.start();
        activity = Robolectric.buildActivity(CheckRegORLogin.class).setup().get();
        db = new DatabaseHelper(activity);
        // The row saved here is the one registerUser works on; its server id reads "0" until an
        // acknowledgement stores another.
        db.insertRegistrationDetails(new RegBean("2026-12-17", "Ravi", "Kale", "9822001122", "Pune", "ravi@example.com", "0", "0", "dev-2"));
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /**
     * Builds a registration listener that writes its outcome into the shared field, so Idle.until
     * can wait for either callback.
     */
    private AppRegService.OnRegistrationDone registration() {
        return new AppRegService.OnRegistrationDone() {
            public void onRegistrationComplete() { outcome.set("complete"); }
            public void onRegistrationFailed() { outcome.set("failed"); }
        };
    }

    @Test
    public void registrationAckStoresTheServerIdOnTheLocalRow() throws Exception {
        new AppRegService(activity, registration()).registerUser();
        Idle.until(() -> outcome.get() != null);
        assertEquals("complete", outcome.get());
        // Any value but "0" shows that the id from the acknowledgement was written to the local
        // row.
        assertNotEquals("0", db.getRegistrationDetails().getReg_Server_id());
    }

    @Test
    public void noReplyReportsFailureAndKeepsTheRowUnsynced() throws Exception {
        // Stopping the server before the call leaves the request without a reply, which must end
        // in the failure callback.
        ExamServer.stop();
        new AppRegService(activity, registration()).registerUser();
        Idle.until(() -> outcome.get() != null);
        assertEquals("failed", outcome.get());
        assertEquals("0", db.getRegistrationDetails().getReg_Server_id());
    }

    @Test
    public void batchPhotoUploadLoopEndsOnceEveryRowIsAcknowledged() throws Exception {
        // Three unsynced photos (status "0") for request 1001, images 1 to 3; the upload must keep
        // going until each is acknowledged, so the server ends with exactly three.
        for (int i = 0; i < 3; i++) {
            BatchImage image = new BatchImage();
            image.setMOBILE("9822001122");
            image.setPHOTO("cGhvdG8=");
            image.setREQUEST_CODE("1001");
            image.setIMAGE(String.valueOf(i + 1));
            image.setSTATUS("0");
            db.saveBatchImageData(image);
        }
        new UploadbatchPhoto(activity, new UploadbatchPhoto.OnBatchphotoDataUpload() {
            public void onResultDataUploaded() { outcome.set("uploaded"); }
            public void onResultDataUploadFailed() { outcome.set("failed"); }
        }).uploadBatchData("1001");
        Idle.until(() -> outcome.get() != null);
        assertEquals("uploaded", outcome.get());
        // Zero unsynced rows for 1001 confirms that each row was marked synced.
        assertEquals(0, db.getUnsyncedResultCountForBatchphoto("1001"));
        synchronized (ExamServer.lock()) {
            assertEquals(3, ExamServer.state().batchPhotos.size());
        }
    }

    @Test
    public void batchPhotoUploadWithNoReplyClosesTheDialog() throws Exception {
        BatchImage image = new BatchImage();
        image.setMOBILE("9822001122");
        image.setPHOTO("cGhvdG8=");
        image.setREQUEST_CODE("1001");
        image.setIMAGE("1");
        image.setSTATUS("0");
        db.saveBatchImageData(image);
        // With no server the single photo gets no reply; the failure callback must fire, and the
        // latest dialog must not be left showing.
        ExamServer.stop();
        new UploadbatchPhoto(activity, new UploadbatchPhoto.OnBatchphotoDataUpload() {
            public void onResultDataUploaded() { outcome.set("uploaded"); }
            public void onResultDataUploadFailed() { outcome.set("failed"); }
        }).uploadBatchData("1001");
        Idle.until(() -> outcome.get() != null);
        assertEquals("failed", outcome.get());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theoryScoreReportSendsEachDetailUnderItsOwnKey() throws Exception {
        ContentValues cv = new ContentValues();
        // One unsynced theory result for examinee 30001 under request 1001, with correct answers
        // 1,2, incorrect 3 and unanswered 4.
        cv.put("download_req_id", "1001"); cv.put("examee_id", "30001"); cv.put("aadhar_no", "234567890121"); cv.put("server_status", "0");
        cv.put("correct_answer_details", "1,2"); cv.put("incorrect_answers_details", "3"); cv.put("not_answered_questions_details", "4");
        db.createOrUpdateResultDetailsForTheory(cv, "30001", "234567890121", "1001");
        new UploadTheoryResult(activity, new UploadTheoryResult.OnResultDataUpload() {
            public void onResultDataUploaded() { outcome.set("uploaded"); }
            public void onResultDataUploadFailed() { outcome.set("failed"); }
        }).uploadData("1001");
        Idle.until(() -> outcome.get() != null);
        assertEquals("uploaded", outcome.get());
        synchronized (ExamServer.lock()) {
            JsonObject report = ExamServer.state().scoreReports.get(0);
            // The three details are joined with spaces, so one assertion checks that each went
            // under its own key and none was swapped.
            assertEquals("1,2 3 4", report.get("CorrectAnswer_InDetail").getAsString() + " "
                    + report.get("InCorrectAnswer_InDetail").getAsString() + " " + report.get("NotAnsweredQuestions_InDetail").getAsString());
        }
    }
}
