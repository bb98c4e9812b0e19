/*
 * Carries the same sixteen String fields, constructor and accessors as StudentDtls, but does not
 * implement Serializable, so it cannot go through Java object serialization the way StudentDtls
 * can. The constructor sets fourteen fields and leaves id and download_req_id null until their
 * setters run. Values are stored exactly as passed, with no checks.
 */
package ezee.abhinav.bean;

public class StudentDtlsBatch {

	/**
	 * Field names and order match StudentDtls one for one, so converting between the two types is
	 * a matter of a get and a set for each field.
	 */
	private String id,AadharCardNo, AssessorMobileNo, BatchCode, CenterCode,
	ExamDate, ExamGroupId, ExamTypeId, FirstName, LastName,
	Password, QPCode, ServerId, Status, UserId,download_req_id;

	/**
	 * Parameters run in the same order as the StudentDtls constructor; all are Strings, so a
	 * swapped argument compiles and shows up only in the values seen at run time.
	 */
	public StudentDtlsBatch(String aadharCardNo, String assessorMobileNo,
			String batchCode, String centerCode, String examDate,
			String examGroupId, String examTypeId, String firstName,
			String lastName, String password, String qPCode, String serverId,
			String status, String userId) {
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
	 * Returns null until setId is called, since the constructor does not assign id.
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
	 * Returns null until setDownload_req_id is called; the constructor never touches this field.
	 */
	public String getDownload_req_id() {
		return download_req_id;
	}

	public void setDownload_req_id(String download_req_id) {
		this.download_req_id = download_req_id;
	}

	
	
}
