/*
 * Carries one location fix between storage and upload as Strings, with a getter and setter per
 * field and no validation. Date and time are kept in separate fields, so a caller that needs to
 * sort fixes must combine them itself.
 */
package ezee.abhinav.bean;

/**
 * One row of track_location: a location fix of the assessor.
 */
public class TrackLocationBean {

	private String id;
	private String mobile;
	private String current_date;
	private String current_time;
	/**
	 * Coordinates stay as text, so parse them before any distance math; a null value makes the
	 * parse throw.
	 */
	private String latitude;
	private String longitude;
	private String imei;
	/**
	 * status and server_id are plain Strings, and nothing here keeps them consistent with each
	 * other.
	 */
	private String status;
	private String server_id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCurrent_date() {
		return current_date;
	}
	public void setCurrent_date(String current_date) {
		this.current_date = current_date;
	}
	public String getCurrent_time() {
		return current_time;
	}
	public void setCurrent_time(String current_time) {
		this.current_time = current_time;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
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
	public String getServer_id() {
		return server_id;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

}
