/*
 * Robolectric tests that drive the theory exam screens against the local ExamServer, which is
 * started before each test and stopped after it. startTest edits the first MCQ test in the server
 * state, downloads request code 1001 through the dashboard helpers and opens TheoryQueNewActivity
 * for the first downloaded student. The tests then read the stored answers back through db.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.options_beans;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class TheoryQueNewActivityTest {

    /**
     * Set only after a download, either by startTest or by the third test itself, so savedSeconds
     * and every database assertion must run after one of those.
     */
    private DatabaseHelper db;

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** Downloads 1001, whose test lasts the given minutes and has an option E, and starts it for 30001. */
    private TheoryQueNewActivity startTest(String minutes) throws Exception {
        // The test is edited while holding the server's lock because the server state is shared.
        // The edit must come before the download so that the downloaded copy carries the new
        // duration and option E.
        synchronized (ExamServer.lock()) {
            JsonObject test = ExamServer.state().mcqTests.get(0);
            // Duration is a string of minutes. With "1" the time-up test gets a budget of 60
            // seconds.
            test.addProperty("examDuration", minutes);
            for (JsonElement question : test.getAsJsonArray("questions")) {
                question.getAsJsonObject().addProperty("optionE", "None of these");
            }
        }
        ActivityDashboard dashboard = ActivityDashboardDownloadTest.assessorDashboard();
        ActivityDashboardDownloadTest.download(dashboard, "1001");
        db = new DatabaseHelper(dashboard);
        StudentDtls student = db.getStudentDetails("1001").get(0);
        return Robolectric.buildActivity(TheoryQueNewActivity.class, new Intent().putExtra("student_object", student)).setup().get();
    }

    /**
     * Sums the question time of each unsynced answer of examinee 30001 under assessor 9876543210.
     * parseInt needs whole numbers, so this only suits the new screen; the older screen stores
     * values like "54.0".
     */
    private int savedSeconds() {
        int total = 0;
        for (QuestionResult answer : db.getUnsyncedQuestionData("1001", "30001", "9876543210")) {
            total += Integer.parseInt(answer.getQuestionTime());
        }
        return total;
    }

    @Test
    public void optionEIsShownAsTextAndBackDiscardsTheAnswers() throws Exception {
        TheoryQueNewActivity test = startTest("20");
        ListView options = test.findViewById(R.id.listv_options);
        int e = 0;
        // Walks the adapter items until the one labelled "E". There is no bound, but startTest has
        // added optionE to every question.
        while (!"E".equals(((options_beans) options.getAdapter().getItem(e)).getO())) {
            e++;
        }
        // Builds the row view for E straight from the adapter, whether or not the ListView has
        // laid it out.
        TextView optionE = options.getAdapter().getView(e, null, options).findViewById(R.id.textoption);
        assertEquals(View.VISIBLE, optionE.getVisibility());
        assertEquals("None of these", optionE.getText().toString());

        // Choosing E and pressing next stores exactly one unsynced answer. Confirming back then
        // finishes the activity and deletes that answer.
        shadowOf(options).performItemClick(e);
        test.findViewById(R.id.next_button).performClick();
        assertEquals(1, db.getUnsyncedQuestionData("1001", "30001", "9876543210").size());
        test.onBackPressed();
        TheoryActivityTest.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
        assertEquals(0, db.getUnsyncedQuestionData("1001", "30001", "9876543210").size());
    }

    @Test
    public void timeUpForcesTheSubmitAndEachSecondIsCountedOnce() throws Exception {
        TheoryQueNewActivity test = startTest("1");
        // Three answers are stored before the one-minute budget runs out.
        for (int q = 0; q < 3; q++) {
            test.findViewById(R.id.next_button).performClick();
        }
        // The timer runs in real time, so the loop idles the main looper every 200 ms and gives up
        // after 90 seconds if no AlertDialog appears.
        long deadline = System.currentTimeMillis() + 90000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        AlertDialog timeUp = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no negative button, the time-up dialog cannot be dismissed; only submit is offered.
        assertEquals(View.GONE, timeUp.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The saved times add up to the whole 60 seconds. The same total after submit shows the
        // time of the current question is not added a second time.
        assertEquals(60, savedSeconds());
        TheoryActivityTest.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(60, savedSeconds());
        // Submitting at time-up goes on to CapturePhotoActivity.
        assertEquals(CapturePhotoActivity.class.getName(), shadowOf(test.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEarlierTheoryScreenTimesAQuestionInSeconds() throws Exception {
        ActivityDashboard dashboard = ActivityDashboardDownloadTest.assessorDashboard();
        ActivityDashboardDownloadTest.download(dashboard, "1001");
        db = new DatabaseHelper(dashboard);
        StudentDtls student = db.getStudentDetails("1001").get(0);
        TheoryQueActivity test = Robolectric.buildActivity(TheoryQueActivity.class, new Intent().putExtra("student_object", student)).setup().get();
        // The older TheoryQueActivity is opened on its own download, and its public timer fields
        // are set before next is pressed. The stored time is a decimal string rather than whole
        // seconds.
        test.minute = test.initialmin;
        test.interval = 5; // 54 seconds after the first reading, initialmin:59
        test.findViewById(R.id.next_button).performClick();
        assertEquals("54.0", db.getUnsyncedQuestionData("1001", "30001", "9876543210").get(0).getQuestionTime());
    }
}
