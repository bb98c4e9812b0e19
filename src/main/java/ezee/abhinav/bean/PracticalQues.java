/*
 * Carries one question record in public fields, with get and set pairs that read and write those
 * same fields without checks. The ten-argument constructor fills the identity, text, marks and
 * nos_id fields. Every other String field starts null and the two boolean flags start false, so
 * callers must set them separately. Two kinds of flag sit side by side: image_flag and
 * video_ans_flag are booleans, while remark_flag, photo_flag and video_flag are strings whose
 * allowed values this class does not fix.
 */
package ezee.abhinav.bean;

public class PracticalQues {

    public String getNos_code() {
        return nos_code;
    }

    public void setNos_code(String nos_code) {
        this.nos_code = nos_code;
    }

    public String getPc_id() {
        return pc_id;
    }

    public void setPc_id(String pc_id) {
        this.pc_id = pc_id;
    }

    public String getPc_code() {
        return pc_code;
    }

    public void setPc_code(String pc_code) {
        this.pc_code = pc_code;
    }

    public String getPc_name() {
        return pc_name;
    }

    public void setPc_name(String pc_name) {
        this.pc_name = pc_name;
    }

    /**
     * The boolean accessors use the is prefix, so bean-style tools see this property as
     * image_flag; a flag that was never set reads false, not null.
     */
    public boolean isImage_flag() {
        return image_flag;
    }

    public void setImage_flag(boolean image_flag) {
        this.image_flag = image_flag;
    }

    public boolean isVideo_ans_flag() {
        return video_ans_flag;
    }

    public void setVideo_ans_flag(boolean video_ans_flag) {
        this.video_ans_flag = video_ans_flag;
    }

    public String getObs_marks() {
        return obs_marks;
    }

    public void setObs_marks(String obs_marks) {
        this.obs_marks = obs_marks;
    }

    public String getViva_marks() {
        return viva_marks;
    }

    public void setViva_marks(String viva_marks) {
        this.viva_marks = viva_marks;
    }

    public String getNos_id() {
        return nos_id;
    }

    public void setNos_id(String nos_id) {
        this.nos_id = nos_id;
    }

    public String getNos_Label() {
        return Nos_Label;
    }

    /**
     * The unprefixed assignment relies on nos_Label and Nos_Label differing in case; giving the
     * parameter the field's exact name would make it assign to itself.
     */
    public void setNos_Label(String nos_Label) {
        Nos_Label = nos_Label;
    }

    public String nos_code;
    public String pc_id;
    public String pc_code;
    public String pc_name;

    public boolean image_flag;


    public boolean video_ans_flag;

    public String obs_marks;
    public String viva_marks;
    public String nos_id;
    public String Nos_Label;


    /**
     * No no-argument constructor exists, so every instance needs all ten strings in this order.
     * Because they share one type, a swapped pair such as obs_marks and viva_marks compiles
     * without any warning.
     */
    public PracticalQues(String que_id, String qp_Code, String center_code, String batch_code, String question, String outofmarks, String download_req_id, String obs_marks, String viva_marks, String nos_id) {
        this.que_id = que_id;
        this.qp_Code = qp_Code;
        this.center_code = center_code;
        this.batch_code = batch_code;
        this.question = question;
        this.outofmarks = outofmarks;
        this.download_req_id = download_req_id;
        this.obs_marks = obs_marks;
        this.viva_marks = viva_marks;
        this.nos_id = nos_id;
    }

    public String id;
    public String que_id;
    public String qp_Code;
    public String center_code;
    public String batch_code;
    public String question;
    /**
     * outofmarks, obs_marks and viva_marks are text, so any arithmetic on them needs parsing;
     * nothing here ties them together or checks that they agree.
     */
    public String outofmarks;
    public String download_req_id;
    public String practical_photo;

    /**
     * These string flags are separate from the boolean image_flag and video_ans_flag; setting one
     * kind leaves the other unchanged.
     */
    public String remark_flag;
    public String photo_flag;
    public String video_flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQue_id() {
        return que_id;
    }

    public void setQue_id(String que_id) {
        this.que_id = que_id;
    }

    public String getQp_Code() {
        return qp_Code;
    }

    public void setQp_Code(String qp_Code) {
        this.qp_Code = qp_Code;
    }

    public String getCenter_code() {
        return center_code;
    }

    public void setCenter_code(String center_code) {
        this.center_code = center_code;
    }

    public String getBatch_code() {
        return batch_code;
    }

    public void setBatch_code(String batch_code) {
        this.batch_code = batch_code;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOutofmarks() {
        return outofmarks;
    }

    public void setOutofmarks(String outofmarks) {
        this.outofmarks = outofmarks;
    }

    public String getDownload_req_id() {
        return download_req_id;
    }

    public void setDownload_req_id(String download_req_id) {
        this.download_req_id = download_req_id;
    }

    public String getPractical_photo() {
        return practical_photo;
    }

    public void setPractical_photo(String practical_photo) {
        this.practical_photo = practical_photo;
    }

    public String getRemark_flag() {
        return remark_flag;
    }

    public void setRemark_flag(String remark_flag) {
        this.remark_flag = remark_flag;
    }

    public String getVideo_flag() {
        return video_flag;
    }

    public void setVideo_flag(String video_flag) {
        this.video_flag = video_flag;
    }

    public String getPhoto_flag() {
        return photo_flag;
    }

    public void setPhoto_flag(String photo_flag) {
        this.photo_flag = photo_flag;
    }


}
