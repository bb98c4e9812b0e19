/*
 * Exercises DatabaseHelper on Robolectric's SQLite. It covers the single registration row through
 * insert, server-id update, OTP status, re-registration and logout. It also covers practical and
 * theory results, which are upserted on examinee id, aadhar_no and request code. A result drops
 * out of the unsynced queries once it is given a server id. Each test starts from an empty
 * database, which the first assertions rely on.
 */
package ezee.abhinav.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.other.OtherConstants;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own helper.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Only state, district and taluka are set. The server id, role and OTP status come from the
     * helper's defaults, which the first test checks.
     */
    private static RegBean reg(String mobile) {
        RegBean bean = new RegBean("2026-12-17", "Asha", "Patil", mobile, "Pune", "asha@example.com", "18.5", "73.8", "dev-1");
        bean.setState("20");
        bean.setDistrict("101");
        bean.setTaluka("1001");
        return bean;
    }

    @Test
    public void registrationIsOneRowThatSavesUpdateAndLogoutRewrite() {
        assertNull(db.getRegistrationDetails());
        assertTrue(db.insertRegistrationDetails(reg("9876543210")) > 0);
        RegBean saved = db.getRegistrationDetails();
        assertEquals("9876543210", saved.getUser_mobile_no());
        assertEquals("20", saved.getState());
        // No server id was set, so the stored default is "0" and the role defaults to assessor.
        assertEquals("0", saved.getReg_Server_id());
        assertEquals(OtherConstants.ROLE_ASSESSOR, saved.getInstalling_as());
        assertFalse(db.isOTPVerified());

        // updateRegServerId returns the number of rows changed: exactly 1 for the single
        // registration row.
        assertEquals(1, db.updateRegServerId(saved.getId(), "77"));
        db.updateOTPStatus("1");
        assertTrue(db.isOTPVerified());

        // A second registration rewrites the single row and asks for the OTP again.
        assertEquals(1, db.insertRegistrationDetails(reg("9123456780")));
        assertEquals("9123456780", db.getRegistrationDetails().getUser_mobile_no());
        assertFalse(db.isOTPVerified());

        // Logging out deletes the registration row, so reading it gives null again.
        db.logOutUser();
        assertNull(db.getRegistrationDetails());
    }

    @Test
    public void practicalResultIsCreatedOnceAndLeavesTheUnsyncedListOnItsServerId() {
        ContentValues cv = new ContentValues();
        cv.put("examee_id", "E1");
        cv.put("aadhar_no", "A1");
        cv.put("download_req_code", "501");
        cv.put("servers_update", "0");
        // The first call inserts and returns the new row id, which is greater than 0. A second
        // call with the same three keys returns the count of updated rows instead, here 1.
        long id = db.createOrUpdateResultDetails(cv, "E1", "A1", "501");
        assertTrue(id > 0);
        cv.put("end_photo", "x");
        assertEquals(1, db.createOrUpdateResultDetails(cv, "E1", "A1", "501"));

        // servers_update "0" is what puts request 501 into the unsynced list.
        assertEquals(Arrays.asList("501"), db.getUnsyncedResultReqCodes());
        assertEquals(1, db.getUnsyncedResultCountFor("501"));
        assertEquals(String.valueOf(id), db.getUnsyncedResultFor("501").get(0).getId());

        // Giving row id the server id 9001 marks it synced, so its count drops to 0 and no request
        // code is left unsynced.
        assertEquals(1, db.updateResultServerId(String.valueOf(id), "9001"));
        assertEquals(0, db.getUnsyncedResultCountFor("501"));
        assertTrue(db.getUnsyncedResultReqCodes().isEmpty());
    }

    @Test
    public void theoryResultIsSyncedByItsServerId() {
        ContentValues cv = new ContentValues();
        cv.put("examee_id", "E2");
        cv.put("aadhar_no", "A2");
        // Theory results use their own columns, download_req_id and server_status, in place of the
        // practical ones.
        cv.put("download_req_id", "502");
        cv.put("server_status", "0");
        long scoreId = db.createOrUpdateResultDetailsForTheory(cv, "E2", "A2", "502");
        assertEquals(1, db.createOrUpdateResultDetailsForTheory(cv, "E2", "A2", "502"));
        assertEquals(Arrays.asList("502"), db.getUnsyncedResultReqCodesTheory());
        assertEquals(1, db.getUnsyncedResultCountForTheory("502"));

        // scoreId is the id the insert returned; it identifies the row that gets server id 9002.
        db.updateResultServerIdTheory(String.valueOf(scoreId), "9002");
        assertEquals(0, db.getUnsyncedResultCountForTheory("502"));
    }

    @Test
    public void savingAResultLeavesTheExamineesOtherRequestsAlone() {
        ContentValues cv = new ContentValues();
        cv.put("examee_id", "E3");
        cv.put("aadhar_no", "A3");
        cv.put("servers_update", "0");
        cv.put("download_req_code", "501");
        db.createOrUpdateResultDetails(cv, "E3", "A3", "501");
        cv.put("download_req_code", "502");
        db.createOrUpdateResultDetails(cv, "E3", "A3", "502");
        cv.put("end_photo", "x");
        assertEquals(1, db.createOrUpdateResultDetails(cv, "E3", "A3", "502"));
        assertEquals(1, db.getUnsyncedResultCountFor("501"));

        ContentValues theory = new ContentValues();
        theory.put("examee_id", "E3");
        theory.put("aadhar_no", "A3");
        theory.put("server_status", "0");
        theory.put("download_req_id", "501");
        db.createOrUpdateResultDetailsForTheory(theory, "E3", "A3", "501");
        theory.put("download_req_id", "502");
        db.createOrUpdateResultDetailsForTheory(theory, "E3", "A3", "502");
        assertEquals(1, db.createOrUpdateResultDetailsForTheory(theory, "E3", "A3", "502"));
        assertEquals(1, db.getUnsyncedResultCountForTheory("501"));
    }
}
