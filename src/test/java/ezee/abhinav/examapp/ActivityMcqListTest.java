/*
 * Tests manual MCQ paper entry, reached from the theory student list through its manual entry menu
 * item. `enterPaper` picks option B for the first three of four questions and confirms Finish,
 * optionally with no network. Online, all answers reach ExamServer and the attempt is marked done
 * locally. Offline, the paper is saved for later upload and the screen finishes.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityMcqListTest {

    /**
     * Kept so the online test can refresh this same list after the paper is uploaded.
     */
    private TheoryActivity list;

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** Theory list → menu "manual entry" → student 30002's paper; B picked for the first three questions, then Finish. */
    private ActivityMcqList enterPaper(boolean online) throws Exception {
        list = TheoryActivityTest.studentList().get();
        shadowOf(list).clickMenuItem(R.id.action_manually_thoery);
        TheoryActivity manual = TheoryActivityTest.next(list, TheoryActivity.class);
        TheoryActivityTest.student(manual, 1).performClick();
        ActivityMcqList paper = TheoryActivityTest.next(manual, ActivityMcqList.class);
        // Idling lets the paper's question list bind before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = paper.findViewById(R.id.recv_mcqs);
        for (int q = 0; q < 3; q++) {
            ((ViewGroup) rows.getChildAt(q).findViewById(R.id.options_ly)).getChildAt(1).performClick();
        }
        if (!online) {
            // With no active network the Finish path takes its offline branch.
            shadowOf((ConnectivityManager) paper.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        paper.findViewById(R.id.button).performClick();
        // The confirmation lists the question still unanswered: four questions with three answered
        // leave question 4.
        assertTrue(TheoryActivityTest.message().endsWith("\n4 , "));
        TheoryActivityTest.clickDialog(DialogInterface.BUTTON_POSITIVE);
        return paper;
    }

    @Test
    public void paperAnswersAreSavedAndUploaded() throws Exception {
        ActivityMcqList paper = enterPaper(true);
        Idle.until(() -> paper.getString(R.string.success_msg).equals(TheoryActivityTest.message()));
        synchronized (ExamServer.lock()) {
            // All four answers are uploaded, including the unanswered fourth.
            assertEquals(4, ExamServer.state().theoryAnswers.size());
            assertEquals("B", ExamServer.state().theoryAnswers.get(1).get("SelectedOption").getAsString());
            assertEquals("1", ExamServer.state().theoryAnswers.get(1).get("Answer").getAsString()); // B is right for question 2
        }
        assertTrue(new DatabaseHelper(paper).isAttemptTheoryDone("30002", "1001"));
        // Refreshing reloads attempts from the server; the count below must stay at one row, not
        // gain a duplicate.
        shadowOf(list).clickMenuItem(R.id.action_refresh);
        Idle.until(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new DatabaseHelper(paper).AttemptTheoryCount("1001").size()); // the paper's row, found again
    }

    @Test
    public void offlinePaperAnswersWaitForTheUpload() throws Exception {
        ActivityMcqList paper = enterPaper(false);
        assertEquals("Saved Offline", ShadowToast.getTextOfLatestToast());
        assertTrue(paper.isFinishing());
        int pending = 0;
        for (QuestionResult answer : new DatabaseHelper(paper).getUnsyncedQuestionData("1001", "30002", "9876543210")) {
            // Only the three answered questions hold B, so the unanswered one does not add to the
            // count.
            pending += "B".equals(answer.getSelectedOption()) ? 1 : 0;
        }
        assertEquals(3, pending);
    }
}
