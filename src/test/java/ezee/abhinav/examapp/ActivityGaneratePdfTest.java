/*
 * Tests for the attendance PDF screen, opened from the dashboard drawer, against a local
 * ExamServer. A back-office user adds request codes, and an unknown code gives a failure toast.
 * The first share tap on a pending code generates the sheet into external storage and reports its
 * path; the second shares that file through a content URI. A login with role "1" is refused the
 * screen. Dashboard and request-code helpers are shared with StudentsReportActivityTest.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.examapp.StudentsReportActivityTest.dashboard;
import static ezee.abhinav.examapp.StudentsReportActivityTest.rowView;
import static ezee.abhinav.examapp.StudentsReportActivityTest.text;
import static ezee.abhinav.examapp.StudentsReportActivityTest.typeRequestCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ezee.abhinav.Idle;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityGaneratePdfTest {

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        Idle.freshFileProvider();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    private static void openPdfScreen(ActivityDashboard dashboard) {
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // Calls the drawer listener directly, the same path a tap on the PDF item takes.
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_pdf));
    }

    private static void add(ActivityGaneratePdf screen, String code) throws Exception {
        screen.findViewById(R.id.btn_add_req_code).performClick();
        typeRequestCode(code);
        // The screen's own progress dialog marks the download as finished; the test waits until it
        // is no longer showing.
        Idle.until(() -> !screen.progressDialog.isShowing());
    }

    @Test
    public void addedCodeGetsItsAttendanceSheetGeneratedAndShared() throws Exception {
        // Role "5" with the last argument false is let in; compare the denied role "1" login with
        // true below.
        ActivityDashboard dashboard = dashboard("9876543211", "5", false);
        openPdfScreen(dashboard);
        ActivityGaneratePdf screen = Robolectric.buildActivity(ActivityGaneratePdf.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The server does not know this code, so the download fails and nothing is listed; the
        // known code 1001 follows.
        add(screen, "4242");
        assertEquals("Request Details Download Failed", ShadowToast.getTextOfLatestToast());
        add(screen, "1001");
        RecyclerView list = screen.findViewById(R.id.recv_pdf_details);
        assertEquals("1001", ((TextView) rowView(list, 0).findViewById(R.id.req_id)).getText().toString());
        screen.findViewById(R.id.btn_generated).performClick();
        // Nothing has been generated yet, so the generated tab shows only its empty note.
        assertEquals(screen.getString(R.string.rep_no_pdf_generated), text(screen, R.id.txtv_note));

        screen.findViewById(R.id.btn_pending).performClick();
        // The first share tap on a pending row generates the PDF, then toasts where it saved it.
        rowView(list, 0).findViewById(R.id.imgv_share).performClick();
        Idle.until(() -> !screen.progressDialog.isShowing());
        // The file lands under external storage in the app's documents folder, named after the
        // batch code.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Ezee Documents/AttendancePNQ501B01.pdf");
        assertEquals("Saved at " + pdf, ShadowToast.getTextOfLatestToast());
        // Page 1 is read back as text through the PDF library, so the content check does not
        // depend on the layout.
        String sheet = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        for (String expected : new String[]{"SSC : IT-ITeS Sector Skill Council", "Job Role :Domestic Data Entry Operator",
                "Center Address :Skill Centre, Hadapsar, Pune 411028", "1 Kiran Jadhav", "3 Sagar Pawar"}) {
            assertTrue(expected, sheet.contains(expected));
        }

        // With its row shown, the pending tab keeps the empty note hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txtv_note).getVisibility());
        // The file now exists, so this tap sends a share intent instead of generating again.
        rowView(list, 0).findViewById(R.id.imgv_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the app's file provider, with the space in the folder name encoded as
        // %20.
        assertEquals("content://ezee.abhinav.examapp.provider/external_files/Ezee%20Documents/AttendancePNQ501B01.pdf", uri.toString());
    }

    @Test
    public void credentialLoginIsDeniedThePdfScreen() {
        // A role "1" login is refused with a toast, and no activity starts.
        ActivityDashboard dashboard = dashboard("9876543210", "1", true);
        openPdfScreen(dashboard);
        assertEquals("Access Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
