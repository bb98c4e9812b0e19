/*
 * Robolectric tests of the batch photo screen against the in-process exam server, with camera
 * permission granted. The first test opens the screen from the dashboard and takes the centre
 * photo through a registered fake camera. It picks the other four photos from the gallery, submits
 * all five, and uploads them, checking the order of image types on the server. The second test
 * checks which missing slot the submit reports, in slot order, and the limits on adding and
 * removing attendance rows.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.Screens.choose;
import static ezee.abhinav.Screens.next;
import static ezee.abhinav.Screens.picked;
import static ezee.abhinav.Screens.row;
import static ezee.abhinav.examapp.NosWisePractQueTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class BatchPhotoTest {

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        Idle.freshFileProvider();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void batchPhotosAreTakenSubmittedAndUploaded() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // A resolvable activity is registered for ACTION_IMAGE_CAPTURE, so the screen has a camera
        // to send the capture intent to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity dashboard = Screens.assessorWithExamData();
        // The dashboard option at index 3 opens the batch photo screen.
        row(dashboard.findViewById(R.id.recv_home_options), 3).performClick();
        BatchPhoto batch = next(dashboard, BatchPhoto.class);
        batch.findViewById(R.id.imgv_center_pic).performClick();
        choose(batch, R.id.imgv_camera);
        Intent capture = shadowOf(batch).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent names its output URI, and the test writes the PNG there itself,
        // mapping the URI path onto the external files directory by removing "/app_files/".
        try (OutputStream out = new FileOutputStream(new File(batch.getExternalFilesDir(null), output.getPath().replace("/app_files/", "")))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, because the image is already in the output file.
        shadowOf(batch).receiveResult(capture, Activity.RESULT_OK, null);
        // The group, theory and practical slots, plus the attendance photo of the first row, are
        // each filled from the gallery.
        for (View slot : new View[]{batch.findViewById(R.id.imgv_grp_pic), batch.findViewById(R.id.imgv_theory_pic),
                batch.findViewById(R.id.imgv_pract_pic), ((ViewGroup) batch.findViewById(R.id.linear_attendance_photo)).getChildAt(0).findViewById(R.id.imgv_attend_pic)}) {
            slot.performClick();
            choose(batch, R.id.imgv_gallery);
            shadowOf(batch).receiveResult(shadowOf(batch).getNextStartedActivity(), Activity.RESULT_OK, picked());
        }
        batch.findViewById(R.id.btn_submit).performClick();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Five photos are waiting: the centre photo plus the four picked.
        assertEquals("UPLOAD ( 5)", text(batch, R.id.btn_upload));
        batch.findViewById(R.id.btn_upload).performClick();
        Idle.until(() -> batch.getString(R.string.upload_complete).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog's last status shows all five sent.
        assertEquals("Uploading 5 of 5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtv_status)).getText().toString());
        assertEquals("UPLOAD", text(batch, R.id.btn_upload));
        synchronized (ExamServer.lock()) {
            StringBuilder types = new StringBuilder();
            ExamServer.state().batchPhotos.forEach(p -> types.append(p.get("ImageType").getAsString()));
            // The ImageType of each stored photo, joined in the order the server received them.
            assertEquals("13425", types.toString());
        }
    }

    @Test
    public void requiredSlotsAndAttendanceRowLimitsAreChecked() throws Exception {
        Screens.assessorWithExamData();
        BatchPhoto batch = Robolectric.buildActivity(BatchPhoto.class).setup().get();
        batch.findViewById(R.id.btn_upload).performClick();
        // Uploading before anything is submitted only gives a toast.
        assertEquals(batch.getString(R.string.record_not_avail), ShadowToast.getTextOfLatestToast());
        int[] slots = {R.id.imgv_center_pic, R.id.imgv_grp_pic, R.id.imgv_theory_pic, R.id.imgv_pract_pic};
        int[] missing = {R.string.select_center_image, R.string.select_grp_image, R.string.select_theory_image, R.string.select_pract_image};
        // Each submit reports the first empty slot, and the test then fills it, so the messages
        // follow the order centre, group, theory, practical.
        for (int i = 0; i < slots.length; i++) {
            batch.findViewById(R.id.btn_submit).performClick();
            assertEquals(batch.getString(missing[i]), ShadowToast.getTextOfLatestToast());
            batch.findViewById(slots[i]).performClick();
            choose(batch, R.id.imgv_gallery);
            shadowOf(batch).receiveResult(shadowOf(batch).getNextStartedActivity(), Activity.RESULT_OK, picked());
        }
        ViewGroup rows = batch.findViewById(R.id.linear_attendance_photo);
        for (int i = 0; i < 5; i++) {
            batch.findViewById(R.id.linear_add).performClick();
        }
        // The form starts with one row, so four clicks add rows up to five and the fifth click is
        // refused with a toast.
        assertEquals(5, rows.getChildCount());
        assertEquals(batch.getString(R.string.can_not_add_more), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            rows.getChildAt(0).findViewById(R.id.imgv_remove).performClick();
        }
        // Four removals bring the rows back to one, and the fifth is refused.
        assertEquals(1, rows.getChildCount());
        assertEquals(batch.getString(R.string.can_not_remove), ShadowToast.getTextOfLatestToast());
        // the empty attendance row saves nothing
        batch.findViewById(R.id.btn_submit).performClick();
        // Four photos are pending, one for each filled slot, with none from the empty row.
        assertEquals("UPLOAD ( 4)", text(batch, R.id.btn_upload));
    }
}
