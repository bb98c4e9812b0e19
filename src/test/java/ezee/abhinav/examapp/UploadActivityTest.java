/*
 * Tests the upload screen's tabs and pending cards against the local ExamServer. seedPending
 * writes unsynced local data for request code 1001: a registration with login flags, two annexure
 * answers and, for examinees 30001 and 30002, theory answers, a theory image, a result row,
 * practical marks, a video file with its record, an assessor photo and a batch photo. The static
 * helpers are public or package-level so other tests can reuse them. dialog, awaitDialog and ok
 * handle the latest AlertDialog. open, page and row build the activity at a tab and reach its
 * fragment views. reopenedTab reads the tab the activity restarts on. Each test checks the shown
 * counts, what the server state received, and whether local rows were marked synced or left
 * pending.
 */
package ezee.abhinav.examapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import java.util.ArrayList;

import ezee.abhinav.Idle;
import ezee.abhinav.bean.AnnexResult;
import ezee.abhinav.bean.Assessor_Data_Bean;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.TheoryIntermediateImage;
import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.server.ExamServer;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    @Before
    public void setUp() throws Exception {
        ExamServer.start();
        // Seeded on the application context before every test, so each test starts with the same
        // pending rows.
        seedPending(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ExamServer.stop();
    }

    /** The assessor of request code 1001 with two examinees' theory, practical, video, photo and annexure rows pending. */
    public static void seedPending(Context c) throws Exception {
        DatabaseHelper db = new DatabaseHelper(c);
        RegBean reg = new RegBean("2026-12-17", "Amit", "Patil", "9876543210", "Pune", "amit@example.com", "0", "0", "dev-1");
        reg.setInstalling_as("1");
        db.insertRegistrationDetails(reg);
        new SharedClass(c).saveLoginPrefrences("login_done", "yes_done"); // as LogIn leaves it
        new SharedClass(c).savestatusValue(OtherConstants.Status, OtherConstants.Status_one);
        // e runs from 1 to 2, so string concatenation gives examinees "30001" and "30002" and
        // Aadhaar values ending in 1 and 2.
        for (int e = 1; e <= 2; e++) {
            String examinee = "3000" + e;
            // Two answers per examinee make the four theory answers counted in the first tab
            // title.
            for (int q = 1; q <= 2; q++) {
                QuestionResult r = new QuestionResult();
                r.setAssessor_MobNo("9876543210"); r.setExameeId(examinee); r.setRequestId("1001"); r.setTestId("9001");
                r.setQuesId(String.valueOf(q)); r.setCorrectAnswer("A"); r.setSelectedOption("A"); r.setSTATUS("0");
                db.saveQuestionResultData(r);
            }
            TheoryIntermediateImage image = new TheoryIntermediateImage();
            image.setExam_type("exam_type_theory"); image.setExamee_id(examinee); image.setRequest_code("1001");
            image.setImage("ZW5k"); image.setStatus("0"); image.setImageType("4");
            db.saveImageData(image);
            ContentValues cv = new ContentValues();
            cv.put("qpCode", "501"); cv.put("batchCode", "PNQ501B01"); cv.put("examee_id", examinee);
            cv.put("aadhar_no", "23456789012" + e); cv.put("download_req_code", "1001"); cv.put("end_photo", "ZW5k");
            cv.put("created_by", "9876543210"); cv.put("exam_done", 1); cv.put("servers_update", "0");
            // One result row per examinee, marked exam_done 1 with servers_update "0", gives the
            // two practical results.
            db.createOrUpdateResultDetails(cv, examinee, "23456789012" + e, "1001");
            ArrayList<PractResult> marks = new ArrayList<>();
            PractResult m = new PractResult();
            m.setQes_id("40001"); m.setNos_id("71"); m.setObs_total("15"); m.setObs_obtain("12"); m.setViva_total("5"); m.setViva_obtain("4");
            marks.add(m);
            db.createOrUpdatePractResultNosWise(examinee, "1001", marks);
            File video = new File(c.getCacheDir(), "VID_" + examinee + ".mp4");
            // A 2048-byte file of zeros in the cache directory gives the video upload a real file
            // to send.
            try (FileOutputStream out = new FileOutputStream(video)) { out.write(new byte[2048]); }
            ArrayList<VideoDetails> videos = new ArrayList<>();
            // The stored local path drops the first character of the file's path.
            VideoDetails v = new VideoDetails(examinee, "", "1001", "9876543210", "dev-1", "", video.getPath().substring(1)); // as NosWisePractQue stores it
            v.setIs_server_updated("0"); v.setServer_id("0");
            videos.add(v);
            db.saveVideoDetailsToLocalDB(videos);
            Assessor_Data_Bean a = new Assessor_Data_Bean();
            a.setImage("c2VsZmll"); a.setLat("18.5"); a.setLong("73.9"); a.setReqId("1001"); a.setCreatedBy("9876543210"); a.setServerUpdate("0");
            // One assessor row is saved per pass of the loop, so there are two rows with the same
            // request code and mobile.
            db.saveAssessorData(a);
            BatchImage b = new BatchImage();
            // The batch photos are numbered 1 and 2 through IMAGE, one per examinee.
            b.setMOBILE("9876543210"); b.setPHOTO("Z3JvdXA="); b.setREQUEST_CODE("1001"); b.setIMAGE(String.valueOf(e)); b.setSTATUS("0"); b.setSERVER_ID("");
            db.saveBatchImageData(b);
        }
        ArrayList<AnnexResult> answers = new ArrayList<>();
        for (String ques : new String[]{"50001", "50002"}) {
            // Two annexure answers for questions 50001 and 50002, both unsynced and tied to code
            // 1001.
            AnnexResult r = new AnnexResult("", "Yes", "", ques, "", "9876543210");
            r.setServers_update("0"); r.setDownload_req_id("1001");
            answers.add(r);
        }
        db.addAnnexureResultToLocalDB(answers);
    }

    /**
     * Casts the latest dialog. It throws if that dialog is not an AlertDialog, which is why
     * awaitDialog checks the type first.
     */
    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until the latest dialog is a shown AlertDialog with this message. */
    public static void awaitDialog(String message) throws Exception {
        // Keeps polling until the dialog is showing and its message matches. String.valueOf turns
        // missing text into "null" rather than throwing.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialog().isShowing()
                && message.equals(String.valueOf(((TextView) dialog().findViewById(android.R.id.message)).getText())));
    }

    /**
     * Idling after the click lets the button's handler finish, for example restarting the
     * activity, before the caller checks the result.
     */
    public static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static UploadActivity open(int tab) {
        return Robolectric.buildActivity(UploadActivity.class, new Intent().putExtra("tabposition", tab)).setup().get();
    }

    public static View page(UploadActivity up, int tab) {
        // Finds the tab's fragment by the "android:switcher:<pager id>:<position>" tag that the
        // support FragmentPagerAdapter gives its fragments.
        return up.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpg_uploadList + ":" + tab).getView();
    }

    static View row(UploadActivity up, int tab) {
        // Every upload tab uses the same RecyclerView id; this takes its first laid-out row.
        return ((RecyclerView) page(up, tab).findViewById(R.id.recv_pract_uploadList)).getChildAt(0);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int reopenedTab(Activity a) {
        // Returns -1 when the next started intent has no tab extra. The intent is consumed, so
        // each restart can be read only once.
        return shadowOf(a).getNextStartedActivity().getIntExtra("tabposition", -1);
    }

    @Test
    public void dashboardUploadTabsCountPendingAndTheoryRowSendsAnswersThenImages() throws Exception {
        // Confirming the pending-uploads prompt at launch opens the upload screen on tab 0. The
        // upload button then starts it again, and that intent is reused to build the activity.
        ActivityDashboard dash = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        ok(); // the launch prompt about pending uploads
        assertEquals(0, reopenedTab(dash));
        dash.findViewById(R.id.fab_upload).performClick();
        UploadActivity up = Robolectric.buildActivity(UploadActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        PagerAdapter tabs = ((ViewPager) up.findViewById(R.id.viewpg_uploadList)).getAdapter();
        // Counts in the titles: 4 theory answers, 2 result rows, 2 videos, and 6 pending items
        // from 2 assessor photos, 2 batch photos and 2 annexure answers.
        assertEquals("Theory Results(4) Practical Results(2) Videos(2) Pending Uploads(6)",
                tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2) + " " + tabs.getPageTitle(3));
        View row = row(up, 0);
        assertEquals("1001 4", text(row, R.id.txtv_reqCode) + " " + text(row, R.id.txtv_records_to_upload));

        // One row click sends the four answers, then the two theory images. Afterwards both local
        // tables have no unsynced rows, and confirming reopens tab 0.
        row.findViewById(R.id.imgv_upload).performClick();
        awaitDialog(up.getString(R.string.data_success));
        assertEquals(up.getString(R.string.upload_complete), ShadowToast.getTextOfLatestToast());
        synchronized (ExamServer.lock()) {
            assertEquals(4, ExamServer.state().theoryAnswers.size());
            assertEquals(2, ExamServer.state().theoryImages.size());
        }
        DatabaseHelper db = new DatabaseHelper(up);
        assertEquals(0, db.getUnsyncedResultCountForTheoryQues());
        assertEquals(0, db.getUnsyncedImagesForTheory("1001").size());
        ok();
        assertEquals(0, reopenedTab(up));
    }

    @Test
    public void theoryRowOfASecondCodeSendsItsOwnAnswersWhileTheFirstCodeWaits() throws Exception {
        // A single answer under code 1002 adds a second row to the theory tab.
        QuestionResult r = new QuestionResult();
        r.setAssessor_MobNo("9876543210"); r.setExameeId("30003"); r.setRequestId("1002"); r.setTestId("9002");
        r.setQuesId("1"); r.setCorrectAnswer("B"); r.setSelectedOption("B"); r.setSTATUS("0");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveQuestionResultData(r);
        UploadActivity up = open(0);
        View row = ((RecyclerView) page(up, 0).findViewById(R.id.recv_pract_uploadList)).getChildAt(1);
        assertEquals("1002 1", text(row, R.id.txtv_reqCode) + " " + text(row, R.id.txtv_records_to_upload));
        row.findViewById(R.id.imgv_upload).performClick();
        awaitDialog(up.getString(R.string.data_success));
        // The server's first stored answer comes from examinee 30003, and the four answers of code
        // 1001 stay unsynced. So the row sends only its own code.
        assertEquals("0", text(row, R.id.txtv_records_to_upload));
        synchronized (ExamServer.lock()) {
            assertEquals("30003", ExamServer.state().theoryAnswers.get(0).get("ExameeId").getAsString());
        }
        assertEquals(4, new DatabaseHelper(up).getUnsyncedResultCountForTheoryQues());
    }

    @Test
    public void practicalRowSendsResultsAndMarks() throws Exception {
        UploadActivity up = open(1);
        View row = row(up, 1);
        // The two seeded result rows of code 1001 show as "2 Records".
        assertEquals("2 Records", text(row, R.id.txtv_records_to_upload));
        row.findViewById(R.id.imgv_upload).performClick();
        awaitDialog(up.getString(R.string.data_success));
        synchronized (ExamServer.lock()) {
            assertEquals(2, ExamServer.state().practicalResults.size());
            // Index 1 is the second examinee's marks, with the observed and viva values set in
            // seedPending.
            assertEquals("12", ExamServer.state().practicalMarks.get(1).get("ObsObtainedMarks").getAsString());
            assertEquals("5", ExamServer.state().practicalMarks.get(1).get("VivaTotalMarks").getAsString());
        }
        DatabaseHelper db = new DatabaseHelper(up);
        assertEquals(0, db.getUnsyncedResultCountFor("1001"));
        assertEquals(0, db.getUnsyncedPractQuesAnswer("30002", "1001").size());
        ok();
        assertEquals(1, reopenedTab(up));
    }

    @Test
    public void pendingCardsUploadAssessorPhotosBatchPhotosAndAnnexure() throws Exception {
        UploadActivity up = open(3);
        View pending = page(up, 3);
        // Each of the three cards shows 2, read here as one joined string.
        assertEquals("222", text(pending, R.id.txtv_records_to_upload_assessor_img)
                + text(pending, R.id.txtv_records_to_upload_batch_img) + text(pending, R.id.txtv_records_to_upload_annexure));
        // Each card restarts UploadActivity on tab 3 after its upload. The loop waits for that
        // intent before reading it.
        for (int icon : new int[]{R.id.imgv_upload_assesor_image, R.id.imgv_upload_batch_image, R.id.imgv_upload_annexure}) {
            pending.findViewById(icon).performClick();
            Idle.until(() -> shadowOf(up).peekNextStartedActivity() != null);
            assertEquals(3, reopenedTab(up));
        }
        synchronized (ExamServer.lock()) {
            // The two seeded assessor rows share the same code and mobile.
            assertEquals(1, ExamServer.state().assessorImages.size()); // one photo per request code and mobile
            assertEquals(2, ExamServer.state().batchPhotos.size());
            assertEquals(2, ExamServer.state().annexureAnswers.size());
        }
        DatabaseHelper db = new DatabaseHelper(up);
        assertEquals(0, db.getAllUnsyncedAssessorData().size() + db.getUnsyncedResultBatchPhoto() + db.getUnsyncedResultAnnaxture());
        // A fresh tab 3 hides all three cards once nothing is pending.
        pending = page(open(3), 3);
        assertEquals(View.GONE, pending.findViewById(R.id.cardview_ass_info).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.cardview_batch_photo).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.cardview_annex_detail).getVisibility());
    }

    @Test
    public void offlineOrUnansweredUploadsLeaveTheRowsPending() throws Exception {
        UploadActivity up = open(0);
        ConnectivityManager cm = (ConnectivityManager) up.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, both the theory row and the annexure card only show the internet
        // toast. The saved network info is restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(up, 0).findViewById(R.id.imgv_upload).performClick();
        assertEquals(up.getString(R.string.make_sure_active_internet), ShadowToast.getTextOfLatestToast());
        View pending = page(open(3), 3);
        pending.findViewById(R.id.imgv_upload_annexure).performClick();
        assertEquals(up.getString(R.string.make_sure_active_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the server stopped, uploads from tabs 0 and 1 end in the failure toast. Resetting
        // the toasts first keeps an earlier toast from satisfying the wait. No dialog stays
        // showing, and the row counts are unchanged.
        ExamServer.stop();
        for (int tab = 0; tab < 2; tab++) {
            View row = row(up, tab);
            String count = text(row, R.id.txtv_records_to_upload);
            ShadowToast.reset();
            row.findViewById(R.id.imgv_upload).performClick();
            Idle.until(() -> up.getString(R.string.upload_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog().isShowing());
            assertEquals(count, text(row, R.id.txtv_records_to_upload));
        }
        assertEquals(4, new DatabaseHelper(up).getUnsyncedResultCountForTheoryQues());
        // The pending video's file is deleted through its stored path, and the video row then also
        // ends in the failure toast.
        new File(new DatabaseHelper(up).getAllPendingVideos().get(0).getLocal_path()).delete(); // nothing to send
        ShadowToast.reset();
        row(open(2), 2).findViewById(R.id.imgv_upload).performClick();
        Idle.until(() -> up.getString(R.string.upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The assessor photos went up meanwhile (say from the background upload): the open card has nothing left.
        new DatabaseHelper(up).updateAssessorImage("7", "1001");
        // The card opened earlier still shows the assessor photos, but clicking it now gives the
        // nothing-to-upload message.
        pending.findViewById(R.id.imgv_upload_assesor_image).performClick();
        assertEquals(up.getString(R.string.nothing_to_upload), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }
}
