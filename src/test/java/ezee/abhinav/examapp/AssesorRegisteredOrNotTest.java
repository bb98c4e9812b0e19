/*
 * Robolectric tests of the screen that either links a mobile number to an existing assessor
 * profile or opens the two-page registration form. Each test starts with camera permission
 * granted, CopySDTFile run for the application, and the exam server started. chooser registers the
 * number and builds the screen, and next waits for the screen that opens next. The long test fills
 * both pages through the type, click and photo helpers, which act on the shared form field. It
 * then checks the profile the server received and the status stored in SharedClass.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ezee.abhinav.Idle;
import ezee.abhinav.Screens;
import ezee.abhinav.database.CopySDTFile;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class AssesorRegisteredOrNotTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        new CopySDTFile(app).copyFile();
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    private Activity chooser(String mobile) {
        // The number is registered before the screen is built, so the screen starts with it.
        Screens.register(mobile, "1", true);
        return Robolectric.buildActivity(AssesorRegisteredOrNot.class).setup().get();
    }

    /** The next screen started (device intents, which have no component, are passed over). */
    private String next(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        // Each poll removes one intent from the queue, so intents without a component are consumed
        // and skipped; a one-element array is used because a lambda cannot assign a local
        // variable.
        Idle.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void registeredAssessorIsLinked() throws Exception {
        // This number has a profile on the server, so it leads to the dashboard and is stored as
        // existMobile.
        Activity screen = chooser("9876543210");
        screen.findViewById(R.id.btn_registered).performClick();
        assertEquals(ActivityDashboard.class.getName(), next(screen));
        assertEquals("9876543210", new SharedClass(app).loadSpinnerSharedPrefrences("existMobile"));
        assertEquals(OtherConstants.Status_one, new SharedClass(app).statusValue(OtherConstants.Status));
    }

    @Test
    public void numberWithoutProfileGetsTheAlert() throws Exception {
        // This number has no profile, so an alert appears and no screen is started.
        Activity screen = chooser("9123456789");
        screen.findViewById(R.id.btn_registered).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.assessor_msg), message.getText().toString());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Set by newAssessorSendsBothPagesOfTheForm and read by the helpers below.
     */
    private AssessorForm form;

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String click(int id) {
        form.findViewById(id).performClick();
        // The looper is idled so the toast posted by the click exists; the latest toast may come
        // from an earlier click, so callers compare exact messages.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps an image, picks camera or gallery in the bottom sheet and answers with a picture. */
    private void photo(int id, boolean gallery) throws Exception {
        click(id);
        // The picker is a fragment found by its tag rather than a dialog.
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BOTTOM_SHEET");
        sheet.getView().findViewById(gallery ? R.id.imgv_gallery : R.id.imgv_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent data = new Intent();
        // A gallery pick is answered with a file URI to a PNG in the cache, and a camera shot is
        // answered with the bitmap in the "data" extra.
        if (gallery) {
            File file = new File(app.getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data.setData(Uri.fromFile(file));
        } else {
            data.putExtra("data", bitmap);
        }
        // The photo is returned to the request that the sheet started for a result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    @Test
    public void newAssessorSendsBothPagesOfTheForm() throws Exception {
        Activity screen = chooser("9123456789");
        screen.findViewById(R.id.btn_new_assesor).performClick();
        form = (AssessorForm) Robolectric.buildActivity(AssessorForm.class, shadowOf(screen).getNextStartedActivity()).setup().get();

        // An empty first page stops at the first name.
        assertEquals(form.getString(R.string.enter_first_name), click(R.id.btn_next));
        type(R.id.edit_fname, "Vikas");
        type(R.id.edit_mname, "Ramesh");
        type(R.id.edit_lname, "Shinde");
        type(R.id.edit_current_address, "Karad");
        type(R.id.edit_pincode, "415110");
        type(R.id.edit_email, "vikas@example.com");
        int[][] places = {{R.id.spinner_district, 5}, {R.id.spinner_taluka, 0}, {R.id.spinner_permanent_district, 4},
                {R.id.spinner_permanent_taluka, 2}}; // Satara / Karad, then Pune / Pune City
        for (int[] place : places) {
            ((Spinner) form.findViewById(place[0])).setSelection(place[1], false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        type(R.id.edit_permanent_address, "Pune");
        type(R.id.edit_permanent_pincode, "415110");
        click(R.id.edit_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 is March, and the server later receives "1990-3-7" without
        // zero padding.
        picker.updateDate(1990, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Page one still needs the passport photo.
        assertEquals(form.getString(R.string.select_pass_image), click(R.id.btn_next));
        photo(R.id.imgv_passport_photo, false);
        click(R.id.btn_next);
        // The second page appears in the same activity rather than as a new screen.
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.linear_extra_details).getVisibility());

        // Page two first asks for the qualification image.
        assertEquals(form.getString(R.string.select_qual_image), click(R.id.btn_submit));
        photo(R.id.imgv_qualification, true);
        photo(R.id.imgv_experience, false);
        click(R.id.imgv_attach);
        File resume = new File(app.getCacheDir(), "resume.pdf");
        // The resume holds the eight bytes "%PDF-1.4", and the server is expected to store them in
        // Base64.
        try (FileOutputStream out = new FileOutputStream(resume)) { out.write("%PDF-1.4".getBytes()); }
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(resume)));
        type(R.id.edit_reference_one, "9876543210");
        type(R.id.edit_reference_two, "9876543211");
        type(R.id.edit_aadhar_no, "234567890127");
        photo(R.id.imgv_adhar, false);
        type(R.id.edit_pan_no, "ABCDE1234F");
        photo(R.id.imgv_pan, false);
        type(R.id.edit_acc_name, "Vikas Shinde");
        type(R.id.edit_acc_no, "123456789");
        type(R.id.edit_ifsc_code, "SBIN0000001");
        type(R.id.edit_bank_name, "SBI");
        type(R.id.edit_bank_address, "Karad");
        photo(R.id.imgv_passbook, false);
        // The expected latest toast text is empty at this step.
        assertEquals("", click(R.id.btn_submit)); // no qualification pack chosen
        ((Spinner) form.findViewById(R.id.spinner_qualification_pack)).setSelection(2);
        click(R.id.btn_submit);

        assertEquals(ActivityDashboard.class.getName(), next(form));
        synchronized (ExamServer.lock()) {
            // The new profile is the second entry in the server's profile list.
            JsonObject sent = ExamServer.state().assessorProfiles.get(1);
            assertEquals("1990-3-7", sent.get("DOB").getAsString());
            assertEquals("JVBERi0xLjQ=", sent.get("uploadResume").getAsString());
            assertEquals(2, sent.get("QualificationPack").getAsInt());
            // The spinner positions set earlier arrive as these ids, with the current district and
            // taluka first and then the permanent ones.
            assertEquals("130 1037 125 1026", sent.get("currentdistrict").getAsString() + " " + sent.get("currenttaluka").getAsString()
                    + " " + sent.get("permanentdistrict").getAsString() + " " + sent.get("permanenttaluka").getAsString());
        }
        // Registering sets the same status as linking an existing profile.
        assertEquals(OtherConstants.Status_one, new SharedClass(app).statusValue(OtherConstants.Status));
    }
}
