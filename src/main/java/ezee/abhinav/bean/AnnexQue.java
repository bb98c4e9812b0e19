/*
 * Holds one question record as plain strings plus an in-memory attachment flag, with a getter and
 * setter for each field. Nothing here validates, converts or links the values; every rule about
 * them is kept by the code that reads and writes this object.
 */
package ezee.abhinav.bean;

public class AnnexQue {

	/**
	 * The two flags and the type are stored as strings, not booleans or numbers, so the meaning of
	 * their values is set by callers, who compare them as text.
	 */
	private String id,Ques_Id,QPid,Question,FlagForAttachment,FlagForRemark,Type,downloaded_req_code;
	/**
	 * Has no constructor argument; it starts false, as every boolean field does, and only
	 * setAttached changes it.
	 */
	private boolean isAttached;

	/**
	 * Fills every string field except id, which stays null until setId is called.
	 */
	public AnnexQue(String ques_Id, String qPid, String question, String flagForAttachment,
			String flagForRemark, String type,String downloaded_req_code) {

		this.Ques_Id = ques_Id;
		this.QPid = qPid;
		this.Question = question;
		this.FlagForAttachment = flagForAttachment;
		this.FlagForRemark = flagForRemark;
		this.Type = type;
		this.downloaded_req_code = downloaded_req_code;

	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQues_Id() {
		return Ques_Id;
	}
	public void setQues_Id(String ques_Id) {
		this.Ques_Id = ques_Id;
	}
	public String getQPid() {
		return QPid;
	}
	public void setQPid(String qPid) {
		this.QPid = qPid;
	}
	public String getQuestion() {
		return Question;
	}
	public void setQuestion(String question) {
		this.Question = question;
	}
	public String getFlagForAttachment() {
		return FlagForAttachment;
	}
	public void setFlagForAttachment(String flagForAttachment) {
		this.FlagForAttachment = flagForAttachment;
	}
	public String getFlagForRemark() {
		return FlagForRemark;
	}
	public void setFlagForRemark(String flagForRemark) {
		this.FlagForRemark = flagForRemark;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		this.Type = type;
	}

	public String getDownloaded_req_code() {
		return downloaded_req_code;
	}

	public void setDownloaded_req_code(String downloaded_req_code) {
		this.downloaded_req_code = downloaded_req_code;
	}

	public boolean isAttached() {
		return isAttached;
	}

	public void setAttached(boolean isAttached) {
		this.isAttached = isAttached;
	}

}
