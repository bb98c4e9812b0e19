/*
 * Describes the same result record as Result: the same 43 String fields with identical names and
 * accessor signatures, but with the middle photo fields declared first. The two classes share no
 * supertype or interface and have no conversion between them. Moving data across means calling
 * each getter and setter pair, and a field added to one must be added to the other by hand. All
 * fields have package access, nothing is validated or computed, and equality is identity because
 * equals and hashCode are not overridden.
 */
package ezee.abhinav.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * null.
 */
public class ResultBatch {

        /**
         * Package-private like every field here, so same-package code can assign these directly
         * without the setters.
         */
        String id;
        /**
         * Five numbered slots. An attempt with fewer photos leaves the later slots null, since
         * nothing fills them with defaults.
         */
        String middle_photo_1;
        String middle_photo_2;
        String middle_photo_3;
        String middle_photo_4;
        String middle_photo_5;
        String firstname;
        String lastname;
        String usermobile;
        String examid;
        String examgroup;
        String paperid;
        String imei;
        String starttime;
        String endtime;
        String subject;
        String scoolcode;
        String studentserverid;
        String classid;
        String serverid;
        String dserverid;
        String qpCode;
        String centerCode;
        String batchCode;
        /**
         * result and time hold caller-supplied text with no fixed format.
         */
        String result;
        String time;
        String examee_id;
        String download_req_id;
        String file_code;
        String test_id;
        String test_date;
        String user_no;
        /**
         * Counts are held as text. To total values such as "7", "2" and "1", a caller must parse
         * each one to get 10. Integer.parseInt throws NumberFormatException on a null or
         * non-numeric value.
         */
        String correct_answers;
        String incorrect_answers;
        String not_answered_questions;
        String correct_answer_details;
        String incorrect_answers_details;
        String not_answered_questions_details;
        /**
         * Takes any String the caller sets. No allowed values or order of changes is enforced
         * here.
         */
        String server_status;
        /**
         * Stored and returned exactly as set, with no format check.
         */
        String aadhar_no;
        String start_photo;
        String end_photo;
        String i_card_photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * These accessors mirror Result's one for one. A rename here that is not repeated there breaks
     * any code that copies between the two by matching names.
     */
    public String getMiddle_photo_1() {
        return middle_photo_1;
    }

    public void setMiddle_photo_1(String middle_photo_1) {
        this.middle_photo_1 = middle_photo_1;
    }

    public String getMiddle_photo_2() {
        return middle_photo_2;
    }

    public void setMiddle_photo_2(String middle_photo_2) {
        this.middle_photo_2 = middle_photo_2;
    }

    public String getMiddle_photo_3() {
        return middle_photo_3;
    }

    public void setMiddle_photo_3(String middle_photo_3) {
        this.middle_photo_3 = middle_photo_3;
    }

    public String getMiddle_photo_4() {
        return middle_photo_4;
    }

    public void setMiddle_photo_4(String middle_photo_4) {
        this.middle_photo_4 = middle_photo_4;
    }

    public String getMiddle_photo_5() {
        return middle_photo_5;
    }

    public void setMiddle_photo_5(String middle_photo_5) {
        this.middle_photo_5 = middle_photo_5;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getTest_date() {
        return test_date;
    }

    public void setTest_date(String test_date) {
        this.test_date = test_date;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getCorrect_answers() {
        return correct_answers;
    }

    public void setCorrect_answers(String correct_answers) {
        this.correct_answers = correct_answers;
    }

    public String getIncorrect_answers() {
        return incorrect_answers;
    }

    public void setIncorrect_answers(String incorrect_answers) {
        this.incorrect_answers = incorrect_answers;
    }

    public String getNot_answered_questions() {
        return not_answered_questions;
    }

    public void setNot_answered_questions(String not_answered_questions) {
        this.not_answered_questions = not_answered_questions;
    }

    public String getCorrect_answer_details() {
        return correct_answer_details;
    }

    public void setCorrect_answer_details(String correct_answer_details) {
        this.correct_answer_details = correct_answer_details;
    }

    /**
     * Like the same pair in Result, the plural incorrect_answers_details sits beside the singular
     * correct_answer_details, and callers must use each spelling as it stands.
     */
    public String getIncorrect_answers_details() {
        return incorrect_answers_details;
    }

    public void setIncorrect_answers_details(String incorrect_answers_details) {
        this.incorrect_answers_details = incorrect_answers_details;
    }

    public String getNot_answered_questions_details() {
        return not_answered_questions_details;
    }

    public void setNot_answered_questions_details(String not_answered_questions_details) {
        this.not_answered_questions_details = not_answered_questions_details;
    }

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    public String getFile_code() {
        return file_code;
    }

    public void setFile_code(String file_code) {
        this.file_code = file_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getExamgroup() {
        return examgroup;
    }

    public void setExamgroup(String examgroup) {
        this.examgroup = examgroup;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The field and accessor spelling scoolcode matches Result, which keeps name-based copying
     * between the classes lined up.
     */
    public String getScoolcode() {
        return scoolcode;
    }

    public void setScoolcode(String scoolcode) {
        this.scoolcode = scoolcode;
    }

    public String getStudentserverid() {
        return studentserverid;
    }

    public void setStudentserverid(String studentserverid) {
        this.studentserverid = studentserverid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    /**
     * dserverid is independent of serverid and studentserverid. No accessor derives one from
     * another.
     */
    public String getDserverid() {
        return dserverid;
    }

    public void setDserverid(String dserverid) {
        this.dserverid = dserverid;
    }

    public String getDownload_req_id() {
        return download_req_id;
    }

    public void setDownload_req_id(String download_req_id) {
        this.download_req_id = download_req_id;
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

    /**
     * Stores the argument as given, null or empty included, and returns nothing. The last call
     * wins, as with every setter in this class.
     */
    public void setI_card_photo(String i_card_photo) {
        this.i_card_photo = i_card_photo;
    }
}
