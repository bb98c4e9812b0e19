/*
 * Robolectric tests that drive the expense entry form against an in-process exam server, started
 * before each test and stopped after it. The static helpers put fixed values into the form:
 * quantity and rate must be typed before touchPaidAmount, because the touch turns them into the
 * paid amount. Each test then submits, lets the main looper run, and reads what the server or the
 * local DatabaseHelper recorded. The tests cover an upload followed by an edit from the invoices
 * list, an offline save with a later upload from the menu, a quantity change made after the touch,
 * and the validation message for each missing field.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.examapp.ActivityReqCodeListTest.choose;
import static ezee.abhinav.examapp.ActivityReqCodeListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ezee.abhinav.Idle;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.server.ExamServer;
import ezee.abhinav.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class AddInvoiceActivityTest {

    private AddInvoiceActivity form;

    @Before
    public void setUp() {
        ExamServer.start();
        // The user is registered before the activity is built, and the uploaded invoice is
        // expected to carry login number 9876543211.
        ActivityReqCodeListTest.registerBackOffice();
        form = Robolectric.buildActivity(AddInvoiceActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /**
     * The text is set directly, not typed key by key, so any text watcher fires once with the
     * whole value.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void pickToday(AddInvoiceActivity form) {
        // The click opens the date picker, and the positive button accepts the date it opened on
        // without changing it.
        form.findViewById(R.id.txt_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date callback is posted to the main looper, so the looper is idled to let it run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bill photo from the camera (a device: a small stand-in thumbnail answers). */
    static void takePhoto(AddInvoiceActivity form) {
        form.findViewById(R.id.imgv_bill_for_invoice).performClick();
        // The click started an intent, which is taken off the queue here and answered in place of
        // a real camera.
        Intent camera = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    static void touchPaidAmount(AddInvoiceActivity form) {
        // Only an ACTION_DOWN at (1,1) is sent, and that is enough to make the form compute paid
        // amount as quantity × rate, for example 2 × 12.5 = 25.0.
        form.findViewById(R.id.edit_paid_amount).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Travelling / Bus, 2 at 12.5, bill B-17, today, a photo, and the paid amount filled by a touch. */
    static void fill(AddInvoiceActivity form) {
        // Index 0 of each spinner is its prompt, as eachMissingFieldStopsTheSave shows, so indices
        // 2 and 1 pick a real head and sub-head.
        choose(form.findViewById(R.id.spinner_expence), 2);
        choose(form.findViewById(R.id.spinner_subexpence), 1);
        type(form, R.id.edit_quantity, "2");
        type(form, R.id.edit_rate, "12.5");
        type(form, R.id.edit_billno, "B-17");
        pickToday(form);
        takePhoto(form);
        touchPaidAmount(form);
    }

    /**
     * Asserts under the server lock that exactly one invoice exists, then returns a deep copy so
     * the caller reads it outside the lock. Each call reads the server again.
     */
    private static JsonObject onlyServerInvoice() {
        synchronized (ExamServer.lock()) {
            assertEquals(1, ExamServer.state().invoices.size());
            return ExamServer.state().invoices.get(0).deepCopy();
        }
    }

    @Test
    public void addedExpenseIsUploadedThenEditedUnderItsServerId() throws Exception {
        fill(form);
        assertEquals("25.0", ((EditText) form.findViewById(R.id.edit_paid_amount)).getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting uploads in the background, and the form finishes only when that is done, so
        // the test waits for isFinishing rather than a fixed delay.
        Idle.until(form::isFinishing);
        assertEquals(form.getString(R.string.exp_sub_for_approval), ShadowToast.getTextOfLatestToast());
        // The id the server assigned is kept so the edit can be checked against it as an update
        // rather than a second record.
        String serverId = ServerState.str(onlyServerInvoice(), "ServerId");
        assertEquals("9876543211 25.0", ServerState.str(onlyServerInvoice(), "login_no") + " " + ServerState.str(onlyServerInvoice(), "paid_Amount"));

        InvoicesActivity list = Robolectric.buildActivity(InvoicesActivity.class).setup().get();
        row(list.findViewById(R.id.recycler_view_expences), 0).performClick();
        // The edit screen is built from the exact intent that the list row started, so it gets
        // whatever extras identify the invoice.
        AddInvoiceActivity edit = Robolectric.buildActivity(AddInvoiceActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title and the restored sub-head and quantity show that the saved record was loaded
        // back into the form.
        assertEquals("Edit Expense Bus 2", edit.getSupportActionBar().getTitle() + " "
                + ((Spinner) edit.findViewById(R.id.spinner_subexpence)).getSelectedItem() + " "
                + ((EditText) edit.findViewById(R.id.edit_quantity)).getText());
        type(edit, R.id.edit_quantity, "3");
        edit.findViewById(R.id.btn_submit).performClick();
        Idle.until(edit::isFinishing);
        // There is no new touch, yet paid amount becomes 3 × 12.5 = 37.5, and the same ServerId
        // with still one invoice proves the edit replaced the record.
        assertEquals(serverId + " 3 37.5", ServerState.str(onlyServerInvoice(), "ServerId") + " "
                + ServerState.str(onlyServerInvoice(), "Quantity") + " " + ServerState.str(onlyServerInvoice(), "paid_Amount"));
    }

    @Test
    public void offlineExpenseWaitsUnderTheBadgeUntilUploaded() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the upload.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The looper is idled so the activity can react to the loss of the network before the menu
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem upload = shadowOf(form).getOptionsMenu().findItem(R.id.action_cart);
        // With nothing pending, the upload menu item stays hidden.
        assertFalse(upload.isVisible());
        fill(form);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.make_sure_active_internet), ShadowToast.getTextOfLatestToast());
        // The cleared quantity field and the single unsynced row show that the offline submit
        // saved the record locally.
        assertEquals("", ((EditText) form.findViewById(R.id.edit_quantity)).getText().toString());
        assertTrue(upload.isVisible());
        assertEquals(1, new DatabaseHelper(form).getUnSyncInvoice().size());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The menu handler is called directly, since no toolbar click is simulated.
        form.onOptionsItemSelected(upload);
        Idle.until(form::isFinishing);
        assertEquals("25.0", ServerState.str(onlyServerInvoice(), "paid_Amount"));
        // The uploaded row is no longer counted as unsynced.
        assertEquals(0, new DatabaseHelper(form).getUnSyncInvoice().size());
    }

    @Test
    public void paidAmountFollowsAQuantityChangedAfterTheTouch() throws Exception {
        fill(form);
        type(form, R.id.edit_quantity, "4");
        form.findViewById(R.id.btn_submit).performClick();
        Idle.until(form::isFinishing);
        // The quantity was changed to 4 after the touch, and paid amount is 4 × 12.5 = 50.0, so
        // the amount follows the new quantity.
        assertEquals("50.0", ServerState.str(onlyServerInvoice(), "paid_Amount"));
    }

    @Test
    public void eachMissingFieldStopsTheSave() throws Exception {
        // Touching before quantity and rate are entered gives a toast asking for both.
        touchPaidAmount(form);
        assertEquals(form.getString(R.string.enter_rate_quant), ShadowToast.getTextOfLatestToast());
        Spinner head = form.findViewById(R.id.spinner_expence), sub = form.findViewById(R.id.spinner_subexpence);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.please_enter_req_field), ShadowToast.getTextOfLatestToast());
        // An empty submit shows a general toast, and the head spinner still shows its prompt.
        assertEquals(form.getString(R.string.select_exp), ((TextView) head.getSelectedView()).getText().toString());
        choose(head, 2);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.select_subexp), ((TextView) sub.getSelectedView()).getText().toString());
        choose(sub, 1);
        // From here, each submit reports the next empty field as an error, in the order quantity,
        // rate, bill number and date.
        assertMissing(R.id.edit_quantity, R.string.enter_quantity);
        type(form, R.id.edit_quantity, "2");
        assertMissing(R.id.edit_rate, R.string.enter_rate);
        type(form, R.id.edit_rate, "12.5");
        assertMissing(R.id.edit_billno, R.string.enter_bill_no);
        type(form, R.id.edit_billno, "B-17");
        assertMissing(R.id.txt_date, R.string.select_date);
        pickToday(form);
        // no photo yet: only the toast
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.please_enter_req_field), ShadowToast.getTextOfLatestToast());
        // None of the failed submits stored anything locally.
        assertTrue(new DatabaseHelper(form).getInvoice().isEmpty());
    }

    private void assertMissing(int field, int error) {
        form.findViewById(R.id.btn_submit).performClick();
        // String.valueOf turns a missing error into the text "null", so a missing error fails the
        // assertion instead of throwing.
        assertEquals(form.getString(error), String.valueOf(((TextView) form.findViewById(field)).getError()));
    }
}
