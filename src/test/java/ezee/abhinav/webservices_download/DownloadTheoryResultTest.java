/*
 * Checks that DownloadTheoryResult saves the downloaded theory answers before it calls the success
 * callback. One answer for request 1001, test 9001 and examinee 30002 is first put on the
 * ExamServer. The success callback then asks the database whether that examinee's theory attempt
 * is done, so it reports true only if the rows were written before the call.
 */
package ezee.abhinav.webservices_download;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.CheckRegORLogin;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTheoryResultTest {

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void resultRowsAreSavedBeforeSuccessIsReported() throws Exception {
        // With no @Before in this class, the server is started inside the test; tearDown still
        // stops it.
        ExamServer.start();
        JsonObject answer = new JsonObject();
        answer.addProperty("RequestId", "1001");
        answer.addProperty("TestId", "9001");
        answer.addProperty("ExameeId", "30002");
        synchronized (ExamServer.lock()) {
            // The answer is added under ExamServer.lock(), the same lock the tests hold when they
            // read the server's state.
            ExamServer.state().theoryAnswers.add(answer);
        }
        Activity activity = Robolectric.buildActivity(CheckRegORLogin.class).setup().get();
        DatabaseHelper db = new DatabaseHelper(activity);
        AtomicReference<String> seen = new AtomicReference<>();
        new DownloadTheoryResult(activity, new DownloadTheoryResult.OnThryStatusDownloaded() {
            public void onTheoryResultDownload() { seen.set("done " + db.isAttemptTheoryDone("30002", "1001")); }
            public void onTheoryResultDownloadFailed() { seen.set("failed"); }
            public void onTheoryResultDownloadNoData() { seen.set("no data"); }
        }, new RequestCode("1001", "1", "11", "501", "TC1025A", "PNQ501B01", "9876543210", "9001", "9876543211", "", "1001")).getTheoryResult();
        Idle.until(() -> seen.get() != null);
        // "done false" would mean success was reported before the answer was saved.
        assertEquals("done true", seen.get());
    }
}
