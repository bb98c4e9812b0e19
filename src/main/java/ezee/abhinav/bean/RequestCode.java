/*
 * Holds one request code record as a mutable bean. Every field is a String, filled through one of
 * the two argument constructors or through setters and read back through getters; nothing is
 * parsed, validated or derived. The class implements Serializable but declares no
 * serialVersionUID, so the serialization ID is computed from the class shape. Adding, removing or
 * renaming members changes that ID, and instances written under the earlier shape then no longer
 * read back.
 */
package ezee.abhinav.bean;

import java.io.Serializable;

public class RequestCode implements Serializable {
   /**
    * Neither argument constructor sets this, so it stays null until setId is called.
    */
   private String id;
   private String request_code;
   private String ssc_id;
   private String job_role_id;
   private String qpId;
   private String centerCode;
   private String batchId;
   /**
    * The field name starts with an upper-case letter, so the constructors and setter assign it
    * without this. That assignment works only because each parameter name differs from the field
    * name: assesorMobileNo in the constructors, and assesor_MobileNo in the setter, which differs
    * by case alone.
    */
   private String Assesor_MobileNo;
   /**
    * Kept apart from Assesor_MobileNo and set by neither constructor, so it is null unless
    * setConducting_assessor_mobile is called.
    */
   private String conducting_assessor_mobile;
   private String testId;
   private String createdBy;
   private String createdDate;
   private String req_server_id;
   /**
    * These five mandat values, and the location ids and names below, are reachable only through
    * setters. They hold whatever text the caller supplies, and nothing here checks it.
    */
   private String st_photo_mandat_theory;
   private String end_photo_mandat_theory;
   private String st_photo_mandat_pract;
   private String end_photo_mandat_pract;
   private String video_mandat_pract;
   private String state_id;
   private String dist_id;
   private String tal_id;
   private String state_name;
   private String dist_name;
   private String tal_name;
   private String exam_date;
   private String expiry_date;
   private String job_name;
   private String ssc_name;
   private String QPName;

    /**
     * Leaves every field null; the caller then fills the record field by field through the
     * setters.
     */
    public RequestCode() {
    }

    /**
     * Sets the eleven core fields. It leaves id, conducting_assessor_mobile, the mandat values,
     * the location fields, exam_date, expiry_date and the three name fields null. Every parameter
     * is a String, so arguments passed in the wrong order still compile. Note that assesorMobileNo
     * sits between batchId and testId.
     */
    public RequestCode(String request_code, String ssc_id, String job_role_id, String qpId, String centerCode, String batchId, String assesorMobileNo, String testId, String createdBy, String createdDate, String req_server_id) {
        this.request_code = request_code;
        this.ssc_id = ssc_id;
        this.job_role_id = job_role_id;
        this.qpId = qpId;
        this.centerCode = centerCode;
        this.batchId = batchId;
        Assesor_MobileNo = assesorMobileNo;
        this.testId = testId;
        this.createdBy = createdBy;
        this.createdDate = createdDate;
        this.req_server_id = req_server_id;
    }

    /**
     * Takes the same eleven leading parameters in the same order as the shorter constructor,
     * followed by job_name, ssc_name, QPName and exam_date. expiry_date and the other setter-only
     * fields still start null. The body repeats the assignments instead of delegating with
     * this(...), so a change to the shared part has to be made in both constructors.
     */
    public RequestCode(String request_code, String ssc_id, String job_role_id, String qpId, String centerCode, String batchId, String assesorMobileNo, String testId, String createdBy, String createdDate, String req_server_id, String job_name, String ssc_name, String QPName, String exam_date) {
        this.request_code = request_code;
        this.ssc_id = ssc_id;
        this.job_role_id = job_role_id;
        this.qpId = qpId;
        this.centerCode = centerCode;
        this.batchId = batchId;
        Assesor_MobileNo = assesorMobileNo;
        this.testId = testId;
        this.createdBy = createdBy;
        this.createdDate = createdDate;
        this.req_server_id = req_server_id;
        this.job_name = job_name;
        this.ssc_name = ssc_name;
        this.QPName = QPName;
        this.exam_date = exam_date;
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

    /**
     * Under JavaBeans introspection, a name whose first two letters are upper case keeps its case,
     * so the property read through getQPName is named QPName, not qPName.
     */
    public String getQPName() {
        return QPName;
    }

    public void setQPName(String QPName) {
        this.QPName = QPName;
    }

    public String getSsc_name() {
        return ssc_name;
    }

    public void setSsc_name(String ssc_name) {
        this.ssc_name = ssc_name;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequest_code() {
        return request_code;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public String getSsc_id() {
        return ssc_id;
    }

    public void setSsc_id(String ssc_id) {
        this.ssc_id = ssc_id;
    }

    /**
     * The accessor names use job_roleId while the field is job_role_id. Anything that derives
     * property names from getters and setters sees job_roleId.
     */
    public String getJob_roleId() {
        return job_role_id;
    }

    public void setJob_roleId(String job_roleId) {
        this.job_role_id = job_roleId;
    }

    public String getQpId() {
        return qpId;
    }

    public void setQpId(String qpId) {
        this.qpId = qpId;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * JavaBeans introspection lower-cases the first letter here, so the derived property name is
     * assesor_MobileNo, which differs from the field name.
     */
    public String getAssesor_MobileNo() {
        return Assesor_MobileNo;
    }

    public void setAssesor_MobileNo(String assesor_MobileNo) {
        Assesor_MobileNo = assesor_MobileNo;
    }

    public String getConducting_assessor_mobile() {
        return conducting_assessor_mobile;
    }

    public void setConducting_assessor_mobile(String conducting_assessor_mobile) {
        this.conducting_assessor_mobile = conducting_assessor_mobile;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getReq_server_id() {
        return req_server_id;
    }

    public void setReq_server_id(String req_server_id) {
        this.req_server_id = req_server_id;
    }

    public String getSt_photo_mandat_theory() {
        return st_photo_mandat_theory;
    }

    public void setSt_photo_mandat_theory(String st_photo_mandat_theory) {
        this.st_photo_mandat_theory = st_photo_mandat_theory;
    }

    public String getEnd_photo_mandat_theory() {
        return end_photo_mandat_theory;
    }

    public void setEnd_photo_mandat_theory(String end_photo_mandat_theory) {
        this.end_photo_mandat_theory = end_photo_mandat_theory;
    }

    public String getSt_photo_mandat_pract() {
        return st_photo_mandat_pract;
    }

    public void setSt_photo_mandat_pract(String st_photo_mandat_pract) {
        this.st_photo_mandat_pract = st_photo_mandat_pract;
    }

    public String getEnd_photo_mandat_pract() {
        return end_photo_mandat_pract;
    }

    public void setEnd_photo_mandat_pract(String end_photo_mandat_pract) {
        this.end_photo_mandat_pract = end_photo_mandat_pract;
    }

    public String getVideo_mandat_pract() {
        return video_mandat_pract;
    }

    public void setVideo_mandat_pract(String video_mandat_pract) {
        this.video_mandat_pract = video_mandat_pract;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getDist_id() {
        return dist_id;
    }

    public void setDist_id(String dist_id) {
        this.dist_id = dist_id;
    }

    public String getTal_id() {
        return tal_id;
    }

    public void setTal_id(String tal_id) {
        this.tal_id = tal_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getDist_name() {
        return dist_name;
    }

    public void setDist_name(String dist_name) {
        this.dist_name = dist_name;
    }

    public String getTal_name() {
        return tal_name;
    }

    /**
     * Like every setter in this class, it stores the argument as given, including null or an empty
     * string, and a later call overwrites an earlier one.
     */
    public void setTal_name(String tal_name) {
        this.tal_name = tal_name;
    }
}
