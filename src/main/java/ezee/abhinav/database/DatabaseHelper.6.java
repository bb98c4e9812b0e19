package ezee.abhinav.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.TheoryIntermediateImage;
import ezee.abhinav.bean.TrackLocationBean;

import java.util.ArrayList;

/**
 * SQLite access for theory and practical results, batch images, assessor data, invoices and
 * tracked locations. Unsynced rows carry status or servers_update "0", and updates set "1" once a
 * server id is stored.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared handle used after open(). Most methods close it before returning, so one call's
	 * handle is not reused by the next.
	 */
	private SQLiteDatabase				db;

	public String getIDImageOfUserForTheory(String requestCode){
		String path="";
			String query = "Select i_card_photo from theory_result where examee_id = ?";
			open();
			// String.valueOf on a null String gives the text "null", so a null code matches
			// examee_id "null" instead of binding SQL NULL.
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(requestCode) });
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					path = c.getString(c.getColumnIndex("i_card_photo"));
				}
			}
			c.close();
			db.close();
			return path;
	}
	
	
	public String getStartImageOfUserForTheory(String requestCode){
		String path="";
			String query = "Select start_photo from theory_result where examee_id = ?";
			open();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(requestCode) });
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					path = c.getString(c.getColumnIndex("start_photo"));
				}
			}
			c.close();
			db.close();
			return path;
	}
	
	public String getProfileImageOfUserForPracticle(String requestCode){
		String path="";
			String query = "Select start_photo,end_photo from practical_results where examee_id = ?";
			open();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(requestCode) });
				// Prefers start_photo and falls back to end_photo only when start_photo is null.
				// No matching row returns "", and a row with both null returns null.
				if (c.moveToFirst()) {
					path = c.getString(0);
					if(path==null){
						path = c.getString(1);
					}
			}
			c.close();
			db.close();
			return path;
	}
	//Get unsynced Data for Theory Intermediate Image Started..
	/**
	 * This Function will return unsynced Data for Theory Intermediate Images.
	 * */
	public ArrayList<TheoryIntermediateImage> getUnsyncedImagesForTheory(String request) {
		ArrayList<TheoryIntermediateImage> list = new ArrayList<TheoryIntermediateImage>();
		list.clear();
		String RequestCode = request;
		open();
		// Limit "1" means the list holds at most one image per call, even when several rows are
		// unsynced.
		Cursor c = db.query("theory_intermediate_images",
				null, "status=? AND request_code=?", new String[] { "0",RequestCode }, null,
				null, null,"1");
		// On a new cursor moveToNext moves to the first row, so this acts like moveToFirst.
		if (c.moveToNext()) {
			do {
				TheoryIntermediateImage row = new TheoryIntermediateImage();
				row.setId(c.getString(c.getColumnIndex("id")));
				row.setExam_type(c.getString(c
						.getColumnIndex("exam_type")));
				row.setExamee_id(c.getString(c
						.getColumnIndex("examee_id")));
				row.setRequest_code(c.getString(c
						.getColumnIndex("request_code")));
				row.setImage(c.getString(c.getColumnIndex("image")));
				row.setTaken_on(c.getString(c
						.getColumnIndex("taken_on")));
				row.setImei(c.getString(c.getColumnIndex("imei")));
				row.setStatus(c.getString(c
						.getColumnIndex("status")));
				row.setImageType(c.getString(c
						.getColumnIndex("image_type")));
				row.setColumn1(c.getString(c
						.getColumnIndex("column1")));
				row.setColumn2(c.getString(c
						.getColumnIndex("column2")));
				row.setColumn3(c.getString(c
						.getColumnIndex("column3")));
				row.setColumn4(c.getString(c
						.getColumnIndex("column4")));
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	
	//Get unsynced Data for Theory Intermediate Image Completed.

	/**
	 * This Function is used to update server id and status of unsynced theory intermediate images
	 * */
	public int updateImageServerId(String Id, String serverId) {
		open();
		int rowchange = 0;
		String strFilter = "id=?";
		ContentValues args = new ContentValues();
		args.put("server_id", serverId);
		// Setting status to "1" takes the row out of the status "0" filter, so the next unsynced
		// query skips it.
		args.put("status", "1");
		rowchange = db.update("theory_intermediate_images",
				args, strFilter, new String[] { Id });
		db.close();
		return rowchange;
	}
	// update Server Id of Inter Mediate images Completed.

	// ============Batch Upload Queries for batch images starts Started
		public long saveBatchImageData(BatchImage s){

		long rowId = 0;
		open();
		ContentValues initialValues = new ContentValues();
		initialValues.put("mobile", s.getMOBILE());
		initialValues.put("photo", s.getPHOTO());
		initialValues.put("request_code", s.getREQUEST_CODE());
		initialValues.put("image",s.getIMAGE());
		initialValues.put("taken_on", s.getTAKEN_ON());
		initialValues.put("imei", s.getIMEI());
		initialValues.put("status",s.getSTATUS());
		initialValues.put("server_id",s.getSERVER_ID());
		
		// If insert throws, rowId stays 0. If insert reports a failure without throwing, it is -1.
		try {
			rowId = db.insert("batch_images",
					null, initialValues);

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		return rowId;
		
	}
	public int getUnsyncedResultCountForBatchphoto(String request) {
		String RequestCode = request;
		open();
		int count = 0;
		Cursor c = db.query("batch_images", null,
				"status=? AND request_code=?",
				new String[] { "0",RequestCode }, null, null, null);
		if (c.moveToFirst()) {
			// Zero when no row matches, because count stays at its initial value.
			count = c.getCount();
		}
		
		c.close();
		db.close();
		return count;
	}
	public int getUnsyncedResultCountForBatchphotoAll() {
		open();
		int count = 0;
		Cursor c = db.query("batch_images", null,
				"status=? ",
				new String[] { "0" }, null, null, null);
		if (c.moveToFirst()) {
			count = c.getCount();
		}
		
		c.close();
		db.close();
		return count;
	}
	
	/**
	 * This Function Will return batch images which are not synced yet.
	 * */
	public ArrayList<BatchImage> getUnsyncedImagesForBatch(String request) {
		ArrayList<BatchImage> list = new ArrayList<BatchImage>();
		list.clear();
		String RequestCode = request;
		open();
		Cursor c = db.query("batch_images",null, "status=? AND request_code=?", new String[] { "0" ,RequestCode}, null,
				null, null, null);
		if (c.moveToFirst()) {
			do {
				BatchImage row = new BatchImage();
				// Any exception while reading columns is swallowed, and the row is still added
				// with only the fields set before the failure.
				try{
				row.setID(c.getString(c.getColumnIndex("id")));
				row.setMOBILE(c.getString(c.getColumnIndex("mobile")));
				row.setPHOTO(c.getString(c.getColumnIndex("photo")));
				row.setREQUEST_CODE(c.getString(c.getColumnIndex("request_code")));
				row.setIMAGE(c.getString(c.getColumnIndex("image")));
				row.setTAKEN_ON(c.getString(c.getColumnIndex("taken_on")));
				row.setIMEI(c.getString(c.getColumnIndex("imei")));
				row.setSTATUS(c.getString(c.getColumnIndex("status")));
				row.setSERVER_ID(c.getString(c.getColumnIndex("server_id")));
				
			}catch(Exception e){}
				
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	
	public ArrayList<BatchImage> getUnsyncedImagesForBatchUpload(String request) {
		ArrayList<BatchImage> list = new ArrayList<BatchImage>();
		list.clear();
		String RequestCode = request;
		open();
		Cursor c = db.query("batch_images",null, "status=? AND request_code=?", new String[] { "0" ,RequestCode}, null,
				null, null, "1");
		if (c.moveToFirst()) {
			do {
				BatchImage row = new BatchImage();
				
				row.setID(c.getString(c.getColumnIndex("id")));
				row.setMOBILE(c.getString(c.getColumnIndex("mobile")));
				row.setPHOTO(c.getString(c.getColumnIndex("photo")));
				row.setREQUEST_CODE(c.getString(c.getColumnIndex("request_code")));
				row.setIMAGE(c.getString(c.getColumnIndex("image")));
				row.setTAKEN_ON(c.getString(c.getColumnIndex("taken_on")));
				row.setIMEI(c.getString(c.getColumnIndex("imei")));
				row.setSTATUS(c.getString(c.getColumnIndex("status")));
				row.setSERVER_ID(c.getString(c.getColumnIndex("server_id")));
				
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	/*Show Bulk Upload*/
	public ArrayList<BatchImage> getUnsyncedImagesForBatchBulkUpload() {
		ArrayList<BatchImage> list = new ArrayList<BatchImage>();
		list.clear();
		open();
		// No request_code filter, so this picks at most one unsynced image from any request.
		Cursor c = db.query("batch_images",null, "status=? ", new String[] { "0"}, null,
				null, null, "1");
		if (c.moveToFirst()) {
			do {
				BatchImage row = new BatchImage();
				
				row.setID(c.getString(c.getColumnIndex("id")));
				row.setMOBILE(c.getString(c.getColumnIndex("mobile")));
				row.setPHOTO(c.getString(c.getColumnIndex("photo")));
				row.setREQUEST_CODE(c.getString(c.getColumnIndex("request_code")));
				row.setIMAGE(c.getString(c.getColumnIndex("image")));
				row.setTAKEN_ON(c.getString(c.getColumnIndex("taken_on")));
				row.setIMEI(c.getString(c.getColumnIndex("imei")));
				row.setSTATUS(c.getString(c.getColumnIndex("status")));
				row.setSERVER_ID(c.getString(c.getColumnIndex("server_id")));
				
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	/**
	 * This function will return all the images taken for a particular session for particular user
	 * */
	
	public ArrayList<BatchImage> getImagesForBatch(String request,String mNo) {
		ArrayList<BatchImage> list = new ArrayList<BatchImage>();
		list.clear();
		String RequestCode = request;
		String mobileNo = mNo;
		open();
		// Filters on mobile and request code only, so both synced and unsynced images are
		// returned.
		Cursor c = db.query("batch_images",
				null, "mobile=? AND request_code=?", new String[] { mobileNo,RequestCode }, null,
				null, null,null);
		if (c.moveToFirst()) {
			do {
				BatchImage row = new BatchImage();
				
				row.setID(c.getString(c.getColumnIndex("id")));
				row.setMOBILE(c.getString(c.getColumnIndex("mobile")));
				row.setPHOTO(c.getString(c.getColumnIndex("photo")));
				row.setREQUEST_CODE(c.getString(c.getColumnIndex("request_code")));
				row.setIMAGE(c.getString(c.getColumnIndex("image")));
				row.setTAKEN_ON(c.getString(c.getColumnIndex("taken_on")));
				row.setIMEI(c.getString(c.getColumnIndex("imei")));
				row.setSTATUS(c.getString(c.getColumnIndex("status")));
				row.setSERVER_ID(c.getString(c.getColumnIndex("server_id")));
					
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	/**
	 * This function work for update and status of images in database after uploading to server.
	 * */
	public int updateBatchImageServerId(String Id, String serverId) {
		open();
		int rowchange = 0;
		String strFilter = "id=?";
		ContentValues args = new ContentValues();
		args.put("server_id", serverId);
		args.put("status", "1");
		rowchange = db.update("batch_images",
				args, strFilter, new String[] { Id });
		db.close();
		return rowchange;
	}
	// update Batch Image Server Id Completed.
	// ============Batch Upload Queries for batch images starts Completed
	
	/**
	 * This function will update the Assessor Image Uploading Status and Server ID
	 * */
	public int updateAssessorImage(String serverid,String reqid) {
		int rowchange = 0;
		open();
		String strFilter = "req_id=?";
		ContentValues args = new ContentValues();
		args.put("server_id", serverid);
		// assessor_data marks upload with server_update "1", not with a status column.
		args.put("server_update", "1");
		rowchange = db.update("assessor_data",args, strFilter, new String[] { reqid });
		db.close();
		return rowchange;
	}
	
	/**
	 * This function will update the Expenses Uploading Status and Server ID
	 * */
	public int updateExpence(String serverId,String id) {
		int rowchange = 0;
		open();
		String strFilter = "id=?";
		ContentValues args = new ContentValues();
		// The invoice table uses the column names serverid and uploadded_status, spelled as they
		// stand.
		args.put("serverid", serverId);
		args.put("uploadded_status", "1");
		rowchange = db.update("invoice",args, strFilter, new String[] { id });
		db.close();
		return rowchange;
	}
	/**
	 * This function saves the track location of a user and returns the new row id.
	 * */
	public long saveTrackLocationData(TrackLocationBean track){

		long rowId = 0;
		
		open();
		ContentValues initialValues = new ContentValues();
		initialValues.put("mobile", track.getMobile());
		initialValues.put("current_date", track.getCurrent_date());
		initialValues.put("current_time", track.getCurrent_time());
		initialValues.put("latitude",track.getLatitude());
		initialValues.put("longitude", track.getLongitude());
		initialValues.put("imei", track.getImei());
		initialValues.put("status",track.getStatus());
		initialValues.put("server_id",track.getServer_id());
		
		// Returns 0 when insert throws, and -1 when insert reports failure.
		try {
			rowId = db.insert("track_location",
					null, initialValues);

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		return rowId;
		
	}
	/**
	 * This function will return all track location which are not synced to server yet.
	 * */
	public ArrayList<TrackLocationBean> getUnsyncedTrackLocation() {
		ArrayList<TrackLocationBean> list = new ArrayList<TrackLocationBean>();
		list.clear();
		open();
		Cursor c = db.query("track_location",
				null, "status=? ", new String[] { "0" }, null,
				null, null,null);
		if (c.moveToNext()) {
			do {
				TrackLocationBean row = new TrackLocationBean();
				row.setId(c.getString(c.getColumnIndex("id")));
				row.setMobile(c.getString(c
						.getColumnIndex("mobile")));
				row.setCurrent_date(c.getString(c
						.getColumnIndex("current_date")));
				row.setCurrent_time(c.getString(c
						.getColumnIndex("current_time")));
				row.setLatitude(c.getString(c.getColumnIndex("latitude")));
				row.setLongitude(c.getString(c
						.getColumnIndex("longitude")));
				row.setImei(c.getString(c.getColumnIndex("imei")));
				row.setStatus(c.getString(c
						.getColumnIndex("status")));
				row.setServer_id(c.getString(c
						.getColumnIndex("server_id")));
				
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	/**
	 * Update server id and status of track location after syncing.
	 * */
	public int updateTrackLocServerId(String Id, String serverId) {
		open();
		int rowchange = 0;
		String strFilter = "id=?";
		ContentValues args = new ContentValues();
		args.put("server_id", serverId);
		args.put("status", "1");
		// The row leaves the status "0" filter of getUnsyncedTrackLocation once this update
		// succeeds.
		rowchange = db.update("track_location",
				args, strFilter, new String[] { Id });
		return rowchange;
	}
	/**
	 * Track locations methods Completed.
	 * */


	/**
	 * This below methods used for Practical Result starting !!!!!!!!!!!
	 * */
	public int createOrUpdatePractResultQWise(String examee_id,String code,ArrayList<PractResult> vlist) {

		open();
		int success = 0;
		for (int i = 0; i < vlist.size(); i++) {
			try {
				ContentValues initialValues = new ContentValues();
				initialValues.put("examee_id", examee_id);
				initialValues.put("ques_id",vlist.get(i).getQes_id());
				initialValues.put("question",vlist.get(i).getQuestion());
				initialValues.put("nos_id",vlist.get(i).getNos_id());
				initialValues.put("observation_marks",vlist.get(i).getObs_total());
				initialValues.put("obs_marks_obtain",vlist.get(i).getObs_obtain());
				initialValues.put("viva_marks",vlist.get(i).getViva_total());
				initialValues.put("viva_marks_obtain",vlist.get(i).getViva_obtain());
				initialValues.put("download_req_code", code);
				// Rows start with servers_update "0", which is the value getPractQuesAnswer and
				// getPractQuesAnswerAvail filter on.
				initialValues.put("servers_update", "0");
				initialValues.put("remark", vlist.get(i).getRemark());
				initialValues.put("ansimage", vlist.get(i).getAnsImage());
				initialValues.put("ansvideo", vlist.get(i).getAnsvideo());
				initialValues.put("pc_id", vlist.get(i).getPcId());
				// The return holds only the last insert's row id, or -1 when that insert failed.
				// An exception is logged per row, so the remaining rows are still inserted. An
				// empty list returns 0.
				success = (int) db.insert("pract_ques_wise_result", null, initialValues);
			} catch (Exception e) {
				Log.e("INSERT ERROR", "Error while inserting in database Practical Ques");
			}
		}
		db.close();
		return success;
	}
	/**
	 *Get Nos Wise Result insert in db.
	 * */
	public long createOrUpdatePractResultNosWise(String examee_id,String code,ArrayList<PractResult> vlist) {
		open();
		long success = 0;
		for (int i = 0; i < vlist.size(); i++) {
			try {
				ContentValues initialValues = new ContentValues();
				initialValues.put("examee_id", examee_id);
				initialValues.put("ques_id",vlist.get(i).getQes_id());
				initialValues.put("question",vlist.get(i).getQuestion());
				initialValues.put("nos_id",vlist.get(i).getNos_id());
				initialValues.put("observation_marks",vlist.get(i).getObs_total());
				initialValues.put("obs_marks_obtain",vlist.get(i).getObs_obtain());
				initialValues.put("viva_marks",vlist.get(i).getViva_total());
				initialValues.put("viva_marks_obtain",vlist.get(i).getViva_obtain());
				initialValues.put("download_req_code", code);
				initialValues.put("servers_update", "0");
				initialValues.put("remark", vlist.get(i).getRemark());
				initialValues.put("ansimage", vlist.get(i).getAnsImage());
				initialValues.put("ansvideo", vlist.get(i).getAnsvideo());	
				initialValues.put("pc_id", vlist.get(i).getPcId());
				initialValues.put("pc_code", vlist.get(i).getPcCode());
				initialValues.put("pc_name", vlist.get(i).getPcName());
				
				// This lookup runs on the db field opened at the top of this method, so it has to
				// stay inside the loop and before db.close().
				boolean qexits=updatePractResultQuesId(vlist.get(i).getQes_id(), examee_id, code);
				if(qexits){
					String _in = "ques_id=? AND examee_id=? AND download_req_code=?";
					
					// On this branch success is the number of rows updated, not a row id. Only the
					// last element decides the return value, and an empty list returns 0.
					success = db.update("pract_ques_wise_result", initialValues,_in, new String[] { vlist.get(i).getQes_id(),
							examee_id, code });		
				}else{
					 success = db.insert("pract_ques_wise_result", null, initialValues);	
				}
			} catch (Exception e) {
				Log.e("INSERT ERROR", "Error while inserting in database Practical Ques");
			}
		}
		db.close();
		return success;
	}
	/**
	 *This Function will return Pract QuesWise Result on basis of 
	 * nosid,quesid,examee_id & reqcode inserted at the time of download.
	 * */
	public PractResult getPractQuesAnswerAvail(String examee_id,String code,String nosid,String quesid) {
		open();
		PractResult p=null;
		Cursor c = db.query("pract_ques_wise_result", null, 
				"servers_update=? AND examee_id=? AND download_req_code=? AND nos_id=? AND ques_id=? "
				, new String[] { "0",examee_id, code,nosid,quesid}, null, null, null, null);

		// Returns null when no unsynced row matches. If several match, only the first is read.
		if (c.moveToNext()) {
				p= new PractResult();
				p.setExamee_id(c.getString(c.getColumnIndex("examee_id")));
				p.setNos_id(c.getString(c.getColumnIndex("nos_id")));
				p.setObs_obtain(c.getString(c.getColumnIndex("obs_marks_obtain")));
				p.setObs_total(c.getString(c.getColumnIndex("observation_marks")));
				p.setViva_obtain(c.getString(c.getColumnIndex("viva_marks_obtain")));
				p.setViva_total(c.getString(c.getColumnIndex("viva_marks")));
				p.setQes_id(c.getString(c.getColumnIndex("ques_id")));
				p.setRemark(c.getString(c.getColumnIndex("remark")));
				p.setAnsImage(c.getString(c.getColumnIndex("ansimage")));
				p.setAnsvideo(c.getString(c.getColumnIndex("ansvideo")));
				p.setPcId(c.getString(c.getColumnIndex("pc_id")));
		}
		c.close();
		db.close();
		return p;
	}

	/**
	 * Takes the request code first and the examee id second; deleteQuesWiseResult below takes them
	 * in the opposite order on the same table.
	 */
	public  void deletePracticalResultData(String req_code,String exam_id){
		open();
		db.delete("pract_ques_wise_result", 
				 "download_req_code=? AND examee_id=? "
				,new String[]{req_code,exam_id});
		db.close();
	}

	/**
	 * Returns whether a result row already exists for the question, examee and request code.
	 * */
	public boolean updatePractResultQuesId(String qid, String eid,String code) {
		SQLiteDatabase database = db;
		String[] args = new String[3];
		args[0] = qid;
		args[1] = eid;
		args[2] = code;
		return 
				database.query("pract_ques_wise_result", null,
				"ques_id=?  AND examee_id=?  AND download_req_code=?", args, null, null, null, "1")
				.getCount() > 0;
	}
	
	/**
	 * Takes the examee id first and the request code second, unlike deletePracticalResultData.
	 */
	public void deleteQuesWiseResult(String exmId,String req_code){
		
		open();
		db.delete("pract_ques_wise_result", "examee_id=? AND download_req_code=?",
				new String[]{exmId,req_code});
		db.close();
	}

	
	public ArrayList<PractResult> getPractQuesAnswer(StudentDtls std) {
		ArrayList<PractResult> _vlist = new ArrayList<PractResult>();
		_vlist.clear();
		open();
		PractResult p=null;
		// Only rows with servers_update "0" are returned, matched on the student's server id and
		// download request id.
		Cursor c = db.query("pract_ques_wise_result", null, 
				"servers_update=? AND examee_id=? AND download_req_code=? "
				, new String[] { "0",std.getServerId(), std.getDownload_req_id()}, null, null, null, null);
		if (c.moveToNext()) {
			do{
				p= new PractResult();
				p.setId(c.getString(c.getColumnIndex("id")));
				p.setExamee_id(c.getString(c.getColumnIndex("examee_id")));
				p.setNos_id(c.getString(c.getColumnIndex("nos_id")));
				p.setObs_obtain(c.getString(c.getColumnIndex("obs_marks_obtain")));
				p.setObs_total(c.getString(c.getColumnIndex("observation_marks")));
				p.setViva_obtain(c.getString(c.getColumnIndex("viva_marks_obtain")));
				p.setViva_total(c.getString(c.getColumnIndex("viva_marks")));
				p.setQes_id(c.getString(c.getColumnIndex("ques_id")));
				p.setRemark(c.getString(c.getColumnIndex("remark")));
				p.setAnsImage(c.getString(c.getColumnIndex("ansimage")));
				p.setAnsvideo(c.getString(c.getColumnIndex("ansvideo")));
				p.setPcId(c.getString(c.getColumnIndex("pc_id")));
				p.setDownload_req_code(c.getString(c.getColumnIndex("download_req_code")));
				_vlist.add(p);		
			}while(c.moveToNext());
		}
		c.close();
		db.close();
		return _vlist;
	}

}
