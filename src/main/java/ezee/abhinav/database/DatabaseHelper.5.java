package ezee.abhinav.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.QuetionBean;
import ezee.abhinav.bean.Test_Defination;
import ezee.abhinav.bean.TheoryIntermediateImage;
import ezee.abhinav.bean.options_beans;
import ezee.abhinav.other.EncryptDecrypt;

import java.util.ArrayList;

/**
 * Reads and writes the theory exam tables. Every theory_ques column is stored encrypted and is
 * decrypted on read with the same key string.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Set by open() at the start of each method and closed before that method returns, so it is
	 * never kept open between calls.
	 */
	private SQLiteDatabase db;

	/**
	 * Loads the first theory_ques row for this request and question. When nothing matches, or
	 * reading fails, the bean comes back with its fields unset instead of null.
	 */
	public QuetionBean getMCQ(String request_id, String question_id)
	{
		open();
		QuetionBean queBean = new QuetionBean();
		String query = "select * from theory_ques where download_req_id=? AND Question_id=?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(request_id), String.valueOf(question_id) });
			if (cursor.moveToFirst())
			{
				queBean.setCorrectOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")); // correct answer
				queBean.setQuestion(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Question")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")); // question text
				queBean.setQueImage(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("QuesWithImage")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setqType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("QType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setQuestionid(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Question_id")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setHint(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Qhint")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setHtype(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("hType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setsQn(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("SNO")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));

			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing db here means every public method reopens it through open(), so these
			// methods are not meant to share one open connection.
			cursor.close();
			db.close();

		}

		return queBean;
	}
	
	/**
	 * Same lookup as getMCQ, keeping only the fields a result needs. The request id is stored as
	 * given, not decrypted.
	 */
	public QuestionResult getQuestionResult(String request_id, String question_id)
	{
		open();
		QuestionResult que = new QuestionResult();
		String query = "select * from theory_ques where download_req_id=? AND Question_id=?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(request_id), String.valueOf(question_id) });
			if (cursor.moveToFirst())
			{
				que.setCorrectAnswer(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")); // correct answer
				que.setQuesId(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Question")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")); // question text
				que.setSequenceId(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("SNO")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				que.setQuesId(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Question_id")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				que.setRequestId(request_id);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();

		}

		return que;
	}

	
	/**
	 * Returns "0" when no time has been recorded for this examinee and question, so callers can
	 * parse it as a number without a null check.
	 */
	public String getTime(String examee_id, String ques_id)
	{
		open();
		String time = "0";
		String query = "select * from question_wise_result_theory where exameeid=? AND quesid=?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(examee_id), String.valueOf(ques_id) });
			if (cursor.moveToFirst())
			{
				time = cursor.getString(cursor.getColumnIndex("ques_time"));

			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();

		}

		return time;
	}
	
	/**
	 * Returns "" when no option has been recorded yet, and null if the stored selected_option is
	 * NULL.
	 */
	public String getOption(String examee_id, String ques_id)
	{
		open();
		String option = "";
		String query = "select * from question_wise_result_theory where exameeid=? AND quesid=?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(examee_id), String.valueOf(ques_id) });
			if (cursor.moveToFirst())
			{
				option = cursor.getString(cursor.getColumnIndex("selected_option"));

			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();

		}

		return option;
	}

	/**
	 * Only the first row found for the test is read, so the duration and mark settings come from
	 * whichever question row SQLite returns first.
	 */
	public Test_Defination getTestDefination(String testid)
	{

		open();
		Test_Defination Test_Defination = new Test_Defination();
		String query = "select * from theory_ques where TestID=? ";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(testid) });
			if (cursor.moveToFirst())
			{
				Test_Defination.setExam_duration(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Exam_Duration")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				Test_Defination.setExam_quetion_mark(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("MarkCorrA")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				Test_Defination.setPassing_marks(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("MarkPass")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				Test_Defination.setNegative_MArks(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("MarkforNegative")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				Test_Defination.setTestid(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("TestID")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();
		}

		return Test_Defination;
	}

	/**
	 * Returns the options of one question in the fixed order A, B, C, D, E, P. Each entry carries
	 * its letter and the question's whole decrypted Correct_answer, so a caller finds the right
	 * option by comparing that against the letter. If no row matches, the list is empty.
	 */
	public ArrayList<options_beans> getMCQOptions(String request_id, String ques_id)
	{
		open();
		options_beans opt_bean;
		ArrayList<options_beans> optarray_list = new ArrayList<options_beans>();
		String query = "select * from theory_ques where download_req_id=? AND Question_id=?";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(request_id), String.valueOf(ques_id) });
		try
		{
			if (cursor.moveToFirst())
			{
				if (cursor.moveToFirst())
				{
					// options stored as one of these two encrypted values are treated as absent
					if (cursor.getString(cursor.getColumnIndex("Answer1")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("Answer1")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Answer1")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("A");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("AType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						// ques_id is decrypted here, so callers pass it in its stored, encrypted
						// form.
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setsQId(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("SNO")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						// Options whose decrypted text is blank after trimming are also dropped,
						// so the list can hold fewer than six entries.
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}
					if (cursor.getString(cursor.getColumnIndex("Answer2")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("Answer2")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Answer2")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("B");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("BType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

					if (cursor.getString(cursor.getColumnIndex("Answer3")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("Answer3")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Answer3")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("C");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("CType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

					if (cursor.getString(cursor.getColumnIndex("Answer4")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("Answer4")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Answer4")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("D");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("DType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

					if (cursor.getString(cursor.getColumnIndex("OptionE")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("OptionE")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("OptionE")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("E");
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setType(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

					if (cursor.getString(cursor.getColumnIndex("OptionP")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("OptionP")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("OptionP")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("P");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("PType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();
		}
		return optarray_list;
	}

	/**
	 * The result is the new row id. SQLiteDatabase.insert gives -1 when the insert fails, while 0
	 * means it threw before returning.
	 */
	public long saveImageData(TheoryIntermediateImage image)
	{
		open();
		ContentValues cv = new ContentValues();
		cv.put("exam_type", image.getExam_type());
		cv.put("examee_id", image.getExamee_id());
		cv.put("request_code", image.getRequest_code());
		cv.put("image", image.getImage());
		cv.put("taken_on", image.getTaken_on());
		cv.put("imei", image.getImei());
		cv.put("status", image.getStatus());
		cv.put("image_type", image.getImageType());
		cv.put("column1", image.getColumn1());
		cv.put("column2", image.getColumn2());
		cv.put("column3", image.getColumn3());
		cv.put("column4", image.getColumn4());
		long x = 0;
		try
		{
			x = db.insert("theory_intermediate_images", null, cv);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Closed outside the try, so the connection is released even when insert throws.
		db.close();
		return x;
	}
	
	/**
	 * Prefers start_photo and falls back to end_photo when it is null or empty. Returns "" when
	 * the examinee has no row, and can return null when both photos are missing.
	 */
	public String getProfileImageOfUserForTheory(String examId)
	{
		String imagePath = "";
		// the id is compared as a number, like an unquoted literal
		String query = "Select start_photo,end_photo from theory_result where examee_id = CAST(? AS NUMERIC)";
		open();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(examId) });
		if (cursor.moveToFirst())
		{
			imagePath = cursor.getString(0);
			if (imagePath == null || imagePath.equals(""))
				imagePath = cursor.getString(1);
		}
		cursor.close();
		db.close();
		return imagePath;
	}
	
}
