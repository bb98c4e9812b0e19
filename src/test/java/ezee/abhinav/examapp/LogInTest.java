/*
 * Exercises the login screen reached from the start screen: a successful assessor login,
 * validation and server refusals, and the forgot-password dialog. setUp starts the exam server and
 * opens LogIn from the launcher activity. login types credentials, clicks and returns the latest
 * toast, which is synchronous for local validation; server replies are waited for with Idle.until.
 * failures counts every password-failure dialog shown so far, so the last test can show that each
 * failed request adds exactly one.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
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

import ezee.abhinav.Idle;
import ezee.abhinav.StartApp;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LogIn screen;

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        // Launches the app through its launcher intent and follows the start screen's login button
        // to the recorded LogIn intent.
        Activity start = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        start.findViewById(R.id.btn_login).performClick();
        screen = Robolectric.buildActivity(LogIn.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    private String login(String mobile, String password) {
        ((EditText) screen.findViewById(R.id.edit_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // Reads the toast at once, which only holds for checks made before any request; server
        // answers need a wait.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void assessorLogsInToTheDashboard() throws Exception {
        login("9876543210", "assessor@123");
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ActivityDashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A successful login saves "yes_done" under "login_done" in the login preferences.
        assertEquals("yes_done", new SharedClass(app).loadLoginPrefrences("login_done"));
    }

    @Test
    public void badInputAndUnknownAccountsAreRefused() throws Exception {
        // Checks run in order: empty mobile, then a short mobile, then a missing password, each
        // before any request.
        assertEquals(screen.getString(R.string.enter_mobile), login("", ""));
        assertEquals(screen.getString(R.string.enter_mobile_valid), login("12345", ""));
        assertEquals(screen.getString(R.string.enter_pass), login("9876543210", ""));
        login("9876543210", "wrong");
        Idle.until(() -> ShadowToast.showedToast("Incorrect Password!"));
        login("9000000009", "any");
        Idle.until(() -> ShadowToast.showedToast("User Not Registered!"));
        login("9123456789", "assessor2@123"); // no assessor profile
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(screen.getString(R.string.alert_msg1), message(ShadowDialog.getLatestDialog()));
        // None of the refused attempts starts another activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    private void forgot(String mobile) {
        screen.findViewById(R.id.txtv_forgot_pass).performClick();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edit_mobile_forgot)).setText(mobile);
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's queued click handling on the main looper before checking the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long failures() {
        // Counts over every dialog shown in the test, not only the latest one, so earlier failures
        // stay counted.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && screen.getString(R.string.password_sent_fail).equals(message(d))).count();
    }

    @Test
    public void forgottenPasswordIsSentOrRefused() throws Exception {
        forgot("");
        assertEquals(screen.getString(R.string.enter_mobile), ShadowToast.getTextOfLatestToast());
        // Ten characters with a plus sign are still refused as a mobile number.
        forgot("+919876543");
        assertEquals(screen.getString(R.string.enter_mobile_valid), ShadowToast.getTextOfLatestToast());
        forgot("9876543210");
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && message(ShadowDialog.getLatestDialog())
                .equals(screen.getString(R.string.password_sent_success)));
        forgot("9000000009");
        Idle.until(() -> failures() == 1);
        // With the server stopped, the next request fails on the network rather than on the
        // account.
        ExamServer.stop();
        forgot("9876543210");
        Idle.until(() -> failures() > 1);
        assertEquals(2, failures()); // one dialog for the network error
    }
}
