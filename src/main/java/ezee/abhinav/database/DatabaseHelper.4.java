package ezee.abhinav.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import ezee.abhinav.bean.DownloadMCQQuesTestDetailsResult;
import ezee.abhinav.bean.MCQQuestion;
import ezee.abhinav.bean.RequestCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the local SQLite file for downloaded theory questions and practical results. Each method
 * here that calls open() also closes the shared handle before returning, so the next method must
 * open it again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Shared by every method. It is closed at the end of most methods, so it must not be held on
	 * to between calls.
	 */
	private SQLiteDatabase db;

	/**
	 * Sets the server id on one practical_results row and sets servers_update to "1" in the same
	 * update. Returns the number of rows changed, which is 0 when no row has that id.
	 */
	public int updateResultServerId(String id,String serverId) {
		open();
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("ServerId",serverId);
		initialValues.put("servers_update","1");
		
		int i = db.update("practical_results", initialValues, "id=?",new String[]{id});
		
		db.close();
		return i;

	}
	

/**
 * Inserts one theory_ques row per downloaded item, each tagged with the codes from reqCode.
 * Returns the row id of the last insert only: 0 for an empty list, and -1 if that last insert
 * failed. Earlier failures do not show in the result.
 */
public long saveTheoryQuestions(List<DownloadMCQQuesTestDetailsResult> object, RequestCode reqCode)
 {
      open();
    
    long l = 0;
     
     // Rows are inserted one by one without a transaction. A failure part way through leaves the
     // earlier rows stored.
     for (int i = 0; i < object.size(); i++) {
    	 DownloadMCQQuesTestDetailsResult qdobj=object.get(i);
     	
		    // ContentValues keeps one value per key, so a later put for the same column replaces
		    // the earlier one. The block below repeats several columns, and the last put is the
		    // one stored.
		    ContentValues initialValues = new ContentValues();
		
		    initialValues.put("Chapter_id", qdobj.getChapterId());
		    initialValues.put("Class_id", qdobj.getClassId());
		    initialValues.put("Correct_answer", qdobj.getCorrectAnswer());
		    initialValues.put("Qhint", qdobj.getQhint());
		    initialValues.put("Image", qdobj.getImage());
		    initialValues.put("QuesWithImage", qdobj.getQuesWithImage());
		    initialValues.put("LoginId", qdobj.getLoginId());
		    initialValues.put("MediumID", qdobj.getMediumID());
		    initialValues.put("MobileNo", qdobj.getMobileNo());
		    initialValues.put("PublicationName", qdobj.getPublicationName());
		    initialValues.put("Q1Type", qdobj.getQ1Type());
		    initialValues.put("QType", qdobj.getQType());
		    initialValues.put("Question", qdobj.getQuestion());
		    initialValues.put("QuestionLevel", qdobj.getQuestionLevel());
		    initialValues.put("Question_id", qdobj.getQuestionId());
		    initialValues.put("SettingId", qdobj.getSettingId());
		    initialValues.put("Subject_id", qdobj.getSettingId());
		    initialValues.put("Topic_id", qdobj.getTopicId());
		    initialValues.put("TypeofDB", qdobj.getTypeofDB());
		    initialValues.put("TypeofMaterial", qdobj.getTypeofMaterial());
		    initialValues.put("TypeofQues", qdobj.getTypeofQues());
		    initialValues.put("UniqueId", qdobj.getUniqueId());
		    initialValues.put("hType", qdobj.getHType());
		    initialValues.put("AType", qdobj.getaType());
		    initialValues.put("BType", qdobj.getBType());
		    initialValues.put("CType", qdobj.getCType());
		    initialValues.put("DType", qdobj.getDType());
		    initialValues.put("hType", qdobj.getHType());
		    initialValues.put("Answer1", qdobj.getAnswer1());
		    initialValues.put("Answer2", qdobj.getAnswer2());
		    initialValues.put("Answer3", qdobj.getAnswer3());
		    initialValues.put("Answer4", qdobj.getAnswer4());
		    initialValues.put("OptionE", qdobj.getOptionE());
			initialValues.put("OptionP", qdobj.getOptionP());
			initialValues.put("OptionQ", qdobj.getOptionQ());
			initialValues.put("OptionR", qdobj.getOptionR());
			initialValues.put("OptionS", qdobj.getOptionS());
			initialValues.put("OptionT", qdobj.getOptionT());
			initialValues.put("changeDate", qdobj.getChangeDate());
			initialValues.put("checkerLoginId", qdobj.getCheckerLoginId());
			initialValues.put("createdate", qdobj.getCreatedate());
			initialValues.put("userChapter_id", qdobj.getUserChapterId());
			initialValues.put("userClass_id", qdobj.getUserClassId());
			initialValues.put("userCompitativeExam", qdobj.getUserCompitativeExam());
			// Replaced further down, where userSubject_id is put again from getSubjectId(). That
			// later value is the one written.
			initialValues.put("userSubject_id", qdobj.getUserSubjectId());
			initialValues.put("userTopic_id", qdobj.getUserTopicId());
			initialValues.put("Chapter_id", qdobj.getChapterId());
			initialValues.put("Class_AdmLogin", qdobj.getClassAdmLogin());
			initialValues.put("Class_AdmVerify", qdobj.getClassAdmVerify());
			initialValues.put("Class_AdmSuggest", qdobj.getClassAdmSuggest());
			initialValues.put("Class_id", qdobj.getClassId());
			initialValues.put("Correct_answer", qdobj.getCorrectAnswer());
			initialValues.put("DOUpload", qdobj.getDOUpload());
			initialValues.put("Exam_Duration", qdobj.getExamDuration());
			initialValues.put("Exam_name", qdobj.getExamName());
			initialValues.put("Ischecked", qdobj.getIschecked());
			initialValues.put("MarkCorrA", qdobj.getMarkCorrA());
			initialValues.put("MarkPass", qdobj.getMarkPass());
			initialValues.put("MarkforNegative", qdobj.getMarkforNegative());
			initialValues.put("PType", qdobj.getPType());
			initialValues.put("Passage", qdobj.getPassage());
			initialValues.put("QuesVerify", qdobj.getQuesVerify());
			initialValues.put("Question", qdobj.getQuestion());
			initialValues.put("QuestionLevel", qdobj.getQuestionLevel());
			initialValues.put("RType", qdobj.getOptionR());
			initialValues.put("SNO", qdobj.getSNO());
			initialValues.put("SType", qdobj.getSType());
			initialValues.put("Sellanguage", qdobj.getSellanguage());
			initialValues.put("SettingId", qdobj.getSettingId());
			initialValues.put("TType", qdobj.getTType());
			initialValues.put("TestCreaterID", qdobj.getTestCreaterID());
			initialValues.put("TestID", qdobj.getTestID());
			initialValues.put("Topic_id", qdobj.getTopicId());
			initialValues.put("TypeOFExam", qdobj.getTypeOFExam());
			initialValues.put("TypeofDB", qdobj.getTypeofDB());
			initialValues.put("TypeofMaterial", qdobj.getTypeofMaterial());
			initialValues.put("TypeofQues", qdobj.getTypeofQues());
			initialValues.put("TypeofTest", qdobj.getTypeofTest());
			initialValues.put("UniqueId", qdobj.getUniqueId());
			initialValues.put("UploadFileName", qdobj.getUploadFileName());
			initialValues.put("UploaderMoNo", qdobj.getUploaderMoNo());
			initialValues.put("changeDate", qdobj.getChangeDate());
			initialValues.put("checkerLoginId", qdobj.getCheckerLoginId());
			initialValues.put("createdate", qdobj.getCreatedate());
			initialValues.put("examQwener", qdobj.getExamQwener());
			initialValues.put("flag", qdobj.getFlag());
			initialValues.put("hType", qdobj.getHType());
			initialValues.put("passageType", qdobj.getPassageType());
			initialValues.put("userChapter_id", qdobj.getUserChapterId());
			initialValues.put("userClass_id", qdobj.getUserClassId());
			initialValues.put("userCompitativeExam", qdobj.getUserCompitativeExam());
			initialValues.put("userSubject_id", qdobj.getSubjectId());
			initialValues.put("userTopic_id", qdobj.getUserTopicId());
			initialValues.put("NOS_Id", qdobj.getNOS_Id());
			// These four columns are the same for every row of one call. download_req_id is the
			// key used by the delete, the existence check and both queries below.
			initialValues.put("qpCode", reqCode.getQpId());
			initialValues.put("batchCode", reqCode.getBatchId());
			initialValues.put("centerCode", reqCode.getCenterCode());
			initialValues.put("download_req_id", reqCode.getReq_server_id());
			
    
		
		    // A failing row is only logged, so the loop goes on with the next item.
		    try {
		
		    l = db.insert("theory_ques", null, initialValues);
		    }
	    
		    catch (Exception e) {
			    
		    e.printStackTrace();	
		    }
    }
    db.close();
    return l;
 }


/**
 * Removes every theory_ques row saved under the given download request id, whatever its other
 * codes are.
 */
public  void deleteTheoryQuesBy(String req)
{ open();
	String args[] = {req};
	db.delete("theory_ques", "download_req_id=?", args);
    db.close();

}



/**
 * Reports whether any question rows exist for the request id. It does not call open(), so it works
 * on db as the caller left it. Any exception is swallowed and reported as false.
 */
public boolean isReqCodeForMcq(String req)
{
	boolean b=false;
	try {
	String where = "select * from theory_ques where download_req_id=?";
	Cursor	cDB = db.rawQuery(where,new String[]{req});
		// Only the row count is used. No column is read.
		if(	cDB.getCount()>0){
			b=true;
		}
	} catch (Exception e) {

	}
	return b;
}

/**
 * Builds one MCQQuestion per row saved for the request. The list is empty when nothing matches.
 */
public ArrayList<MCQQuestion> getDownloadMCQQuesTestDetailsResults(String req)
{
	open();
ArrayList<MCQQuestion> list = new ArrayList<MCQQuestion>();
// RANDOM() shuffles the rows again on every call, so two calls for the same request give different
// orders.
String where = "select * from theory_ques where download_req_id=?  ORDER BY RANDOM() ";
// req is already a String. String.valueOf turns a null req into the text "null" instead of binding
// null, so a null request looks up rows stored under that text.
Cursor c = db.rawQuery(where, new String[]{String.valueOf(req)});
	// moveToFirst() is false for an empty result, which skips the do/while that would otherwise
	// read a row that isn't there.
	if (c.moveToFirst()) {
		do {
			MCQQuestion go =new MCQQuestion();
			
			go.setChapterId(c.getString(c.getColumnIndex("Chapter_id")));
			go.setClassId(c.getString(c.getColumnIndex("Class_id")));
			go.setCorrectAnswer(c.getString(c.getColumnIndex("Correct_answer")));
			go.setQhint(c.getString(c.getColumnIndex("Qhint")));
			go.setImage(c.getString(c.getColumnIndex("Image")));
			go.setLoginId(c.getString(c.getColumnIndex("LoginId")));
			go.setMediumID(c.getString(c.getColumnIndex("MediumID")));
			go.setMobileNo(c.getString(c.getColumnIndex("MobileNo")));
			go.setPublicationName(c.getString(c.getColumnIndex("PublicationName")));
			go.setQ1Type(c.getString(c.getColumnIndex("Q1Type")));
			go.setQType(c.getString(c.getColumnIndex("QType")));
			go.setQuestion(c.getString(c.getColumnIndex("Question")));
			go.setQuestionLevel(c.getString(c.getColumnIndex("QuestionLevel")));
			go.setQuestionId(c.getString(c.getColumnIndex("Question_id")));
			go.setSettingId(c.getString(c.getColumnIndex("SettingId")));
			go.setSubjectId(c.getString(c.getColumnIndex("Subject_id")));
			go.setTopicId(c.getString(c.getColumnIndex("Topic_id")));
			go.setTypeofDB(c.getString(c.getColumnIndex("TypeofDB")));
			go.setTypeofMaterial(c.getString(c.getColumnIndex("TypeofMaterial")));
			go.setTypeofQues(c.getString(c.getColumnIndex("TypeofQues")));
			go.setUniqueId(c.getString(c.getColumnIndex("UniqueId")));
			go.setHType(c.getString(c.getColumnIndex("hType")));
			// Some setters are called more than once with the same column, so the object ends up
			// with the same value either way.
			go.setQType(c.getString(c.getColumnIndex("QType")));
			go.setSNO(c.getString(c.getColumnIndex("SNO")));
			go.setaType(c.getString(c.getColumnIndex("AType")));
			go.setBType(c.getString(c.getColumnIndex("BType")));
			go.setCType(c.getString(c.getColumnIndex("CType")));
			go.setDType(c.getString(c.getColumnIndex("DType")));
			go.setAnswer2(c.getString(c.getColumnIndex("Answer2")));
			go.setAnswer3(c.getString(c.getColumnIndex("Answer3")));
			go.setAnswer4(c.getString(c.getColumnIndex("Answer4")));
			go.setAnswer1(c.getString(c.getColumnIndex("Answer1")));
			go.setOptionE(c.getString(c.getColumnIndex("OptionE")));
			go.setOptionP(c.getString(c.getColumnIndex("OptionP")));
			go.setOptionQ(c.getString(c.getColumnIndex("OptionQ")));
			go.setOptionR(c.getString(c.getColumnIndex("OptionR")));
			go.setOptionS(c.getString(c.getColumnIndex("OptionS")));
			go.setOptionT(c.getString(c.getColumnIndex("OptionT")));
			go.setPassage(c.getString(c.getColumnIndex("Passage")));
			go.setQType1(c.getString(c.getColumnIndex("QType1")));
			go.setQuesVerify(c.getString(c.getColumnIndex("QuesVerify")));
			go.setQuesWithImage(c.getString(c.getColumnIndex("QuesWithImage")));
			go.setQuestion(c.getString(c.getColumnIndex("Question")));
			go.setQuestionLevel(c.getString(c.getColumnIndex("QuestionLevel")));
			go.setQuestionId(c.getString(c.getColumnIndex("Question_id")));
			go.setRType(c.getString(c.getColumnIndex("RType")));
			go.setSNO(c.getString(c.getColumnIndex("SNO")));
			go.setSType(c.getString(c.getColumnIndex("SType")));
			go.setSellanguage(c.getString(c.getColumnIndex("Sellanguage")));
			go.setSuggestion(c.getString(c.getColumnIndex("Suggestion")));
			go.setTType(c.getString(c.getColumnIndex("TType")));
			go.setTestCreaterID(c.getString(c.getColumnIndex("TestCreaterID")));
			go.setTestID(c.getString(c.getColumnIndex("TestID")));
			go.setTypeOFExam(c.getString(c.getColumnIndex("TypeOFExam")));
			go.setTypeofDB(c.getString(c.getColumnIndex("TypeofDB")));
			go.setTypeofTest(c.getString(c.getColumnIndex("TypeofTest")));
			go.setUploadFileName(c.getString(c.getColumnIndex("UploadFileName")));
			go.setUploaderMoNo(c.getString(c.getColumnIndex("UploaderMoNo")));
			go.setChangeDate(c.getString(c.getColumnIndex("changeDate")));
			go.setCheckerLoginId(c.getString(c.getColumnIndex("checkerLoginId")));
			go.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			go.setExamQwener(c.getString(c.getColumnIndex("examQwener")));
			go.setFlag(c.getString(c.getColumnIndex("flag")));
			go.setHType(c.getString(c.getColumnIndex("hType")));
			go.setPassageType(c.getString(c.getColumnIndex("passageType")));
			go.setUserChapterId(c.getString(c.getColumnIndex("userChapter_id")));
			go.setUserClassId(c.getString(c.getColumnIndex("userClass_id")));
			go.setUserCompitativeExam(c.getString(c.getColumnIndex("userCompitativeExam")));
			go.setUserSubjectId(c.getString(c.getColumnIndex("userSubject_id")));
			go.setUserTopicId(c.getString(c.getColumnIndex("userTopic_id")));
	
			list.add(go);
		} while (c.moveToNext());

	}
	// The cursor is closed before the database handle it reads from.
	c.close();
	db.close();
	return list;
}






/**
 * Same mapping as getDownloadMCQQuesTestDetailsResults, but without shuffling. "Serial" here only
 * means the order SQLite returns with no ORDER BY. For a plain table scan that is usually rowid,
 * that is, insertion order. The SNO column plays no part in the order.
 */
public ArrayList<MCQQuestion> getDownloadMCQQuesTestDetailsInSerialOrder(String req)
{
	open();
ArrayList<MCQQuestion> list = new ArrayList<MCQQuestion>();
// No ORDER BY clause. Adding one on SNO would change the order the callers see.
String where = "select * from theory_ques where download_req_id=?" ;
Cursor c = db.rawQuery(where, new String[]{String.valueOf(req)});
	if (c.moveToFirst()) {
		do {
			MCQQuestion go =new MCQQuestion();
			
			go.setChapterId(c.getString(c.getColumnIndex("Chapter_id")));
			go.setClassId(c.getString(c.getColumnIndex("Class_id")));
			go.setCorrectAnswer(c.getString(c.getColumnIndex("Correct_answer")));
			go.setQhint(c.getString(c.getColumnIndex("Qhint")));
			go.setImage(c.getString(c.getColumnIndex("Image")));
			go.setLoginId(c.getString(c.getColumnIndex("LoginId")));
			go.setMediumID(c.getString(c.getColumnIndex("MediumID")));
			go.setMobileNo(c.getString(c.getColumnIndex("MobileNo")));
			go.setPublicationName(c.getString(c.getColumnIndex("PublicationName")));
			go.setQ1Type(c.getString(c.getColumnIndex("Q1Type")));
			go.setQType(c.getString(c.getColumnIndex("QType")));
			go.setQuestion(c.getString(c.getColumnIndex("Question")));
			go.setQuestionLevel(c.getString(c.getColumnIndex("QuestionLevel")));
			go.setQuestionId(c.getString(c.getColumnIndex("Question_id")));
			go.setSettingId(c.getString(c.getColumnIndex("SettingId")));
			go.setSubjectId(c.getString(c.getColumnIndex("Subject_id")));
			go.setTopicId(c.getString(c.getColumnIndex("Topic_id")));
			go.setTypeofDB(c.getString(c.getColumnIndex("TypeofDB")));
			go.setTypeofMaterial(c.getString(c.getColumnIndex("TypeofMaterial")));
			go.setTypeofQues(c.getString(c.getColumnIndex("TypeofQues")));
			go.setUniqueId(c.getString(c.getColumnIndex("UniqueId")));
			go.setHType(c.getString(c.getColumnIndex("hType")));
			go.setQType(c.getString(c.getColumnIndex("QType")));
			go.setSNO(c.getString(c.getColumnIndex("SNO")));
			go.setaType(c.getString(c.getColumnIndex("AType")));
			go.setBType(c.getString(c.getColumnIndex("BType")));
			go.setCType(c.getString(c.getColumnIndex("CType")));
			go.setDType(c.getString(c.getColumnIndex("DType")));
			go.setAnswer2(c.getString(c.getColumnIndex("Answer2")));
			go.setAnswer3(c.getString(c.getColumnIndex("Answer3")));
			go.setAnswer4(c.getString(c.getColumnIndex("Answer4")));
			go.setAnswer1(c.getString(c.getColumnIndex("Answer1")));
			go.setOptionE(c.getString(c.getColumnIndex("OptionE")));
			go.setOptionP(c.getString(c.getColumnIndex("OptionP")));
			go.setOptionQ(c.getString(c.getColumnIndex("OptionQ")));
			go.setOptionR(c.getString(c.getColumnIndex("OptionR")));
			go.setOptionS(c.getString(c.getColumnIndex("OptionS")));
			go.setOptionT(c.getString(c.getColumnIndex("OptionT")));
			go.setPassage(c.getString(c.getColumnIndex("Passage")));
			go.setQType1(c.getString(c.getColumnIndex("QType1")));
			go.setQuesVerify(c.getString(c.getColumnIndex("QuesVerify")));
			go.setQuesWithImage(c.getString(c.getColumnIndex("QuesWithImage")));
			go.setQuestion(c.getString(c.getColumnIndex("Question")));
			go.setQuestionLevel(c.getString(c.getColumnIndex("QuestionLevel")));
			go.setQuestionId(c.getString(c.getColumnIndex("Question_id")));
			go.setRType(c.getString(c.getColumnIndex("RType")));
			go.setSNO(c.getString(c.getColumnIndex("SNO")));
			go.setSType(c.getString(c.getColumnIndex("SType")));
			go.setSellanguage(c.getString(c.getColumnIndex("Sellanguage")));
			go.setSuggestion(c.getString(c.getColumnIndex("Suggestion")));
			go.setTType(c.getString(c.getColumnIndex("TType")));
			go.setTestCreaterID(c.getString(c.getColumnIndex("TestCreaterID")));
			go.setTestID(c.getString(c.getColumnIndex("TestID")));
			go.setTypeOFExam(c.getString(c.getColumnIndex("TypeOFExam")));
			go.setTypeofDB(c.getString(c.getColumnIndex("TypeofDB")));
			go.setTypeofTest(c.getString(c.getColumnIndex("TypeofTest")));
			go.setUploadFileName(c.getString(c.getColumnIndex("UploadFileName")));
			go.setUploaderMoNo(c.getString(c.getColumnIndex("UploaderMoNo")));
			go.setChangeDate(c.getString(c.getColumnIndex("changeDate")));
			go.setCheckerLoginId(c.getString(c.getColumnIndex("checkerLoginId")));
			go.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			go.setExamQwener(c.getString(c.getColumnIndex("examQwener")));
			go.setFlag(c.getString(c.getColumnIndex("flag")));
			go.setHType(c.getString(c.getColumnIndex("hType")));
			go.setPassageType(c.getString(c.getColumnIndex("passageType")));
			go.setUserChapterId(c.getString(c.getColumnIndex("userChapter_id")));
			go.setUserClassId(c.getString(c.getColumnIndex("userClass_id")));
			go.setUserCompitativeExam(c.getString(c.getColumnIndex("userCompitativeExam")));
			go.setUserSubjectId(c.getString(c.getColumnIndex("userSubject_id")));
			go.setUserTopicId(c.getString(c.getColumnIndex("userTopic_id")));

			list.add(go);
		} while (c.moveToNext());

	}
	c.close();
	db.close();
	return list;
}


}
