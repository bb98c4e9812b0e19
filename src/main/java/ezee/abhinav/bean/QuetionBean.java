package ezee.abhinav.bean;

/**
 * One theory question as read back by DatabaseHelper.getMCQ, values already decrypted. qType and
 * queImage start as "" because the screens compare them with equals, also when no row was found.
 */
public class QuetionBean {

	private String correctOption;
	private String question;
	private String queImage = "";
	private String qType = "";
	private String questionid;
	private String hint;
	private String htype;
	private String sQn;

	public void setCorrectOption(String correctOption) {
		this.correctOption = correctOption;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQueImage() {
		return queImage;
	}
	public void setQueImage(String queImage) {
		this.queImage = queImage;
	}
	public String getqType() {
		return qType;
	}
	public void setqType(String qType) {
		this.qType = qType;
	}
	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public void setHtype(String htype) {
		this.htype = htype;
	}
	public String getsQn() {
		return sQn;
	}
	public void setsQn(String sQn) {
		this.sQn = sQn;
	}

}
