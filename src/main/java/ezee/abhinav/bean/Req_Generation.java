/*
 * Carries one request record in private string fields, with plain get and set pairs and no other
 * logic. No constructor is declared, so a new instance has every field null, and each value must
 * come from its setter. Several setters assign without this., so they stay correct only while the
 * parameter name differs in case from the field name.
 */
package ezee.abhinav.bean;

public class Req_Generation {
    /**
     * id, server_id, req_id and test_id are four separate identifiers; the class never derives or
     * copies one from another.
     */
    private String id;
    private String Assessor_Mobile;
    private String Batch_Id;
    private String CreatedBy;
    private String CreatedDate;
    private String JobRole_Id;
    private String JobRole_Name;
    private String qp_id;
    private String qp_name;
    private String SCC_Id;
    private String SCC;
    private String server_id;
    /**
     * One declaration gives two separate String fields. The dates are text in whatever format the
     * caller uses, and the class never compares them.
     */
    private String exam_date,expiry_date;
    private String test_id;
    private String req_id;
    private String state_id;
    private String tel_id;
    private String distr_id;
    private String address;
    private String center_code;
    /**
     * status is free text; nothing in the class limits its values.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * The unprefixed assignment works because assessor_Mobile and Assessor_Mobile differ in case.
     * Renaming the parameter to the field's exact name would turn this into a self-assignment, and
     * the field would stay unchanged.
     */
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

    /**
     * This and the other unprefixed setters, up to setJobRole_Name, follow the same pattern: only
     * the difference in letter case picks the field as the target.
     */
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

    /**
     * Here the parameter has exactly the field's name, so this. is required; without it the
     * parameter would be assigned to itself.
     */
    public void setSCC_Id(String SCC_Id) {
        this.SCC_Id = SCC_Id;
    }

    public String getSCC() {
        return SCC;
    }

    public void setSCC(String SCC) {
        this.SCC = SCC;
    }


    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getExam_date() {
        return exam_date;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getTel_id() {
        return tel_id;
    }

    public void setTel_id(String tel_id) {
        this.tel_id = tel_id;
    }

    public String getDistr_id() {
        return distr_id;
    }

    public void setDistr_id(String distr_id) {
        this.distr_id = distr_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCenter_code() {
        return center_code;
    }

    public void setCenter_code(String center_code) {
        this.center_code = center_code;
    }
}
