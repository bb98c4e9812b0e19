/*
 * Follows a back-office expense from an empty invoice list through the add form and back, then
 * approves it on the server and refreshes. An ActivityController is kept for the list so the test
 * can stop it while the form is open and restart it afterwards, which is when the new row appears.
 * Once the refresh pulls the approval, the row shows Approved, and tapping it only shows a toast.
 */
package ezee.abhinav.examapp;

import static ezee.abhinav.examapp.ActivityReqCodeListTest.cell;
import static ezee.abhinav.examapp.ActivityReqCodeListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ezee.abhinav.Idle;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class InvoicesActivityTest {

    @Before
    public void setUp() {
        ExamServer.start();
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    @Test
    public void firstExpenseThenRefreshPullsItsApproval() throws Exception {
        ActivityDashboard dashboard = ActivityReqCodeListTest.backOfficeDashboard();
        dashboard.findViewById(R.id.fab_invoices).performClick();
        ActivityController<InvoicesActivity> controller = Robolectric.buildActivity(InvoicesActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        InvoicesActivity screen = controller.get();
        // Lets the list's initial load posted to the main looper run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem refresh = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_refresh);
        // With no expenses yet, the info text is shown and the refresh action is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_info).getVisibility());
        assertFalse(refresh.isVisible());

        screen.findViewById(R.id.fab).performClick();
        // Takes the list to the background, as starting the form would on a device, so restart
        // below replays the list's return to the foreground.
        controller.pause().stop();
        AddInvoiceActivity form = Robolectric.buildActivity(AddInvoiceActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        AddInvoiceActivityTest.fill(form);
        form.findViewById(R.id.btn_submit).performClick();
        // The form closes itself once the expense is saved.
        Idle.until(form::isFinishing);
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.findViewById(R.id.recycler_view_expences);
        assertEquals("Travelling (Bus Rate ₹:12.5) 25.0 Pending ", cell(rows, 0, R.id.textView_expences) + " "
                + cell(rows, 0, R.id.txt_rate) + " " + cell(rows, 0, R.id.textViewApproved));
        // Looked up again after the restart rather than reusing the earlier item, then expected to
        // be visible now that a row exists.
        refresh = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_refresh);
        assertTrue(refresh.isVisible());

        synchronized (ExamServer.lock()) {
            // Approves the first invoice on the server, so only the refresh below can bring the
            // change to the screen.
            ExamServer.state().invoices.get(0).addProperty("Approved", "1");
        }
        screen.onOptionsItemSelected(refresh);
        Idle.until(() -> "Updated Successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Approved", cell(rows, 0, R.id.textViewApproved));
        row(rows, 0).performClick();
        assertEquals("Expence is  approved cannot edit", ShadowToast.getTextOfLatestToast());
        // No edit screen opens for an approved expense.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
