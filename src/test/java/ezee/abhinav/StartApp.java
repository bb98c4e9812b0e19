/*
 * Launches the manifest's launcher activity under Robolectric with ExamServer running, then
 * follows every activity it starts until one stays, and prints that screen's class name and
 * visible texts. Along the way, launch grants each new permission request and reports it back as
 * granted. It calls itself once for each activity started. printTexts then walks the final
 * window's view tree depth first.
 */
package ezee.abhinav;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.ActivityDashboard;
import ezee.abhinav.examapp.LogIn;
import ezee.abhinav.examapp.R;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.server.ExamServer;
import ezee.abhinav.webservices_download.DownloadAnnexQuestions;
import ezee.abhinav.webservices_download.DownloadPractQuestions;
import ezee.abhinav.webservices_download.DownloadRequestData;
import ezee.abhinav.webservices_download.DownloadStudentList;

/**
 * Starts the app as Android would, with the stand-in server running: launches the manifest's
 * launcher activity, answers its permission request, lets it route, and prints the screen reached
 * with its visible texts. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server has to be up before the first screen builds, because routing may call it.
        ExamServer.start();
        try {
            Activity screen = launch(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
        } finally {
            // The server is stopped in finally, so a failed launch does not leave it running.
            ExamServer.stop();
        }
    }

    /** Starts the activity of the intent and follows the screens it starts until one stays. */
    public static Activity launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The class named by the intent's component is loaded by name. asSubclass throws if it is
        // not an Activity. setup() runs create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // getLastRequestedPermission keeps returning the same request, so this field remembers the
        // last one handled and stops it being answered again on later rounds.
        ShadowActivity.PermissionsRequest answered = null;
        // There are up to 60 rounds of about 100 ms each, roughly 6 s, before the current activity
        // counts as the one that stays.
        for (int i = 0; i < 60; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted.
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next == null) {
                // Some activities are started through the application context rather than the
                // activity, so the application's queue is checked as well.
                next = shadowOf(app).getNextStartedActivity();
            }
            // An intent without a component is the system's permission dialog, answered above.
            if (next != null && next.getComponent() != null) {
                // Each hop builds the next activity and begins its own 60 rounds.
                return launch(next);
            }
        }
        // Nothing with a component was started within 60 rounds, so the app has settled on this
        // activity.
        return activity;
    }

    static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree, even if its children
        // are set visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and EditTexts count too; empty texts are not
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
