/*
 * Covers the practical test flow: the camera permission request, the full path from student list
 * through photos, instructions, marks, video and final photo to the upload, clip upload from the
 * videos tab, and page validation with back navigation. setUp grants camera and phone-state
 * permissions, which the first test revokes for the camera. Screens and the static helpers below
 * open screens from recorded intents, press dialog buttons and reach one question's row inside
 * layout_questions by index. Uploaded marks, results and images are read back from the server
 * state under its lock.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.Screens.dialogMessage;
import static ezee.abhinav.Screens.next;
import static ezee.abhinav.Screens.photo;
import static ezee.abhinav.Screens.press;
import static ezee.abhinav.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class NosWisePractQueTest {

    @Before
    public void setUp() {
        ExamServer.start();
        // Granted up front so the photo and test screens can open without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void assessorPhotoAsksForTheCameraWhenNotYetAllowed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity dashboard = Screens.assessorWithExamData();
        row(dashboard.findViewById(R.id.recv_home_options), 1).performClick();
        PracticalStudListActivity list = next(dashboard, PracticalStudListActivity.class);
        row(list.findViewById(R.id.recv_studentList), 0).performClick();
        // Two dialogs follow the tap on a student; both are dismissed with their negative button
        // to reach the assessor photo screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        AssesorImage assessor = next(list, AssesorImage.class);
        assessor.findViewById(R.id.imgv_assesor_photo).performClick();
        // Without camera permission, tapping the photo requests it rather than starting the
        // camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(assessor).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void practicalTestRunsFromTheStudentListToTheUpload() throws Exception {
        Activity dashboard = Screens.assessorWithExamData();
        row(dashboard.findViewById(R.id.recv_home_options), 1).performClick();
        PracticalStudListActivity list = next(dashboard, PracticalStudListActivity.class);
        RecyclerView students = list.findViewById(R.id.recv_studentList);
        row(students, 0).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);

        AssesorImage assessor = next(list, AssesorImage.class);
        assessor.findViewById(R.id.imgv_assesor_photo).performClick();
        // Delivers a camera photo as the result of the capture intent the tap recorded.
        shadowOf(assessor).receiveResult(shadowOf(assessor).getNextStartedActivity(), Activity.RESULT_OK, photo());
        assessor.findViewById(R.id.btn_start_assesment).performClick();
        PhotosActivity photos = next(assessor, PhotosActivity.class);
        photos.findViewById(R.id.imgv_candidate).performClick();
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_OK, photo());
        photos.findViewById(R.id.btn_next).performClick();
        // Next with only the candidate photo asks for both pictures.
        assertEquals(photos.getString(R.string.select_both_images), dialogMessage());
        photos.findViewById(R.id.imgv_idCard).performClick();
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_OK, photo());
        photos.findViewById(R.id.btn_next).performClick();
        InstructionsActivity instructions = next(photos, InstructionsActivity.class);
        instructions.findViewById(R.id.btn_start).performClick();

        NosWisePractQue test = next(instructions, NosWisePractQue.class);
        assertEquals(": SSC/N3022", text(test, R.id.txtv_nosCode));
        assertEquals("Update and maintain records", text(test, R.id.txtv_nos_label));
        // The observation total for this page is 25 across its two questions.
        assertEquals("25", text(test, R.id.txtv_toalObs_marks));
        type(test, 0, R.id.edit_marksObtainedObs, "12");
        type(test, 0, R.id.edit_marksObtainedViva, "4");
        type(test, 1, R.id.edit_marksObtainedObs, "8");
        type(test, 1, R.id.edit_marksObtainedViva, "5");
        // Obtained observation marks are summed over the page: 12 + 8 = 20.0, with viva marks left
        // out.
        assertEquals("20.0", text(test, R.id.txtv_obs_obt_marks));
        test.findViewById(R.id.btn_next).performClick();
        assertEquals(": SSC/N9001", text(test, R.id.txtv_nosCode));
        type(test, 0, R.id.edit_marksObtainedObs, "9");
        type(test, 0, R.id.edit_remark, "Backup copy made");
        question(test, 0).findViewById(R.id.imgv_ans_photo).performClick();
        shadowOf(test).receiveResult(shadowOf(test).getNextStartedActivity(), Activity.RESULT_OK, photo());
        test.findViewById(R.id.btn_finish_test).performClick();
        // Finishing without a video is refused.
        assertEquals("Please Add Video", ShadowToast.getTextOfLatestToast());
        test.onOptionsItemSelected(new RoboMenuItem(R.id.action_addVideo));
        File clip = new File(test.getCacheDir(), "clip.mp4");
        clip.createNewFile();
        // The clip file must exist, so it is created empty before being handed back as the camera
        // result.
        shadowOf(test).receiveResult(shadowOf(test).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals("Video recorded", ShadowToast.getTextOfLatestToast());
        test.findViewById(R.id.btn_finish_test).performClick();
        // Finishing now asks for confirmation that the answers cannot be edited later.
        assertEquals(test.getString(R.string.can_not_edit_later), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        CapturePhotoActivity end = next(test, CapturePhotoActivity.class);
        end.findViewById(R.id.btn_next).performClick();
        assertEquals(end.getString(R.string.add_photo), dialogMessage());
        end.findViewById(R.id.imgv_pic).performClick();
        shadowOf(end).receiveResult(shadowOf(end).getNextStartedActivity(), Activity.RESULT_OK, photo());
        end.findViewById(R.id.btn_next).performClick();
        Idle.until(() -> dialogMessage().equals(end.getString(R.string.success_msg)));
        synchronized (ExamServer.lock()) {
            // Three mark rows: two questions from the first page and one from the second.
            assertEquals(3, ExamServer.state().practicalMarks.size());
            JsonObject first = ExamServer.state().practicalMarks.get(0);
            // Question 40001 was given 12 of 15 for observation and 4 of 5 for viva.
            assertEquals("40001 12/15 4/5", first.get("PractQuesId").getAsString() + " " + first.get("ObsObtainedMarks").getAsString() + "/"
                    + first.get("ObsTotalMarks").getAsString() + " " + first.get("VivaObtained").getAsString() + "/" + first.get("VivaTotalMarks").getAsString());
            assertEquals("30001", ExamServer.state().practicalResults.get(0).get("Examee_Id").getAsString());
            // One assessor image is uploaded for the test.
            assertEquals(1, ExamServer.state().assessorImages.size());
        }
        press(DialogInterface.BUTTON_POSITIVE);

        // The refresh pulls the uploaded result back into the student list.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        Idle.until(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        ImageView tick = row(students, 0).findViewById(R.id.imgv_attemp);
        assertEquals(R.drawable.ic_right_tick_green_24_dp, shadowOf(tick.getDrawable()).getCreatedFromResId());
        row(students, 0).performClick();
        // An attempted student cannot start the test again.
        assertEquals(list.getString(R.string.exam_attempted), ShadowToast.getTextOfLatestToast());
        // the assessor's photo is taken once per request code
        row(students, 1).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        // The second student goes from the dialogs straight to PhotosActivity, skipping
        // AssesorImage.
        next(list, PhotosActivity.class);
    }

    @Test
    public void recordedClipsGoUpFromTheVideosTab() throws Exception {
        Activity dashboard = Screens.assessorWithExamData();
        DatabaseHelper db = new DatabaseHelper(dashboard);
        for (int s = 0; s < 2; s++) {
            // One test per student of request code 1001, each recording its own clip.
            Intent start = new Intent(dashboard, NosWisePractQue.class).putExtra("student_object", db.getStudentDetails("1001").get(s));
            NosWisePractQue test = Robolectric.buildActivity(NosWisePractQue.class, start).setup().get();
            test.onOptionsItemSelected(new RoboMenuItem(R.id.action_addVideo));
            // the camera writes the clip under the app's external storage and answers with its file
            File clip = new File(test.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + s + ".mp4");
            // Sizes 1024 and 2048 bytes, so each stored file can be matched to its clip.
            try (FileOutputStream out = new FileOutputStream(clip)) { out.write(new byte[1024 * (s + 1)]); }
            shadowOf(test).receiveResult(shadowOf(test).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        }
        // Both clips are queued locally as pending videos.
        assertEquals(2, db.getAllPendingVideos().size());
        for (int s = 0; s < 2; s++) {
            // Each pass opens a fresh upload screen, taps the upload icon on row 2 and waits for
            // the screen to finish.
            UploadActivity up = UploadActivityTest.open(2);
            UploadActivityTest.row(up, 2).findViewById(R.id.imgv_upload).performClick();
            Idle.until(up::isFinishing);
        }
        assertEquals(0, db.getAllPendingVideos().size());
        for (int s = 0; s < 2; s++) {
            Uri stored = FirebaseStorage.getInstance().getReference().child("video/VID_" + s + ".mp4").getDownloadUrl().getResult();
            // The stored file's length matches the bytes written for that clip.
            assertEquals(1024 * (s + 1), new File(stored.getPath()).length());
        }
    }

    @Test
    public void marksRemarkAndPhotoChecksHoldThePageAndBackDiscards() throws Exception {
        Activity dashboard = Screens.assessorWithExamData();
        DatabaseHelper db = new DatabaseHelper(dashboard);
        Intent start = new Intent(dashboard, NosWisePractQue.class).putExtra("student_object", db.getStudentDetails("1001").get(0));
        NosWisePractQue test = Robolectric.buildActivity(NosWisePractQue.class, start).setup().get();
        test.findViewById(R.id.btn_next).performClick();
        // Next with empty marks puts the marks error on the first question and shows the
        // validation toast.
        assertEquals(test.getString(R.string.marks_obtained), error(test, 0, R.id.edit_marksObtainedObs));
        assertEquals(test.getString(R.string.validate_msg), ShadowToast.getTextOfLatestToast());
        type(test, 0, R.id.edit_marksObtainedObs, ".5");
        // ".5" is not kept in the marks field, which ends up empty.
        assertEquals("", ((EditText) question(test, 0).findViewById(R.id.edit_marksObtainedObs)).getText().toString());
        type(test, 0, R.id.edit_marksObtainedObs, "16");
        // 16 is over this question's observation total of 15.
        assertEquals(test.getString(R.string.invalid_marks), error(test, 0, R.id.edit_marksObtainedObs));
        type(test, 0, R.id.edit_marksObtainedViva, "4");
        type(test, 1, R.id.edit_marksObtainedObs, "8");
        type(test, 1, R.id.edit_marksObtainedViva, "5");
        test.findViewById(R.id.btn_next).performClick();
        // The page does not advance while the first question's marks are invalid.
        assertEquals(": SSC/N3022", text(test, R.id.txtv_nosCode));
        type(test, 0, R.id.edit_marksObtainedObs, "12");
        test.findViewById(R.id.btn_next).performClick();

        assertEquals(": SSC/N9001", text(test, R.id.txtv_nosCode));
        // The viva field of the first question on this page is disabled.
        assertFalse(question(test, 0).findViewById(R.id.edit_marksObtainedViva).isEnabled());
        test.onOptionsItemSelected(new RoboMenuItem(R.id.action_addVideo));
        // A file URI counts as the recorded video here, so finishing fails only on remark and
        // photo.
        shadowOf(test).receiveResult(shadowOf(test).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///clip.mp4")));
        type(test, 0, R.id.edit_marksObtainedObs, "9");
        test.findViewById(R.id.btn_finish_test).performClick();
        assertEquals(test.getString(R.string.remarks_enter), error(test, 0, R.id.edit_remark));
        assertEquals(test.getString(R.string.select_image), error(test, 0, R.id.txtv_attach_image));
        // No screen opens while the remark and answer photo are missing.
        assertNull(shadowOf(test).getNextStartedActivity());

        test.findViewById(R.id.btn_prev).performClick();
        assertEquals(test.getString(R.string.previous_press), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // Going back a page keeps the marks entered there.
        assertEquals("12", ((EditText) question(test, 0).findViewById(R.id.edit_marksObtainedObs)).getText().toString());
        test.onBackPressed();
        assertEquals(test.getString(R.string.que_back_press), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
        // Leaving through back confirmation leaves no saved answer for examinee 30001 and question
        // 40001.
        assertNull(db.getPractQuesAnswerAvail("30001", "1001", "71", "40001"));
    }

    static String error(Activity test, int index, int field) {
        // String.valueOf turns a missing error into the text "null".
        return String.valueOf(((TextView) question(test, index).findViewById(field)).getError());
    }

    static View question(Activity test, int index) {
        // layout_questions holds one child view per question on the current page, in order.
        return ((ViewGroup) test.findViewById(R.id.layout_questions)).getChildAt(index);
    }

    static void type(Activity test, int index, int field, String value) {
        ((EditText) question(test, index).findViewById(field)).setText(value);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
