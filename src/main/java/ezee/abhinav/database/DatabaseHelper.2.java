package ezee.abhinav.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import ezee.abhinav.bean.Invoice;
import ezee.abhinav.bean.PracticalQues;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.StudentDtls;

import java.util.ArrayList;

/**
 * Each public method calls open(), works on the shared db field and closes it before returning, so
 * a method must not be called from inside another while db is in use.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

	private SQLiteDatabase db;

	/**
	 * Returns every request code stored for the given assessor mobile, or an empty list when none
	 * match.
	 */
	public ArrayList<RequestCode> getAllRequestCodeDetails(String assesor_mobile_no){
		ArrayList<RequestCode> requestCodeDtls = new ArrayList<RequestCode>();
		requestCodeDtls.clear();
		open();
		// Android rejects a null selection argument, so assesor_mobile_no must not be null.
		Cursor cursor = db.query("request_code_details", null, "assesor_mobile=?", 
				new String[]{assesor_mobile_no}, null, null, null);
		if(cursor.moveToFirst()){
			do{
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String request_code = cursor.getString(cursor.getColumnIndex("request_code"));
				String ssc_id = cursor.getString(cursor.getColumnIndex("ssc_id"));
				String job_role = cursor.getString(cursor.getColumnIndex("job_role"));
				String qp_id = cursor.getString(cursor.getColumnIndex("qp_id"));
				String center_code = cursor.getString(cursor.getColumnIndex("center_code"));
				String batch_id = cursor.getString(cursor.getColumnIndex("batch_id"));
				String assesor_mobile = cursor.getString(cursor.getColumnIndex("assesor_mobile"));
				String test_id = cursor.getString(cursor.getColumnIndex("test_id"));
				String created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				String created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				String id = cursor.getString(cursor.getColumnIndex("req_id_server"));

				RequestCode requestCode = new RequestCode(request_code, ssc_id, job_role, qp_id, center_code, batch_id, assesor_mobile, test_id, created_by, created_date, id);
				requestCode.setId(dbId);
				requestCodeDtls.add(requestCode);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		return requestCodeDtls;
	}
	
	/**
	 * Same mapping as the filtered version but over every row. The mandatory photo and video flags
	 * are left unset here.
	 */
	public ArrayList<RequestCode> getAllRequestCodeDetails(){
		ArrayList<RequestCode> requestCodeDtls = new ArrayList<RequestCode>();
		requestCodeDtls.clear();
		open();
		Cursor cursor = db.query("request_code_details", null, null, 
				null, null, null, null);
		if(cursor.moveToFirst()){
			do{
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String request_code = cursor.getString(cursor.getColumnIndex("request_code"));
				String ssc_id = cursor.getString(cursor.getColumnIndex("ssc_id"));
				String job_role = cursor.getString(cursor.getColumnIndex("job_role"));
				String qp_id = cursor.getString(cursor.getColumnIndex("qp_id"));
				String center_code = cursor.getString(cursor.getColumnIndex("center_code"));
				String batch_id = cursor.getString(cursor.getColumnIndex("batch_id"));
				String assesor_mobile = cursor.getString(cursor.getColumnIndex("assesor_mobile"));
				String test_id = cursor.getString(cursor.getColumnIndex("test_id"));
				String created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				String created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				String id = cursor.getString(cursor.getColumnIndex("req_id_server"));

				RequestCode requestCode = new RequestCode(request_code, ssc_id, job_role, qp_id, center_code, batch_id, assesor_mobile, test_id, created_by, created_date, id);
				requestCode.setId(dbId);
				requestCodeDtls.add(requestCode);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		return requestCodeDtls;
	}

	/**
	 * Removes every student row saved under this download request id.
	 */
	public void deleteStudentDetailsBy(String downloadReqId){
		open();
		db.delete("student_list", "download_req_id=?", new String[]{downloadReqId});
		db.close();
	}
	
	/**
	 * Rows are inserted one by one, not in a transaction. The return is the rowid of the last
	 * insert only: 0 for an empty list, and -1 if that last insert failed.
	 */
	public long saveStudentDetails(ArrayList<StudentDtls> studentDtls){
		open();
		long lastInsertedRowId = 0;
		for(int i = 0; i < studentDtls.size(); i ++){
			ContentValues values = new ContentValues();
			values.put("AadharCardNo", studentDtls.get(i).getAadharCardNo());
			values.put("AssessorMobileNo", studentDtls.get(i).getAssessorMobileNo());
			values.put("BatchCode", studentDtls.get(i).getBatchCode());
			values.put("CenterCode", studentDtls.get(i).getCenterCode());
			values.put("ExamDate", studentDtls.get(i).getExamDate());
			values.put("ExamGroupId", studentDtls.get(i).getExamGroupId());
			values.put("ExamTypeId", studentDtls.get(i).getExamTypeId());
			values.put("FirstName", studentDtls.get(i).getFirstName());
			values.put("LastName", studentDtls.get(i).getLastName());
			values.put("Password", studentDtls.get(i).getPassword());
			values.put("QPCode", studentDtls.get(i).getQPCode());
			values.put("ServerId", studentDtls.get(i).getServerId());
			values.put("Status", studentDtls.get(i).getStatus());
			values.put("UserId", studentDtls.get(i).getUserId());
			values.put("download_req_id", studentDtls.get(i).getDownload_req_id());
			// An exception on one row is caught so the remaining students are still inserted.
			try{
				lastInsertedRowId = db.insert("student_list", 
						null, values);
			}catch (Exception e) {
				System.out.println("Error while inserting student details list");
				e.printStackTrace();
			}
		}
		db.close();
		return lastInsertedRowId;
	}
	
	/**
	 * Only the first row matching the code is read, and null is returned when none match. Unlike
	 * the list methods, this also loads the five mandatory photo and video flags.
	 */
	public RequestCode getRequestCodeDetailsFor(String requestCode){
		RequestCode requestCodeDtls = null;
		open();
		Cursor cursor = db.query("request_code_details", null, "request_code=?", 
				new String[]{requestCode}, null, null, null);
		if(cursor.moveToFirst()){
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String request_code = cursor.getString(cursor.getColumnIndex("request_code"));
				String ssc_id = cursor.getString(cursor.getColumnIndex("ssc_id"));
				String job_role = cursor.getString(cursor.getColumnIndex("job_role"));
				String qp_id = cursor.getString(cursor.getColumnIndex("qp_id"));
				String center_code = cursor.getString(cursor.getColumnIndex("center_code"));
				String batch_id = cursor.getString(cursor.getColumnIndex("batch_id"));
				String assesor_mobile = cursor.getString(cursor.getColumnIndex("assesor_mobile"));
				String test_id = cursor.getString(cursor.getColumnIndex("test_id"));
				String created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				String created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				String id = cursor.getString(cursor.getColumnIndex("req_id_server"));
				String start_photo_mandatory_theory= cursor.getString(cursor.getColumnIndex("start_photo_mandatory_theory"));
				String end_photo_mandatory_theory= cursor.getString(cursor.getColumnIndex("end_photo_mandatory_theory"));
				String start_photo_mandatory_practical= cursor.getString(cursor.getColumnIndex("start_photo_mandatory_practical"));
				String end_photo_mandatory_practical= cursor.getString(cursor.getColumnIndex("end_photo_mandatory_practical"));
				String video_mandatory_practical= cursor.getString(cursor.getColumnIndex("video_mandatory_practical"));
				// The constructor does not take the flags, so they are set after it.
				requestCodeDtls = new RequestCode(request_code, 
					ssc_id, job_role, qp_id, center_code, 
					batch_id, assesor_mobile, 
					test_id, created_by, created_date, id);
				requestCodeDtls.setId(dbId);
				requestCodeDtls.setSt_photo_mandat_theory(start_photo_mandatory_theory);
				requestCodeDtls.setEnd_photo_mandat_theory(end_photo_mandatory_theory);
				requestCodeDtls.setSt_photo_mandat_pract(start_photo_mandatory_practical);
				requestCodeDtls.setEnd_photo_mandat_pract(end_photo_mandatory_practical);
				requestCodeDtls.setVideo_mandat_pract(video_mandatory_practical);
		}
		cursor.close();
		db.close();
		
		return requestCodeDtls;
	}

	/**
	 * UNION removes duplicates across all three selects, so a code present in several tables
	 * appears once. A null value in any of the columns yields one null entry.
	 */
	public ArrayList<String> getRequestCodesInResultTables(){
		ArrayList<String> requestCodeDtls = new ArrayList<>();
		requestCodeDtls.clear();
		open();

		// Query Database to fetch only unique request codes
		String query = "select distinct theory_result.download_req_id" +
				" from theory_result"
				+" union " +
				"select distinct practical_results.download_req_code" +
				" from practical_results" +
				" union " +
				"select distinct request_code_details.request_code" +
				" from request_code_details";

		Cursor cursor = db.rawQuery(query, null, null);

		String requestCode = "";
		if(cursor!=null && cursor.moveToFirst()){
			do{
				requestCode = cursor.getString(0);
				requestCodeDtls.add(requestCode);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return requestCodeDtls;

	}
	
	/**
	 * Returns all students saved under one download request, or an empty list when none match.
	 */
	public ArrayList<StudentDtls> getStudentDetails(String downloadReqId){
		ArrayList<StudentDtls> studentList = new ArrayList<StudentDtls>();
		studentList.clear();
		open();
		Cursor cursor = db.query("student_list", null, "download_req_id=?", 
				new String[]{downloadReqId}, null, null, null);
		if(cursor.moveToFirst()){
			do{
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String aadharCardNo = cursor.getString(cursor.getColumnIndex("AadharCardNo"));
				String assessorMobileNo = cursor.getString(cursor.getColumnIndex("AssessorMobileNo"));
				String batchCode = cursor.getString(cursor.getColumnIndex("BatchCode"));
				String centerCode = cursor.getString(cursor.getColumnIndex("CenterCode"));
				String examDate = cursor.getString(cursor.getColumnIndex("ExamDate"));
				String examGroupId = cursor.getString(cursor.getColumnIndex("ExamGroupId"));
				String examTypeId = cursor.getString(cursor.getColumnIndex("ExamTypeId"));
				String firstName = cursor.getString(cursor.getColumnIndex("FirstName"));
				String lastName = cursor.getString(cursor.getColumnIndex("LastName"));
				String password = cursor.getString(cursor.getColumnIndex("Password"));
				String qpCode = cursor.getString(cursor.getColumnIndex("QPCode"));
				String serverId = cursor.getString(cursor.getColumnIndex("ServerId"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				String userId = cursor.getString(cursor.getColumnIndex("UserId"));
				String downloadReq_id = cursor.getString(cursor.getColumnIndex("download_req_id"));
				StudentDtls studentDtls = new StudentDtls(aadharCardNo, assessorMobileNo, batchCode, centerCode, 
						examDate, examGroupId, examTypeId, 
						firstName, lastName, password, 
						qpCode, serverId, status, userId);
				studentDtls.setId(dbId);
				studentDtls.setDownload_req_id(downloadReq_id);
				studentList.add(studentDtls);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		return studentList;
	}
	
	public ArrayList<StudentDtls> getStudentDetails(String downloadReqId, int examType){
		ArrayList<StudentDtls> studentList = new ArrayList<StudentDtls>();
		studentList.clear();
		Cursor cursor = null;
		open();
		String query = "";
		// Quoted as an SQL literal so the id cannot alter the query
		String reqId = downloadReqId == null ? "null" : DatabaseUtils.sqlEscapeString(downloadReqId);
		// examType must be 1 to 4. Odd values use theory_result and even values use
		// practical_results. Values 1 and 3 keep students with exam_done=1 and values 2 and 4 drop
		// them.
		if (examType==1) {                            //Theory completed

            query = "Select " +
							"*" +
					 " from student_list" +
					 " where download_req_id=" + reqId +
					 " and ServerId in (" +
							"select examee_id" +
							" from theory_result" +
							" where exam_done=1" +
							")";
		} else if(examType==2){							//Theory not completed
			// With NOT IN, a null examee_id in any exam_done=1 row makes the test unknown for
			// every student, so the list comes back empty.
			query = "Select " +
							"*" +
					" from student_list" +
					" where download_req_id=" + reqId +
					" and ServerId not in (" +
							"select examee_id" +
							" from theory_result" +
							" where exam_done=1" +
							")";
		}else if(examType==3){							//Practical completed
			query = "Select " +
					"*" +
					" from student_list" +
					" where download_req_id=" + reqId +
					" and ServerId in (" +
					"select examee_id" +
					" from practical_results" +
					" where exam_done=1" +
					")";
		}else if(examType==4){						//Practical not completed
			query = "Select " +
					"*" +
					" from student_list" +
					" where download_req_id=" + reqId +
					" and ServerId not in (" +
					"select examee_id" +
					" from practical_results" +
					" where exam_done=1" +
					")";
		}

		// rawQuery is given the finished string with no bind arguments, so the quoting above is
		// what keeps reqId a value.
		cursor = db.rawQuery(query, null, null);

		if(cursor.moveToFirst()){
			do{
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String aadharCardNo = cursor.getString(cursor.getColumnIndex("AadharCardNo"));
				String assessorMobileNo = cursor.getString(cursor.getColumnIndex("AssessorMobileNo"));
				String batchCode = cursor.getString(cursor.getColumnIndex("BatchCode"));
				String centerCode = cursor.getString(cursor.getColumnIndex("CenterCode"));
				String examDate = cursor.getString(cursor.getColumnIndex("ExamDate"));
				String examGroupId = cursor.getString(cursor.getColumnIndex("ExamGroupId"));
				String examTypeId = cursor.getString(cursor.getColumnIndex("ExamTypeId"));
				String firstName = cursor.getString(cursor.getColumnIndex("FirstName"));
				String lastName = cursor.getString(cursor.getColumnIndex("LastName"));
				String password = cursor.getString(cursor.getColumnIndex("Password"));
				String qpCode = cursor.getString(cursor.getColumnIndex("QPCode"));
				String serverId = cursor.getString(cursor.getColumnIndex("ServerId"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				String userId = cursor.getString(cursor.getColumnIndex("UserId"));
				String downloadReq_id = cursor.getString(cursor.getColumnIndex("download_req_id"));
				StudentDtls studentDtls = new StudentDtls(aadharCardNo, assessorMobileNo, batchCode, centerCode,
						examDate, examGroupId, examTypeId,
						firstName, lastName, password,
						qpCode, serverId, status, userId);
				studentDtls.setId(dbId);
				studentDtls.setDownload_req_id(downloadReq_id);
				studentList.add(studentDtls);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		
		return studentList;
	}

	/**
	 * Removes every practical question saved under this download request id.
	 */
	public void deletePracticalQuesBy(String downloadReqId){
		open();
		db.delete("practical_ques", "download_req_id=?", new String[]{downloadReqId});
		db.close();
	}

	/**
	 * Same contract as saveStudentDetails. Only the last insert's rowid is returned, and one
	 * failed row does not stop the loop.
	 */
	public long savePracticalQuestions(ArrayList<PracticalQues> practicalQuesList){
		open();
		long lastInsertedRowId = 0;
		for(int i = 0; i < practicalQuesList.size(); i ++){
			ContentValues values = new ContentValues();
			values.put("queId", practicalQuesList.get(i).getQue_id());
			values.put("qpCode", practicalQuesList.get(i).getQp_Code());
			values.put("centerCode", practicalQuesList.get(i).getCenter_code());
			values.put("batchCode", practicalQuesList.get(i).getBatch_code());
			values.put("question", practicalQuesList.get(i).getQuestion());
			values.put("outOfMarks", practicalQuesList.get(i).getOutofmarks());
			values.put("download_req_id", practicalQuesList.get(i).getDownload_req_id());
			values.put("observation_marks", practicalQuesList.get(i).getObs_marks());
			values.put("viva_marks", practicalQuesList.get(i).getViva_marks());
			values.put("nos_id", practicalQuesList.get(i).getNos_id());
			values.put("practical_photo", practicalQuesList.get(i).getPractical_photo());
			values.put("remark_flag", practicalQuesList.get(i).getRemark_flag());
			values.put("video_flag", practicalQuesList.get(i).getVideo_flag());
			values.put("photo_flag", practicalQuesList.get(i).getPhoto_flag());

			values.put("pc_name", practicalQuesList.get(i).getPc_name());
			values.put("pc_code", practicalQuesList.get(i).getPc_code());
			values.put("nos_code", practicalQuesList.get(i).getNos_code());
			values.put("pc_id", practicalQuesList.get(i).getPc_id());
			values.put("nos_label", practicalQuesList.get(i).getNos_Label());
			try{
				lastInsertedRowId = db.insert("practical_ques",
						null, values);
			}catch (Exception e) {
				System.out.println("Error while inserting practical questions");
				e.printStackTrace();
			}
		}
		db.close();
		return lastInsertedRowId;
	}

    /**
     * Each invoice is updated in place when a row with its id exists, otherwise inserted. The
     * return value comes from the last invoice only. It is the rowid for an insert but the
     * affected-row count for an update, e.g. 1 when the last invoice was updated. It is 0 for an
     * empty list.
     */
    public long saveInvoice(ArrayList<Invoice> invoiceList){
        open();
        long lastInsertedRowId = 0;
        boolean isRecordExist;
		for(int i = 0; i < invoiceList.size(); i ++){
			
			ContentValues values = new ContentValues();
			values.put("login_no", invoiceList.get(i).getLogin_no());
			values.put("imei", invoiceList.get(i).getImei());
			values.put("expence_head", invoiceList.get(i).getExpence_head());
			values.put("sub_expence_head", invoiceList.get(i).getSub_expence_head());
			values.put("quantity", invoiceList.get(i).getQuantity());
			values.put("description", invoiceList.get(i).getDescription());
			values.put("rate", invoiceList.get(i).getRate());
			values.put("bill_no", invoiceList.get(i).getBill_no());
			values.put("date", invoiceList.get(i).getDate());
			values.put("lat", invoiceList.get(i).getLat());
			values.put("long", invoiceList.get(i).getLongi());
			values.put("serverid", invoiceList.get(i).getServerid());
			values.put("uploadded_status", invoiceList.get(i).getUploadded_status());
			values.put("approved", invoiceList.get(i).getApproved());
			values.put("bill_photo", invoiceList.get(i).getBill_photo());
			values.put("paid_amount", invoiceList.get(i).getPaid_amount());
			try{
				// A failure in the lookup or in the write is caught and only skips this invoice,
				// so later invoices are still saved.
				isRecordExist = recordExists(invoiceList.get(i).getId());
				if(isRecordExist) {
					lastInsertedRowId = db.update("invoice", values,
							"id= ?", new String[] { invoiceList.get(i).getId() });
				} else {
					lastInsertedRowId = db.insert("invoice", null,
							values);
				}
			}catch (Exception e) {
				System.out.println("Error while inserting practical questions");
				e.printStackTrace();
			}
		}
        db.close();
        return lastInsertedRowId;
    }

	/**
	 * This does not call open(), so it only works while a caller such as saveInvoice holds db
	 * open. A null id builds "id=null", which matches nothing, so that invoice is always inserted.
	 */
	private boolean recordExists(String id) {
		String str = "SELECT * FROM invoice where id=" + (id == null ? "null" : DatabaseUtils.sqlEscapeString(id));
		Cursor cursor = db.rawQuery(str, null, null);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}

	/**
	 * Invoices read here leave login_no, lat, long and imei unset. getUnSyncInvoice fills them.
	 */
	public ArrayList<Invoice> getInvoice(){
		ArrayList<Invoice> invoiceList = new ArrayList<Invoice>();
		invoiceList.clear();
		open();
		String query = "SELECT * FROM invoice";
		Cursor cursor = db.rawQuery(query,  null,null);
		if(cursor.moveToFirst()){
			do{
				Invoice invoice = new Invoice();
				invoice.setId(cursor.getString(cursor.getColumnIndex("id")));
				invoice.setApproved(cursor.getString(cursor.getColumnIndex("approved")));
				invoice.setBill_no(cursor.getString(cursor.getColumnIndex("bill_no")));
				invoice.setDate(cursor.getString(cursor.getColumnIndex("date")));
				invoice.setBill_photo(cursor.getString(cursor.getColumnIndex("bill_photo")));
				invoice.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				invoice.setUploadded_status(cursor.getString(cursor.getColumnIndex("uploadded_status")));
				invoice.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
				invoice.setExpence_head(cursor.getString(cursor.getColumnIndex("expence_head")));
				invoice.setSub_expence_head(cursor.getString(cursor.getColumnIndex("sub_expence_head")));
				invoice.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
				invoice.setRate(cursor.getString(cursor.getColumnIndex("rate")));
				invoice.setPaid_amount(cursor.getString(cursor.getColumnIndex("paid_amount")));
				invoice.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
				invoiceList.add(invoice);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return invoiceList;
	}
	
    public ArrayList<Invoice> getUnSyncInvoice(){
        ArrayList<Invoice> invoiceList = new ArrayList<Invoice>();
        invoiceList.clear();
        open();
        // Only rows whose status equals 0 are returned, so a null status is never picked up.
        String query = "SELECT * FROM invoice where uploadded_status=0";
        Cursor cursor = db.rawQuery(query,  null,null);
        if(cursor.moveToFirst()){
            do{
                Invoice invoice = new Invoice();
				invoice.setId(cursor.getString(cursor.getColumnIndex("id")));
				invoice.setApproved(cursor.getString(cursor.getColumnIndex("approved")));
				invoice.setBill_no(cursor.getString(cursor.getColumnIndex("bill_no")));
				invoice.setDate(cursor.getString(cursor.getColumnIndex("date")));
				invoice.setBill_photo(cursor.getString(cursor.getColumnIndex("bill_photo")));
				invoice.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				invoice.setUploadded_status(cursor.getString(cursor.getColumnIndex("uploadded_status")));
				invoice.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
				invoice.setExpence_head(cursor.getString(cursor.getColumnIndex("expence_head")));
				invoice.setSub_expence_head(cursor.getString(cursor.getColumnIndex("sub_expence_head")));
				invoice.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
				invoice.setRate(cursor.getString(cursor.getColumnIndex("rate")));
				invoice.setPaid_amount(cursor.getString(cursor.getColumnIndex("paid_amount")));
				invoice.setLogin_no(cursor.getString(cursor.getColumnIndex("login_no")));
				invoice.setLat(cursor.getString(cursor.getColumnIndex("lat")));
				invoice.setLongi(cursor.getString(cursor.getColumnIndex("long")));
				invoice.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				invoice.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
				invoiceList.add(invoice);

			}while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return invoiceList;
    }

    public ArrayList<String> getDistinctNosIdForQuestions(String downloadReqCode){
    	open();
		ArrayList<String> nos_id_list= new ArrayList<>();
		nos_id_list.clear();
		// The true flag makes the query DISTINCT, so each nos_id appears once per download
		// request. No ordering is requested.
		Cursor c = db.query(true, "practical_ques", new String[]{"nos_id"}, "download_req_id=?", new String[]{downloadReqCode},null,null,null,null);

		if(c.moveToFirst()){
			do{
				nos_id_list.add(c.getString(c.getColumnIndex("nos_id")));
			} while(c.moveToNext());
		}
		c.close();
		db.close();

    	return nos_id_list;
	}

	public ArrayList<String> getDistinctNosCodeForQuestions(String downloadReqCode){
		open();
		ArrayList<String> nos_code_list= new ArrayList<>();
		nos_code_list.clear();
		// DISTINCT applies to the (nos_id, nos_code) pair, so a nos_code shared by several nos_id
		// values is repeated. Rows (1,A), (2,A), (1,A) give [A, A].
		Cursor c = db.query(true, "practical_ques", new String[]{"nos_id","nos_code"}, "download_req_id=?", new String[]{downloadReqCode},null,null,null,null);

		if(c.moveToFirst()){
			do{
				nos_code_list.add(c.getString(c.getColumnIndex("nos_code")));
			} while(c.moveToNext());
		}
		c.close();
		db.close();

		return nos_code_list;
	}

}
