/*
 * Holds one student record as String fields, with a getter and setter for each, and supports Java
 * object serialization through java.io.Serializable. The constructor fills fourteen fields at
 * once. It leaves id and download_req_id null, so they are set afterwards only through their
 * setters, and a caller that needs them must set them after construction. No field is checked or
 * converted, so null and empty values are stored exactly as given.
 */
package ezee.abhinav.bean;

import java.io.Serializable;

public class StudentDtls implements Serializable {
	/**
	 * Every value, including ExamDate and the ids, is kept as text; nothing here parses or
	 * validates them, so any format rules are left to the callers.
	 */
	private String id,AadharCardNo, AssessorMobileNo, BatchCode, CenterCode,
			ExamDate, ExamGroupId, ExamTypeId, FirstName, LastName,
			Password, QPCode, ServerId, Status, UserId,download_req_id;

	/**
	 * The only constructor, so every instance starts with these fourteen values; all parameters
	 * are Strings, so a swapped pair such as firstName passed where lastName goes still compiles
	 * and is stored in the wrong field.
	 */
	public StudentDtls(String aadharCardNo, String assessorMobileNo,
			String batchCode, String centerCode, String examDate,
			String examGroupId, String examTypeId, String firstName,
			String lastName, String password, String qPCode, String serverId,
			String status, String userId) {
		// Calls Object's no-argument constructor, which adds nothing to the state set below.
		super();
		AadharCardNo = aadharCardNo;
		AssessorMobileNo = assessorMobileNo;
		BatchCode = batchCode;
		CenterCode = centerCode;
		ExamDate = examDate;
		ExamGroupId = examGroupId;
		ExamTypeId = examTypeId;
		FirstName = firstName;
		LastName = lastName;
		Password = password;
		QPCode = qPCode;
		ServerId = serverId;
		Status = status;
		UserId = userId;
	}

	/**
	 * Returns null until setId is called, because the constructor never assigns id.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAadharCardNo() {
		return AadharCardNo;
	}

	public void setAadharCardNo(String aadharCardNo) {
		AadharCardNo = aadharCardNo;
	}

	public String getAssessorMobileNo() {
		return AssessorMobileNo;
	}

	public void setAssessorMobileNo(String assessorMobileNo) {
		AssessorMobileNo = assessorMobileNo;
	}

	public String getBatchCode() {
		return BatchCode;
	}

	public void setBatchCode(String batchCode) {
		BatchCode = batchCode;
	}

	public String getCenterCode() {
		return CenterCode;
	}

	public void setCenterCode(String centerCode) {
		CenterCode = centerCode;
	}

	public String getExamDate() {
		return ExamDate;
	}

	public void setExamDate(String examDate) {
		ExamDate = examDate;
	}

	public String getExamGroupId() {
		return ExamGroupId;
	}

	public void setExamGroupId(String examGroupId) {
		ExamGroupId = examGroupId;
	}

	public String getExamTypeId() {
		return ExamTypeId;
	}

	public void setExamTypeId(String examTypeId) {
		ExamTypeId = examTypeId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getQPCode() {
		return QPCode;
	}

	public void setQPCode(String qPCode) {
		QPCode = qPCode;
	}

	public String getServerId() {
		return ServerId;
	}

	public void setServerId(String serverId) {
		ServerId = serverId;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * Like id, this stays null until its setter is called.
	 */
	public String getDownload_req_id() {
		return download_req_id;
	}

	public void setDownload_req_id(String download_req_id) {
		this.download_req_id = download_req_id;
	}
}
