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

/** Test helpers that drive the app's screens as a user would. */
public final class Screens {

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
        new DownloadAnnexQuestions(login, chain).getAnnexQuestions(code.getQpId(), "1001");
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

    /** Stores this phone's registration as RegistrationActivity and OTPActivity leave it. */
    public static DatabaseHelper register(String mobile, String role, boolean verified) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        RegBean reg = new RegBean("2024-1-1", "Amit", "Patil", mobile, "Pune", "a@example.com", "0", "0", "0");
        reg.setState("20");
        reg.setDistrict("125");
        reg.setTaluka("1025");
        reg.setReg_Server_id("11");
        reg.setReference_mobile_no("9999999999");
        reg.setInstalling_as(role);
        db.insertRegistrationDetails(reg);
        db.updateOTPStatus(verified ? "1" : "0");
        return db;
    }
}
