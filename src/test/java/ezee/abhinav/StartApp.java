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
        ExamServer.start();
        try {
            Activity screen = launch(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
        } finally {
            ExamServer.stop();
        }
    }

    /** Starts the activity of the intent and follows the screens it starts until one stays. */
    public static Activity launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        for (int i = 0; i < 40; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            // An intent without a component is the system's permission dialog, answered above.
            if (next != null && next.getComponent() != null) {
                return launch(next);
            }
        }
        return activity;
    }

    /**
     * Logs the seeded assessor in on the login screen, downloads request code 1001 (request data,
     * students, practical and annexure questions) through the download classes as the dashboard's
     * chain calls them, and opens the dashboard the login started.
     */
    public static Activity assessorWithExamData() throws Exception {
        Activity login = Robolectric.buildActivity(LogIn.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_mobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.edit_password)).setText("assessor@123");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        Idle.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        Chain chain = new Chain();
        new DownloadRequestData(login, chain).getRequestData("1001", "9876543210");
        chain.await();
        RequestCode code = new DatabaseHelper(login).getRequestCodeDetailsFor("1001");
        new DownloadStudentList(login, chain).getStudentList(code.getQpId(), "0", code.getBatchId(), code.getAssesor_MobileNo(), "1001");
        chain.await();
        new DownloadPractQuestions(login, chain).getPracticalQuestions(code.getQpId(), code.getCenterCode(), code.getBatchId(), code.getReq_server_id());
        chain.await();
        new DownloadAnnexQuestions(login, chain).getPracticalQuestions(code.getQpId(), "1001");
        chain.await();
        return Robolectric.buildActivity(ActivityDashboard.class, next[0]).setup().get();
    }

    /** Builds and starts the screen that from started last; fails when it started another or none. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(screen.getSimpleName() + " not started, but " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays a list out and returns its row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    /** The message of the latest dialog, framework or support; "" when it has none. */
    public static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Presses a button of the latest dialog, framework or support, and lets its click run. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((AlertDialog) dialog).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the camera or gallery choice of the bottom sheet the screen shows. */
    public static void choose(AppCompatActivity screen, int source) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.getSupportFragmentManager().findFragmentByTag("BOTTOM_SHEET").getView().findViewById(source).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a camera answers: a small bitmap in the "data" extra. */
    public static Intent photo() {
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** What a gallery answers: the Uri of a picture file. */
    public static Intent picked() throws IOException {
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Notes that a download step has answered, whatever the outcome. */
    private static class Chain implements DownloadRequestData.OnRequestDataDownload, DownloadStudentList.OnStudentDataDownload,
            DownloadPractQuestions.OnPracticalQuesDownload, DownloadAnnexQuestions.OnAnnexQuestionDownload {
        boolean answered;
        void await() throws Exception { Idle.until(() -> answered); answered = false; }
        public void onRequestDataDownloaded(String requestCode) { answered = true; }
        public void onRequestDataDownloadFailed() { answered = true; }
        public void onStudentListDownloaded() { answered = true; }
        public void onStudentListDownloadFailed() { answered = true; }
        public void onStudentListDownloadNoData() { answered = true; }
        public void onQuestionsDownloaded() { answered = true; }
        public void onQuestionsDownloadFailed() { answered = true; }
        public void onAnnexQueDownloaded() { answered = true; }
        public void onAnnexQueDownloadFailed() { answered = true; }
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
