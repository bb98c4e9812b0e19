/*
 * Tests the dashboard's navigation drawer items: change password, contact us and change language.
 * The dashboard helper stores the status value and a verified registration through
 * Screens.register. It sets the login_done preference only when asked, and change password depends
 * on that preference. open taps an item through the menu and takes the started intent. Each
 * destination is built from that intent with Robolectric.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDashboardDrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** The dashboard of a linked assessor, who logged in when loggedIn is set. */
    private ActivityDashboard dashboard(boolean loggedIn) {
        // Without this preference, the change-password item shows access_denied and starts
        // nothing.
        if (loggedIn) {
            new SharedClass(app).saveLoginPrefrences("login_done", "yes_done");
        }
        new SharedClass(app).savestatusValue(OtherConstants.Status, OtherConstants.Status_one);
        Screens.register("9876543210", "1", true);
        return Robolectric.buildActivity(ActivityDashboard.class).setup().get();
    }

    /** Taps a drawer item and returns the screen it started, or null. */
    private Intent open(ActivityDashboard screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // This removes the intent from the queue; it is null when the item started no screen.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Unlike Screens.press, this handles only support AlertDialogs, then idles the looper so the
     * click's work runs.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        ActivityDashboard linkedOnly = dashboard(false);
        assertEquals(null, open(linkedOnly, R.id.nav_change_pass));
        assertEquals(linkedOnly.getString(R.string.access_denied), ShadowToast.getTextOfLatestToast());

        // tearDown stops the server even when it was never started.
        ExamServer.start();
        Intent intent = open(dashboard(true), R.id.nav_change_pass);
        Activity screen = Robolectric.buildActivity(ChangePassword.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_old_password)).setText("wrong");
        ((EditText) screen.findViewById(R.id.edit_new_password)).setText("new@123");
        screen.findViewById(R.id.btn_change_pass).performClick();
        // The server reply arrives on another thread, so the test waits for the toast rather than
        // checking it at once.
        Idle.until(() -> "Old Password Not Matched".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.edit_old_password)).setText("assessor@123");
        screen.findViewById(R.id.btn_change_pass).performClick();
        // The success dialog is a support AlertDialog. Waiting for that type skips any earlier
        // dialog.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(screen.getString(R.string.password_changed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog finishes ChangePassword.
        assertTrue(screen.isFinishing());
        synchronized (ExamServer.lock()) {
            // The new password is read from the server's stored user, under the server's lock.
            assertEquals("new@123", ExamServer.state().user("9876543210").get("Password").getAsString());
        }
    }

    @Test
    public void contactUsShowsTheSupportDetails() {
        Intent intent = open(dashboard(false), R.id.nav_contactus);
        Activity screen = Robolectric.buildActivity(ActivityContactUs.class, intent).setup().get();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
        // Exactly one view holds the support phone.
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.contact_phone), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void changeLanguageRelaunchesTheDashboardInThatLanguage() {
        ActivityDashboard dashboard = dashboard(false);
        // Each row holds the radio button, the stored language code, and the expected dashboard
        // title and menu title in that language.
        Object[][] languages = {{R.id.rdobtn_marathi, "mr", "मुख्यपृष्ठ", "भाषा बदला"}, {R.id.rdobtn_english, "en", "Home", "Change Language"}};
        for (Object[] language : languages) {
            Intent intent = open(dashboard, R.id.nav_change_lang);
            Activity screen = Robolectric.buildActivity(ChangeLangActivity.class, intent).setup().get();
            screen.findViewById((Integer) language[0]).performClick();
            screen.findViewById(R.id.btn_change).performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(language[1], new SharedClass(app).loadLanguagePreference("default_language"));

            // Feeding RESULT_OK back makes the dashboard finish and start itself again.
            shadowOf(dashboard).receiveResult(intent, Activity.RESULT_OK, null);
            assertTrue(dashboard.isFinishing());
            // The relaunched dashboard replaces the old one, so the next language is chosen from
            // it.
            dashboard = Robolectric.buildActivity(ActivityDashboard.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
            assertEquals(language[2], dashboard.getSupportActionBar().getTitle());
            assertEquals(language[3], ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu()
                    .findItem(R.id.nav_change_lang).getTitle());
        }
    }
}
