/*
 * A mutable record of one practical assessment result, mixing public fields that callers can read
 * or write directly with private fields reached only through accessors. It can be built empty, or
 * with eleven positional strings that fill only the private exam fields, leaving every other field
 * null. All values are strings with no parsing or checks, so marks, coordinates, dates and photo
 * values mean whatever the writer put in.
 */
package ezee.abhinav.bean;

public class PractResult {

	/**
	 * These fields are public, so writes through the setters and direct assignment touch the same
	 * storage and either route can change an instance.
	 */
	public String created_by;
	public String created_date;
	public String pcCode;
	public String pcName;
	public String pcId;
	public String remark;
	public String ansImage;
	public String ansvideo;
	public String question;
	public String obs_obtain;
	public String obs_total;
	public String viva_obtain;
	public String viva_total;
	public String qes_id;
	public String nos_id;
	public String lat;
	/**
	 * Inside this class a bare Long used in an expression resolves to this field, not to
	 * java.lang.Long, so the wrapper type has to be written fully qualified here.
	 */
	public String Long;
	public String assessor_no;

	public String getPcCode() {
		return pcCode;
	}

	public void setPcCode(String pcCode) {
		this.pcCode = pcCode;
	}

	public String getPcName() {
		return pcName;
	}

	public void setPcName(String pcName) {
		this.pcName = pcName;
	}

	public String getPcId() {
		return pcId;
	}

	public void setPcId(String pcId) {
		this.pcId = pcId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAnsImage() {
		return ansImage;
	}

	public void setAnsImage(String ansImage) {
		this.ansImage = ansImage;
	}

	public String getAnsvideo() {
		return ansvideo;
	}

	public void setAnsvideo(String ansvideo) {
		this.ansvideo = ansvideo;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getObs_total() {
		return obs_total;
	}

	public void setObs_total(String obs_total) {
		this.obs_total = obs_total;
	}

	public String getObs_obtain() {
		return obs_obtain;
	}

	public void setObs_obtain(String obs_obtain) {
		this.obs_obtain = obs_obtain;
	}

	public String getViva_total() {
		return viva_total;
	}

	public void setViva_total(String viva_total) {
		this.viva_total = viva_total;
	}

	public String getViva_obtain() {
		return viva_obtain;
	}

	public void setViva_obtain(String viva_obtain) {
		this.viva_obtain = viva_obtain;
	}

	public String getNos_id() {
		return nos_id;
	}

	public void setNos_id(String nos_id) {
		this.nos_id = nos_id;
	}

	public String getQes_id() {
		return qes_id;
	}

	public void setQes_id(String qes_id) {
		this.qes_id = qes_id;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public String getCreated_date() {
		return created_date;
	}

	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}

	public String getAssessor_no() {
		return assessor_no;
	}

	public void setAssessor_no(String assessor_no) {
		this.assessor_no = assessor_no;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLong() {
		return Long;
	}

	/**
	 * The parameter cannot be named long because that is a keyword; since its name differs from
	 * the field, the assignment needs no this prefix.
	 */
	public void setLong(String long1) {
		Long = long1;
	}

	/**
	 * Leaves every field, public and private, as null.
	 */
	public PractResult() {

	}

	/**
	 * Assigns exactly the eleven private fields named by its parameters, one to one; all of them
	 * are Strings, so passing arguments in the wrong order still compiles and silently stores
	 * values under the wrong field.
	 */
	public PractResult(String qpCode, String centerCode, String batchCode,
			String examee_id, String aadhar_no, String marks_obtain,
			String marks_outof, String ques_wise_marks, String imei_no,
			String exam_date, String download_req_code) {
		super();
		this.qpCode = qpCode;
		this.centerCode = centerCode;
		this.batchCode = batchCode;
		this.examee_id = examee_id;
		this.aadhar_no = aadhar_no;
		this.marks_obtain = marks_obtain;
		this.marks_outof = marks_outof;
		this.ques_wise_marks = ques_wise_marks;
		this.imei_no = imei_no;
		this.exam_date = exam_date;
		this.download_req_code = download_req_code;
	}

	/**
	 * id, the photo fields, servers_update and ServerId are never set by either constructor and
	 * can only be filled through their setters.
	 */
	private String id;
	private String qpCode;
	private String centerCode;
	private String batchCode;
	private String examee_id;
	private String aadhar_no;
	private String marks_obtain;
	private String marks_outof;
	private String ques_wise_marks;
	private String imei_no;
	private String exam_date;
	private String download_req_code;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQpCode() {
		return qpCode;
	}

	public void setQpCode(String qpCode) {
		this.qpCode = qpCode;
	}

	public String getCenterCode() {
		return centerCode;
	}

	public void setCenterCode(String centerCode) {
		this.centerCode = centerCode;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public String getExamee_id() {
		return examee_id;
	}

	public void setExamee_id(String examee_id) {
		this.examee_id = examee_id;
	}

	public String getAadhar_no() {
		return aadhar_no;
	}

	public void setAadhar_no(String aadhar_no) {
		this.aadhar_no = aadhar_no;
	}

	public String getMarks_obtain() {
		return marks_obtain;
	}

	public void setMarks_obtain(String marks_obtain) {
		this.marks_obtain = marks_obtain;
	}

	public String getMarks_outof() {
		return marks_outof;
	}

	public void setMarks_outof(String marks_outof) {
		this.marks_outof = marks_outof;
	}

	public String getQues_wise_marks() {
		return ques_wise_marks;
	}

	public void setQues_wise_marks(String ques_wise_marks) {
		this.ques_wise_marks = ques_wise_marks;
	}

	private String start_photo;
	private String end_photo;
	private String i_card_photo;

	public String getStart_photo() {
		return start_photo;
	}

	public void setStart_photo(String start_photo) {
		this.start_photo = start_photo;
	}

	public String getEnd_photo() {
		return end_photo;
	}

	public void setEnd_photo(String end_photo) {
		this.end_photo = end_photo;
	}

	public String getI_card_photo() {
		return i_card_photo;
	}

	public void setI_card_photo(String i_card_photo) {
		this.i_card_photo = i_card_photo;
	}

	public String getImei_no() {
		return imei_no;
	}

	public void setImei_no(String imei_no) {
		this.imei_no = imei_no;
	}

	/**
	 * Plain text status; nothing in this class updates it when other fields change.
	 */
	private String servers_update;

	public String getServers_update() {
		return servers_update;
	}

	public void setServers_update(String servers_update) {
		this.servers_update = servers_update;
	}

	private String ServerId;

	public String getServerId() {
		return ServerId;
	}

	/**
	 * The parameter is lower-case serverId and the field is ServerId, so they differ and the
	 * assignment needs no this prefix; introspection reports property "serverId".
	 */
	public void setServerId(String serverId) {
		ServerId = serverId;
	}

	public String getExam_date() {
		return exam_date;
	}

	public void setExam_date(String exam_date) {
		this.exam_date = exam_date;
	}

	public String getDownload_req_code() {
		return download_req_code;
	}

	public void setDownload_req_code(String download_req_code) {
		this.download_req_code = download_req_code;
	}

}
