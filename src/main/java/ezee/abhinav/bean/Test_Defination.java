/*
 * Holds one test's settings as six String fields with accessors. There is only the default
 * constructor, so each field starts null. Marks and duration are kept as text, and callers must
 * parse them to use them as numbers.
 */
package ezee.abhinav.bean;

public class Test_Defination {
	/**
	 * These fields have package access, so classes in ezee.abhinav.bean can read or write them
	 * directly without using the accessors.
	 */
	String testid,exam_duration,exam_quetion_mark,passing_marks,Correct_MArks,Negative_MArks;

	public String getCorrect_MArks() {
		return Correct_MArks;
	}

	public void setCorrect_MArks(String correct_MArks) {
		Correct_MArks = correct_MArks;
	}

	public String getNegative_MArks() {
		return Negative_MArks;
	}

	public void setNegative_MArks(String negative_MArks) {
		Negative_MArks = negative_MArks;
	}

	public String getTestid() {
		return testid;
	}

	public void setTestid(String testid) {
		this.testid = testid;
	}

	public String getExam_duration() {
		return exam_duration;
	}

	public void setExam_duration(String exam_duration) {
		this.exam_duration = exam_duration;
	}

	public String getExam_quetion_mark() {
		return exam_quetion_mark;
	}

	public void setExam_quetion_mark(String exam_quetion_mark) {
		this.exam_quetion_mark = exam_quetion_mark;
	}

	public String getPassing_marks() {
		return passing_marks;
	}

	public void setPassing_marks(String passing_marks) {
		this.passing_marks = passing_marks;
	}
	
}
