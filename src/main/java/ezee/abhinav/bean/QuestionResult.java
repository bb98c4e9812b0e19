/*
 * Carries one answer record in private string fields, reached only through get and set pairs that
 * store and return values unchanged. No constructor is declared, so the implicit no-argument one
 * leaves every field null, and each value must come from a setter. Every field is text, including
 * times, answers and coordinates. Comparing SelectedOption with CorrectAnswer, or doing any time
 * arithmetic, is left to the caller.
 */
package ezee.abhinav.bean;

public class QuestionResult {

    public String getDisp_seq_id() {
        return disp_seq_id;
    }

    public void setDisp_seq_id(String disp_seq_id) {
        this.disp_seq_id = disp_seq_id;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    /**
     * The accessor names keep the field spelling lattitude, so code or a mapping that looks for a
     * latitude property will not find this one.
     */
    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * SERVERID and ID are separate fields; nothing here links them or copies one to the other.
     */
    private String SERVERID;
    /**
     * This one declaration makes three separate private String fields, each null until set.
     */
    private String version_code,lattitude,longitude;
    private String ID;
    private String Answer;
    private String Assessor_MobNo;
    private String CorrectAnswer;
    private String EndPhoto;
    private String ExameeId;
    private String IMEI;
    private String QuesId;
    private String QuestionTime;
    private String RequestId;
    private String SelectedOption;
    private String SequenceId;
    private String TestId;
    private String TestTime;
    private String STATUS;
    /**
     * disp_seq_id is a separate field from SequenceId; setting one leaves the other untouched.
     */
    private String disp_seq_id;

    public String getSERVERID() {
        return SERVERID;
    }

    /**
     * Each setter writes through this., so the spelling of the parameter, such as sERVERID, does
     * not affect which field is set.
     */
    public void setSERVERID(String sERVERID) {
        this.SERVERID = sERVERID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        this.Answer = answer;
    }

    public String getAssessor_MobNo() {
        return Assessor_MobNo;
    }

    public void setAssessor_MobNo(String assessor_MobNo) {
        this.Assessor_MobNo = assessor_MobNo;
    }

    public String getCorrectAnswer() {
        return CorrectAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.CorrectAnswer = correctAnswer;
    }

    public String getEndPhoto() {
        return EndPhoto;
    }

    public void setEndPhoto(String endPhoto) {
        this.EndPhoto = endPhoto;
    }

    public String getExameeId() {
        return ExameeId;
    }

    public void setExameeId(String exameeId) {
        this.ExameeId = exameeId;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String iMEI) {
        this.IMEI = iMEI;
    }

    public String getQuesId() {
        return QuesId;
    }

    public void setQuesId(String quesId) {
        this.QuesId = quesId;
    }

    public String getQuestionTime() {
        return QuestionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.QuestionTime = questionTime;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        this.RequestId = requestId;
    }

    public String getSelectedOption() {
        return SelectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.SelectedOption = selectedOption;
    }

    public String getSequenceId() {
        return SequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.SequenceId = sequenceId;
    }

    public String getTestId() {
        return TestId;
    }

    public void setTestId(String testId) {
        this.TestId = testId;
    }

    public String getTestTime() {
        return TestTime;
    }

    public void setTestTime(String testTime) {
        this.TestTime = testTime;
    }

    /**
     * STATUS holds whatever text the caller sets; the class defines no allowed values.
     */
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.STATUS = sTATUS;
    }

}
