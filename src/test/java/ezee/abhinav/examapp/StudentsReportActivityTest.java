/*
 * Robolectric tests for the students report screen, plus static helpers that the other report
 * tests reuse. Every test starts the ExamServer and posts a practical result and a theory answer
 * for request code 1001 through the app's own upload client, so the server has results to return.
 * openReport() builds a logged-in assessor dashboard, downloads request data for 1001, taps the
 * report card and builds the report from the intent that tap started. The tests cover downloading
 * results and the counts and ticks that follow, the filters and back, the request-code checks, the
 * encrypted CSV backup and the PDF attendance sheet.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.opencsv.CSVReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.EncryptDecrypt;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.other.URLHelper;
import ezee.abhinav.server.ExamServer;
import ezee.abhinav.webservices_download.DownloadRequestData;
import ezee.abhinav.webservices_upload.CommonAsync;

@RunWith(RobolectricTestRunner.class)
public class StudentsReportActivityTest {

    /**
     * Set by each test from openReport(), and used by download().
     */
    private StudentsReportActivity report;

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        // Uploaded from the assessor's device: Kiran's practical and Pooja's theory of code 1001.
        results("1001", "PNQ501B01", "30001", "30002");
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    // ------------------------------------------------------------ shared with the other report tests

    static JsonObject row(String... kv) {
        // The arguments alternate key and value, so row("Id", "1", "LocalId", "1") gives
        // {"Id":"1","LocalId":"1"}; an odd count throws on kv[i + 1], and a repeated key keeps its
        // last value.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** POSTs rows through the app's CommonAsync, as its uploaders do, and returns the reply. */
    static String post(String url, JsonObject... rows) throws Exception {
        // All rows go as a single JSON array in one request body.
        JsonArray body = new JsonArray();
        for (JsonObject r : rows) {
            body.add(r);
        }
        // The callback may arrive on another thread; String.valueOf turns a null output into
        // "null", so the wait below ends even then.
        AtomicReference<String> reply = new AtomicReference<>();
        new CommonAsync(url, body, output -> reply.set(String.valueOf(output))).execute();
        Idle.until(() -> reply.get() != null);
        return reply.get();
    }

    /** A practical result and a theory answer, with the keys UploadPractResult / UploadTheoryResultData send. */
    static void results(String code, String batch, String practical, String theory) throws Exception {
        // The practical row keys the examinee by "Examee_Id" and the code by "RequestCode".
        post(URLHelper.URL_UPLOAD_PRACT_RESULT, row("Id", "1", "LocalId", "1", "Examee_Id", practical, "BatchCode", batch,
                "QPCode", "501", "RequestCode", code, "EndPhoto", "cGhvdG8="));
        // The theory row uses "ExameeId" and "RequestId" for the same two fields.
        post(URLHelper.URL_UPLOAD_THEORY_QUES_RESULT, row("Id", "1", "ExameeId", theory, "RequestId", code,
                "TestId", "9001", "QuesId", "1", "SelectedOption", "A", "EndPhoto", "cGhvdG8="));
    }

    /** A new request code for QP 501, as the request-generation screen uploads it. */
    static String newRequestCode(String batch, LocalDate examDate) throws Exception {
        // The expiry date is two days after the exam date, so a code made with today's date is
        // still valid while the test runs.
        String reply = post(URLHelper.URL_UPLOAD_REQUEST_GENERATION, row("Id", "1", "SSC", "1", "JobRole", "11",
                "QPName", "501", "BatchId", batch, "State", "20", "District", "125", "Taluka", "1026",
                "Assesors_Mobile", "9876543210", "ExamDate", examDate.toString(), "ExpiryDate", examDate.plusDays(2).toString(),
                "createdby", "9876543211", "UpdateId", "0"));
        // The new code is the "ServerId" of the first entry in the reply's
        // "UploadRequestGenerationResult" array.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("UploadRequestGenerationResult")
                .get(0).getAsJsonObject().get("ServerId").getAsString();
    }

    /** The dashboard of a user of the given role; loggedIn marks a credential login ("yes_done"). */
    static ActivityDashboard dashboard(String mobile, String role, boolean loggedIn) {
        // The host activity is built only to provide a Context for DatabaseHelper and SharedClass.
        Activity host = Robolectric.buildActivity(CheckRegORLogin.class).setup().get();
        // The registration row is dated today.
        RegBean user = new RegBean(LocalDate.now().toString(), "Test", "User", mobile, "Pune", "user@example.com", "0", "0", "dev-9");
        user.setInstalling_as(role);
        new DatabaseHelper(host).insertRegistrationDetails(user);
        if (loggedIn) {
            // Without this flag the dashboard opens as not logged in by credentials.
            new SharedClass(host).saveLoginPrefrences("login_done", "yes_done");
        }
        // The dashboard is built only after the registration and preferences are stored, so its
        // setup reads them.
        return Robolectric.buildActivity(ActivityDashboard.class).setup().get();
    }

    static void typeRequestCode(String code) {
        // Assumes the latest dialog is the request-code prompt opened by the download menu item.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_requestCode)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the confirmation's posted work before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View rowView(RecyclerView list, int position) {
        // Robolectric does not lay out views by itself; after this measure and a 1080×4000 layout
        // the rows are bound, and the holder lookup no longer returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------ steps

    /** The logged-in assessor with code 1001 downloaded opens the report from its dashboard card. */
    private StudentsReportActivity openReport() throws Exception {
        ActivityDashboard dashboard = dashboard("9876543210", "1", true);
        AtomicReference<String> done = new AtomicReference<>();
        // Both outcomes fill done, so the wait ends even when the download fails; the test does
        // not check which outcome it got.
        new DownloadRequestData(dashboard, new DownloadRequestData.OnRequestDataDownload() {
            public void onRequestDataDownloaded(String requestCode) { done.set("ok"); }
            public void onRequestDataDownloadFailed() { done.set("failed"); }
        }).getRequestData("1001", "9876543210");
        Idle.until(() -> done.get() != null);
        dashboard.findViewById(R.id.students_report).performClick();
        // Builds the report from the intent the card click started, so it gets that intent's
        // extras.
        return Robolectric.buildActivity(StudentsReportActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    private void download(String code) throws Exception {
        report.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        typeRequestCode(code);
        // Reads the activity's progressDialog field and waits until it closes, which marks the end
        // of the download.
        Idle.until(() -> !report.progressDialog.isShowing());
    }

    private int drawableOf(View rowView, int iconId) {
        Drawable drawable = ((ImageView) rowView.findViewById(iconId)).getDrawable();
        // The resource id the drawable was loaded from identifies which icon a row shows.
        return shadowOf(drawable).getCreatedFromResId();
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void reportCardListsTheCodeAndItsDownloadedResultsWithCountsAndTicks() throws Exception {
        report = openReport();
        // Before any download, 1001 is already in the spinner, but no students are listed.
        assertEquals("1001", ((Spinner) report.findViewById(R.id.spinner_requestId)).getSelectedItem());
        assertEquals("0", text(report, R.id.txt_count));

        download("1001");
        assertEquals("Theory result Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals("PNQ501B01", text(report, R.id.txtv_batchId));
        // After the download all three students of the batch are listed, and one theory and one
        // practical attempt come from the results posted in setUp.
        assertEquals("3", text(report, R.id.txt_count));
        assertEquals(" : 1", text(report, R.id.txtv_attempted_theory));
        assertEquals(" : 1", text(report, R.id.txtv_attempted_pract));
        RecyclerView list = report.findViewById(R.id.recv_studentList);
        View kiran = rowView(list, 0), pooja = rowView(list, 1);
        assertEquals("Kiran Jadhav", ((TextView) kiran.findViewById(R.id.txtv_studName)).getText().toString());
        // The first row shows a practical tick and a theory clock, and the second shows a theory
        // tick, matching setUp's practical result for the first examinee id and theory answer for
        // the second.
        assertEquals(R.drawable.ic_right_tick_white, drawableOf(kiran, R.id.imgv_attemp_pract));
        assertEquals(R.drawable.ic_access_time_white_24dp, drawableOf(kiran, R.id.imgv_attemp));
        assertEquals(R.drawable.ic_right_tick_white, drawableOf(pooja, R.id.imgv_attemp));
        // Tapping a student who has attempted the exam only shows the exam_attempted toast.
        kiran.performClick();
        assertEquals(report.getString(R.string.exam_attempted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterButtonsNarrowTheListAndBackClearsTheFilter() throws Exception {
        report = openReport();
        // Before a download, the filter only asks for one.
        report.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        assertEquals(report.getString(R.string.download_message), ShadowToast.getTextOfLatestToast());

        download("1001");
        int[] buttons = {R.string.theory_attaimpt, R.string.theory_not_attaimpt, R.string.pract_attaimpt, R.string.pract_not_attaimpt};
        // Of the three students, one has a theory attempt and two do not, and the practical split
        // is the same, which gives 1, 2, 1, 2.
        String[] counts = {"1", "2", "1", "2"};
        for (int i = 0; i < buttons.length; i++) {
            report.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
            ArrayList<View> found = new ArrayList<>();
            // The filter button is found by its label in the dialog's decor view, and the first
            // match is clicked.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, report.getString(buttons[i]), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            assertEquals(counts[i], text(report, R.id.txt_count));
        }
        // The first back clears the filter and restores all 3 without leaving; only the second
        // back finishes the screen.
        report.onBackPressed();
        assertEquals("3", text(report, R.id.txt_count));
        assertFalse(report.isFinishing());
        report.onBackPressed();
        assertTrue(report.isFinishing());
    }

    @Test
    public void downloadedCodeJoinsTheSpinnerAfterTheChecks() throws Exception {
        // Creates a second code for another batch, with results for two of its examinees.
        String code = newRequestCode("PNQ501B02", LocalDate.now());
        results(code, "PNQ501B02", "30004", "30005");
        report = openReport();
        Spinner spinner = report.findViewById(R.id.spinner_requestId);

        report.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        // An empty code is refused before any network check.
        typeRequestCode("");
        assertEquals(report.getString(R.string.request_code_error), ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) report.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the download fail its connectivity check; the saved
        // info is put back afterwards so later downloads can go online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        report.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        typeRequestCode(code);
        assertEquals(report.getString(R.string.make_sure_active_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The server does not know code 4242, so the download fails and the spinner keeps its
        // single entry.
        download("4242");
        assertEquals("Request Details Download Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, spinner.getCount());

        download(code);
        // Only a successful download adds its code, which brings the spinner to 2 entries.
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        // Runs the spinner's selection callback, which reloads the list for the chosen code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, spinner.getSelectedItem());
        assertEquals("PNQ501B02", text(report, R.id.txtv_batchId));
        // The second batch lists 2 students, and 1 of them has a practical attempt.
        assertEquals("2", text(report, R.id.txt_count));
        assertEquals(" : 1", text(report, R.id.txtv_attempted_pract));
    }

    @Test
    public void backupWritesFourEncryptedFilesWhoseHeadersNameTheirCells() throws Exception {
        report = openReport();
        download("1001");
        report.onOptionsItemSelected(new RoboMenuItem(R.id.action_backup));
        // The backup goes into a folder named after the request code, under the external storage
        // directory.
        File folder = new File(Environment.getExternalStorageDirectory(), "Ezee Documents/Database/1001");
        assertEquals("Saved To : " + folder.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        String[] names = folder.list();
        // File.list gives no fixed order, so the names are sorted before they are compared.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"Pract_Result_Dtls.csv", "QW_Pract_Result.csv", "QW_Theory_Result.csv", "Theory_Result_Details.csv"}, names);

        // Backup cells are decrypted with this key to check their values.
        String key = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String[][] checks = {{"Pract_Result_Dtls.csv", "30001"}, {"Theory_Result_Details.csv", "30002"}};
        for (String[] check : checks) {
            List<String[]> lines = new CSVReader(new FileReader(new File(folder, check[0]))).readAll();
            List<String> header = Arrays.asList(lines.get(0));
            String[] cells = lines.get(1);
            // A header that names every cell must have exactly as many entries as the row has
            // cells; the file name is the failure message.
            assertEquals(check[0], header.size(), cells.length);
            // Each column is found by its header name rather than a fixed position.
            assertEquals(check[1], EncryptDecrypt.Decrypt(cells[header.indexOf("examee_id")], key));
            assertEquals("1", EncryptDecrypt.Decrypt(cells[header.indexOf("exam_done")], key));
        }
    }

    @Test
    public void printMakesACompleteAttendanceSheetAndRefusesAnEmptyList() throws Exception {
        report = openReport();
        report.onOptionsItemSelected(new RoboMenuItem(R.id.action_print));
        // With an empty list, print refuses with the no-records toast.
        assertEquals(report.getString(R.string.record_not_avail), ShadowToast.getTextOfLatestToast());

        download("1001");
        report.onOptionsItemSelected(new RoboMenuItem(R.id.action_print));
        // The PDF is named "Attendance" followed by the batch id.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Ezee Documents/AttendancePNQ501B01.pdf");
        assertEquals("Saved at " + pdf, ShadowToast.getTextOfLatestToast());
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        String sheet = new PdfTextExtractor(reader).getTextFromPage(1);
        // Each phrase is its own failure message, so a miss names the missing text.
        for (String expected : new String[]{"Attendance Sheet", "Batch Id :PNQ501B01", "1 Kiran Jadhav", "2 Pooja More", "3 Sagar Pawar", "Facilitator Signature"}) {
            assertTrue(expected, sheet.contains(expected));
        }
    }
}
