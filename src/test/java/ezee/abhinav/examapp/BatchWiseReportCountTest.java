/*
 * Drives the date-wise batch report from the dashboard through the batch list, a batch's student
 * report and its photo grid, against the local exam server. setUp seeds one conducted batch for
 * request code 1001 with 11 uploaded photos, plus a second request code dated yesterday whose code
 * is kept in pendingCode. Each test opens the counts screen through openCounts, which waits for
 * the first load to finish. Both tests then click a counter and follow the next started activity,
 * so every screen is built from the intent its predecessor fired.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.examapp.StudentsReportActivityTest.dashboard;
import static ezee.abhinav.examapp.StudentsReportActivityTest.post;
import static ezee.abhinav.examapp.StudentsReportActivityTest.row;
import static ezee.abhinav.examapp.StudentsReportActivityTest.rowView;
import static ezee.abhinav.examapp.StudentsReportActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import ezee.abhinav.Idle;
import ezee.abhinav.other.URLHelper;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class BatchWiseReportCountTest {

    /**
     * Request code created in setUp for batch PNQ501B02 with yesterday's date; the second test
     * expects it as the first row of the pending batch list.
     */
    private String pendingCode;

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        // Seeds request code 1001, batch PNQ501B01, with results for examinees 30001 and 30002;
        // the report test later counts three students, two of them present.
        StudentsReportActivityTest.results("1001", "PNQ501B01", "30001", "30002");
        JsonObject[] photos = new JsonObject[11];
        // Eleven photo rows, all with the same mobile and request code 1001 and distinct Ids, so
        // the photo grid in the first test must hold 11 items.
        for (int i = 0; i < photos.length; i++) {
            photos[i] = row("Id", "" + (i + 1), "Mobile", "9876543210", "Photo", "cGhvdG8=", "RequestCode", "1001", "ImageType", "1");
        }
        post(URLHelper.URL_UPLOAD_BATCH_IMAGE, photos);
        // Dated yesterday, so it stays out of today's counts and only appears once the second test
        // picks that date.
        pendingCode = StudentsReportActivityTest.newRequestCode("PNQ501B02", LocalDate.now().minusDays(1));
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /**
     * Logs in on the dashboard as mobile 9876543212 with role "2", opens the date-wise report and
     * returns the counts screen once its progress bar is GONE, so callers read finished counts.
     */
    private BatchWiseReportCount openCounts() throws Exception {
        ActivityDashboard dashboard = dashboard("9876543212", "2", false);
        dashboard.findViewById(R.id.date_wise_report).performClick();
        // The dashboard click only records the intent under Robolectric; the activity is built
        // here from that recorded intent.
        BatchWiseReportCount counts = Robolectric.buildActivity(BatchWiseReportCount.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        Idle.until(() -> counts.findViewById(R.id.progress_batch_count).getVisibility() == View.GONE);
        return counts;
    }

    /**
     * Joins the three counters as total/conducted/pending, so "1/1/0" means one exam today,
     * conducted, none pending.
     */
    private static String counts(BatchWiseReportCount screen) {
        return text(screen, R.id.txtv_exam_count) + "/" + text(screen, R.id.txtv_exam_conducted) + "/" + text(screen, R.id.txtv_exam_pending);
    }

    private static BatchDetails openBatches(BatchWiseReportCount counts) throws Exception {
        BatchDetails batches = Robolectric.buildActivity(BatchDetails.class, shadowOf(counts).getNextStartedActivity()).setup().get();
        // The adapter is set only once the batch list has loaded, so a null adapter means the data
        // has not arrived yet.
        Idle.until(() -> ((RecyclerView) batches.findViewById(R.id.recycler_batch_details)).getAdapter() != null);
        return batches;
    }

    @Test
    public void todaysConductedBatchShowsItsStudentsAndPagedPhotos() throws Exception {
        BatchWiseReportCount counts = openCounts();
        assertEquals("1/1/0", counts(counts));
        // With zero pending, clicking the pending counter shows the no-data toast instead of
        // opening a list.
        counts.findViewById(R.id.linear_exam_pending).performClick();
        assertEquals(counts.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        counts.findViewById(R.id.linear_exam_conducted).performClick();
        BatchDetails batches = openBatches(counts);
        View batch = rowView(batches.findViewById(R.id.recycler_batch_details), 0);
        batch.findViewById(R.id.txtv_batch_details).performClick();
        BatchStudentReport report = Robolectric.buildActivity(BatchStudentReport.class, shadowOf(batches).getNextStartedActivity()).setup().get();
        // The batch photo link turns visible once the report has loaded, so the assertions below
        // wait for it.
        Idle.until(() -> report.findViewById(R.id.txtv_batch_photo).getVisibility() == View.VISIBLE);
        assertEquals(": PNQ501B01", text(report, R.id.txtv_batchId));
        // Total/present/absent: three students on the batch, two with results and one absent.
        assertEquals("3/2/1", text(report, R.id.txtv_total) + "/" + text(report, R.id.txtv_present) + "/" + text(report, R.id.txtv_absent));
        RecyclerView students = report.findViewById(R.id.recv_studentList);
        assertEquals(3, students.getAdapter().getItemCount());
        // Student at index 2 has no result, so its practical-attempt icon is the clock drawable.
        ImageView sagar = rowView(students, 2).findViewById(R.id.imgv_attemp_pract);
        assertEquals(R.drawable.ic_access_time_white_24dp, shadowOf(sagar.getDrawable()).getCreatedFromResId());

        report.findViewById(R.id.txtv_batch_photo).performClick();
        ShowBatchPhoto photos = Robolectric.buildActivity(ShowBatchPhoto.class, shadowOf(report).getNextStartedActivity()).setup().get();
        Idle.until(() -> photos.findViewById(R.id.progress_photo).getVisibility() == View.GONE);
        // All 11 photos posted in setUp reach the grid.
        assertEquals(11, ((RecyclerView) photos.findViewById(R.id.recycler_photos)).getAdapter().getItemCount());
    }

    @Test
    public void pickedPastDateCountsItsPendingBatchWithoutDetails() throws Exception {
        BatchWiseReportCount counts = openCounts();
        counts.findViewById(R.id.imgv_pick_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum date must not be later than now, so future dates cannot be picked.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months are zero-based, so a LocalDate month of 3 is passed as 2.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date-set callback queued on the main looper before waiting for the reload.
        shadowOf(Looper.getMainLooper()).idle();
        Idle.until(() -> counts.findViewById(R.id.progress_batch_count).getVisibility() == View.GONE);
        // Yesterday holds only the pending request code: one exam, none conducted, one pending.
        assertEquals("1/0/1", counts(counts));
        counts.findViewById(R.id.linear_exam_conducted).performClick();
        assertEquals(counts.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        counts.findViewById(R.id.linear_exam_pending).performClick();
        BatchDetails batches = openBatches(counts);
        View batch = rowView(batches.findViewById(R.id.recycler_batch_details), 0);
        assertEquals(pendingCode, ((android.widget.TextView) batch.findViewById(R.id.txtv_req_code)).getText().toString());
        // Pending rows hide the batch details link, since there are no results to show.
        assertEquals(View.GONE, batch.findViewById(R.id.txtv_batch_details).getVisibility());
    }
}
