/*
 * Checks that two kinds of picture open full size in ImageZoomActivity: a practical question's
 * image and a photo from the batch photo grid. One 40 by 30 bitmap, encoded as a string, is stored
 * first on the server's first practical question and then saved and uploaded as a batch image for
 * request code 1001. The zoomed bitmap's width, read through shown, is asserted after each tap.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.Screens.next;
import static ezee.abhinav.Screens.row;
import static ezee.abhinav.examapp.NosWisePractQueTest.question;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.server.ExamServer;
import ezee.abhinav.webservices_upload.UploadbatchPhoto;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomActivityTest {

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void questionPhotoAndBatchGridPhotoOpenZoomed() throws Exception {
        // A 40-pixel-wide bitmap, so the zoomed width tells this picture apart.
        String picture = Utilities.BitmapToString(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Server state is changed under the server's lock, as every edit of it in these tests is.
        synchronized (ExamServer.lock()) {
            ExamServer.state().practicalQuestions.get(0).addProperty("PraticalImage", picture);
        }
        Activity dashboard = Screens.assessorWithExamData();
        DatabaseHelper db = new DatabaseHelper(dashboard);
        // Opens the practical test directly for the first student of request code 1001, skipping
        // the photo steps before it.
        Intent start = new Intent(dashboard, NosWisePractQue.class).putExtra("student_object", db.getStudentDetails("1001").get(0));
        NosWisePractQue test = Robolectric.buildActivity(NosWisePractQue.class, start).setup().get();
        question(test, 0).findViewById(R.id.imgv_que_photo).performClick();
        assertEquals(40, shown(next(test, ImageZoomActivity.class)).getWidth());

        BatchImage photo = new BatchImage();
        photo.setMOBILE("9876543210");
        photo.setPHOTO(picture);
        photo.setREQUEST_CODE("1001");
        // Image type "2" with status "0" is the locally saved batch image that
        // uploadBatchData("1001") sends.
        photo.setIMAGE("2");
        photo.setSTATUS("0");
        db.saveBatchImageData(photo);
        boolean[] uploaded = new boolean[1];
        new UploadbatchPhoto(dashboard, new UploadbatchPhoto.OnBatchphotoDataUpload() {
            public void onResultDataUploaded() { uploaded[0] = true; }
            public void onResultDataUploadFailed() { }
        }).uploadBatchData("1001");
        // The upload reports back through the listener; the flag is an array so the anonymous
        // class can set it.
        Idle.until(() -> uploaded[0]);
        Intent grid = new Intent(dashboard, ShowBatchPhoto.class).putExtra("req_code", "1001")
                .putExtra("assessor_mobile", "9876543210").putExtra("qp_id", "501");
        ShowBatchPhoto photos = Robolectric.buildActivity(ShowBatchPhoto.class, grid).setup().get();
        // Waits until the progress bar is no longer visible, which means the grid has loaded.
        Idle.until(() -> photos.findViewById(R.id.progress_photo).getVisibility() != View.VISIBLE);
        View cell = row(photos.findViewById(R.id.recycler_photos), 0);
        // The first cell of the grid is titled as the group photo.
        assertEquals(photos.getString(R.string.grp_photo), ((TextView) cell.findViewById(R.id.txtv_title)).getText().toString());
        cell.performClick();
        assertEquals(300, shown(next(photos, ImageZoomActivity.class)).getWidth());
    }

    /**
     * Throws ClassCastException if the zoom view holds anything but a BitmapDrawable.
     */
    static Bitmap shown(ImageZoomActivity zoom) {
        return ((BitmapDrawable) ((ImageView) zoom.findViewById(R.id.imgv_zoom)).getDrawable()).getBitmap();
    }
}
