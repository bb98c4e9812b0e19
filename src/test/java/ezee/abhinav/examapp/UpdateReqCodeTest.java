/*
 * Tests the screen that edits a request code on the server, opened the way the request code list
 * opens it. setUp opens the list, clicks the edit icon of the first row and builds UpdateReqCode
 * from the captured intent-for-result, so a test can hand the screen's result back to the list.
 * Server state is read and cleared only while holding ExamServer.lock().
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.examapp.ActivityReqCodeListTest.cell;
import static ezee.abhinav.examapp.ActivityReqCodeListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import ezee.abhinav.Idle;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateReqCodeTest {

    private ActivityReqCodeList list;
    /**
     * Kept so the list can later receive the screen's result for this same intent.
     */
    private IntentForResult edit;
    private UpdateReqCode screen;

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        list = ActivityReqCodeListTest.openList();
        row(list.findViewById(R.id.recv_reqDetails), 0).findViewById(R.id.imgv_edit).performClick();
        edit = shadowOf(list).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(UpdateReqCode.class, edit.intent).setup().get();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /**
     * Opens the date picker by clicking the field and sets it to today plus the given days. The
     * month is reduced by one because DatePicker months start at 0 while LocalDate months start at
     * 1. It then confirms and idles the looper so the date listener has run before the method
     * returns.
     */
    private void pickInDays(int field, int days) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().plusDays(days);
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void conductingMobileAndDatesAreSent() throws Exception {
        // The header fields come from the first row of the list: code, job role, district, taluka
        // and batch.
        assertEquals("1001 Domestic Data Entry Operator Pune Haveli PNQ501B01", text(R.id.txtv_request_code) + " " + text(R.id.txtv_job_role)
                + " " + text(R.id.txtv_district) + " " + text(R.id.txtv_taluka) + " " + text(R.id.txtv_batchId));
        ((EditText) screen.findViewById(R.id.edit_conducting_mobileno)).setText("9123456789");
        pickInDays(R.id.edit_exam_date, 1);
        // An exam date of tomorrow fills the expiry with the exam date plus two days, which is
        // today plus 3. The next pick then moves the expiry to today plus 4.
        assertEquals(LocalDate.now().plusDays(3).toString(), text(R.id.edit_expirydate));
        pickInDays(R.id.edit_expirydate, 4);
        screen.findViewById(R.id.btn_update).performClick();
        // The update is sent off the main thread, so the test waits for the confirmation
        // AlertDialog to appear.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Details Updated For Request Code 1001", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        synchronized (ExamServer.lock()) {
            JsonObject code = ExamServer.state().request("1001");
            // The server record holds the typed mobile, both dates in LocalDate's ISO form and the
            // ModifiedBy value, all compared as one joined string.
            assertEquals("9123456789 " + LocalDate.now().plusDays(1) + " " + LocalDate.now().plusDays(4) + " 9876543211",
                    code.get("Conducting_Mobile").getAsString() + " " + code.get("ExamDate").getAsString() + " "
                            + code.get("ExpiryDate").getAsString() + " " + code.get("ModifiedBy").getAsString());
        }
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // Hands the screen's result intent back to the list as an activity result. The list shows
        // an "Updated" toast and reloads, and the test waits for the first row to show the new
        // mobile.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = list.findViewById(R.id.recv_reqDetails);
        Idle.until(() -> "9123456789".equals(cell(rows, 0, R.id.txtv_conduct_mob)));
    }

    @Test
    public void codeGoneFromServerFailsAndStays() throws Exception {
        // With no request codes left on the server, the update fails with a toast and the screen
        // stays open.
        synchronized (ExamServer.lock()) {
            ExamServer.state().requests.clear();
        }
        screen.findViewById(R.id.btn_update).performClick();
        Idle.until(() -> "Update Failed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void expiryPickerOpensOnTheStoredExamDateAndStartsTwoDaysAfterIt() {
        // Opened before any new exam date is picked, the expiry picker's minimum is local midnight
        // of today plus 2, compared in epoch milliseconds.
        screen.findViewById(R.id.edit_expirydate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(LocalDate.now().plusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                picker.getDatePicker().getMinDate());
    }
}
