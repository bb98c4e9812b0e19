/*
 * Robolectric tests for the registration form. setUp starts the ExamServer and launches the app
 * through its package launch intent. It then presses register on the first screen and builds
 * RegistrationActivity from the intent that click started, so each test gets the form as the app
 * reaches it. submit() clicks the register button and reads the latest toast, and started() waits
 * for the screen the form opens next. The tests cover a new number going to OTP with its role
 * saved on the server, an already known number reaching the dashboard after a dialog, and the
 * order of the field checks.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ezee.abhinav.Idle;
import ezee.abhinav.StartApp;
import ezee.abhinav.adapters.AdapterPlaces;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * Built fresh by setUp for every test.
     */
    private RegistrationActivity screen;

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity start = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        start.findViewById(R.id.btn_register).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        screen = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String submit() {
        screen.findViewById(R.id.btn_reg).performClick();
        // ShadowToast keeps the latest toast shown, so if a click shows no new toast this returns
        // the previous text.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills every field with a valid value; role is a spinner position, not a role id, and the
     * state spinner is left as setup made it.
     */
    private void fill(String mobile, int role) {
        type(R.id.edit_fname, "Neha");
        type(R.id.edit_lname, "Pawar");
        type(R.id.edit_mobile, mobile);
        type(R.id.edit_email, "neha@example.com");
        type(R.id.edit_address, "Pune");
        ((Spinner) screen.findViewById(R.id.spinner_role)).setSelection(role);
        type(R.id.edit_reference_no, "9876543210");
    }

    private String started() throws Exception {
        // peekNextStartedActivity does not consume the intent, so the poll can run until the
        // network reply triggers navigation; getNextStartedActivity then takes it.
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newPhoneIsRegisteredAndSentToOtp() throws Exception {
        fill("9000000001", 1);
        submit();
        assertEquals(OTPActivity.class.getName(), started());
        // Server state is changed by the server's own threads, so it is read while holding the
        // same lock.
        synchronized (ExamServer.lock()) {
            // Spinner position 1 arrives on the server as RoleID "1".
            assertEquals("1", ExamServer.state().user("9000000001").get("RoleID").getAsString());
        }
    }

    @Test
    public void alreadyVerifiedBackOfficeIsSentToTheDashboard() throws Exception {
        // With role position 5 and this number, the reply shows a dialog instead of opening OTP,
        // and its positive button leads to the dashboard.
        fill("9876543211", 5);
        submit();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted on the main looper before looking for the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityDashboard.class.getName(), started());
    }

    @Test
    public void eachCheckStopsWithItsMessage() {
        assertEquals(screen.getString(R.string.enter_first_name), submit());
        type(R.id.edit_fname, "Neha");
        assertEquals(screen.getString(R.string.enter_last_name), submit());
        type(R.id.edit_lname, "Pawar");
        assertEquals(screen.getString(R.string.enter_mobile), submit());
        // Both this number and "1234567890" are rejected with the same validity message, and only
        // "9000000001" moves the check on to email.
        type(R.id.edit_mobile, "+919000000");
        assertEquals(screen.getString(R.string.enter_mobile_valid), submit());
        type(R.id.edit_mobile, "1234567890");
        assertEquals(screen.getString(R.string.enter_mobile_valid), submit());
        type(R.id.edit_mobile, "9000000001");
        assertEquals(screen.getString(R.string.enter_email), submit());
        type(R.id.edit_email, "neha@");
        assertEquals(screen.getString(R.string.enter_email_valid), submit());
        type(R.id.edit_email, "neha@example.com");
        assertEquals(screen.getString(R.string.select_role), submit());
        ((Spinner) screen.findViewById(R.id.spinner_role)).setSelection(1);
        assertEquals(screen.getString(R.string.enter_reference), submit());
        ((Spinner) screen.findViewById(R.id.spinner_state)).setAdapter(new AdapterPlaces(screen, new ArrayList<>()));
        assertEquals(screen.getString(R.string.select_state), submit());
    }
}
