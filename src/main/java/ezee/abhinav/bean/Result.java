/*
 * Carries one exam attempt's result record as a mutable bean. It covers candidate details, exam
 * and paper ids, device and timing values, answer counts with their detail text, a server status
 * and several photo slots, all as Strings set and read through plain accessors. Nothing is
 * computed or checked. The fields have package access, so code in ezee.abhinav.bean can read or
 * write them directly without the setters. Unlike RequestCode it does not implement Serializable,
 * and it overrides neither equals nor hashCode, so two instances holding the same values are still
 * distinct.
 */
package ezee.abhinav.bean;

/**
 * No constructor is declared, so Java supplies the public no-argument one, which leaves every
 * field null until it is set.
 */
public class Result {
    /**
     * This field and the rest have no access modifier. Any same-package class can therefore change
     * them without calling a setter.
     */
    String id;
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
     * result and time are free-form Strings, and no format for either is fixed or enforced here.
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
     * The three counts are Strings, so code that sums or compares them must parse them first.
     * Nothing here keeps them consistent with each other or with the matching detail strings
     * below.
     */
    String correct_answers;
    String incorrect_answers;
    String not_answered_questions;
    String correct_answer_details;
    String incorrect_answers_details;
    String not_answered_questions_details;
    String server_status;
    /**
     * The record has five fixed, numbered photo slots rather than a collection. A sixth photo
     * would need a new field and accessor pair here, and the same again in ResultBatch to keep the
     * two classes aligned.
     */
    String middle_photo_1;
    String middle_photo_2;
    String middle_photo_3;
    String middle_photo_4;
    String middle_photo_5;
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
     * The middle photo accessors come first in the class even though their fields are declared
     * near the end. Declaration order does not change behaviour.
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

    /**
     * Returns null until setCorrect_answers has been called, because no constructor sets a
     * default.
     */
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
     * The plural incorrect_answers_details sits beside the singular correct_answer_details. Getter
     * and setter names follow the fields exactly, so callers must match each spelling.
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

    /**
     * Returns whatever status text was last set. No set of allowed values and no order of changes
     * is enforced here.
     */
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
     * Spelled scoolcode in the field and both accessors, so the derived JavaBeans property is
     * scoolcode as well.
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
     * dserverid, serverid and studentserverid are three independent values, and no accessor copies
     * one into another.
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

    /**
     * examee_id and user_no are separate fields with separate accessors. Setting one leaves the
     * other unchanged.
     */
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
     * Like every setter here, it stores the argument as given, null or empty included, and later
     * calls overwrite earlier ones.
     */
    public void setI_card_photo(String i_card_photo) {
        this.i_card_photo = i_card_photo;
    }
}
