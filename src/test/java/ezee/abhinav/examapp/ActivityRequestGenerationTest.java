/*
 * Tests the form that generates a request code, fed by chained spinners: district then taluka, and
 * SSC then job role, QP and batch, each filled by a download after the previous pick. One test
 * walks the full path from the request code list: places, spinners, the contact picker for the
 * assessor's mobile and the exam date. It then checks the upload, the success dialog and the new
 * row after the result returns to the list. The other submits after each step and expects each
 * validation toast in field order, with nothing saved locally.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.examapp.ActivityReqCodeListTest.cell;
import static ezee.abhinav.examapp.ActivityReqCodeListTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.Places;
import ezee.abhinav.database.CopySDTFile;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityRequestGenerationTest {

    /**
     * Set by `open`, so every helper below needs `open` to have run first.
     */
    private ActivityRequestGeneration form;

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** Opens the form as the splash leaves the device (SDT copied) and waits for the SSC list. */
    private void open(Intent intent) throws Exception {
        new CopySDTFile(RuntimeEnvironment.getApplication()).copyFile();
        form = Robolectric.buildActivity(ActivityRequestGeneration.class, intent).setup().get();
        // The SSC spinner is filled from a download, so the first choice must wait for it.
        Idle.until(() -> spinner(R.id.spinner_permanent_sscname).getCount() > 0);
    }

    private Spinner spinner(int id) {
        return form.findViewById(id);
    }

    private void submitGives(String toast) {
        form.findViewById(R.id.btn_submit).performClick();
        // Each step expects a different message, so a toast left over from the previous submit
        // would fail the check.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Pune / Haveli; Maharashtra is preselected. */
    private void choosePlace() {
        // Positions 4 and 1 select the district and taluka named in the method comment; the taluka
        // check below catches a change in list order.
        choose(spinner(R.id.spinner_district), 4);
        choose(spinner(R.id.spinner_taluka), 1);
        assertEquals("Haveli", ((Places) spinner(R.id.spinner_taluka).getSelectedItem()).getPlace_name());
    }

    /** Picks item 1 of one spinner and waits for the list it downloads into the next. */
    private void chooseLoaded(int spinnerId, int nextId) throws Exception {
        choose(spinner(spinnerId), 1);
        // Waits for more than one item, since the next call picks position 1.
        Idle.until(() -> spinner(nextId).getCount() > 1);
    }

    private void pickExamDateInDays(int days) {
        form.findViewById(R.id.txtv_exam_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().plusDays(days);
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener fill the exam date and derive the expiry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newCodeIsGeneratedUploadedAndListed() throws Exception {
        ActivityReqCodeList list = ActivityReqCodeListTest.openList();
        list.findViewById(R.id.imgv_add).performClick();
        IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        open(add.intent);
        choosePlace();
        chooseLoaded(R.id.spinner_permanent_sscname, R.id.spinner_permanent_jobrole);
        chooseLoaded(R.id.spinner_permanent_jobrole, R.id.spinner_permanent_qpname);
        chooseLoaded(R.id.spinner_permanent_qpname, R.id.spinner_permanent_batchid);
        choose(spinner(R.id.spinner_permanent_batchid), 1);

        // The assessor's mobile from the contact picker (a device: a stand-in contact answers).
        Uri contact = Uri.parse("content://com.android.contacts/data/7");
        RoboCursor number = new RoboCursor();
        number.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        number.setResults(new Object[][]{{"+91 91234 56789"}});
        // The content resolver answers this URI with a one-row cursor holding the phone number.
        shadowOf(form.getContentResolver()).setCursor(contact, number);
        // The permission is granted first, so the picker tap goes straight to the contact picker.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        form.findViewById(R.id.cardv_pickContact).performClick();
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1111, pick.requestCode);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        // The picked number "+91 91234 56789" is kept as its last ten digits, without the country
        // code or spaces.
        assertEquals("9123456789", ((EditText) form.findViewById(R.id.edit_permanent_assessor_mobileno)).getText().toString());

        pickExamDateInDays(3);
        // Expiry is the exam date plus two days: an exam in three days gives an expiry in five.
        assertEquals(LocalDate.now().plusDays(5).toString(), ((EditText) form.findViewById(R.id.txtv_expirydate)).getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.req_generate_success), ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        // An empty unsynced list shows the new code reached the server.
        assertTrue(new DatabaseHelper(form).getUnSynckedReq_generationArrayList().isEmpty());
        synchronized (ExamServer.lock()) {
            JsonObject code = ExamServer.state().request("1002");
            // Six fields are joined into one string so a single assertion checks creator, batch,
            // QP, taluka, assessor mobile and exam date.
            assertEquals("9876543211 PNQ501B01 501 1025 9123456789 " + LocalDate.now().plusDays(3),
                    code.get("CreatedBy").getAsString() + " " + code.get("BatchId").getAsString() + " " + code.get("QP_Id").getAsString()
                            + " " + code.get("Taluka").getAsString() + " " + code.get("Assessor_Mobile").getAsString() + " " + code.get("ExamDate").getAsString());
        }

        // The form's result intent is handed back as the answer to the add request, so the list
        // toasts "Added" and reloads.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = list.findViewById(R.id.recv_reqDetails);
        // The reload is asynchronous; the new code appears as the second row.
        Idle.until(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("1002", cell(rows, 1, R.id.txtv_reqCode));
        assertEquals("9123456789", cell(rows, 1, R.id.txtv_assessorMobile));
    }

    @Test
    public void eachCheckStopsTheSubmitWithItsToast() throws Exception {
        open(new Intent());
        // Submitting before any choice fails on the SSC name first.
        submitGives(form.getString(R.string.select_ssc_name));
        choosePlace();
        chooseLoaded(R.id.spinner_permanent_sscname, R.id.spinner_permanent_jobrole);
        submitGives(form.getString(R.string.select_job_role));
        chooseLoaded(R.id.spinner_permanent_jobrole, R.id.spinner_permanent_qpname);
        submitGives(form.getString(R.string.select_qp_code));
        // Choosing the QP loads the batches of the place chosen before it.
        chooseLoaded(R.id.spinner_permanent_qpname, R.id.spinner_permanent_batchid);
        submitGives(form.getString(R.string.select_batch));
        choose(spinner(R.id.spinner_permanent_batchid), 1);
        submitGives(form.getString(R.string.enter_mobile));
        EditText mobile = form.findViewById(R.id.edit_permanent_assessor_mobileno);
        // A number with the country code prefix is rejected, and so is one starting with 5.
        mobile.setText("+919123456789");
        submitGives(form.getString(R.string.enter_mobile_valid));
        mobile.setText("5123456789");
        submitGives(form.getString(R.string.enter_mobile_valid));
        mobile.setText("9123456789");
        // Tapping expiry before an exam date only toasts, so the submit below still fails on the
        // expiry date.
        form.findViewById(R.id.txtv_expirydate).performClick();
        assertEquals("Please select exam date", ShadowToast.getTextOfLatestToast());
        submitGives(form.getString(R.string.enter_expiry_date));
        // None of the failed submits saved a local row.
        assertTrue(new DatabaseHelper(form).getUnSynckedReq_generationArrayList().isEmpty());
    }
}
