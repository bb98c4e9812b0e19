/*
 * Robolectric tests of the annexure questionnaire against the in-process exam server. The first
 * test opens it from the assessor dashboard, answers two questions with a camera photo and a
 * gallery pick, saves them, uploads, and checks the stored answers. The second marks the first
 * question's remark as required on the server, then checks the save error and the upload dialog
 * when nothing is saved. question() finds a question's view by its position among the children of
 * layout_annex_form.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.Screens.choose;
import static ezee.abhinav.Screens.dialogMessage;
import static ezee.abhinav.Screens.next;
import static ezee.abhinav.Screens.photo;
import static ezee.abhinav.Screens.picked;
import static ezee.abhinav.Screens.row;
import static ezee.abhinav.examapp.NosWisePractQueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class AnnexureActivityTest {

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void annexureIsAnsweredSavedAndUploaded() throws Exception {
        Activity dashboard = Screens.assessorWithExamData();
        // The dashboard option at index 2 opens the annexure.
        row(dashboard.findViewById(R.id.recv_home_options), 2).performClick();
        AnnexureActivity annexure = next(dashboard, AnnexureActivity.class);
        // The remark field of the second question starts hidden.
        assertEquals(View.GONE, question(annexure, 1).findViewById(R.id.edit_remark).getVisibility());
        annexure.findViewById(R.id.btn_save).performClick();
        // Saving while the second question has no attachment puts an error on its attachment
        // label.
        assertEquals(annexure.getString(R.string.attach_image), String.valueOf(((TextView) question(annexure, 1).findViewById(R.id.txtv_attachment)).getError()));

        question(annexure, 0).findViewById(R.id.rdobtn_no).performClick();
        ((EditText) question(annexure, 0).findViewById(R.id.edit_remark)).setText("Two computers were replaced");
        question(annexure, 0).findViewById(R.id.imgv_attachment).performClick();
        // The bottom sheet offers camera or gallery, and the intent it starts is answered in the
        // next line.
        choose(annexure, R.id.imgv_camera);
        shadowOf(annexure).receiveResult(shadowOf(annexure).getNextStartedActivity(), Activity.RESULT_OK, photo());
        question(annexure, 1).findViewById(R.id.imgv_attachment).performClick();
        choose(annexure, R.id.imgv_gallery);
        shadowOf(annexure).receiveResult(shadowOf(annexure).getNextStartedActivity(), Activity.RESULT_OK, picked());
        annexure.findViewById(R.id.btn_save).performClick();
        assertEquals(annexure.getString(R.string.ann_save), ShadowToast.getTextOfLatestToast());
        // The upload button shows the count of saved answers waiting to be sent, two here.
        assertEquals("UPLOAD ( 2 )", text(annexure, R.id.btn_upload));
        // After saving, the form goes back to Yes even though No was chosen.
        assertTrue(((RadioButton) question(annexure, 0).findViewById(R.id.rdobtn_yes)).isChecked());

        annexure.findViewById(R.id.btn_upload).performClick();
        // The test waits for the completion dialog, because the upload runs off the main thread.
        Idle.until(() -> dialogMessage().startsWith(annexure.getString(R.string.annexure_data_upload)));
        assertEquals("UPLOAD", text(annexure, R.id.btn_upload));
        synchronized (ExamServer.lock()) {
            List<JsonObject> answers = ExamServer.state().annexureAnswers;
            // The server keeps answers in the order they were sent, so index 0 holds the first
            // question's No and its remark.
            assertEquals("No Two computers were replaced", answers.get(0).get("Answer_details").getAsString() + " " + answers.get(0).get("Remark").getAsString());
            assertTrue(answers.get(1).get("Attachment").getAsString().length() > 0);
        }
    }

    @Test
    public void requiredRemarkIsCheckedAndAnEmptyUploadSaysSo() throws Exception {
        synchronized (ExamServer.lock()) {
            // The flag is changed under the server lock before the exam data is loaded, so the
            // screen receives a remark that is required.
            ExamServer.state().annexureQuestions.get(0).addProperty("FlagForRemark", "2");
        }
        Screens.assessorWithExamData();
        AnnexureActivity annexure = Robolectric.buildActivity(AnnexureActivity.class).setup().get();
        EditText remark = question(annexure, 0).findViewById(R.id.edit_remark);
        // A remark of only whitespace is treated as missing.
        remark.setText("  ");
        annexure.findViewById(R.id.btn_save).performClick();
        assertEquals(annexure.getString(R.string.enter_remark), String.valueOf(remark.getError()));
        annexure.findViewById(R.id.btn_upload).performClick();
        // Nothing was saved, so the upload reports that there is nothing to send.
        assertTrue(dialogMessage().startsWith(annexure.getString(R.string.nothing_to_upload)));
    }

    static View question(Activity annexure, int index) {
        // This depends on the layout holding only question views, in question order.
        return ((ViewGroup) annexure.findViewById(R.id.layout_annex_form)).getChildAt(index);
    }
}
