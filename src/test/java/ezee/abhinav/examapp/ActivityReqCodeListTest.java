/*
 * Tests the request code list that a back-office user opens from the dashboard card. Static
 * helpers register that user, open the list once its download has arrived, and read rows and
 * spinners; ActivityRequestGenerationTest reuses them. One test checks today's code and the edit
 * and add launches for result. The other checks the offline toast on the card and that a code
 * dated another day is not listed.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityReqCodeListTest {

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** The seeded back-office user, registered on this device with status one. */
    static void registerBackOffice() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(app);
        // The mobile is the one the server holds for the back-office user; the generation test
        // expects it back as the creator of a new code.
        RegBean reg = new RegBean("2026-1-5", "Sneha", "Kulkarni", "9876543211", "Shivajinagar", "sneha.kulkarni@example.com", "18.5", "73.9", "dev-5");
        reg.setInstalling_as(OtherConstants.ROLE_BACK_OFFICE);
        db.insertRegistrationDetails(reg);
        // The OTP status and the saved status one together leave the device registered, so the
        // dashboard opens without a gate.
        db.updateOTPStatus("1");
        new SharedClass(app).savestatusValue(OtherConstants.Status, OtherConstants.Status_one);
    }

    static ActivityDashboard backOfficeDashboard() {
        registerBackOffice();
        return Robolectric.buildActivity(ActivityDashboard.class).setup().get();
    }

    /** Dashboard card → the request code list, once its download has arrived. */
    static ActivityReqCodeList openList() throws Exception {
        ActivityDashboard dashboard = backOfficeDashboard();
        dashboard.findViewById(R.id.req_code_generation).performClick();
        ActivityReqCodeList list = Robolectric.buildActivity(ActivityReqCodeList.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recv_reqDetails);
        // The adapter is set only when the download succeeds, so a non-null adapter marks arrival;
        // on no data it stays null.
        Idle.until(() -> rows.getAdapter() != null);
        return list;
    }

    static View row(RecyclerView rows, int i) {
        // Without a measure and layout pass the RecyclerView creates no child views and
        // `getChildAt` returns null; 3000 pixels of height leaves room for several rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        return rows.getChildAt(i);
    }

    static String cell(RecyclerView rows, int i, int id) {
        return ((TextView) row(rows, i).findViewById(id)).getText().toString();
    }

    /** Picks a spinner item as a tap does: the listener hears of it once, from the layout. */
    static void choose(Spinner spinner, int position) {
        // Setting the selection without animation and then idling lets the listener fire once, as
        // a user's pick would.
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysCodesAreListedWithEditAndAdd() throws Exception {
        ActivityReqCodeList list = openList();
        RecyclerView rows = list.findViewById(R.id.recv_reqDetails);
        LocalDate today = LocalDate.now();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("1001", cell(rows, 0, R.id.txtv_reqCode));
        // The date is shown as month/day/year without zero padding, so the fifth of January reads
        // 1/5/ followed by the year.
        assertEquals(today.getMonthValue() + "/" + today.getDayOfMonth() + "/" + today.getYear(), cell(rows, 0, R.id.txtv_examDate));
        assertEquals("PNQ501B01", cell(rows, 0, R.id.txtv_batch_code));
        assertEquals("SSC/Q2212 Domestic Data Entry Operator", cell(rows, 0, R.id.txtv_qpName));
        assertEquals("9876543210", cell(rows, 0, R.id.txtv_conduct_mob));

        row(rows, 0).findViewById(R.id.imgv_edit).performClick();
        IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(UpdateReqCode.class.getName(), edit.intent.getComponent().getClassName());
        // Edit and add are told apart by their request codes, 1433 and 1432, which the list checks
        // when the result comes back.
        assertEquals(1433, edit.requestCode);
        assertEquals("1001", ((RequestCode) edit.intent.getSerializableExtra("request_code_details")).getReq_server_id());

        list.findViewById(R.id.imgv_add).performClick();
        IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ActivityRequestGeneration.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(1432, add.requestCode);
    }

    @Test
    public void offlineCardStaysOnDashboardAndOtherDaysAreNotListed() throws Exception {
        ActivityDashboard dashboard = backOfficeDashboard();
        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the card show the toast instead of opening the list.
        shadowOf(cm).setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.req_code_generation).performClick();
        assertEquals(dashboard.getString(R.string.make_sure_active_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        synchronized (ExamServer.lock()) {
            // Moving the code's creation date to yesterday leaves nothing dated today for the list
            // to show.
            ExamServer.state().request("1001").addProperty("CreatedDate", LocalDate.now().minusDays(1).toString());
        }
        // Built without an intent, so the card's network check is skipped and the list runs its
        // own download.
        ActivityReqCodeList list = Robolectric.buildActivity(ActivityReqCodeList.class).setup().get();
        // `String.valueOf` turns a null toast text into "null" so the wait keeps polling until a
        // toast appears.
        Idle.until(() -> "No Data Found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        assertNull(((RecyclerView) list.findViewById(R.id.recv_reqDetails)).getAdapter());
    }
}
