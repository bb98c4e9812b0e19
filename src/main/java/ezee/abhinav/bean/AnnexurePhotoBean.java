/*
 * Holds the same answer-related strings as AnnexResult, without its local id and two later sync
 * fields, through a getter and setter each. It has only the implicit no-argument constructor.
 */
package ezee.abhinav.bean;

public class AnnexurePhotoBean {

	/**
	 * No constructor sets these, so a getter called before its setter returns null.
	 */
	private String Annexture_Id,answer_details,attachment,ques_id,remark,assesor_no,server_id;

	public String getAnnexture_Id() {
		return Annexture_Id;
	}

	public void setAnnexture_Id(String annexture_Id) {
		this.Annexture_Id = annexture_Id;
	}

	public String getAnswer_details() {
		return answer_details;
	}

	public void setAnswer_details(String answer_details) {
		this.answer_details = answer_details;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getQues_id() {
		return ques_id;
	}

	public void setQues_id(String ques_id) {
		this.ques_id = ques_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAssesor_no() {
		return assesor_no;
	}

	public void setAssesor_no(String assesor_no) {
		this.assesor_no = assesor_no;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

}
