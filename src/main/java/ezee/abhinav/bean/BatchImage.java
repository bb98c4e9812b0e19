/*
 * Holds one image record as nine strings, among them the request code it belongs to, when it was
 * taken, a status and a server id, with a getter and setter for each. With no explicit
 * constructor, every field starts null.
 */
package ezee.abhinav.bean;

public class BatchImage {
	private String ID;
	private String MOBILE;
	private String PHOTO;
	private String REQUEST_CODE;
	/**
	 * Kept apart from PHOTO; this class does not relate the two values.
	 */
	private String IMAGE;
	private String TAKEN_ON;
	private String IMEI;
	private String STATUS;
	private String SERVER_ID;


	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		// this. is needed because the parameter ID has the field's name; without it the assignment
		// would write the parameter to itself and the field would stay null.
		this.ID = ID;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public String getPHOTO() {
		return PHOTO;
	}
	public void setPHOTO(String pHOTO) {
		PHOTO = pHOTO;
	}
	public String getREQUEST_CODE() {
		return REQUEST_CODE;
	}
	public void setREQUEST_CODE(String rEQUEST_CODE) {
		REQUEST_CODE = rEQUEST_CODE;
	}
	public String getIMAGE() {
		return IMAGE;
	}
	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}
	public String getTAKEN_ON() {
		return TAKEN_ON;
	}
	public void setTAKEN_ON(String tAKEN_ON) {
		TAKEN_ON = tAKEN_ON;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getSERVER_ID() {
		return SERVER_ID;
	}
	public void setSERVER_ID(String sERVER_ID) {
		SERVER_ID = sERVER_ID;
	}

}
