package ezee.abhinav.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ezee.abhinav.bean.AnnexQue;
import ezee.abhinav.bean.AnnexResult;
import ezee.abhinav.bean.Req_Generation;
import ezee.abhinav.bean.StudentListPdfDetails;
import ezee.abhinav.bean.VideoDetails;

import java.util.ArrayList;

/**
 * Every public method that calls open() also closes db before returning. The helpers that skip
 * open() depend on a caller that already holds the handle.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	/**
	 * Returns every question stored under this request code, or an empty list when none match.
	 */
	public ArrayList<AnnexQue> getAnnexQueFor(String downloaded_req_code) {
		ArrayList<AnnexQue> listAnnexQue = new ArrayList<AnnexQue>();
		listAnnexQue.clear();

		String selection ="downloaded_req_code=?";
		String[] selectionArgs={downloaded_req_code};
		this.open();
		Cursor cursor = db.query("annexure_questions",
				null, selection, selectionArgs, null, null, null);

		AnnexQue annexQue = null;
		if(cursor.moveToFirst()){
			do{
				String id=cursor.getString(cursor.getColumnIndex("id"));
				String Ques_Id =cursor.getString(cursor.getColumnIndex("Ques_Id"));
				String QPid	 =cursor.getString(cursor.getColumnIndex("QPid"));
				String Question =cursor.getString(cursor.getColumnIndex("Question"));
				String FlagForAttachment	 =cursor.getString(cursor.getColumnIndex("FlagForAttachment"));
				String FlagForRemark =cursor.getString(cursor.getColumnIndex("FlagForRemark"));
				String Type	 =cursor.getString(cursor.getColumnIndex("Type"));
				String row_req_code=cursor.getString(cursor.getColumnIndex("downloaded_req_code"));
				annexQue = new AnnexQue(Ques_Id, QPid, Question, FlagForAttachment, FlagForRemark, Type,row_req_code);
				annexQue.setId(id);
				listAnnexQue.add(annexQue);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return listAnnexQue;
	}
	/**
	 * Removes all stored answers for this request id, whatever their servers_update flag.
	 */
	public void deletePreviousAnnexureResultFor(String request_id) {
		this.open();
		String whereClause = "request_id=?";
		String[] whereArgs ={request_id};
		db.delete("annexure_result", whereClause, whereArgs);
		db.close();
	}
	/**
	 * Each row is inserted on its own, and a failed insert does not stop the loop. The return
	 * value is the row id of the last insert only: 0 for an empty list, or -1 if that last insert
	 * failed.
	 */
	public long addAnnexureResultToLocalDB(ArrayList<AnnexResult> listResults) {
		this.open();
		long rowind=0;
		for(int i=0; i<listResults.size(); i++)
		{
		ContentValues values = new ContentValues();
		values.put("Annexture_Id", listResults.get(i).getAnnexture_Id());
		values.put("answer_details", listResults.get(i).getAnswer_details());
		values.put("attachment", listResults.get(i).getAttachment());
		values.put("ques_id", listResults.get(i).getQues_id());
		values.put("remark", listResults.get(i).getRemark());
		values.put("assesor_no", listResults.get(i).getAssesor_no());
		values.put("servers_update", listResults.get(i).getServers_update());
		values.put("request_id", listResults.get(i).getDownload_req_id());

	   rowind= db.insert("annexure_result", null, values);
		}
	   db.close();
		return rowind;
	}

	/**
	 * Only rows still marked servers_update "0" are returned. updateAnnexureServerId sets the flag
	 * to "1", which drops a row from this list.
	 */
	public ArrayList<AnnexResult> getAnnexResultFor(String request_id) {
		this.open();
		ArrayList<AnnexResult> listAnnResult = new ArrayList<AnnexResult>();
		listAnnResult.clear();

		String selection ="request_id=? AND servers_update=?";
		String[] selectionArgs={request_id,"0"};
		Cursor cursor = db.query("annexure_result",
				null, selection, selectionArgs, null, null, null);
		AnnexResult annexResult = null;
		if(cursor.moveToFirst()){
			do{
				String id=cursor.getString(cursor.getColumnIndex("id"));
				String answer_details =cursor.getString(cursor.getColumnIndex("answer_details"));
				String attachment =cursor.getString(cursor.getColumnIndex("attachment"));
				String ques_id =cursor.getString(cursor.getColumnIndex("ques_id"));
				String remark	 =cursor.getString(cursor.getColumnIndex("remark"));
				String assesor_no    =cursor.getString(cursor.getColumnIndex("assesor_no"));
				String request_id_res    =cursor.getString(cursor.getColumnIndex("request_id"));
				// The first constructor argument is given as "" because the Annexture_Id column is
				// not read back here.
				annexResult = new AnnexResult("", answer_details, attachment, ques_id,remark, assesor_no);
				annexResult.setId(id);
				annexResult.setDownload_req_id(request_id_res);
				listAnnResult.add(annexResult);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return listAnnResult;
	}

	/**
	 * Same as getAnnexResultFor but across all request ids: every row with servers_update "0".
	 */
	public ArrayList<AnnexResult> getAnnexResultForBulk() {
		this.open();
		ArrayList<AnnexResult> listAnnResult = new ArrayList<AnnexResult>();
		listAnnResult.clear();

		String selection ="servers_update=?";
		String[] selectionArgs={"0"};
		Cursor cursor = db.query("annexure_result",
				null, selection, selectionArgs, null, null, null);
		AnnexResult annexResult = null;
		if(cursor.moveToFirst()){
			do{
				String id=cursor.getString(cursor.getColumnIndex("id"));
				String answer_details =cursor.getString(cursor.getColumnIndex("answer_details"));
				String attachment =cursor.getString(cursor.getColumnIndex("attachment"));
				String ques_id =cursor.getString(cursor.getColumnIndex("ques_id"));
				String remark	 =cursor.getString(cursor.getColumnIndex("remark"));
				String assesor_no    =cursor.getString(cursor.getColumnIndex("assesor_no"));
				String request_id_res    =cursor.getString(cursor.getColumnIndex("request_id"));
				annexResult = new AnnexResult("", answer_details, attachment, ques_id,remark, assesor_no);
				annexResult.setId(id);
				annexResult.setDownload_req_id(request_id_res);
				listAnnResult.add(annexResult);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return listAnnResult;
	}

	/**
	 * Stores the server's id on the local row and sets servers_update to "1". From then on the row
	 * no longer appears in getAnnexResultFor or getAnnexResultForBulk. Returns the number of rows
	 * changed, 0 when pid matches nothing.
	 */
	public int updateAnnexureServerId(String pid, String server_id) {
		open();
		int update;
		ContentValues cv = new ContentValues();
		cv.put("server_id", server_id);
		cv.put("servers_update", "1");
		update = db.update("annexure_result", cv, "id=?",
				new String[] { pid });
		db.close();
		return update;
	}

	/**
	 * Sets approved on every invoice row with this serverid and returns the number of rows
	 * changed.
	 */
	public int updateExpences(String serverid,String aprroved) {
		open();
		int update;
		ContentValues cv = new ContentValues();
		cv.put("approved", aprroved);

		update = db.update("invoice", cv, "serverid=?",
				new String[] { serverid });
		db.close();
		return update;
	}


	/**
	 * Same pattern as addAnnexureResultToLocalDB: one insert per element, and the return value is
	 * the last row id, or 0 when the list is empty.
	 */
	public long saveVideoDetailsToLocalDB(ArrayList<VideoDetails> list_video_details) {
		open();
		long rowIndex_ans=0;
		for(int i=0; i< list_video_details.size();i++) {
			ContentValues cValues = new ContentValues();
			cValues.put("examee_id", list_video_details.get(i).getExamee_id());
			cValues.put("exam_id", list_video_details.get(i).getExam_id());
			cValues.put("request_code", list_video_details.get(i).getRequest_code());
			cValues.put("assesor_mob", list_video_details.get(i).getAssesor_mob());
			cValues.put("imei", list_video_details.get(i).getImei());
			cValues.put("latlong", list_video_details.get(i).getLatlong());
			cValues.put("local_path", list_video_details.get(i).getLocal_path());
			cValues.put("is_server_updated", list_video_details.get(i).getIs_server_updated());
			cValues.put("server_id", list_video_details.get(i).getServer_id());
			rowIndex_ans = db.insert("video_details", null, cValues);
		}
		db.close();
		return rowIndex_ans;
	}

	public long saveStudentListPdfDetailsToLocalDB(StudentListPdfDetails student_list_pdf_details) {
		open();
		long rowIndex =0;
		ContentValues cValues = new ContentValues();
		cValues.put("Assessor_Mobile", student_list_pdf_details.getAssessor_Mobile());
		cValues.put("Batch_Id", student_list_pdf_details.getBatch_Id());
		cValues.put("CreatedBy", student_list_pdf_details.getCreatedBy());
		cValues.put("CreatedDate", student_list_pdf_details.getCreatedDate());

		cValues.put("JobRole_Id", student_list_pdf_details.getJobRole_Id());
		cValues.put("JobRole_Name", student_list_pdf_details.getJobRole_Name());
		cValues.put("qp_id", student_list_pdf_details.getQp_id());
		cValues.put("qp_name", student_list_pdf_details.getQp_name());
		cValues.put("SCC_Id", student_list_pdf_details.getSCC_Id());
		cValues.put("SCC", student_list_pdf_details.getSCC());
		cValues.put("server_id", student_list_pdf_details.getServer_id());
		cValues.put("storage_path", student_list_pdf_details.getStorage_path());
		cValues.put("ganerated", student_list_pdf_details.getGanerated());
		// The exam date is stored in the exam_id column. getAllStudentListPdfDetails reads it back
		// from that same column, so both places must change together.
		cValues.put("exam_id", student_list_pdf_details.getExam_date());
		cValues.put("req_id", student_list_pdf_details.getReq_id());
		cValues.put("center_address", student_list_pdf_details.getCenter_address());

		// The existence check runs on the handle opened above, so it has to stay between open()
		// and db.close(). When a row with this req_id exists it is updated in place; otherwise a
		// new row is inserted. The returned value therefore means two different things: the count
		// of updated rows, or the new row id (-1 if the insert fails).
		boolean req_code_exist= updateStudentListPdfDetails(student_list_pdf_details.getReq_id());
		if (req_code_exist)
			rowIndex = db.update("student_list_pdf", cValues, "req_id = ?", new String[]{student_list_pdf_details.getReq_id()});
		else
		rowIndex = db.insert("student_list_pdf", null, cValues);
		db.close();
		return rowIndex;
	}

	/**
	 * Uses db as the caller left it and never opens or closes it, so call it only while the handle
	 * is open, as saveStudentListPdfDetailsToLocalDB does. With the limit of "1" the count is only
	 * ever 0 or 1.
	 */
	public boolean updateStudentListPdfDetails(String req_code) {
		boolean recordExists = false;

		// checks whether a record with this request code already exists
		Cursor cursor = db.query("student_list_pdf",null,"req_id=?   ", new String[] {req_code}, null, null, null,"1");
		recordExists=cursor.getCount()>0;
		cursor.close();
		return recordExists;

	}

	/**
	 * Uses db without opening or closing it, so the caller must hold it open. Despite the
	 * parameter name, the value is matched against the server_id column, not req_id. With the
	 * limit of "1" the count is 0 or 1.
	 */
	public boolean updateReqGenDetails(String req_code) {
		boolean recordExists = false;

		// checks whether a record with this server id already exists
		Cursor cursor = db.query("req_generation",null,"server_id=?   ", new String[] {req_code}, null, null, null,"1");
		recordExists=cursor.getCount()>0;
		cursor.close();
		return recordExists;

	}

	/**
	 * Sets ganerated to 1 and records the file path for every row with this req_id. Returns the
	 * number of rows changed.
	 */
	public long updateStudentListPdfDetailsToLocalDB(String req_id, String storage_path) {
		open();
		ContentValues cValues = new ContentValues();
		cValues.put("ganerated", 1);
		cValues.put("storage_path", storage_path);
		long val= db.update("student_list_pdf", cValues,"req_id = ?", new String[]{req_id});
		db.close();
		return val;
	}

	/**
	 * Runs on db without open() or close(), so it only works while a caller keeps the handle open.
	 * Returns the number of rows removed, 0 when none match.
	 */
	public long deleteStudentListPdfDetailsToLocalDB(String req_id) {
		long tot_deleted_rows=0;
		tot_deleted_rows=db.delete("student_list_pdf", "req_id = ?", new String[]{req_id});
		return tot_deleted_rows;
	}

	public ArrayList<StudentListPdfDetails> getAllStudentListPdfDetails() {
		open();
		ArrayList<StudentListPdfDetails> list_student_list_pdf = new ArrayList<StudentListPdfDetails>();
		String SELECT_QUERY = "SELECT * from student_list_pdf";
		Cursor cursor = db.rawQuery(SELECT_QUERY, null, null);

		while (cursor.moveToNext()){
			StudentListPdfDetails studentListPdfDetails= new StudentListPdfDetails();
			studentListPdfDetails.setId(cursor.getString(cursor.getColumnIndex("id")));
			studentListPdfDetails.setAssessor_Mobile(cursor.getString(cursor.getColumnIndex("Assessor_Mobile")));
			studentListPdfDetails.setBatch_Id(cursor.getString(cursor.getColumnIndex("Batch_Id")));
			studentListPdfDetails.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			studentListPdfDetails.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
			studentListPdfDetails.setJobRole_Id(cursor.getString(cursor.getColumnIndex("JobRole_Id")));
			studentListPdfDetails.setJobRole_Name(cursor.getString(cursor.getColumnIndex("JobRole_Name")));
			studentListPdfDetails.setQp_id(cursor.getString(cursor.getColumnIndex("qp_id")));
			studentListPdfDetails.setQp_name(cursor.getString(cursor.getColumnIndex("qp_name")));
			studentListPdfDetails.setSCC_Id(cursor.getString(cursor.getColumnIndex("SCC_Id")));
			studentListPdfDetails.setSCC(cursor.getString(cursor.getColumnIndex("SCC")));
			studentListPdfDetails.setServer_id(cursor.getString(cursor.getColumnIndex("server_id")));
			studentListPdfDetails.setStorage_path(cursor.getString(cursor.getColumnIndex("storage_path")));
			studentListPdfDetails.setGanerated(cursor.getInt(cursor.getColumnIndex("ganerated")));
			studentListPdfDetails.setReq_id(cursor.getString(cursor.getColumnIndex("req_id")));
			studentListPdfDetails.setExam_date(cursor.getString(cursor.getColumnIndex("exam_id")));
			studentListPdfDetails.setCenter_address(cursor.getString(cursor.getColumnIndex("center_address")));
			list_student_list_pdf.add(studentListPdfDetails);

		}

		cursor.close();
		db.close();
		return list_student_list_pdf;
	}

	/**
	 * Reads request_code_details into StudentListPdfDetails under different column names:
	 * request_code fills req_id and ssc_id/ssc_name fill the SCC fields. server_id, storage_path,
	 * ganerated and center_address are left unset.
	 */
	public ArrayList<StudentListPdfDetails> getAllReq_codeDetailsDetails() {
		open();
		ArrayList<StudentListPdfDetails> list_student_list_pdf = new ArrayList<StudentListPdfDetails>();
		String SELECT_QUERY = "SELECT * from request_code_details";
		Cursor cursor = db.rawQuery(SELECT_QUERY, null, null);

		while (cursor.moveToNext()){
			StudentListPdfDetails studentListPdfDetails= new StudentListPdfDetails();
			studentListPdfDetails.setId(cursor.getString(cursor.getColumnIndex("id")));
			studentListPdfDetails.setAssessor_Mobile(cursor.getString(cursor.getColumnIndex("assesor_mobile")));
			studentListPdfDetails.setBatch_Id(cursor.getString(cursor.getColumnIndex("batch_id")));
			studentListPdfDetails.setCreatedBy(cursor.getString(cursor.getColumnIndex("created_by")));
			studentListPdfDetails.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
			studentListPdfDetails.setJobRole_Id(cursor.getString(cursor.getColumnIndex("job_role")));
			studentListPdfDetails.setJobRole_Name(cursor.getString(cursor.getColumnIndex("job_role_name")));
			studentListPdfDetails.setQp_id(cursor.getString(cursor.getColumnIndex("qp_id")));
			studentListPdfDetails.setQp_name(cursor.getString(cursor.getColumnIndex("qp_name")));
			studentListPdfDetails.setSCC_Id(cursor.getString(cursor.getColumnIndex("ssc_id")));
			studentListPdfDetails.setSCC(cursor.getString(cursor.getColumnIndex("ssc_name")));
			studentListPdfDetails.setReq_id(cursor.getString(cursor.getColumnIndex("request_code")));
			studentListPdfDetails.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
			list_student_list_pdf.add(studentListPdfDetails);

		}

		cursor.close();
		db.close();
		return list_student_list_pdf;
	}

	/**
	 * Only videos with is_server_updated "0" are returned.
	 */
	public ArrayList<VideoDetails> getAllPendingVideos(){
		open();
		ArrayList<VideoDetails> pendingVida_details= new ArrayList<VideoDetails>();
		Cursor cursor = db.query("video_details",
				null, "is_server_updated=?",
				new String[] {"0"}, null, null, null,null);

		while (cursor.moveToNext()){
			String id =cursor.getString(cursor.getColumnIndex("id"));
			String examee_id =cursor.getString(cursor.getColumnIndex("examee_id"));
			String exam_id =cursor.getString(cursor.getColumnIndex("exam_id"));
			String request_code =cursor.getString(cursor.getColumnIndex("request_code"));
			String assesor_mob =cursor.getString(cursor.getColumnIndex("assesor_mob"));
			String imei =cursor.getString(cursor.getColumnIndex("imei"));
			String latlong =cursor.getString(cursor.getColumnIndex("latlong"));
			String local_path =cursor.getString(cursor.getColumnIndex("local_path"));
			String is_server_updated =cursor.getString(cursor.getColumnIndex("is_server_updated"));
			String server_id =cursor.getString(cursor.getColumnIndex("server_id"));

			VideoDetails video_details = new VideoDetails(examee_id, exam_id, request_code, assesor_mob,imei, latlong, local_path);
			video_details.setIs_server_updated(is_server_updated);
			video_details.setServer_id(server_id);
			video_details.setId(id);
			pendingVida_details.add(video_details);
		}
		cursor.close();
		db.close();
		return pendingVida_details;
	}

	/**
	 * Returns null when no row matches. If several rows match, only the first one the query
	 * returns is used.
	 */
	public VideoDetails getVideoDetailsFor(String requst_code, String assessor_id, String examine_d){
		VideoDetails video_details = null;
		open();

        // Arguments bind by position to the columns in this clause: the first to request_code, the
        // second to examee_id, the third to assesor_mob. Pass them in that order whatever the
        // parameter names suggest.
        String selection ="request_code=? AND examee_id=? AND assesor_mob=?";
        String[] selectionArgs={requst_code, assessor_id, examine_d};

		Cursor cursor = db.query("video_details",
				null, selection,
				selectionArgs, null, null, null,null);

		if(cursor.moveToFirst()){
			String id =cursor.getString(cursor.getColumnIndex("id"));
			String examee_id =cursor.getString(cursor.getColumnIndex("examee_id"));
			String exam_id =cursor.getString(cursor.getColumnIndex("exam_id"));
			String request_code =cursor.getString(cursor.getColumnIndex("request_code"));
			String assesor_mob =cursor.getString(cursor.getColumnIndex("assesor_mob"));
			String imei =cursor.getString(cursor.getColumnIndex("imei"));
			String latlong =cursor.getString(cursor.getColumnIndex("latlong"));
			String local_path =cursor.getString(cursor.getColumnIndex("local_path"));
			String is_server_updated =cursor.getString(cursor.getColumnIndex("is_server_updated"));
			String server_id =cursor.getString(cursor.getColumnIndex("server_id"));

			video_details = new VideoDetails(examee_id, exam_id, request_code, assesor_mob,imei, latlong, local_path);
			video_details.setIs_server_updated(is_server_updated);
			video_details.setServer_id(server_id);
			video_details.setId(id);

		}

		cursor.close();
		db.close();
		return video_details;
	}

	public void deleteVideoFor(String requst_code, String assessor_id, String examine_d){
		open();

		// Same positional binding as getVideoDetailsFor: the second argument is matched against
		// examee_id and the third against assesor_mob.
		String whereClause = "request_code=? AND examee_id=? AND assesor_mob=?";
		String[] whereArgs ={ requst_code, assessor_id, examine_d};
		db.delete("video_details", whereClause, whereArgs);
		db.close();
	}

	/**
	 * Always inserts, with no check for an existing row. updateReqGenDetails is the existence
	 * check on server_id.
	 */
	public long saveReqGenerationDetailsToLocalDB(Req_Generation req_generation_details) {
		open();
		ContentValues cValues = new ContentValues();
		cValues.put("Assessor_Mobile", req_generation_details.getAssessor_Mobile());
		cValues.put("Batch_Id", req_generation_details.getBatch_Id());
		cValues.put("CreatedBy", req_generation_details.getCreatedBy());
		cValues.put("CreatedDate", req_generation_details.getCreatedDate());

		cValues.put("JobRole_Id", req_generation_details.getJobRole_Id());
		cValues.put("JobRole_Name", req_generation_details.getJobRole_Name());
		cValues.put("qp_id", req_generation_details.getQp_id());
		cValues.put("qp_name", req_generation_details.getQp_name());
		cValues.put("SCC_Id", req_generation_details.getSCC_Id());
		cValues.put("SCC", req_generation_details.getSCC());
		cValues.put("server_id", req_generation_details.getServer_id());
		cValues.put("expiry_date", req_generation_details.getExpiry_date());
		cValues.put("test_id", req_generation_details.getTest_id());
		cValues.put("state_id", req_generation_details.getState_id());
		cValues.put("req_id", req_generation_details.getReq_id());
		cValues.put("tel_id", req_generation_details.getTel_id());
		cValues.put("distr_id", req_generation_details.getDistr_id());
		cValues.put("exam_date", req_generation_details.getExam_date());
		cValues.put("status", req_generation_details.getStatus());

		cValues.put("address", req_generation_details.getAddress());
		cValues.put("center_code", req_generation_details.getCenter_code());

		long rowIndex = db.insert("req_generation", null, cValues);
		db.close();
		return rowIndex;
	}

	/**
	 * Only rows whose status is 0 are returned.
	 */
	public ArrayList<Req_Generation> getUnSynckedReq_generationArrayList() {
		open();
		ArrayList<Req_Generation> list_req_generation_details = new ArrayList<Req_Generation>();
		String SELECT_QUERY = "SELECT * from req_generation where status=0";
		Cursor cursor = db.rawQuery(SELECT_QUERY, null, null);

		while (cursor.moveToNext()){
			Req_Generation Req_Generation= new Req_Generation();
			Req_Generation.setId(cursor.getString(cursor.getColumnIndex("id")));
			Req_Generation.setAssessor_Mobile(cursor.getString(cursor.getColumnIndex("Assessor_Mobile")));
			Req_Generation.setBatch_Id(cursor.getString(cursor.getColumnIndex("Batch_Id")));
			Req_Generation.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			Req_Generation.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
			Req_Generation.setJobRole_Id(cursor.getString(cursor.getColumnIndex("JobRole_Id")));
			Req_Generation.setJobRole_Name(cursor.getString(cursor.getColumnIndex("JobRole_Name")));
			Req_Generation.setQp_id(cursor.getString(cursor.getColumnIndex("qp_id")));
			Req_Generation.setQp_name(cursor.getString(cursor.getColumnIndex("qp_name")));
			Req_Generation.setSCC_Id(cursor.getString(cursor.getColumnIndex("SCC_Id")));
			Req_Generation.setSCC(cursor.getString(cursor.getColumnIndex("SCC")));
			Req_Generation.setReq_id(cursor.getString(cursor.getColumnIndex("req_id")));
			Req_Generation.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
			Req_Generation.setExpiry_date(cursor.getString(cursor.getColumnIndex("expiry_date")));

			Req_Generation.setState_id(cursor.getString(cursor.getColumnIndex("state_id")));
			Req_Generation.setDistr_id(cursor.getString(cursor.getColumnIndex("distr_id")));
			Req_Generation.setTel_id(cursor.getString(cursor.getColumnIndex("tel_id")));
			Req_Generation.setTest_id(cursor.getString(cursor.getColumnIndex("test_id")));
			Req_Generation.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			Req_Generation.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));

			Req_Generation.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			Req_Generation.setCenter_code(cursor.getString(cursor.getColumnIndex("center_code")));
			String server_id=cursor.getString(cursor.getColumnIndex("server_id"));
			// A null server_id becomes "", so callers always receive a non-null value.
			if (server_id==null)server_id="";
			Req_Generation.setServer_id(server_id);

			list_req_generation_details.add(Req_Generation);

		}

		cursor.close();
		db.close();
		return list_req_generation_details;
	}

	/**
	 * Distinct query: each download_req_code appears once, taken only from rows whose ServerId is
	 * still NULL. Returns an empty list when there are none.
	 */
	public ArrayList<String> getDistingRequestIdFromQuestionWisePracticalResult() {
		ArrayList<String> allRequestIds = new ArrayList<String>();
		allRequestIds.clear();

		open();
		Cursor cursor = db.query(true,"pract_ques_wise_result",
				new String[]{"download_req_code"}, "ServerId IS NULL", null, null, null, null, null);

		if(cursor.moveToFirst()){
			do{
				String reqId =cursor.getString(cursor.getColumnIndex("download_req_code"));
				allRequestIds.add(reqId);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return allRequestIds;
	}
}
