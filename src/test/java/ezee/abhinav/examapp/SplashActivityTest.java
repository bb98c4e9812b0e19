/*
 * Robolectric tests for launch routing and the update check on the splash screen. There is no
 * @Before: each test starts the ExamServer itself, so failedUpdateCheckStillRoutes can run with no
 * server, while tearDown always stops it. reached() launches the app through StartApp and reports
 * which activity it ends on. splash() grants every requested permission and builds SplashActivity
 * directly, and cancelUpdate() waits for the update dialog and presses its negative button. The
 * tests cover a mandatory update whose cancel finishes the app, an optional one whose cancel or
 * store trip still routes on, and a failed check that still routes.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.StartApp;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One Application instance is shared by the launch intent, the permission grants and the
     * SharedClass preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    private Class<?> reached() throws Exception {
        return StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).getClass();
    }

    @Test
    public void routesByRegistrationEvenWhenEveryPermissionIsAlreadyGranted() throws Exception {
        ExamServer.start();
        // After the first launch the permissions are granted, so later launches in this test route
        // straight by registration state.
        assertEquals(CheckRegORLogin.class, reached()); // fresh install; the permissions get granted
        // An unverified registration sends the launch to OTP.
        Screens.register("9876543210", "1", false);
        assertEquals(OTPActivity.class, reached()); // from here on no permission request is made
        // Once it is verified, routing goes back to CheckRegORLogin until the existing mobile
        // preference is saved at the next step.
        Screens.register("9876543210", "1", true);
        assertEquals(CheckRegORLogin.class, reached());
        new SharedClass(app).saveSharedPrefrences("existMobile", "9876543210");
        assertEquals(ActivityDashboard.class, reached());
        // With the login flag set, numbers and roles registered afterwards all reach the
        // dashboard.
        new SharedClass(app).saveLoginPrefrences("login_done", "yes_done");
        Screens.register("9123456789", "1", true);
        assertEquals(ActivityDashboard.class, reached());
        Screens.register("9876543212", "2", true);
        assertEquals(ActivityDashboard.class, reached());
        Screens.register("9876543211", "4", true);
        assertEquals(ActivityDashboard.class, reached());
    }

    /** The splash of an installed app, with its update dialog when the check finds one. */
    private SplashActivity splash() throws Exception {
        // Grants every permission the manifest requests, so the splash goes on to the update check
        // instead of stopping at a permission request.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void cancelUpdate() throws Exception {
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's posted work run so the effect of the cancel can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mandatoryUpdateCancelClosesTheApp() throws Exception {
        ExamServer.start();
        // A "minimum" property on the server's app record makes the update mandatory, and
        // cancelling it finishes the splash.
        ExamServer.state().app.addProperty("minimum", "3.3");
        SplashActivity splash = splash();
        cancelUpdate();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void optionalUpdateCancelContinuesToRouting() throws Exception {
        ExamServer.start();
        // A "current" property only offers the update, so cancelling lets routing go on.
        ExamServer.state().app.addProperty("current", "3.3");
        SplashActivity splash = splash();
        cancelUpdate();
        assertEquals(CheckRegORLogin.class.getName(), routed(splash));
    }

    private String routed(SplashActivity splash) throws Exception {
        // Routing happens after asynchronous work, so this polls without consuming and then takes
        // the started intent.
        Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void failedUpdateCheckStillRoutes() throws Exception {
        SplashActivity splash = splash(); // no server: the check fails
        assertEquals(CheckRegORLogin.class.getName(), routed(splash));
    }

    @Test
    public void optionalUpdateTakenToTheStoreStillRoutes() throws Exception {
        ExamServer.start();
        ExamServer.state().app.addProperty("current", "3.3");
        SplashActivity splash = splash();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button first starts an ACTION_VIEW intent, which getNextStartedActivity
        // consumes, and routing to CheckRegORLogin still follows.
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction()); // the store
        assertEquals(CheckRegORLogin.class.getName(), routed(splash));
    }
}
