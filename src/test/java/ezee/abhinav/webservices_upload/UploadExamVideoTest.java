/*
 * Uploads the seeded pending videos with UploadExamVideo and counts its callbacks: success adds 1
 * and failure adds 100. After the pending list empties, a total of 2 means two successes, no
 * failures and no repeated report.
 */
package ezee.abhinav.webservices_upload;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import ezee.abhinav.Idle;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.UploadActivityTest;

@RunWith(RobolectricTestRunner.class)
public class UploadExamVideoTest {

    @Test
    public void eachUploadedVideoReportsOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UploadActivityTest.seedPending(app);
        AtomicInteger reports = new AtomicInteger();
        new UploadExamVideo(app, new UploadExamVideo.onVideoUpload() {
            public void onVideoUploadSucced() { reports.incrementAndGet(); }
            public void onvideoUploadFailure() { reports.addAndGet(100); }
        }).uploadVideoService(new DatabaseHelper(app).getAllPendingVideos());
        // The wait ends only when the database lists no pending video, that is, once each one has
        // been uploaded and marked.
        Idle.until(() -> new DatabaseHelper(app).getAllPendingVideos().isEmpty());
        assertEquals(2, reports.get());
    }
}
