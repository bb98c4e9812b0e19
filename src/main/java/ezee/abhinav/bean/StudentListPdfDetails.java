/*
 * Holds one row of list details in public fields, each of which can also be reached through a
 * getter and setter. A caller can read or write either way with the same effect. There is only the
 * default constructor, so every String starts null and ganerated starts at 0 until it is set. No
 * method checks or converts a value.
 */
package ezee.abhinav.bean;

public class StudentListPdfDetails {
	/**
	 * These fields are public, so a direct write skips the setter; both paths end in the same
	 * field, so the getter returns the same result either way.
	 */
	public String CreatedDate;
	public String Assessor_Mobile;
	public String id;
	public String center_address;
	public String exam_date;
	public String getExam_date() {
		return exam_date;
	}
	public void setExam_date(String exam_date) {
		this.exam_date = exam_date;
	}
	public String getReq_id() {
		return req_id;
	}
	public void setReq_id(String req_id) {
		this.req_id = req_id;
	}

	/**
	 * Declared after the accessors that use it; Java resolves fields by class and not by source
	 * position, so this order has no effect.
	 */
	public String req_id;
	/**
	 * The only int field; as a primitive it cannot be null and reads 0 until setGanerated is
	 * called.
	 */
	public int ganerated;
	/**
	 * Ten String fields in one declaration, each with its own getter and setter further down.
	 */
	public String SCC,SCC_Id,Batch_Id,JobRole_Name,JobRole_Id,qp_id,qp_name,CreatedBy,server_id,storage_path;
	public String getCenter_address() {
		return center_address;
	}
	public void setCenter_address(String center_address) {
		this.center_address = center_address;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAssessor_Mobile() {
		return Assessor_Mobile;
	}
	public void setAssessor_Mobile(String assessor_Mobile) {
		Assessor_Mobile = assessor_Mobile;
	}
	public String getBatch_Id() {
		return Batch_Id;
	}
	public void setBatch_Id(String batch_Id) {
		Batch_Id = batch_Id;
	}
	public String getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	public String getJobRole_Id() {
		return JobRole_Id;
	}
	public void setJobRole_Id(String jobRole_Id) {
		JobRole_Id = jobRole_Id;
	}
	public String getJobRole_Name() {
		return JobRole_Name;
	}
	public void setJobRole_Name(String jobRole_Name) {
		JobRole_Name = jobRole_Name;
	}
	public String getQp_id() {
		return qp_id;
	}
	public void setQp_id(String qp_id) {
		this.qp_id = qp_id;
	}
	public String getQp_name() {
		return qp_name;
	}
	public void setQp_name(String qp_name) {
		this.qp_name = qp_name;
	}
	public String getSCC_Id() {
		return SCC_Id;
	}
	public void setSCC_Id(String scc_Id) {
		SCC_Id = scc_Id;
	}
	public String getSCC() {
		return SCC;
	}
	public void setSCC(String scc) {
		SCC = scc;
	}
	public String getServer_id() {
		return server_id;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	public String getStorage_path() {
		return storage_path;
	}
	public void setStorage_path(String storage_path) {
		this.storage_path = storage_path;
	}
	public int getGanerated() {
		return ganerated;
	}
	public void setGanerated(int ganerated) {
		this.ganerated = ganerated;
	}
	
	
}
