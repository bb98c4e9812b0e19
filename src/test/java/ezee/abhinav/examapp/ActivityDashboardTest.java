/*
 * Robolectric tests that drive the dashboard screen against a local ExamServer. Each test
 * registers a user through `dashboard`, which builds the activity with `setup()`, so preferences,
 * database rows and server state must be in place before that call. `loggedIn` saves the two login
 * preferences first, and a pending batch photo added before setup makes the upload prompt appear
 * at once. The tests then check the dialogs, started activities, services and alarms that setup
 * and later taps leave behind. The server is stopped after every test.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.server.ExamServer;
import ezee.abhinav.service.GetLocation;
import ezee.abhinav.service.UploadResultData;

@RunWith(RobolectricTestRunner.class)
public class ActivityDashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only by `dashboard`, so tests that read it must first call `dashboard` or
     * `loggedIn`.
     */
    private DatabaseHelper db;

    @After
    public void tearDown() {
        // Runs after every test, including those that never called `ExamServer.start()`.
        ExamServer.stop();
    }

    private ActivityDashboard dashboard(String mobile, String role) {
        // Registration must come before `buildActivity`, so that `setup()` already finds the role
        // when the screen lays out its cards.
        db = Screens.register(mobile, role, true);
        return Robolectric.buildActivity(ActivityDashboard.class).setup().get();
    }

    /** An assessor who logged in (LogIn leaves these two preferences). */
    private ActivityDashboard loggedIn() {
        // Both preferences are saved before the dashboard is built, so `setup()` treats the
        // assessor as logged in and shows no gate dialog.
        new SharedClass(app).saveLoginPrefrences("login_done", "yes_done");
        new SharedClass(app).savestatusValue(OtherConstants.Status, OtherConstants.Status_one);
        return dashboard("9876543210", "1");
    }

    /**
     * A photo row with status "0" is returned later by `getUnsyncedImagesForBatchBulkUpload`,
     * which is what makes the dashboard and logout show the upload prompt.
     */
    private void pendingBatchPhoto() {
        BatchImage photo = new BatchImage();
        photo.setSTATUS("0");
        new DatabaseHelper(app).saveBatchImageData(photo);
    }

    /**
     * Reads the standard message view of an AlertDialog, so it works for every dialog these tests
     * check.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper lets the click's posted work, such as an activity start or the
        // next dialog, run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started(ActivityDashboard screen) {
        // Each call takes the next queued intent, so a second call sees a later start, not the
        // same one.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRoleSeesItsCardsFabAndDrawer() {
        // role, then V(isible)/G(one) for date-wise report, home tiles, students report, request
        // codes, FAB, then drawer expenses, pdf, change password, then the card tapped and the screen it opens
        String[][] roles = {
                {"2", "VGGGG", "---", "date_wise_report", "BatchWiseReportCount"},
                {"1", "GVVGV", "vvv", "students_report", "ActivityAdminStudentReport"},
                {"4", "GVVGV", "v--", "fab_invoices", "InvoicesActivity"},
                {"5", "GVVVV", "-v-", "req_code_generation", "ActivityReqCodeList"},
                {"3", "VVVVV", "vvv", "date_wise_report", "BatchWiseReportCount"}};
        // The order of these ids matches the V/G letters in each row: role "4" with "GVVGV"
        // expects the date-wise report gone, the tiles and students report visible, request codes
        // gone and the FAB visible.
        int[] views = {R.id.date_wise_report, R.id.recv_home_options, R.id.students_report, R.id.req_code_generation, R.id.fab_menu};
        int[] items = {R.id.nav_expence, R.id.nav_pdf, R.id.nav_change_pass};
        for (String[] role : roles) {
            // Only role "1" gets status "1" saved; every other role gets an empty status and is
            // still expected to show no gate dialog.
            new SharedClass(app).savestatusValue(OtherConstants.Status, role[0].equals("1") ? "1" : "");
            ActivityDashboard screen = dashboard("9876543210", role[0]);
            for (int i = 0; i < views.length; i++) {
                // The letter 'V' expects VISIBLE; any other letter passes for any state but
                // VISIBLE.
                assertEquals(role[0] + "/" + i, role[1].charAt(i) == 'V', screen.findViewById(views[i]).getVisibility() == android.view.View.VISIBLE);
            }
            Menu drawer = ((android.support.design.widget.NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
            for (int i = 0; i < items.length; i++) {
                assertEquals(role[0] + "/nav" + i, role[2].charAt(i) == 'v', drawer.findItem(items[i]).isVisible());
            }
            assertEquals(android.view.View.GONE, screen.findViewById(R.id.attendance).getVisibility());
            assertNull(ShadowDialog.getLatestDialog()); // no gate for this role
            // The card is looked up by its id name from the table, so each row can name any view
            // without a compile-time id.
            screen.findViewById(screen.getResources().getIdentifier(role[3], "id", app.getPackageName())).performClick();
            // The expected name is the test's own package plus the simple class name from the
            // table.
            assertEquals(getClass().getPackage().getName() + "." + role[4], started(screen));
        }
    }

    @Test
    public void examTilesAndStudentsReportNeedADownloadedRequestCode() {
        // A fresh login has no request code downloaded, so both taps below must stop at the same
        // dialog.
        ActivityDashboard screen = loggedIn();
        screen.findViewById(R.id.students_report).performClick();
        assertEquals(screen.getString(R.string.download_req_dtls), message(ShadowDialog.getLatestDialog()));
        // Reset so the next assertion reads a dialog shown by the tile tap, not the one left by
        // the students report tap.
        ShadowDialog.reset();
        ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.recv_home_options)).getChildAt(0).performClick();
        assertEquals(screen.getString(R.string.download_req_dtls), message(ShadowDialog.getLatestDialog()));
        // Neither tap started an activity while the code was missing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void pendingUploadsPromptOpensTheUploadScreen() {
        // The photo must exist before setup, since the prompt is checked straight after
        // `loggedIn`.
        pendingBatchPhoto();
        ActivityDashboard screen = loggedIn();
        assertEquals(screen.getString(R.string.upload_record), message(ShadowDialog.getLatestDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of reading as tab 0.
        assertEquals(0, upload.getIntExtra("tabposition", -1));
    }

    @Test
    public void gateChecksTheAssessorAgain() throws Exception {
        ExamServer.start();
        // No status is saved here, so the gate dialog opens; this mobile has no assessor profile
        // on the server.
        ActivityDashboard screen = dashboard("9123456789", "1"); // no assessor profile
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.alert_msg1), message(gate));
        press(DialogInterface.BUTTON_NEGATIVE);
        // Waits for a second AlertDialog that is not the first one: the negative button ran the
        // check and, since it failed, the gate was shown again.
        Idle.until(() -> ShadowDialog.getLatestDialog() != gate && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(screen.getString(R.string.alert_msg1), message(ShadowDialog.getLatestDialog()));

        ShadowDialog.reset();
        dashboard("9876543210", "1");
        press(DialogInterface.BUTTON_NEGATIVE);
        // For a known assessor the same button ends with status one saved, and since the reset
        // only one AlertDialog, the gate itself, was ever shown.
        Idle.until(() -> OtherConstants.Status_one.equals(new SharedClass(app).statusValue(OtherConstants.Status)));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
    }

    @Test
    public void registrationIdAndTokenAreStored() throws Exception {
        ExamServer.start();
        loggedIn();
        // The id and token arrive from the server asynchronously, so the test polls until the
        // token is stored.
        Idle.until(() -> db.getRegistrationDetails().getToken() != null);
        // Holding the server lock keeps its state from changing while it is compared with the
        // local row.
        synchronized (ExamServer.lock()) {
            assertEquals("11", db.getRegistrationDetails().getU_id());
            assertEquals(ExamServer.state().user("9876543210").get("Token").getAsString(), db.getRegistrationDetails().getToken());
        }
    }

    @Test
    public void newerVersionShowsTheUpdatePopup() throws Exception {
        ExamServer.start();
        // The server advertises a newer current version before login, so the version check made at
        // setup finds it.
        ExamServer.state().app.addProperty("current", "3.3");
        loggedIn();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String text = message(ShadowDialog.getLatestDialog());
        // The popup text carries both the update type and the release notes sent by the server.
        assertTrue(text, text.contains("normal") && text.contains("Bug fixes and improvements."));
    }

    @Test
    public void logoutWaitsForPendingUploadsThenClearsTheSession() {
        ActivityDashboard screen = loggedIn();
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.action_logout).isVisible());
        pendingBatchPhoto();
        shadowOf(screen).clickMenuItem(R.id.action_logout);
        // The photo was added after login, so only the logout tap shows the upload prompt, and
        // confirming it opens the upload screen instead of logging out.
        assertEquals(screen.getString(R.string.upload_record), message(ShadowDialog.getLatestDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(UploadActivity.class.getName(), started(screen));

        // Giving the photo a server id takes it out of the unsynced list, so the next logout is no
        // longer blocked.
        db.updateBatchImageServerId(db.getUnsyncedImagesForBatchBulkUpload().get(0).getID(), "1"); // uploaded
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Login scheduled exactly one alarm, and logout must cancel it, as the final assertion
        // checks.
        assertEquals(1, alarms.getScheduledAlarms().size());
        shadowOf(screen).clickMenuItem(R.id.action_logout);
        assertEquals(screen.getString(R.string.logout_alert), message(ShadowDialog.getLatestDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CheckRegORLogin.class.getName(), started(screen));
        assertNull(db.getRegistrationDetails());
        assertEquals("not", new SharedClass(app).loadLoginPrefrences("login_done")); // cleared
        // Logout also stops the location service that login started.
        assertEquals(GetLocation.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void exitStartsTheBackgroundUpload() {
        ActivityDashboard screen = loggedIn();
        screen.onBackPressed();
        assertEquals(screen.getString(R.string.exitAlert), message(ShadowDialog.getLatestDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        // The last service started is taken, since login started GetLocation earlier in the same
        // list.
        Intent last = shadowOf(app).getAllStartedServices().get(shadowOf(app).getAllStartedServices().size() - 1);
        assertEquals(UploadResultData.class.getName(), last.getComponent().getClassName());
    }

    @Test
    public void locationIsTrackedNowAndEveryTenMinutes() throws Exception {
        ExamServer.start();
        loggedIn();
        Intent run = shadowOf(app).getNextStartedService();
        assertEquals(GetLocation.class.getName(), run.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 10 × 60 × 1000 = 600000 ms, a repeat every ten minutes.
        assertEquals(10 * 60 * 1000, alarm.interval);
        assertEquals(GetLocation.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Robolectric does not run started services, so the service is built with the same intent
        // and given one start command by hand.
        Robolectric.buildService(GetLocation.class, run).create().startCommand(0, 1);
        // The local track rows empty only once the service has uploaded them, after which the
        // server's first point must carry the assessor's mobile.
        Idle.until(() -> db.getUnsyncedTrackLocation().isEmpty());
        synchronized (ExamServer.lock()) {
            assertEquals("9876543210", ExamServer.state().trackPoints.get(0).get("MobileNo").getAsString());
        }
    }
}
