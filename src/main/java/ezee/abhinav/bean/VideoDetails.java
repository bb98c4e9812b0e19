/*
 * Describes one video record. The constructor takes seven values, while id, server_rul,
 * is_server_updated and server_id stay null until their setters are called. Every field is a
 * String, and nothing checks what is stored.
 */
package ezee.abhinav.bean;

public class VideoDetails {

	/**
	 * is_server_updated is text and not a boolean, so callers must compare its String value; it is
	 * null until setIs_server_updated runs.
	 */
	private String id , examee_id , exam_id , request_code , assesor_mob , imei , latlong , local_path , server_rul , is_server_updated , server_id;

	/**
	 * The only constructor, so a VideoDetails cannot be built without these seven values, although
	 * any of them may be null.
	 */
	public VideoDetails(String examee_id, String exam_id, String request_code, String assesor_mob, String imei, String latlong, String local_path) {
		super();
		this.examee_id = examee_id;
		this.exam_id = exam_id;
		this.request_code = request_code;
		this.assesor_mob = assesor_mob;
		this.imei = imei;
		this.latlong = latlong;
		this.local_path = local_path;
	}

	/**
	 * Returns null until setServer_rul is called, because the constructor does not set it.
	 */
	public String getServer_rul() {
		return server_rul;
	}

	public void setServer_rul(String server_rul) {
		this.server_rul = server_rul;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExamee_id() {
		return examee_id;
	}

	public void setExamee_id(String examee_id) {
		this.examee_id = examee_id;
	}

	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getRequest_code() {
		return request_code;
	}

	public void setRequest_code(String request_code) {
		this.request_code = request_code;
	}

	public String getAssesor_mob() {
		return assesor_mob;
	}

	public void setAssesor_mob(String assesor_mob) {
		this.assesor_mob = assesor_mob;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getLatlong() {
		return latlong;
	}

	public void setLatlong(String latlong) {
		this.latlong = latlong;
	}

	public String getLocal_path() {
		return local_path;
	}

	public void setLocal_path(String local_path) {
		this.local_path = local_path;
	}

	public String getIs_server_updated() {
		return is_server_updated;
	}

	public void setIs_server_updated(String is_server_updated) {
		this.is_server_updated = is_server_updated;
	}

	/**
	 * Returns null until setServer_id is called, because the constructor does not set it.
	 */
	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	
	
}
