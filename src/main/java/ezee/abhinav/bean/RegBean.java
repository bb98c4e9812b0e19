/*
 * Carries registration values as Strings: nine identity and location values are fixed at
 * construction, and the rest are filled later through setters. Nothing here validates or formats
 * them, so a caller that needs a number, such as latitude, must parse it and allow for null.
 */
package ezee.abhinav.bean;

/**
 * The assessor's registration (the single app_registration row). The first nine values are set by
 * the constructor only; u_id and token are the server id and token, null until the server gives them.
 */
public class RegBean {

	/**
	 * The fields up to deviceId have getters but no setters, so changing any of them means
	 * building a new RegBean.
	 */
	private String registration_date;
	private String first_name;
	private String last_name;
	private String user_mobile_no;
	private String address;
	private String emailid;
	private String latitude;
	private String longitude;
	private String deviceId;
	/**
	 * state, district and taluka start null and stay null unless a setter is called, so readers
	 * must allow for null.
	 */
	private String state;
	private String district;
	private String taluka;
	/**
	 * id, otp_status and reg_Server_id are independent Strings; no code here links them or keeps
	 * them in step.
	 */
	private String id;
	private String otp_status;
	private String reg_Server_id;
	private String reference_mobile_no;
	/**
	 * installing_as and reference_mobile_no have no default and are null until set, like every
	 * field after the constructor's nine.
	 */
	private String installing_as;
	private String u_id;
	private String token;

	/**
	 * Takes nine Strings in a fixed order. Swapping two of them, such as latitude and longitude,
	 * still compiles because the types match, so check the argument order at each call.
	 */
	public RegBean(String registration_date, String first_name, String last_name,
			String user_mobile_no, String address, String emailid, String latitude,
			String longitude, String deviceId) {
		this.registration_date = registration_date;
		this.first_name = first_name;
		this.last_name = last_name;
		this.user_mobile_no = user_mobile_no;
		this.address = address;
		this.emailid = emailid;
		this.latitude = latitude;
		this.longitude = longitude;
		this.deviceId = deviceId;
	}

	public String getRegistration_date() {
		return registration_date;
	}
	public String getFirst_name() {
		return first_name;
	}
	public String getLast_name() {
		return last_name;
	}
	public String getUser_mobile_no() {
		return user_mobile_no;
	}
	public String getAddress() {
		return address;
	}
	public String getEmailid() {
		return emailid;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getTaluka() {
		return taluka;
	}
	public void setTaluka(String taluka) {
		this.taluka = taluka;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOtp_status() {
		return otp_status;
	}
	public void setOtp_status(String otp_status) {
		this.otp_status = otp_status;
	}
	public String getReg_Server_id() {
		return reg_Server_id;
	}
	public void setReg_Server_id(String reg_Server_id) {
		this.reg_Server_id = reg_Server_id;
	}
	public String getReference_mobile_no() {
		return reference_mobile_no;
	}
	public void setReference_mobile_no(String reference_mobile_no) {
		this.reference_mobile_no = reference_mobile_no;
	}
	public String getInstalling_as() {
		return installing_as;
	}
	public void setInstalling_as(String installing_as) {
		this.installing_as = installing_as;
	}
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

}
