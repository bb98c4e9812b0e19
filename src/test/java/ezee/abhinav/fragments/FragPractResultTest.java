/*
 * Drives the practical re-upload tab of UploadActivity against the local ExamServer. Pending exam
 * data is seeded before each test, and the server is stopped after it. The test first stops the
 * server to see a failed re-upload toast and close its progress dialog. It then restarts the
 * server to see the chosen request id's marks arrive and leave the local table. Finally it reopens
 * the activity and finds nothing left to pick.
 */
package ezee.abhinav.fragments;

import static ezee.abhinav.examapp.UploadActivityTest.awaitDialog;
import static ezee.abhinav.examapp.UploadActivityTest.dialog;
import static ezee.abhinav.examapp.UploadActivityTest.ok;
import static ezee.abhinav.examapp.UploadActivityTest.open;
import static ezee.abhinav.examapp.UploadActivityTest.page;
import static ezee.abhinav.server.ServerState.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ezee.abhinav.Idle;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.examapp.UploadActivity;
import ezee.abhinav.examapp.UploadActivityTest;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class FragPractResultTest {

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        // Pending data goes into the application's database here; request id 1001 is the entry the
        // spinner is expected to offer below.
        UploadActivityTest.seedPending(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void reuploadSendsTheMarksOfTheChosenRequestIdAfterTheWarning() throws Exception {
        UploadActivity up = open(1);
        // The card is hidden until the reupload menu action is clicked; the next assertion checks
        // that this click makes it visible.
        shadowOf(up).clickMenuItem(R.id.action_reupload);
        View tab = page(up, 1);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardv_reupload).getVisibility());
        assertEquals("1001", ((Spinner) tab.findViewById(R.id.spinner_requestId)).getSelectedItem());
        String warning = "Re Uploading may override your previous data. Do you still want to continue?";
        // Stopping the server before the click makes the first attempt fail after the warning is
        // confirmed, so the failure path runs before the successful one.
        ExamServer.stop();
        tab.findViewById(R.id.btn_reupload).performClick();
        awaitDialog(warning);
        ok();
        Idle.until(() -> "Upload Failed".equals(ShadowToast.getTextOfLatestToast()));
        // The failure toast alone is not enough: the progress dialog must also have been closed.
        assertFalse(dialog().isShowing()); // "Uploading 0 of 2"

        ExamServer.start();
        tab.findViewById(R.id.btn_reupload).performClick();
        awaitDialog(warning);
        ok();
        awaitDialog(up.getString(R.string.data_success));
        synchronized (ExamServer.lock()) {
            // Two marks rows are expected; the first must carry viva 4 of 5 for request 1001,
            // joined into one string so one assertion shows all three fields.
            assertEquals(2, ExamServer.state().practicalMarks.size());
            JsonObject mark = ExamServer.state().practicalMarks.get(0);
            assertEquals("4 5 1001", str(mark, "VivaObtained") + " " + str(mark, "VivaTotalMarks") + " " + str(mark, "RequestId"));
        }
        // A count of 0 distinct request ids in the local practical result table means nothing of
        // 1001 is still queued after the success.
        assertEquals(0, new DatabaseHelper(up).getDistingRequestIdFromQuestionWisePracticalResult().size());

        // Sent marks leave the list: nothing is left to choose.
        up = open(1);
        shadowOf(up).clickMenuItem(R.id.action_reupload);
        page(up, 1).findViewById(R.id.btn_reupload).performClick();
        // With no request id left to choose, the click only gives this prompt.
        assertEquals("Please Select Request Id", ShadowToast.getTextOfLatestToast());
    }
}
