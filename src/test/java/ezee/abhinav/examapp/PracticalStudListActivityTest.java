/*
 * Robolectric tests for the practical student list. Each test runs against an in-process
 * ExamServer that is started before the test and stopped after it, so the app's network calls get
 * answers. The first test opens the list from an assessor dashboard and checks the header and the
 * first row. It then checks the refresh toast and the reminder dialogs that lead on to the
 * annexure and batch-photo screens. The second test turns GPS off and shows that tapping a student
 * ends at a GPS prompt with no screen started.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.Screens.dialogMessage;
import static ezee.abhinav.Screens.next;
import static ezee.abhinav.Screens.press;
import static ezee.abhinav.Screens.row;
import static ezee.abhinav.examapp.NosWisePractQueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class PracticalStudListActivityTest {

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void practicalCardListsTheStudentsAndRemindsOfAnnexureAndBatchPhotos() throws Exception {
        Activity dashboard = Screens.assessorWithExamData();
        // Position 1 is the second card of the dashboard's option list; next() asserts that this
        // click started the practical list and builds that screen from the started intent.
        row(dashboard.findViewById(R.id.recv_home_options), 1).performClick();
        PracticalStudListActivity list = next(dashboard, PracticalStudListActivity.class);
        // Batch id, centre code and student count are joined with single spaces, so one assertion
        // covers all three header views.
        assertEquals("PNQ501B01 TC1025A 3 students", text(list, R.id.txtv_batchId) + " " + text(list, R.id.txtv_centerCode)
                + " " + text(list, R.id.txtv_stud_count));
        RecyclerView students = list.findViewById(R.id.recv_studentList);
        assertEquals("Kiran Jadhav", ((TextView) row(students, 0).findViewById(R.id.txtv_studName)).getText().toString());
        ImageView clock = row(students, 0).findViewById(R.id.imgv_attemp);
        // The first student's attempt icon is the clock drawable here, before any practical result
        // has been fetched.
        assertEquals(R.drawable.ic_access_time_black_24dp, shadowOf(clock.getDrawable()).getCreatedFromResId());
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        // Refresh works in the background, so the test polls until its toast appears; the server
        // holds no practical results yet, so the "not available" message is expected.
        Idle.until(() -> "Practical result Data Not Available".equals(ShadowToast.getTextOfLatestToast()));

        // The first tap on a student raises the annexure reminder, and its positive button opens
        // AnnexureActivity.
        row(students, 0).performClick();
        assertEquals(list.getString(R.string.warning_msg_submit_annexure), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        next(list, AnnexureActivity.class);
        // On a second tap, declining the annexure reminder chains straight into the batch-photo
        // reminder, whose positive button opens BatchPhoto.
        row(students, 0).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(list.getString(R.string.warning_msg_submit_batch_photo), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        next(list, BatchPhoto.class);
    }

    @Test
    public void studentNeedsGpsOn() throws Exception {
        Screens.assessorWithExamData();
        PracticalStudListActivity list = Robolectric.buildActivity(PracticalStudListActivity.class).setup().get();
        // GPS is switched off after setup, so the screen reads it as off only when a student is
        // tapped.
        shadowOf((LocationManager) list.getSystemService(Activity.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        row(list.findViewById(R.id.recv_studentList), 0).performClick();
        // The two negative presses dismiss the annexure reminder and then the batch-photo
        // reminder, which is how the tap reaches the GPS check.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Please turn on GPS to continue.", dialogMessage());
        // With GPS off, nothing is started; the prompt is the only outcome.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
