/*
 * Robolectric tests that walk the theory exam from the student list, through candidate photos,
 * instructions and questions, to the end photo and the upload. An ExamServer runs for each test.
 * The static helpers are shared with other tests. next() takes the intent from the activity or
 * from the application, photo() answers a camera intent with a tiny bitmap, and studentList() gets
 * a dashboard with code 1001 downloaded and opens its first card. Further tests cover refresh
 * ticks, the GPS and missing-question checks, the required photos, and a photo that survives
 * recreation of the photo screen.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class TheoryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** The activity the screen started (itself or through the application), created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Some screens start their next activity through the application context, so when the
        // activity itself started nothing, the application's queue is checked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // A different class fails here; if neither queue holds an intent, the next line throws a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the camera the screen opened with a small thumbnail. */
    static void photo(Activity activity) {
        // A 4×4 bitmap in the "data" extra has the shape of the thumbnail a camera returns.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The screen's next started intent is consumed and answered with RESULT_OK, so each call
        // answers one camera launch.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the click's posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The downloaded code's list of students, from the dashboard's Theory card. */
    static ActivityController<TheoryActivity> studentList() throws Exception {
        ActivityDashboard dashboard = ActivityDashboardDownloadTest.assessorDashboard();
        ActivityDashboardDownloadTest.download(dashboard, "1001");
        ((RecyclerView) dashboard.findViewById(R.id.recv_home_options)).getChildAt(0).performClick();
        // Returns the controller rather than the activity, so a test can drive the list's
        // lifecycle later.
        return Robolectric.buildActivity(TheoryActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
    }

    static View student(Activity list, int position) {
        // Idles first so pending adapter updates are bound; getChildAt counts laid-out children,
        // which matches the list position only while the first row is at the top.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list.findViewById(R.id.recv_studentList)).getChildAt(position);
    }

    static boolean ticked(Activity list, int position) {
        ImageView mark = student(list, position).findViewById(R.id.imgv_attemp);
        // A row counts as ticked only when its icon is the green tick drawable.
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_right_tick_green_24_dp;
    }

    @Test
    public void theoryTestFromTheStudentListToTheUploadedResult() throws Exception {
        // Camera permission is granted first, so the photo taps open the camera instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<TheoryActivity> listScreen = studentList();
        TheoryActivity list = listScreen.get();
        assertEquals("3 students", text(list, R.id.txtv_stud_count));
        assertFalse(ticked(list, 0));
        student(list, 0).performClick();
        // The list is paused and stopped as if the user left it, so restarting it later makes it
        // reload.
        listScreen.pause().stop();

        TheoryPhotosActivity photos = next(list, TheoryPhotosActivity.class);
        photos.findViewById(R.id.imgv_candidate_for_thry).performClick();
        photo(photos);
        photos.findViewById(R.id.imgv_idCard_for_thry).performClick();
        photo(photos);
        // The next button moves on only after both photos are taken.
        photos.findViewById(R.id.btn_next_for_thry).performClick();
        InstructionsActivity instructions = next(photos, InstructionsActivity.class);
        instructions.findViewById(R.id.btn_start).performClick();

        TheoryQueNewActivity test = next(instructions, TheoryQueNewActivity.class);
        ListView options = test.findViewById(R.id.listv_options);
        // The first three questions are answered with option 0, and the counter reads "q / 4" on
        // each one.
        for (int q = 1; q <= 3; q++) {
            assertEquals(q + " / 4", text(test, R.id.txtv_quesNo));
            shadowOf(options).performItemClick(0);
            test.findViewById(R.id.next_button).performClick();
        }
        // Previous goes back to question 3, and next returns to question 4.
        test.findViewById(R.id.previous_button).performClick();
        assertEquals("3 / 4", text(test, R.id.txtv_quesNo));
        test.findViewById(R.id.next_button).performClick();
        // The fourth question is shown as "4. ...?", which shows the stored text was decrypted for
        // display.
        assertTrue(text(test, R.id.txtv_textQuestion).matches("4\\. .+\\?")); // decrypted
        test.findViewById(R.id.showAnswer_button).performClick();
        // The answer summary shown before submitting ends with the fourth question's entry.
        assertTrue(message().endsWith("\n4 , "));
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        CapturePhotoActivity end = next(test, CapturePhotoActivity.class);
        end.findViewById(R.id.imgv_pic).performClick();
        photo(end);
        end.findViewById(R.id.btn_next).performClick();
        // The success dialog comes only after the answers and then the images are uploaded, so the
        // test polls for it.
        Idle.until(() -> end.getString(R.string.success_msg).equals(message())); // answers, then images uploaded
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(end.isFinishing());
        synchronized (ExamServer.lock()) {
            assertEquals(4, ExamServer.state().theoryAnswers.size());
            // 4 answers were sent, one per question, and 4 images with the assessor's mobile on
            // the first.
            assertEquals(4, ExamServer.state().theoryImages.size()); // ID card, start, visit sequence, end
            assertEquals("9876543210", ExamServer.state().theoryImages.get(0).get("Mobile").getAsString());
        }
        File csv = new File(Environment.getExternalStorageDirectory(), "Ezee Documents/Database/1001");
        // Submitting also writes both theory CSV files into the code's backup folder.
        assertTrue(new File(csv, "QW_Theory_Result.csv").length() > 0 && new File(csv, "Theory_Result_Details.csv").length() > 0);

        // Bringing the list back to the front makes it show the first row ticked.
        listScreen.restart().start().resume();
        assertTrue(ticked(list, 0));
        shadowOf(list).clickMenuItem(R.id.action_refresh);
        // A refresh now gets the uploaded result back from the server, and the local row for that
        // examinee gains a non-empty end photo.
        Idle.until(() -> "Success".equals(ShadowToast.getTextOfLatestToast())); // the server now returns 30001
        assertFalse(DatabaseUtils.stringForQuery(new DatabaseHelper(list).getReadableDatabase(),
                "SELECT end_photo FROM theory_result WHERE examee_id = '30001'", null).isEmpty());
    }

    @Test
    public void refreshMarksResultsFromTheServerAndTappingChecksAttemptGpsAndQuestions() throws Exception {
        TheoryActivity list = studentList().get();
        // After the server gets a result for the first examinee id, refresh ticks that row, and
        // tapping it only toasts that the exam was attempted.
        ActivityDashboardDownloadTest.answeredOnAnotherDevice("30001");
        shadowOf(list).clickMenuItem(R.id.action_refresh);
        Idle.until(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ticked(list, 0));
        student(list, 0).performClick();
        assertEquals(list.getString(R.string.exam_attempted), ShadowToast.getTextOfLatestToast());

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, tapping an unattempted student gives the "Location is off" dialog; GPS is
        // turned back on for the next check.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        student(list, 1).performClick();
        assertEquals("Location is off", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // With the code's theory questions deleted, the tap reaches a dialog whose positive button
        // finishes the list without starting anything.
        new DatabaseHelper(list).deleteTheoryQuesBy("1001");
        student(list, 1).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE); // theory questions not available
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void photosAreRequiredBeforeAndAfterTheTest() {
        // The student is built directly, for code 1001, so the photo screens can be tested without
        // the list.
        StudentDtls student = new StudentDtls("234567890122", "9876543210", "PNQ501B01", "TC1025A", "", "1", "1",
                "Pooja", "More", "pooja02", "501", "30002", "1", "PNQ501B01-02");
        student.setDownload_req_id("1001");
        Intent intent = new Intent().putExtra("student_object", student);
        TheoryPhotosActivity photos = Robolectric.buildActivity(TheoryPhotosActivity.class, intent).setup().get();
        // Camera permission is not granted here, so the tap requests it with request code 200
        // instead of opening the camera.
        photos.findViewById(R.id.imgv_candidate_for_thry).performClick(); // camera not allowed yet
        assertEquals(200, shadowOf(photos).getLastRequestedPermission().requestCode);
        // With neither photo taken, next shows the select-both-images message.
        photos.findViewById(R.id.btn_next_for_thry).performClick();
        assertEquals(photos.getString(R.string.select_both_images), message());

        // The same intent is reused for the end-photo screen, with the photo and exam type added.
        intent.putExtra("photo_type", "end_photo").putExtra("exam_type", "exam_type_theory");
        CapturePhotoActivity end = Robolectric.buildActivity(CapturePhotoActivity.class, intent).setup().get();
        // Next without a photo asks for one, and back is refused with a toast while the screen
        // stays open.
        end.findViewById(R.id.btn_next).performClick();
        assertEquals(end.getString(R.string.add_photo), message());
        end.onBackPressed();
        assertEquals(end.getString(R.string.can_not_go_back), ShadowToast.getTextOfLatestToast());
        assertFalse(end.isFinishing());
    }

    static String message() {
        // Reads the message view of the latest dialog, which fits plain AlertDialog messages.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aPhotoTakenWhileThePhotoScreenIsRecreatedIsKept() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StudentDtls student = new StudentDtls("234567890122", "9876543210", "PNQ501B01", "TC1025A", "", "1", "1",
                "Pooja", "More", "pooja02", "501", "30002", "1", "PNQ501B01-02");
        student.setDownload_req_id("1001");
        ActivityController<TheoryPhotosActivity> screen = Robolectric.buildActivity(TheoryPhotosActivity.class,
                new Intent().putExtra("student_object", student)).setup();
        // The camera intent belongs to the instance before recreate, so the result is then handed
        // straight to the new instance's onActivityResult with request code 1.
        screen.get().findViewById(R.id.imgv_idCard_for_thry).performClick(); // the camera opens
        screen.recreate(); // and the system recreates the screen behind it
        TheoryPhotosActivity photos = screen.get();
        photos.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        photos.findViewById(R.id.imgv_candidate_for_thry).performClick();
        photo(photos);
        // Reaching InstructionsActivity shows that the ID card photo taken before recreate was
        // kept with the candidate photo.
        photos.findViewById(R.id.btn_next_for_thry).performClick();
        next(photos, InstructionsActivity.class);
    }
}
