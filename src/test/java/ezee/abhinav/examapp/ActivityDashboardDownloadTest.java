/*
 * Tests the dashboard's download flow against ExamServer. A code typed into the FAB popup starts a
 * chain of request data, student list, practical, theory and annexure downloads, which ends with
 * an exam-date reminder in the device calendar. setUp fakes the calendar provider with
 * RoboCursors: an empty events query and a single calendar row. Each test builds a registered
 * assessor's dashboard, drives the popup through download, and checks toasts, database rows,
 * calendar inserts and the REMINDER preference.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDashboardDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test gets a running server, and tearDown stops it after every test.
        ExamServer.start();
        // The device calendar: no events yet.
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://com.android.calendar/events"), new RoboCursor());
        // The device's one calendar, whose id is 3.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        // One calendar row with _ID 3. The test checks that the event is inserted into this
        // calendar.
        calendars.setResults(new Object[][]{{3L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** The seeded assessor, registered on this device and confirmed by the server, on the dashboard. */
    static ActivityDashboard assessorDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(app);
        RegBean reg = new RegBean("2026-1-5", "Amit", "Patil", "9876543210", "Hadapsar", "amit.patil@example.com", "18.5", "73.9", "dev-1");
        reg.setReg_Server_id("11");
        // The registration, OTP flag, existMobile preference and status are all stored before
        // setup(), so the dashboard finds them when it is created.
        db.insertRegistrationDetails(reg);
        db.updateOTPStatus("1");
        new SharedClass(app).saveSharedPrefrences("existMobile", "9876543210");
        new SharedClass(app).savestatusValue(OtherConstants.Status, OtherConstants.Status_one);
        return Robolectric.buildActivity(ActivityDashboard.class).setup().get();
    }

    /** FAB → download → types the code → Download; waits until the progress dialog is gone. */
    static void download(ActivityDashboard dashboard, String code) throws Exception {
        dashboard.findViewById(R.id.fab_download).performClick();
        // The popup is a support AlertDialog; the cast fails if another dialog was shown last.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edit_requestCode)).setText(code);
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog closes on success and on failure, so every path of the chain ends
        // this wait.
        Idle.until(() -> !dashboard.progressDialog.isShowing());
    }

    /** The server holds a theory answer of the examinee for 1001, so the chain goes on to the calendar. */
    static void answeredOnAnotherDevice(String examinee) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RequestId", "1001");
        answer.addProperty("TestId", "9001");
        answer.addProperty("ExameeId", examinee);
        // Server threads read this state while handling requests, so changes go through the same
        // lock.
        synchronized (ExamServer.lock()) {
            ExamServer.state().theoryAnswers.add(answer);
        }
    }

    @Test
    public void downloadsEveryPartOfTheCodeThenTheExamDateReminder() throws Exception {
        answeredOnAnotherDevice("30001");
        // The permission is granted before the dashboard is built, so the calendar step can write.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        ActivityDashboard dashboard = assessorDashboard();
        download(dashboard, "1001");

        for (String step : new String[]{"Student List", "Practical Questions", "Theory Questions", "Annexture Details"}) {
            // Each step's success toast is checked by name, and the step name becomes the
            // assertion message.
            assertTrue(step, ShadowToast.showedToast(step + " Downloaded"));
        }
        DatabaseHelper db = new DatabaseHelper(dashboard);
        assertEquals("PNQ501B01", db.getRequestCodeDetailsFor("1001").getBatchId());
        // Three students are stored for 1001.
        assertEquals(3, db.getStudentDetails("1001").size());
        assertEquals(4, db.getDownloadMCQQuesTestDetailsResults("1001").size());
        // The theory answer added for 30001 on the server is recorded locally as an attempted
        // theory test.
        assertTrue(db.isAttemptTheoryDone("30001", "1001"));
        // The first insert is the calendar event, with the id and calendar id the chain gives it.
        ContentValues event = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("701001", event.getAsString(CalendarContract.Events._ID));
        assertEquals(3L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(2, shadowOf(app.getContentResolver()).getInsertStatements().size()); // the event and its reminder
        // This flag is set only after the calendar was written.
        assertTrue(app.getSharedPreferences("REMINDER", 0).getBoolean("updatedCalender", false));
    }

    @Test
    public void popupChecksTheCodeAndTheConnectionAndUnknownCodesEndTheChain() throws Exception {
        ActivityDashboard dashboard = assessorDashboard();
        // An empty code stops at the popup check, with the request-code error toast.
        download(dashboard, "");
        assertEquals(dashboard.getString(R.string.request_code_error), ShadowToast.getTextOfLatestToast());

        download(dashboard, "4242");
        // 4242 reaches the server, which knows no such code, so the chain stops with this toast.
        assertEquals("No request code data found", ShadowToast.getTextOfLatestToast());

        // With no active network the download does not start, and nothing for 1001 is stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        download(dashboard, "1001");
        assertEquals(dashboard.getString(R.string.make_sure_active_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(null, new DatabaseHelper(dashboard).getRequestCodeDetailsFor("1001"));
    }

    @Test
    public void refusedCalendarStillEndsTheDownload() throws Exception {
        answeredOnAnotherDevice("30002");
        // Without WRITE_CALENDAR the chain still has to close the progress dialog. It must insert
        // nothing and leave the REMINDER flag unset.
        ActivityDashboard dashboard = assessorDashboard(); // WRITE_CALENDAR not granted
        download(dashboard, "1001");
        assertFalse(dashboard.progressDialog.isShowing());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(app.getSharedPreferences("REMINDER", 0).getBoolean("updatedCalender", false));
    }
}
