package ezee.abhinav.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import ezee.abhinav.bean.IdValue;
import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.PracticalQues;
import ezee.abhinav.bean.Result;

import java.util.ArrayList;

/**
 * Reads and writes the practical and theory tables. Each method calls open() on entry and closes
 * db before a normal return, so no handle stays open between calls.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only valid between a method's own open() call and its db.close().
     */
    private SQLiteDatabase db;

    /**
     * Returns every practical question stored for one download request, in table order. The list
     * is empty when nothing matches.
     */
    public ArrayList<PracticalQues> getPracticalQuestionsBy(String download_req_id) {
        ArrayList<PracticalQues> ques_temp = new ArrayList<>();
        ques_temp.clear();
        this.open();
        String where_qry = "download_req_id=?";
        Cursor cursor = db.query("practical_ques", null, where_qry, new String[]{download_req_id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String queId = cursor.getString(cursor
                        .getColumnIndex("queId"));
                String qpCode = cursor.getString(cursor
                        .getColumnIndex("qpCode"));
                String centerCode = cursor.getString(cursor
                        .getColumnIndex("centerCode"));
                String batchCode = cursor.getString(cursor
                        .getColumnIndex("batchCode"));
                String question = cursor.getString(cursor
                        .getColumnIndex("question"));
                String outOfMarks = cursor.getString(cursor
                        .getColumnIndex("outOfMarks"));
                String download_req_id2 = cursor.getString(cursor
                        .getColumnIndex("download_req_id"));
                String observation_marks = cursor.getString(cursor
                        .getColumnIndex("observation_marks"));
                String viva_marks = cursor.getString(cursor
                        .getColumnIndex("viva_marks"));
                String nos_id = cursor.getString(cursor
                        .getColumnIndex("nos_id"));
                String practical_photo = cursor.getString(cursor
                        .getColumnIndex("practical_photo"));
                String remark_flag = cursor.getString(cursor
                        .getColumnIndex("remark_flag"));
                String video_flag = cursor.getString(cursor
                        .getColumnIndex("video_flag"));
                String photo_flag = cursor.getString(cursor
                        .getColumnIndex("photo_flag"));
                String pc_name = cursor.getString(cursor
                        .getColumnIndex("pc_name"));
                String pc_code = cursor.getString(cursor
                        .getColumnIndex("pc_code"));
                String nos_code = cursor.getString(cursor
                        .getColumnIndex("nos_code"));
                String pc_id = cursor.getString(cursor
                        .getColumnIndex("pc_id"));
                // The constructor takes only these ten fields. The id, photo, flag, pc and
                // nos_code values are applied through setters afterwards.
                PracticalQues ques = new PracticalQues(queId, qpCode,
                        centerCode, batchCode, question, outOfMarks,
                        download_req_id2, observation_marks, viva_marks, nos_id);
                ques.setId(id);
                ques.setPractical_photo(practical_photo);
                ques.setRemark_flag(remark_flag);
                ques.setVideo_flag(video_flag);
                ques.setPhoto_flag(photo_flag);
                ques.setPc_name(pc_name);
                ques.setPc_code(pc_code);
                ques.setPc_id(pc_id);
                ques.setNos_code(nos_code);
                ques_temp.add(ques);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ques_temp;
    }


    /**
     * Returns nos_label from the first practical question whose nos_code matches. Returns "" when
     * no row matches.
     */
    public String getNosLabelFor(String nos_code) {
        this.open();
        // COLLATE NOCASE makes the code match regardless of letter case, so "ab1" finds a row
        // stored as "AB1".
        String label = "", where_qry = "nos_code=? COLLATE NOCASE";
        Cursor cursor = db.query("practical_ques", null, where_qry, new String[]{nos_code}, null, null, null, "1");
        // A fresh cursor sits before the first row, so moveToNext lands on the single row allowed
        // by the "1" limit.
        if (cursor.moveToNext()) {
            label = cursor.getString(cursor.getColumnIndex("nos_label"));
        }
        cursor.close();
        db.close();

        return label;
    }

    /**
     * Same as getPracticalQuestionsBy, but download_req_id and nos_id must both match.
     */
    public ArrayList<PracticalQues> getPracticalQuestionsByNos(String download_req_id, String nos_id) {
        ArrayList<PracticalQues> ques_temp = new ArrayList<>();
        ques_temp.clear();
        this.open();
        String where_qry = "download_req_id=? AND nos_id=?";
        Cursor cursor = db.query("practical_ques", null, where_qry, new String[]{download_req_id, nos_id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String queId = cursor.getString(cursor
                        .getColumnIndex("queId"));
                String qpCode = cursor.getString(cursor
                        .getColumnIndex("qpCode"));
                String centerCode = cursor.getString(cursor
                        .getColumnIndex("centerCode"));
                String batchCode = cursor.getString(cursor
                        .getColumnIndex("batchCode"));
                String question = cursor.getString(cursor
                        .getColumnIndex("question"));
                String outOfMarks = cursor.getString(cursor
                        .getColumnIndex("outOfMarks"));
                String download_req_id2 = cursor.getString(cursor
                        .getColumnIndex("download_req_id"));
                String observation_marks = cursor.getString(cursor
                        .getColumnIndex("observation_marks"));
                String viva_marks = cursor.getString(cursor
                        .getColumnIndex("viva_marks"));
                String nos_id2 = cursor.getString(cursor
                        .getColumnIndex("nos_id"));
                String practical_photo = cursor.getString(cursor
                        .getColumnIndex("practical_photo"));
                String remark_flag = cursor.getString(cursor
                        .getColumnIndex("remark_flag"));
                String video_flag = cursor.getString(cursor
                        .getColumnIndex("video_flag"));
                String photo_flag = cursor.getString(cursor
                        .getColumnIndex("photo_flag"));
                String pc_name = cursor.getString(cursor
                        .getColumnIndex("pc_name"));
                String pc_code = cursor.getString(cursor
                        .getColumnIndex("pc_code"));
                String nos_code = cursor.getString(cursor
                        .getColumnIndex("nos_code"));
                String pc_id = cursor.getString(cursor
                        .getColumnIndex("pc_id"));

                PracticalQues ques = new PracticalQues(queId, qpCode,
                        centerCode, batchCode, question, outOfMarks,
                        download_req_id2, observation_marks, viva_marks, nos_id2);
                ques.setId(id);
                ques.setPractical_photo(practical_photo);
                ques.setRemark_flag(remark_flag);
                ques.setVideo_flag(video_flag);
                ques.setPhoto_flag(photo_flag);
                ques.setPc_name(pc_name);
                ques.setPc_code(pc_code);
                ques.setPc_id(pc_id);
                ques.setNos_code(nos_code);
                ques_temp.add(ques);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return ques_temp;
    }

    /**
     * True when at least one practical result for this examinee and download code has exam_done
     * other than "0". Returns false when no row matches or the query throws.
     */
    public boolean isAttemptPracticleDone(String examee_id, String download_req_code) {
        this.open();
        boolean attemptPract = true;
        try {
            // The value is bound as the string "0", so the condition is exam_done<>'0'.
            String count = "exam_done<>?";
            Cursor cursor = db.query("practical_results", null, "examee_id=? AND download_req_code=? AND " + count, new String[]{examee_id, download_req_code, String.valueOf(0)}, null, null, null);
            if (cursor.moveToFirst()) {
                // a failure while closing does not change the result
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                attemptPract = false;
            }
        } catch (Exception e) {
            attemptPract = false;
            e.printStackTrace();
        }

        db.close();
        return attemptPract;
    }


    /**
     * Adds one entry per practical result with exam_done other than "0" for this code. Each entry
     * is the code itself, so the list's size is the attempted count. If the query throws, the list
     * holds whatever was read before the failure.
     */
    public ArrayList<String> AttemptPracticleCount(String downloadRequestCode) {
        ArrayList<String> playvideo = new ArrayList<>();

        this.open();
        try {
            String count = "exam_done<>?";
            Cursor cursor = db.query("practical_results", null, "download_req_code=? AND " + count, new String[]{downloadRequestCode, String.valueOf(0)}, null, null, null);
            if (cursor.moveToFirst()) {

                do {

                    playvideo.add(cursor.getString(cursor.getColumnIndex("download_req_code")));

                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();

        return playvideo;

    }

    /**
     * Theory version of isAttemptPracticleDone. The theory_result table keys requests by
     * download_req_id, not download_req_code.
     */
    public boolean isAttemptTheoryDone(String examee_id, String download_request_id) {
        this.open();
        boolean attemptTheory = true;
        try {
            String count = "exam_done<>?";
            Cursor cursor = db.query("theory_result", null, "examee_id=? AND download_req_id=? AND " + count, new String[]{examee_id, download_request_id, String.valueOf(0)}, null, null, null);
            if (cursor.moveToFirst()) {
                // a failure while closing does not change the result
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                attemptTheory = false;
            }
        } catch (Exception e) {
            attemptTheory = false;
            e.printStackTrace();
        }

        db.close();
        return attemptTheory;
    }

    /**
     * Theory version of AttemptPracticleCount: one download_req_id entry per attempted row, so
     * size is the count.
     */
    public ArrayList<String> AttemptTheoryCount(String downloadRequestId) {
        ArrayList<String> playvideo = new ArrayList<>();
        playvideo.clear();

        this.open();
        try {
            String count = "exam_done<>?";
            Cursor cursor = db.query("theory_result", null, "download_req_id=? AND " + count, new String[]{downloadRequestId, String.valueOf(0)}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    playvideo.add(cursor.getString(cursor.getColumnIndex("download_req_id")));

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();

        return playvideo;

    }


    /**
     * Inserts cv into practical_results when no row matches examinee, aadhar and download code;
     * otherwise updates. Returns the new row id on insert (-1 if SQLite rejects it), the number of
     * updated rows on update, or 0 if either step throws.
     */
    public int createOrUpdateResultDetails(ContentValues cv, String exameeId, String aadharNo, String downloadId) {
        this.open();
        int update_tb = 0;
        String qry = "examee_id=? AND aadhar_no=? AND download_req_code=?";
        Cursor cursor = db.query("practical_results", null, qry, new String[]{exameeId, aadharNo, downloadId}, null, null, null);
        // The existence check uses all three keys, but the update below filters on examinee and
        // aadhar only.
        if (cursor.getCount() == 0) {
            try {
                update_tb = (int) db.insert("practical_results", null, cv);
            } catch (Exception e) {
                Log.e("INSERT ERROR", "Error while inserting in database Practical Ques");
            }
        } else {
            try {
                // This where clause leaves out download_req_code, so every practical row for this
                // examinee and aadhar number gets cv.
                update_tb = db.update("practical_results", cv, "examee_id=? AND aadhar_no=?", new String[]{exameeId, aadharNo});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return update_tb;
    }

    /**
     * Theory counterpart of createOrUpdateResultDetails against theory_result. It has the same
     * return values and the same two-key update.
     */
    public int createOrUpdateResultDetailsForTheory(ContentValues cv, String exameeId, String aadharNo, String downloadId) {
        this.open();
        int update_tb = 0;
        String qry = "examee_id=? AND aadhar_no=? AND download_req_id=?";
        Cursor cursor = db.query("theory_result", null, qry, new String[]{exameeId, aadharNo, downloadId}, null, null, null);
        if (cursor.getCount() == 0) {
            try {

                update_tb = (int) db.insert("theory_result", null, cv);
            } catch (Exception e) {
                Log.e("INSERT ERROR", "Error while inserting in database Practical Ques");
            }
        } else {
            try {
                // As in the practical version, download_req_id is not part of the update filter.
                update_tb = db.update("theory_result", cv, "examee_id=? AND aadhar_no=?", new String[]{exameeId, aadharNo});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return update_tb;
    }


    /**
     * Distinct download_req_id values that still have theory results with server_status "0", each
     * listed once.
     */
    public ArrayList<String> getUnsyncedResultReqCodesTheory() {

        ArrayList<String> downloadReqCodes = new ArrayList<>();
        downloadReqCodes.clear();
        this.open();
        String qry = "server_status=?";
        // The leading true makes this a SELECT DISTINCT, so ten unsynced rows under one request
        // yield one entry.
        Cursor cursor = this.db.query(true, "theory_result", new String[]{"download_req_id"}, qry, new String[]{"0"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {

                downloadReqCodes.add(cursor.getString(cursor.getColumnIndex("download_req_id")));

            } while (cursor.moveToNext());

        }
        cursor.close();
        this.db.close();
        return downloadReqCodes;
    }


    /**
     * Builds Result objects from theory rows still at server_status "0" for this request.
     */
    public ArrayList<Result> getUnsyncedResultForTheory(String downloadReqId) {
        ArrayList<Result> results = new ArrayList<>();
        results.clear();
        this.open();
        String qry = "server_status=? AND download_req_id=?";
        // The "1" limit returns at most one row per call. The loop therefore runs at most once and
        // the list holds zero or one Result.
        Cursor cursor = db.query("theory_result", null, qry, new String[]{"0", downloadReqId}, null, null, null, "1");
        if (cursor.moveToNext()) {
            do {

                Result result = new Result();
                // The theory table's primary key is score_id, and it is carried as the Result id.
                result.setId(cursor.getString(cursor.getColumnIndex("score_id")));
                result.setTest_id(cursor.getString(cursor.getColumnIndex("test_id")));
                result.setTest_date(cursor.getString(cursor.getColumnIndex("test_date")));
                result.setUser_no(cursor.getString(cursor.getColumnIndex("user_no")));
                result.setCorrect_answers(cursor.getString(cursor.getColumnIndex("correct_answers")));
                result.setIncorrect_answers(cursor.getString(cursor.getColumnIndex("incorrect_answers")));
                result.setNot_answered_questions(cursor.getString(cursor.getColumnIndex("not_answered_questions")));
                result.setCorrect_answer_details(cursor.getString(cursor.getColumnIndex("correct_answer_details")));
                result.setIncorrect_answers_details(cursor.getString(cursor.getColumnIndex("incorrect_answers_details")));
                result.setNot_answered_questions_details(cursor.getString(cursor.getColumnIndex("not_answered_questions_details")));
                result.setServer_status(cursor.getString(cursor.getColumnIndex("server_status")));
                result.setFile_code(cursor.getString(cursor.getColumnIndex("file_code")));
                result.setResult(cursor.getString(cursor.getColumnIndex("result")));
                result.setTime(cursor.getString(cursor.getColumnIndex("time")));

                result.setFirstname(cursor.getString(cursor.getColumnIndex("firstname")));
                result.setLastname(cursor.getString(cursor.getColumnIndex("lastname")));
                result.setUsermobile(cursor.getString(cursor.getColumnIndex("usermobile")));

                result.setExamid(cursor.getString(cursor.getColumnIndex("examid")));
                result.setExamgroup(cursor.getString(cursor.getColumnIndex("examgroup")));
                result.setPaperid(cursor.getString(cursor.getColumnIndex("paperid")));
                result.setImei(cursor.getString(cursor.getColumnIndex("imei")));
                result.setStarttime(cursor.getString(cursor.getColumnIndex("starttime")));
                result.setEndtime(cursor.getString(cursor.getColumnIndex("endtime")));
                result.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                result.setScoolcode(cursor.getString(cursor.getColumnIndex("scoolcode")));
                result.setStudentserverid(cursor.getString(cursor.getColumnIndex("studentserverid")));
                result.setClassid(cursor.getString(cursor.getColumnIndex("classid")));
                result.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
                result.setDserverid(cursor.getString(cursor.getColumnIndex("dserverid")));

                result.setDownload_req_id(cursor.getString(cursor.getColumnIndex("download_req_id")));

                result.setQpCode(cursor.getString(cursor.getColumnIndex("qpCode")));
                result.setCenterCode(cursor.getString(cursor.getColumnIndex("centerCode")));
                result.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));


                result.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
                result.setAadhar_no(cursor.getString(cursor.getColumnIndex("aadhar_no")));
                result.setStart_photo(cursor.getString(cursor.getColumnIndex("start_photo")));
                result.setEnd_photo(cursor.getString(cursor.getColumnIndex("end_photo")));
                result.setI_card_photo(cursor.getString(cursor.getColumnIndex("i_card_photo")));

                results.add(result);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return results;
    }


    /**
     * Writes serverId into server_status for one score_id. Any value other than "0" drops the row
     * out of the unsynced theory queries. Returns the number of rows changed, 0 when score_id is
     * unknown.
     */
    public int updateResultServerIdTheory(String scoreId, String serverId) {
        this.open();
        ContentValues values = new ContentValues();
        values.put("server_status", serverId);
        int i = this.db.update("theory_result", values, "score_id=?", new String[]{scoreId});
        this.db.close();
        return i;
    }

    /**
     * Number of theory rows for this request still at server_status "0"; 0 when none.
     */
    public int getUnsyncedResultCountForTheory(String downloadRequestId) {
        this.open();
        String qry = "server_status=? AND download_req_id=?";
        Cursor cursor = db.query("theory_result", null, qry, new String[]{"0", downloadRequestId}, null, null, null);

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Practical counterpart of getUnsyncedResultReqCodesTheory. Practical rows track sync state in
     * servers_update, not server_status.
     */
    public ArrayList<String> getUnsyncedResultReqCodes() {

        ArrayList<String> downloadReqCodes = new ArrayList<>();
        downloadReqCodes.clear();
        this.open();
        String qry = "servers_update=?";
        Cursor cursor = this.db.query(true, "practical_results", new String[]{"download_req_code"}, qry, new String[]{"0"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {

                downloadReqCodes.add(cursor.getString(cursor.getColumnIndex("download_req_code")));

            } while (cursor.moveToNext());

        }
        cursor.close();
        this.db.close();
        return downloadReqCodes;
    }

    /**
     * Unlike getUnsyncedResultReqCodes this query is not distinct. It adds one entry per unsynced
     * practical row, so the list's size is the total unsynced count across all codes.
     */
    public ArrayList<String> getUnsyncedResultReqCodesCount() {

        ArrayList<String> downloadReqCodes = new ArrayList<>();
        downloadReqCodes.clear();
        this.open();
        String qry = "servers_update=?";
        Cursor cursor = this.db.query("practical_results", new String[]{"download_req_code"}, qry, new String[]{"0"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {

                downloadReqCodes.add(cursor.getString(cursor.getColumnIndex("download_req_code")));

            } while (cursor.moveToNext());

        }
        cursor.close();
        this.db.close();
        return downloadReqCodes;
    }

    /**
     * Number of practical rows for this code with servers_update "0"; 0 when none.
     */
    public int getUnsyncedResultCountFor(String downloadReqCode) {
        this.open();
        String qry = "servers_update=? AND download_req_code=?";
        Cursor cursor = db.query("practical_results", null, qry, new String[]{"0", downloadReqCode}, null, null, null);

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        cursor.close();
        db.close();
        return count;
    }


    /**
     * Distinct examinee and download code pairs in pract_ques_wise_result whose ServerId is still
     * NULL. An examinee with several such rows appears once.
     */
    public ArrayList<IdValue> get_Re_ResultCountFor(String downloadReqCode) {
        ArrayList<IdValue> results = new ArrayList<>();
        results.clear();
        this.open();
        String qry = "download_req_code=? AND ServerId IS NULL";
        Cursor cursor = db.query(true, "pract_ques_wise_result", new String[]{"examee_id", "download_req_code"}
                , qry, new String[]{downloadReqCode}, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                String req_code = cursor.getString(cursor.getColumnIndex("download_req_code"));
                String examee_id = cursor.getString(cursor.getColumnIndex("examee_id"));
                // IdValue takes the request code first and the examinee id second.
                IdValue idValue = new IdValue(req_code, examee_id);

                results.add(idValue);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }

    /**
     * Builds PractResult objects from practical rows with servers_update "0" for this code.
     */
    public ArrayList<PractResult> getUnsyncedResultFor(String downloadReqCode) {
        ArrayList<PractResult> results = new ArrayList<>();
        results.clear();
        this.open();
        String qry = "servers_update=? AND download_req_code=?";
        // As in the theory version, the "1" limit means at most one result per call.
        Cursor cursor = db.query("practical_results", null, qry, new String[]{"0", downloadReqCode}, null, null, null, "1");
        if (cursor.moveToNext()) {
            do {

                PractResult result = new PractResult();
                result.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                result.setQpCode(cursor.getString(cursor.getColumnIndex("qpCode")));
                result.setCenterCode(cursor.getString(cursor.getColumnIndex("centerCode")));
                result.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));


                result.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
                result.setAadhar_no(cursor.getString(cursor.getColumnIndex("aadhar_no")));
                result.setStart_photo(cursor.getString(cursor.getColumnIndex("start_photo")));
                result.setEnd_photo(cursor.getString(cursor.getColumnIndex("end_photo")));
                result.setI_card_photo(cursor.getString(cursor.getColumnIndex("i_card_photo")));

                result.setImei_no(cursor.getString(cursor.getColumnIndex("imei_no")));
                result.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
                result.setDownload_req_code(cursor.getString(cursor.getColumnIndex("download_req_code")));
                result.setCreated_by(cursor.getString(cursor.getColumnIndex("created_by")));
                result.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                result.setAssessor_no(cursor.getString(cursor.getColumnIndex("assessor_no")));
                result.setLat(cursor.getString(cursor.getColumnIndex("lat")));
                // The column is named "long", and it holds the longitude paired with lat.
                result.setLong(cursor.getString(cursor.getColumnIndex("long")));
                results.add(result);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }


    /**
     * Picks practical rows for this code that have created_by set, whatever their servers_update
     * value. The "1" limit returns at most one.
     */
    public ArrayList<PractResult> get_Re_ResultFor(String downloadReqCode) {
        ArrayList<PractResult> results = new ArrayList<>();
        results.clear();
        this.open();
        String qry = "download_req_code=? AND created_by IS NOT NULL";
        Cursor cursor = db.query("practical_results", null, qry, new String[]{downloadReqCode}, null, null, null, "1");
        if (cursor.moveToNext()) {
            do {

                PractResult result = new PractResult();
                result.setId(cursor.getString(cursor
                        .getColumnIndex("id")));

                result.setQpCode(cursor.getString(cursor.getColumnIndex("qpCode")));
                result.setCenterCode(cursor.getString(cursor.getColumnIndex("centerCode")));
                result.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));


                result.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
                result.setAadhar_no(cursor.getString(cursor.getColumnIndex("aadhar_no")));
                result.setStart_photo(cursor.getString(cursor.getColumnIndex("start_photo")));
                result.setEnd_photo(cursor.getString(cursor.getColumnIndex("end_photo")));
                result.setI_card_photo(cursor.getString(cursor.getColumnIndex("i_card_photo")));

                result.setImei_no(cursor.getString(cursor.getColumnIndex("imei_no")));
                result.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
                result.setDownload_req_code(cursor.getString(cursor.getColumnIndex("download_req_code")));
                result.setCreated_by(cursor.getString(cursor.getColumnIndex("created_by")));
                result.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                result.setAssessor_no(cursor.getString(cursor.getColumnIndex("assessor_no")));
                result.setLat(cursor.getString(cursor.getColumnIndex("lat")));
                result.setLong(cursor.getString(cursor.getColumnIndex("long")));
                String server_id = cursor.getString(cursor.getColumnIndex("ServerId"));
                // A missing ServerId is reported as "0" rather than null, so callers always
                // receive a string.
                if (server_id == null) server_id = "0";
                result.setServerId(server_id);

                results.add(result);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }


}
