/*
 * Calls DownloadRequestData.getRequestData against the local ExamServer from a CheckRegORLogin
 * activity and records in outcome which listener callback fired. Request code 1001 with the given
 * mobile number is expected to download and save its details, including QP id 501. Code 4242 is
 * expected to find no data row, fire the failure callback and save nothing.
 */
package ezee.abhinav.webservices_download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import ezee.abhinav.Idle;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.CheckRegORLogin;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadRequestDataTest {

    private Activity activity;
    /**
     * Holds the callback's result as text; it stays null until a callback fires, and that change
     * is what Idle.until waits for.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final DownloadRequestData.OnRequestDataDownload listener = new DownloadRequestData.OnRequestDataDownload() {
        public void onRequestDataDownloaded(String requestCode) { outcome.set("downloaded " + requestCode); }
        public void onRequestDataDownloadFailed() { outcome.set("failed"); }
    };

    @Before
    public void setUp() {
        ExamServer.start();
        activity = Robolectric.buildActivity(CheckRegORLogin.class).setup().get();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void assignedCodeIsSavedWithItsQpAndTest() throws Exception {
        new DownloadRequestData(activity, listener).getRequestData("1001", "9876543210");
        Idle.until(() -> outcome.get() != null);
        assertEquals("downloaded 1001", outcome.get());
        // The saved row is looked up by request code, and its QP id must be 501.
        assertEquals("501", new DatabaseHelper(activity).getRequestCodeDetailsFor("1001").getQpId());
    }

    @Test
    public void noDataRowReachesTheFailureCallback() throws Exception {
        new DownloadRequestData(activity, listener).getRequestData("4242", "9876543210");
        Idle.until(() -> outcome.get() != null);
        assertEquals("failed", outcome.get());
        // Failure must also leave no saved row, so the lookup gives null.
        assertNull(new DatabaseHelper(activity).getRequestCodeDetailsFor("4242"));
    }
}
