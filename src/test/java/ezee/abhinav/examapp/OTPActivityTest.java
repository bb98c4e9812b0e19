/*
 * Checks OTPActivity, which the app opens at launch for a mobile registered locally and on the
 * server but not yet verified. otpScreen starts the exam server, marks the user unverified,
 * registers the mobile locally and launches the app, so each test starts its own server and
 * tearDown stops it. Entering the OTP held by the server moves the user on, to
 * AssesorRegisteredOrNot for role "1" and to the dashboard for role "5". Resend is disabled until
 * a countdown on the main looper ends, and its spinner is hidden again when the request fails.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.StartApp;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class OTPActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** The OTP screen the splash opens for a phone registered (locally and on the server) but not verified. */
    private Activity otpScreen(String mobile, String role) throws Exception {
        ExamServer.start();
        synchronized (ExamServer.lock()) {
            // Setting Verified to "0" is what makes the launch stop at the OTP screen.
            ExamServer.state().user(mobile).addProperty("Verified", "0");
        }
        Screens.register(mobile, role, false);
        Activity screen = StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Fails early if the launch lands anywhere else.
        assertEquals(OTPActivity.class, screen.getClass());
        return screen;
    }

    private String serverOtp(String mobile) {
        synchronized (ExamServer.lock()) {
            return ExamServer.state().user(mobile).get("OTP").getAsString();
        }
    }

    private String next(Activity screen) throws Exception {
        // Waits because the next screen starts only after the server answers.
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void assessorVerifiesAResentOtp() throws Exception {
        Activity screen = otpScreen("9123456789", "1");
        EditText otp = screen.findViewById(R.id.edit_otp);
        screen.findViewById(R.id.imgv_next).performClick();
        // An empty OTP is refused locally with a toast.
        assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());
        otp.setText("0000");
        screen.findViewById(R.id.imgv_next).performClick();
        Idle.until(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // Resend starts disabled and is enabled after 46 seconds of main-looper time.
        assertFalse(screen.findViewById(R.id.txtv_resend).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertTrue(screen.findViewById(R.id.txtv_resend).isEnabled());
        screen.findViewById(R.id.txtv_resend).performClick();
        // The resend request answers with a "Send" toast.
        Idle.until(() -> "Send".equals(ShadowToast.getTextOfLatestToast()));

        // The resent OTP is read back from the server state rather than fixed in the test.
        otp.setText(serverOtp("9123456789"));
        screen.findViewById(R.id.imgv_next).performClick();
        assertEquals(AssesorRegisteredOrNot.class.getName(), next(screen));
    }

    @Test
    public void backOfficeGoesToTheDashboard() throws Exception {
        Activity screen = otpScreen("9876543211", "5");
        synchronized (ExamServer.lock()) {
            ExamServer.state().user("9876543211").addProperty("OTP", "4321"); // as sent at registration
        }
        ((EditText) screen.findViewById(R.id.edit_otp)).setText("4321");
        screen.findViewById(R.id.imgv_next).performClick();
        // With the matching OTP, role "5" goes to the dashboard.
        assertEquals(ActivityDashboard.class.getName(), next(screen));
    }

    @Test
    public void resendWithNoReplyStopsTheSpinner() throws Exception {
        Activity screen = otpScreen("9123456789", "1");
        // Runs out the resend countdown so the resend link can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        ExamServer.stop();
        screen.findViewById(R.id.txtv_resend).performClick();
        // The spinner shows as soon as resend is clicked and hides once the failed request
        // returns.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prgbr_otp).getVisibility());
        Idle.until(() -> screen.findViewById(R.id.prgbr_otp).getVisibility() == View.GONE);
    }
}
