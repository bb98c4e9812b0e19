/*
 * Carries one pending image row between storage and upload code as plain Strings, each with a
 * getter and setter and no checks. status and imageType hold the codes that mark whether the row
 * still waits and what it holds, but this class never interprets them, so any filtering happens in
 * the code that reads these getters.
 */
package ezee.abhinav.bean;

/**
 * One row of theory_intermediate_images: an image (or the visit sequence, image type "5") taken
 * during a theory exam, waiting for upload while status is "0".
 */
public class TheoryIntermediateImage {

	private String id;
	private String exam_type;
	private String examee_id;
	private String request_code;
	private String image;
	private String taken_on;
	private String imei;
	/**
	 * status and imageType are Strings, so test them with equals, such as "0".equals(status), not
	 * ==, which compares references.
	 */
	private String status;
	private String imageType;
	/**
	 * column1 to column4 have no meaning inside this class; their content is decided by whoever
	 * fills them, and they are null until set.
	 */
	private String column1;
	private String column2;
	private String column3;
	private String column4;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getExam_type() {
		return exam_type;
	}
	public void setExam_type(String exam_type) {
		this.exam_type = exam_type;
	}
	public String getExamee_id() {
		return examee_id;
	}
	public void setExamee_id(String examee_id) {
		this.examee_id = examee_id;
	}
	public String getRequest_code() {
		return request_code;
	}
	public void setRequest_code(String request_code) {
		this.request_code = request_code;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getTaken_on() {
		return taken_on;
	}
	public void setTaken_on(String taken_on) {
		this.taken_on = taken_on;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public String getColumn1() {
		return column1;
	}
	public void setColumn1(String column1) {
		this.column1 = column1;
	}
	public String getColumn2() {
		return column2;
	}
	public void setColumn2(String column2) {
		this.column2 = column2;
	}
	public String getColumn3() {
		return column3;
	}
	public void setColumn3(String column3) {
		this.column3 = column3;
	}
	public String getColumn4() {
		return column4;
	}
	public void setColumn4(String column4) {
		this.column4 = column4;
	}

}
