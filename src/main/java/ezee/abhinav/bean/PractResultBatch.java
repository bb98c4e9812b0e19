/*
 * Carries one record of string values between callers, with a get and set pair per field that only
 * stores and returns the value. The no-argument constructor leaves every field null. The
 * eleven-argument constructor fills only the private fields from qpCode through download_req_code,
 * so the rest, including id, the photo fields, ServerId and every public field, must be set
 * afterwards. Every value, marks and coordinates included, is text, so any arithmetic needs
 * parsing by the caller.
 */
package ezee.abhinav.bean;

public class PractResultBatch {


    /**
     * The fields from pcCode onward are public, so code may read or write them directly as well as
     * through these accessors; both routes reach the same field, because the accessors add no
     * checks.
     */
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

    /**
     * Totals and obtained values are strings, so a value such as "7.5" passes through unchanged,
     * and summing or comparing them needs parsing first.
     */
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

    /**
     * This pair names the bean property long; it reads and writes the public field Long, which
     * holds a String, not a number.
     */
    public String getLong() {
        return Long;
    }

    /**
     * The assignment has no this. prefix and works only because aLong differs from the field name
     * Long; renaming the parameter to Long would make it a self-assignment that leaves the field
     * unchanged.
     */
    public void setLong(String aLong) {
        Long = aLong;
    }






    public PractResultBatch() {
    }

    /**
     * Copies its eleven arguments into the matching private fields and sets nothing else. The
     * arguments are all strings given by position, so swapping two of them, for example
     * marks_obtain and marks_outof, still compiles and stores each value in the wrong field.
     */
    public PractResultBatch(String qpCode, String centerCode, String batchCode, String examee_id, String aadhar_no, String marks_obtain, String marks_outof, String ques_wise_marks, String imei_no, String exam_date,String download_req_code) {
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
        this.download_req_code=download_req_code;
    }

    /**
     * id and ServerId are separate values; this class never copies one into the other, and only
     * their setters fill them.
     */
    private String id;
    private String qpCode;
    private String centerCode;
    private String batchCode;
    private String examee_id;
    private String aadhar_no;
    private String marks_obtain;
    private String marks_outof;
    /**
     * Holds all per-question marks as one string; the class neither splits it nor checks its
     * layout.
     */
    private String ques_wise_marks;
    private String start_photo;
    private String end_photo;
    private String i_card_photo;
    private String imei_no;
    private String servers_update;
    private String ServerId;
    private String exam_date;
    private String download_req_code;

    public String pcCode;
    public String pcName;
    public String pcId;

    public String remark;
    public String ansImage;
    public String ansvideo;
    public String question;

    public String obs_total;
    public String obs_obtain;
    public String viva_total;
    public String viva_obtain;
    public String nos_id;
    public String qes_id;

    public String created_by;
    public String created_date;
    public String assessor_no;
    public String lat;
    /**
     * A field named Long obscures java.lang.Long inside this class, so within its body an
     * expression such as Long.valueOf(x) resolves to this String field and fails to compile;
     * numeric code here must write java.lang.Long in full.
     */
    public String Long;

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

    public String getServers_update() {
        return servers_update;
    }

    public void setServers_update(String servers_update) {
        this.servers_update = servers_update;
    }

    public String getServerId() {
        return ServerId;
    }

    /**
     * Uses the same unprefixed assignment as setLong and relies on serverId and ServerId differing
     * only in case.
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
