package ezee.abhinav.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ezee.abhinav.bean.AnnexQue;
import ezee.abhinav.bean.Assessor_Data_Bean;
import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.StudentDtls;

import java.util.ArrayList;

/**
 * Every public method except updateQuesResultQuesId calls open() before touching db and closes db
 * before returning, so db is not meant to stay open between calls.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Shared by all methods; updateQuesResultQuesId reads it without opening it, so it must
		 * only be called while another method holds it open.
		 */
		private SQLiteDatabase db;

		public ArrayList<PractResult> getUnsyncedPractQuesAnswer(
				String examee_id, String download_req_code) {
			ArrayList<PractResult> arr = new ArrayList<PractResult>();
			arr.clear();
			open();
			String query = "servers_update=? AND examee_id=? AND download_req_code=?";
			// "0" marks a row not yet sent. The update methods below write "1", both as strings.
			String[] params = new String[] { "0", examee_id, download_req_code };

			Cursor cursor = db.query("pract_ques_wise_result", null, query,
					params, null, null, null, null);
			// On a fresh cursor moveToNext lands on the first row, so this acts like moveToFirst.
			// An empty result gives an empty list.
			if (cursor.moveToNext()) {
				do {
					PractResult ans = new PractResult();
					// getColumnIndex returns -1 for a missing column, and getString(-1) then
					// throws, so these names must match the table schema exactly.
					ans.setId(cursor.getString(cursor.getColumnIndex("id")));
					ans.setExamee_id(cursor.getString(cursor
							.getColumnIndex("examee_id")));
					ans.setNos_id(cursor.getString(cursor
							.getColumnIndex("nos_id")));
					ans.setObs_obtain(cursor.getString(cursor
							.getColumnIndex("obs_marks_obtain")));
					ans.setObs_total(cursor.getString(cursor
							.getColumnIndex("observation_marks")));
					ans.setViva_obtain(cursor.getString(cursor
							.getColumnIndex("viva_marks_obtain")));
					ans.setViva_total(cursor.getString(cursor
							.getColumnIndex("viva_marks")));
					ans.setQes_id(cursor.getString(cursor
							.getColumnIndex("ques_id")));
					ans.setRemark(cursor.getString(cursor
							.getColumnIndex("remark")));
					ans.setAnsImage(cursor.getString(cursor
							.getColumnIndex("ansimage")));
					ans.setAnsvideo(cursor.getString(cursor
							.getColumnIndex("ansvideo")));
					ans.setPcId(cursor.getString(cursor.getColumnIndex("pc_id")));
					ans.setDownload_req_code(cursor.getString(cursor.getColumnIndex("download_req_code")));
					arr.add(ans);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return arr;
		}

	    public ArrayList<PractResult> get_Re_PractQuesAnswer(String exameeId,String Serverid)
	    {
	        ArrayList<PractResult> arr = new ArrayList<>();
	        arr.clear();
	        open();
	        // The second argument, Serverid, is matched against download_req_code, not ServerId.
	        // Only rows never given a ServerId are returned, whatever their servers_update value.
	        String query = "examee_id=? AND download_req_code=? AND ServerId IS NULL";
	        String[] params = new String[]{exameeId, Serverid};
	        Cursor cursor = db.query("pract_ques_wise_result", null, query, params, null, null, null, null);
	        if (cursor.moveToNext()) {
	            do {
	                PractResult ans = new PractResult();
	                ans.setId(cursor.getString(cursor.getColumnIndex("id")));
	                ans.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
	                ans.setNos_id(cursor.getString(cursor.getColumnIndex("nos_id")));
	                ans.setObs_obtain(cursor.getString(cursor.getColumnIndex("obs_marks_obtain")));
	                ans.setObs_total(cursor.getString(cursor.getColumnIndex("observation_marks")));
	                ans.setViva_obtain(cursor.getString(cursor.getColumnIndex("viva_marks_obtain")));
	                ans.setViva_total(cursor.getString(cursor.getColumnIndex("viva_marks")));
	                ans.setQes_id(cursor.getString(cursor.getColumnIndex("ques_id")));
	                ans.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
	                ans.setAnsImage(cursor.getString(cursor.getColumnIndex("ansimage")));
	                ans.setAnsvideo(cursor.getString(cursor.getColumnIndex("ansvideo")));
	                ans.setPcId(cursor.getString(cursor.getColumnIndex("pc_id")));
	               String ServId=cursor.getString(cursor.getColumnIndex("ServerId"));
	                // The WHERE clause keeps only rows whose ServerId IS NULL, so this always
	                // yields "0".
	                if(ServId==null)
	                    ServId="0";
	                ans.setServerId(ServId);
	                arr.add(ans);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        return arr;
	    }

	    public int updatePratQuesUpload(String serverId, String examId, String queId) {
	        open();
	        ContentValues args = new ContentValues();
	        args.put("ServerId", serverId);
	        args.put("servers_update", "1");
	        String query = "examee_id=? AND ques_id=?";
	        String[] params = new String[]{examId, queId};
	        // Matches every row for this examinee and question across all download_req_code
	        // values. After it, the rows drop out of getUnsyncedPractQuesAnswer. If serverId is
	        // null, ServerId stays NULL, so they still come back from get_Re_PractQuesAnswer.
	        int i = db.update("pract_ques_wise_result", args, query, params);
	        db.close();
	        return i;
	    }

	    public int updatePratQuesUploadBulk(String serverId, String id) {
	        open();
	        ContentValues args = new ContentValues();
	        args.put("ServerId", serverId);
	        args.put("servers_update", "1");
	        String query = "id=? ";
	        String[] params = new String[]{id};
	        // Marks exactly one row by its id. The return value is the number of rows updated: 0
	        // if the id is unknown, otherwise 1.
	        int i = db.update("pract_ques_wise_result", args, query, params);
	        db.close();
	        return i;
	    }

	    public long saveQuestionResultData(QuestionResult saveQues)
	    {
		    long result = 0;
		    open();
		    ContentValues contentValues=new ContentValues();
		    // getCorrectAnswer() must not be null: this runs before the try, so a null throws to
		    // the caller and db is left open. A null selected option just stores "0".
		    if(saveQues.getCorrectAnswer().equals(saveQues.getSelectedOption()))
		    {
			    contentValues.put("answer","1");
		    }
		    else
		    {
			    contentValues.put("answer","0");
		    }
		    contentValues.put("assesor_mobno",saveQues.getAssessor_MobNo());
		    contentValues.put("correct_answer",saveQues.getCorrectAnswer());
		    contentValues.put("endphoto",saveQues.getEndPhoto());
		    contentValues.put("exameeid",saveQues.getExameeId());
		    contentValues.put("imei",saveQues.getIMEI());
		    contentValues.put("quesid",saveQues.getQuesId());
		    contentValues.put("ques_time",saveQues.getQuestionTime());
		    contentValues.put("request_id",saveQues.getRequestId());
		    contentValues.put("selected_option",saveQues.getSelectedOption());
		    contentValues.put("sequence_id",saveQues.getSequenceId());
		    contentValues.put("test_id",saveQues.getTestId());
		    contentValues.put("test_time",saveQues.getTestTime());
		    contentValues.put("status",saveQues.getSTATUS());
		    contentValues.put("server_id",saveQues.getSERVERID());
		    contentValues.put("version_code",saveQues.getVersion_code());
		    contentValues.put("lattitude",saveQues.getLattitude());
		    contentValues.put("longitude",saveQues.getLongitude());
		    contentValues.put("display_seq_id",saveQues.getDisp_seq_id());
		    try
		    {
			    // Upsert keyed on quesid, exameeid and request_id: an existing row for that triple
			    // is overwritten, otherwise a new row is added.
			    if (updateQuesResultQuesId(saveQues.getQuesId(), saveQues.getExameeId(), saveQues.getRequestId()))
			    {
				    String whereCaluse = "quesid=? AND exameeid=? AND request_id=?";
				    String[] whereValues = new String[]{saveQues.getQuesId(),saveQues.getExameeId(),saveQues.getRequestId()};

				    // Here result is the number of rows changed, while the insert branch returns a
				    // row id, so callers get two different meanings from the same value.
				    result = db.update("question_wise_result_theory", contentValues, whereCaluse, whereValues);
			    }
			    else
			    {
				    // SQLiteDatabase.insert returns -1 on a constraint failure instead of
				    // throwing. If anything in the try throws, result stays 0.
				    result = db.insert("question_wise_result_theory", null, contentValues);
			    }
		    }
		    catch (Exception e)
		    {
			    e.printStackTrace();
			}
		    // Runs after a caught exception too, so a failed save still closes the database.
		    db.close();
		    return result;
	    }

	    public void deleteResultData(String testid,String exameeId)
	    {
		    open();
		    // Removes the answers for this test and examinee under every request_id, synced or
		    // not.
		    db.delete("question_wise_result_theory","test_id=? AND exameeid=? ",new String[]{testid,exameeId});
		    db.close();
	    }

		public ArrayList<QuestionResult> getUnsyncedQuestionData(String requestID,String exameeId,String mob)
		{
			ArrayList<QuestionResult> questionResultArrayList = new ArrayList<>();
			questionResultArrayList.clear();
			open();
			String query="status=? AND request_id=? AND exameeid=? AND assesor_mobno=?";
			String[] parameter= new String[]{"0",requestID,exameeId,mob};

			Cursor cursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null,null);
			if(cursor.moveToNext())
			{
				do
				{
					QuestionResult questionResult=new QuestionResult();
					questionResult.setID(cursor.getString(cursor.getColumnIndex("id")));
					questionResult.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
					questionResult.setAssessor_MobNo(cursor.getString(cursor.getColumnIndex("assesor_mobno")));
					questionResult.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("correct_answer")));
					questionResult.setEndPhoto(cursor.getString(cursor.getColumnIndex("endphoto")));
					questionResult.setExameeId(cursor.getString(cursor.getColumnIndex("exameeid")));
					questionResult.setIMEI(cursor.getString(cursor.getColumnIndex("imei")));
					questionResult.setQuesId(cursor.getString(cursor.getColumnIndex("quesid")));
					questionResult.setQuestionTime(cursor.getString(cursor.getColumnIndex("ques_time")));
					questionResult.setRequestId(cursor.getString(cursor.getColumnIndex("request_id")));
					questionResult.setSelectedOption(cursor.getString(cursor.getColumnIndex("selected_option")));
					questionResult.setSequenceId(cursor.getString(cursor.getColumnIndex("sequence_id")));
					questionResult.setTestId(cursor.getString(cursor.getColumnIndex("test_id")));
					questionResult.setTestTime(cursor.getString(cursor.getColumnIndex("test_time")));
					questionResult.setSTATUS(cursor.getString(cursor.getColumnIndex("status")));
					questionResult.setSERVERID(cursor.getString(cursor.getColumnIndex("server_id")));
					questionResult.setVersion_code(cursor.getString(cursor.getColumnIndex("version_code")));
					questionResult.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
					questionResult.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					questionResult.setDisp_seq_id(cursor.getString(cursor.getColumnIndex("display_seq_id")));
					questionResultArrayList.add(questionResult);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return questionResultArrayList;
		}

		public QuestionResult getUnsyncedTheoryTestDetailsWithExameeId()
		{
			open();
			QuestionResult questionResult=null;
			// Without ORDER BY, which unsynced examinee and test pair comes back is up to SQLite.
			// The method returns null when no row has status '0'.
			String unSyncedTheoryTestDetails = "select distinct exameeid, test_id from question_wise_result_theory where status = '0' limit 1";
			Cursor unSyncedTheoryTestDetailsCursor = db.rawQuery(unSyncedTheoryTestDetails,null);
			if(unSyncedTheoryTestDetailsCursor.moveToFirst())
			{
				String exameeID = unSyncedTheoryTestDetailsCursor.getString(unSyncedTheoryTestDetailsCursor.getColumnIndex("exameeid"));
				String testID = unSyncedTheoryTestDetailsCursor.getString(unSyncedTheoryTestDetailsCursor.getColumnIndex("test_id"));
				questionResult = new QuestionResult();
				questionResult.setExameeId(exameeID);
				questionResult.setTestId(testID);
			}
			unSyncedTheoryTestDetailsCursor.close();
			db.close();
			return questionResult;
		}
		public ArrayList<QuestionResult> getUnsyncedTheoryResultData(String requestID,String assessor_MobNo,String exameeID,String testID)
		{
			ArrayList<QuestionResult> questionResultArrayList = new ArrayList<>();
			questionResultArrayList.clear();
			open();
			String query="status=? AND request_id=? AND assesor_mobno=? AND exameeid=? AND test_id=?";
			String[] parameter= new String[]{"0",requestID,assessor_MobNo,exameeID,testID};

			Cursor cursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null,null);
			if(cursor.moveToNext())
			{
				do
				{
					QuestionResult questionResult=new QuestionResult();
					questionResult.setID(cursor.getString(cursor.getColumnIndex("id")));
					questionResult.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
					questionResult.setAssessor_MobNo(cursor.getString(cursor.getColumnIndex("assesor_mobno")));
					questionResult.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("correct_answer")));
					questionResult.setEndPhoto(cursor.getString(cursor.getColumnIndex("endphoto")));
					questionResult.setExameeId(cursor.getString(cursor.getColumnIndex("exameeid")));
					questionResult.setIMEI(cursor.getString(cursor.getColumnIndex("imei")));
					questionResult.setQuesId(cursor.getString(cursor.getColumnIndex("quesid")));
					questionResult.setQuestionTime(cursor.getString(cursor.getColumnIndex("ques_time")));
					questionResult.setRequestId(cursor.getString(cursor.getColumnIndex("request_id")));
					questionResult.setSelectedOption(cursor.getString(cursor.getColumnIndex("selected_option")));
					questionResult.setSequenceId(cursor.getString(cursor.getColumnIndex("sequence_id")));
					questionResult.setTestId(cursor.getString(cursor.getColumnIndex("test_id")));
					questionResult.setTestTime(cursor.getString(cursor.getColumnIndex("test_time")));
					questionResult.setSTATUS(cursor.getString(cursor.getColumnIndex("status")));
					questionResult.setSERVERID(cursor.getString(cursor.getColumnIndex("server_id")));
					questionResult.setVersion_code(cursor.getString(cursor.getColumnIndex("version_code")));
					questionResult.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
					questionResult.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					questionResult.setDisp_seq_id(cursor.getString(cursor.getColumnIndex("display_seq_id")));
					questionResultArrayList.add(questionResult);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return questionResultArrayList;
		}
		public ArrayList<String> getUnsyncedQuesResultReqCodesTheory()
		{
			ArrayList<String> reqCodelist = new ArrayList<>();
			reqCodelist.clear();
			open();
			String query="status=?";
			String[] parameter= new String[]{"0"};
			// distinct gives each request_id once. A NULL request_id on an unsynced row appears as
			// one null entry.
			Cursor cursor=db.query(true,"question_wise_result_theory", new String[]{"request_id"},query,parameter,null,null,null,null);
			if(cursor.moveToFirst())
			{
				do
				{
					String reqId = cursor.getString(cursor.getColumnIndex("request_id"));
					reqCodelist.add(reqId);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return reqCodelist;
		}

		public int getUnsyncedResultCountForTheoryQues(String requestId,String mob)
		{
			open();
			int count=0;
			String query="status=? AND request_id=? AND assesor_mobno=?";
			String[] parameter= new String[]{"0",requestId,mob};

			// Loads full rows only to count them. getCount is 0 for an empty result, so guarding
			// it with moveToFirst does not change the answer.
			Cursor cursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null);
			if(cursor.moveToFirst())
			{
				count = cursor.getCount();
			}
			cursor.close();
			db.close();
			return count;
		}
		/**
		 * Counts unsynced theory answers across all requests and assessors.
		 */
		public int getUnsyncedResultCountForTheoryQues()
		{
			open();
			int count=0;
			String query="status=?";
			String[] parameter= new String[]{"0"};

			Cursor cursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null);
			if(cursor.moveToFirst())
			{
				count = cursor.getCount();
			}
			cursor.close();
			db.close();
			return count;
		}

	    public int getUnsyncedResultAnnaxture()
	    {
		    open();
		    int count=0;
		    String query="servers_update=?";
		    String[] parameter= new String[]{"0"};

		    // This table flags sync with servers_update, while the theory and batch image tables
		    // use status.
		    Cursor cursor=db.query("annexure_result",null,query,parameter,null,null,null);
		    if(cursor.moveToFirst())
		    {
			    count = cursor.getCount();
		    }
		    cursor.close();
		    db.close();
		    return count;
	    }

	    public int getUnsyncedResultBatchPhoto()
	    {
		    open();
		    int count=0;
		    String query="status=?";
		    String[] parameter= new String[]{"0"};

		    Cursor cursor=db.query("batch_images",null,query,parameter,null,null,null);
		    if(cursor.moveToFirst())
		    {
			    count = cursor.getCount();
		    }
		    cursor.close();
		    db.close();
		    return count;
	    }
		public int updateQuesResultServerId(String id, String server_id){
			// updating row
			open();
			ContentValues args = new ContentValues();
			args.put("server_id", server_id);
			// status "1" removes the row from every status='0' query on this table.
			args.put("status", "1");

			String query="id=?";
			String[] parameter= new String[]{id};
			int i = db.update("question_wise_result_theory", args, query, parameter);
			db.close();
			return i;
		}

	    public int updateReqGenerationServerId(String id, String server_id){
		    // updating row
		    open();
		    ContentValues args = new ContentValues();
		    args.put("server_id", server_id);
		    args.put("status", "1");

		    String query="id=?";
		    String[] parameter= new String[]{id};
		    int i = db.update("req_generation", args, query, parameter);
		    db.close();
		    return i;
	    }

		// Uses the already opened database; tells whether a result row for this question exists
		public boolean updateQuesResultQuesId(String queid,String exameeId,String reqid){
			boolean update=true;
			String query="quesid=?  AND exameeid=?  AND request_id=?";
			String[] parameter= new String[]{queid,exameeId,reqid};
			String limit="1";
			// Only existence matters, so limit 1 keeps the count at 0 or 1.
			Cursor mCursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null,limit);
			if(mCursor.getCount()>0)
			{
				update=true;
			}
			else
			{
				update=false;
			}
			return update;
		}

	    public String getStartImageOfUserForPractical(String exameeId)
		{

			String query= "Select start_photo from practical_results where examee_id = ?";

			open();
	        String startImage = "";

	        Cursor cursor = db.rawQuery(query,new String[]{exameeId});
	        // Returns "" when the examinee has no row, and null when the row exists but
	        // start_photo is NULL. With several rows only the first is read.
	        if(cursor.getCount() > 0)
	        {
	            if(cursor.moveToFirst())
	            {
	                startImage = cursor.getString(cursor.getColumnIndex("start_photo"));
	            }
	        }
	        cursor.close();
	        db.close();

	        return startImage;
	    }

	    public String getIDImageOfUserForPractical(String exameeId)
	    {
		    String query= "Select i_card_photo from practical_results where examee_id = ?";

		    open();
		    String idImage = "";

		    Cursor cursor = db.rawQuery(query,new String[]{exameeId});
		    // Same rules as getStartImageOfUserForPractical: "" for no row, null for a NULL
		    // column, and only the first of several rows.
		    if(cursor.getCount() > 0)
		    {
			    if(cursor.moveToFirst())
			    {
				    idImage = cursor.getString(cursor.getColumnIndex("i_card_photo"));
			    }
		    }
		    cursor.close();
		    db.close();

		    return idImage;
	    }

	    public ArrayList<PractResult> getPractResultDetails(StudentDtls studentDtls) {
	        ArrayList<PractResult> rslist = new ArrayList<>();
	        rslist.clear();
	        open();
		    // examee_id is compared with the student's server id, and only unsent rows for this
		    // download request are returned.
		    Cursor cursor = db.query("practical_results", null,
				    "examee_id=? AND servers_update=? AND download_req_code=? ",
				    new String[]{studentDtls.getServerId(), "0", studentDtls.getDownload_req_id()}, null, null, null);
	        if (cursor.moveToFirst()) {
	            do {
				    PractResult rs= new PractResult();
				    rs.setId(cursor.getString(cursor.getColumnIndex("id")));
				    rs.setQpCode(cursor.getString(cursor.getColumnIndex("qpCode")));
				    rs.setCenterCode(cursor.getString(cursor.getColumnIndex("centerCode")));
				    rs.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));
				    rs.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
				    rs.setAadhar_no(cursor.getString(cursor.getColumnIndex("aadhar_no")));
				    rs.setStart_photo(cursor.getString(cursor.getColumnIndex("start_photo")));
				    rs.setEnd_photo(cursor.getString(cursor.getColumnIndex("end_photo")));
				    rs.setI_card_photo(cursor.getString(cursor.getColumnIndex("i_card_photo")));
				    rs.setImei_no(cursor.getString(cursor.getColumnIndex("imei_no")));
				    rs.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
				    rs.setDownload_req_code(cursor.getString(cursor.getColumnIndex("download_req_code")));
				    rs.setCreated_by(cursor.getString(cursor.getColumnIndex("created_by")));
				    rs.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
				    rs.setAssessor_no(cursor.getString(cursor.getColumnIndex("assessor_no")));
				    rs.setLat(cursor.getString(cursor.getColumnIndex("lat")));
				    rs.setLong(cursor.getString(cursor.getColumnIndex("long")));
	                rslist.add(rs);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        return rslist;
	    }

	    public void updatePratResultDetailsUpload(String SERVER_ID,String examee_id){
	        open();
	        ContentValues args = new ContentValues();
	        args.put("ServerId", SERVER_ID);
	        args.put("servers_update", "1");
	        String query = "examee_id=?";
	        String[] params = new String[]{examee_id};
	        // Unlike getPractResultDetails, this is not limited by download_req_code, so it marks
	        // every practical result of the examinee as sent.
	        db.update("practical_results", args, query, params);
	        db.close();
	    }

	    public long saveAssessorData(Assessor_Data_Bean assessor_data_bean)
		{
	        long result = 0;
	        open();

	        ContentValues contentValues = new ContentValues();
	        contentValues.put("image", assessor_data_bean.getImage());
	        contentValues.put("lat", assessor_data_bean.Lat);
	        contentValues.put("long", assessor_data_bean.getLong());
	        contentValues.put("req_id", assessor_data_bean.ReqId);
	        contentValues.put("created_by", assessor_data_bean.CreatedBy);
	        contentValues.put("created_date_time", assessor_data_bean.getCreatedDateTime());
		    contentValues.put("qp_code", assessor_data_bean.getQpCode());
	        contentValues.put("server_update", assessor_data_bean.getServerUpdate());

	        try {
	                result = db.insert("assessor_data", null, contentValues);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        db.close();
	        return result;
	    }

	    public Assessor_Data_Bean getAssessorData(String reqId) {
	        // Never returns null: with no match the caller gets an empty bean. With several rows
	        // for one req_id, each pass replaces the bean, so the last row wins.
	        Assessor_Data_Bean assessor_data_bean = new Assessor_Data_Bean();
	        open();
	        String query = "req_id=?";
	        String[] params = new String[]{reqId};
	        Cursor cursor = db.query("assessor_data", null, query, params, null, null, null);
	        if (cursor.moveToFirst()) {
	            do {
	                assessor_data_bean = new Assessor_Data_Bean();
	                assessor_data_bean.setImage(cursor.getString(cursor
	                        .getColumnIndex("image")));
	                assessor_data_bean.setLat(cursor.getString(cursor
	                        .getColumnIndex("lat")));
	                assessor_data_bean.setLong(cursor.getString(cursor
	                        .getColumnIndex("long")));
	                assessor_data_bean.setReqId(cursor.getString(cursor
	                        .getColumnIndex("req_id")));
	                assessor_data_bean.setCreatedBy(cursor.getString(cursor
	                        .getColumnIndex("created_by")));
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        return assessor_data_bean;
	    }

	    /**
	     * Only image, lat, long, req_id and created_by are read back, so the returned beans carry
	     * no created_date_time, qp_code or server_update.
	     */
	    public ArrayList<Assessor_Data_Bean> getAllUnsyncedAssessorData() {
	        ArrayList<Assessor_Data_Bean> arr = new ArrayList<>();
	        open();
	        String query = "server_update=?";
	        String[] params = new String[]{"0"};
	        Cursor cursor = db.query("assessor_data", null, query, params, null, null, null);
	        if (cursor.moveToFirst()) {
	            do {
	                Assessor_Data_Bean assessor_data_bean = new Assessor_Data_Bean();
	                assessor_data_bean.setImage(cursor.getString(cursor
	                        .getColumnIndex("image")));
	                assessor_data_bean.setLat(cursor.getString(cursor
	                        .getColumnIndex("lat")));
	                assessor_data_bean.setLong(cursor.getString(cursor
	                        .getColumnIndex("long")));
	                assessor_data_bean.setReqId(cursor.getString(cursor
	                        .getColumnIndex("req_id")));
	                assessor_data_bean.setCreatedBy(cursor.getString(cursor
	                        .getColumnIndex("created_by")));
	                arr.add(assessor_data_bean);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        return arr;
	    }

	    public void deleteAnnexQuesBy(String Downreqcode) {
	        open();
	        String query = "downloaded_req_code=?";
	        String[] params = new String[]{Downreqcode};
	        // Deletes every annexure question stored under this download code.
	        db.delete("annexure_questions", query, params);
	        db.close();
	    }

	    /**
	     * There is no transaction: each insert stands alone, and rows inserted before a failure
	     * stay. result holds only the last insert's outcome: 0 for an empty list, -1 if the last
	     * insert failed, else its row id.
	     */
	    public long saveAnnexQuestions(ArrayList<AnnexQue> annexQues) {
	        long result = 0;
	        open();
	        for (int i = 0; i < annexQues.size(); i++) {
	            // A new ContentValues per item keeps a field that is missing on one question from
	            // carrying over to the next.
	            ContentValues contentValues = new ContentValues();
	            contentValues.put("Ques_Id", annexQues.get(i).getQues_Id());
	            contentValues.put("QPid", annexQues.get(i).getQPid());
	            contentValues.put("Question", annexQues.get(i).getQuestion());
	            contentValues.put("FlagForAttachment", annexQues.get(i).getFlagForAttachment());
	            contentValues.put("FlagForRemark", annexQues.get(i).getFlagForRemark());
	            contentValues.put("Type", annexQues.get(i).getType());
	            contentValues.put("downloaded_req_code", annexQues.get(i).getDownloaded_req_code());

	            try {
	                    result = db.insert("annexure_questions", null, contentValues);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        db.close();
	        return result;
	    }
}
