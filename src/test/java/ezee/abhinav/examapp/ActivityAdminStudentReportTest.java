/*
 * Walks the admin's students-report flow against ExamServer, with results seeded for request 1001.
 * From the dashboard, an empty code gives the request-code error toast. An unknown code, 4242,
 * gives the details-failed toast once the progress dialog closes. Code 1001 starts
 * StudentsReportActivity with req_id set, and that screen's spinner, batch id, count and attempt
 * lines are then checked.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.examapp.StudentsReportActivityTest.dashboard;
import static ezee.abhinav.examapp.StudentsReportActivityTest.text;
import static ezee.abhinav.examapp.StudentsReportActivityTest.typeRequestCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ezee.abhinav.Idle;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdminStudentReportTest {

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void adminDownloadsACodeAndLandsOnItsStudentsReport() throws Exception {
        ExamServer.start();
        // Seeding goes through the report test's helper before the dashboard is built.
        StudentsReportActivityTest.results("1001", "PNQ501B01", "30001", "30002");
        ActivityDashboard dashboard = dashboard("9876543213", "3", false);
        dashboard.findViewById(R.id.students_report).performClick();
        ActivityAdminStudentReport admin = Robolectric.buildActivity(ActivityAdminStudentReport.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        typeRequestCode("");
        assertEquals(admin.getString(R.string.request_code_error), ShadowToast.getTextOfLatestToast());
        // The entry dialog is opened again for each code that is tried.
        admin.findViewById(R.id.btn_enter_req_code).performClick();
        typeRequestCode("4242");
        // The server replies on another thread. Waiting for the progress dialog to close covers
        // both failure and success.
        Idle.until(() -> !admin.progressDialog.isShowing());
        assertEquals(admin.getString(R.string.rep_req_details_failed), ShadowToast.getTextOfLatestToast());

        admin.findViewById(R.id.btn_enter_req_code).performClick();
        typeRequestCode("1001");
        // peek leaves the intent queued, so the next line can still take it.
        Idle.until(() -> shadowOf(admin).peekNextStartedActivity() != null);
        Intent next = shadowOf(admin).getNextStartedActivity();
        assertEquals("1001", next.getStringExtra("req_id"));
        StudentsReportActivity report = Robolectric.buildActivity(StudentsReportActivity.class, next).setup().get();
        // The report preselects the code passed in req_id.
        assertEquals("1001", ((Spinner) report.findViewById(R.id.spinner_requestId)).getSelectedItem());
        assertEquals("PNQ501B01", text(report, R.id.txtv_batchId));
        assertEquals("3", text(report, R.id.txt_count));
        assertEquals(" : 1", text(report, R.id.txtv_attempted_theory));
        assertEquals(" : 1", text(report, R.id.txtv_attempted_pract));
    }
}
