/*
 * Carries one answer record as strings. The constructor takes the answer content and its
 * identifiers, while the local id and three server-side fields are filled later through setters.
 * There is no logic beyond storing and returning the values.
 */
package ezee.abhinav.bean;

public class AnnexResult {

	/**
	 * Every field is a String, numeric ids included, so any ordering or arithmetic on them needs
	 * explicit parsing by the caller.
	 */
	private String id,Annexture_Id,answer_details,attachment,ques_id,remark,assesor_no,server_id,servers_update,download_req_id;

	/**
	 * Leaves id, server_id, servers_update and download_req_id null; a getter for any of them
	 * returns null until its setter runs.
	 */
	public AnnexResult(String annexture_Id, String answer_details,
			String attachment, String ques_id, String remark, String assesor_no) {

		this.Annexture_Id = annexture_Id;
		this.answer_details = answer_details;
		this.attachment = attachment;
		this.ques_id = ques_id;
		this.remark = remark;
		this.assesor_no = assesor_no;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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

	/**
	 * server_id, servers_update and download_req_id have no constructor argument, so these setters
	 * are the only way they get a value.
	 */
	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getServers_update() {
		return servers_update;
	}

	public void setServers_update(String servers_update) {
		this.servers_update = servers_update;
	}

	public String getDownload_req_id() {
		return download_req_id;
	}

	public void setDownload_req_id(String download_req_id) {
		this.download_req_id = download_req_id;
	}
}
