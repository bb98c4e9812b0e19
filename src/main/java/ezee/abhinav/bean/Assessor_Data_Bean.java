/*
 * Stores one capture record as public strings: an image, latitude and longitude, request and
 * creator details, assessor number, QpCode and test id, plus server sync fields. Values can be
 * read or written either directly on the fields or through the accessors, and both reach the same
 * storage.
 */
package ezee.abhinav.bean;

public class Assessor_Data_Bean {

	/**
	 * Because a field is named Long, an expression such as Long.parseLong(...) inside this class
	 * resolves to this String field, not java.lang.Long, so the wrapper must be written by its
	 * qualified name here.
	 */
	public String ID, Image, Lat, Long, ReqId, CreatedBy, CreatedDateTime, AssessorNo, QpCode,TestId,ServerUpdate,ServerId;

	public String getServerUpdate() {
		return ServerUpdate;
	}

	public void setServerUpdate(String serverUpdate) {
		ServerUpdate = serverUpdate;
	}

	public String getServerId() {
		return ServerId;
	}

	public void setServerId(String serverId) {
		ServerId = serverId;
	}

	/**
	 * Leaves every field null.
	 */
	public Assessor_Data_Bean() {
	}

	/**
	 * Sets ten of the twelve fields; ServerUpdate and ServerId stay null until their setters run.
	 * The parameter is named long1 because long is a reserved word.
	 */
	public Assessor_Data_Bean(String iD, String image, String lat,
			String long1, String reqId, String createdBy,
			String createdDateTime, String assessorNo, String qpCode,
			String testId) {
		ID = iD;
		Image = image;
		Lat = lat;
		Long = long1;
		ReqId = reqId;
		CreatedBy = createdBy;
		CreatedDateTime = createdDateTime;
		AssessorNo = assessorNo;
		QpCode = qpCode;
		TestId = testId;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLong() {
		return Long;
	}

	public void setLong(String long1) {
		Long = long1;
	}

	public String getReqId() {
		return ReqId;
	}

	public void setReqId(String reqId) {
		ReqId = reqId;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public String getCreatedDateTime() {
		return CreatedDateTime;
	}

	public void setCreatedDateTime(String createdDateTime) {
		CreatedDateTime = createdDateTime;
	}

	public String getAssessorNo() {
		return AssessorNo;
	}

	public void setAssessorNo(String assessorNo) {
		AssessorNo = assessorNo;
	}

	public String getQpCode() {
		return QpCode;
	}

	public void setQpCode(String qpCode) {
		QpCode = qpCode;
	}

	public String getTestId() {
		return TestId;
	}

	public void setTestId(String testId) {
		TestId = testId;
	}
}
