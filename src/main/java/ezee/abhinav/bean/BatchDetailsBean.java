/*
 * Holds ten private strings describing a batch: ids, request code, who conducted it, assessor name
 * and mobile, FASCNAME, and taluka, district and state. With only the implicit no-argument
 * constructor, each field starts null and is set through its setter; nothing checks or links the
 * values.
 */
package ezee.abhinav.bean;

public class BatchDetailsBean {
	
	/**
	 * The accessors keep the upper-case field names, so bean tools that derive property names from
	 * getters see names such as ASSESSORMOBILE rather than camel case.
	 */
	private String ID;
	private String BATCHID;
	private String REQUESTCODE;
	private String CONDUCTEDBY;
	private String ASSESSORNAME;
	private String ASSESSORMOBILE;
	private String FASCNAME;
	private String TALUKA;
	private String DISTRICT;
	private String STATE;
	
	public String getASSESSORMOBILE() {
		return ASSESSORMOBILE;
	}
	public void setASSESSORMOBILE(String aSSESSORMOBILE) {
		ASSESSORMOBILE = aSSESSORMOBILE;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	public String getDISTRICT() {
		return DISTRICT;
	}
	public void setDISTRICT(String dISTRICT) {
		DISTRICT = dISTRICT;
	}
	public String getTALUKA() {
		return TALUKA;
	}
	public void setTALUKA(String tALUKA) {
		TALUKA = tALUKA;
	}
	public String getFASCNAME() {
		return FASCNAME;
	}
	public void setFASCNAME(String fASCNAME) {
		FASCNAME = fASCNAME;
	}
	public String getBATCHID() {
		return BATCHID;
	}
	public void setBATCHID(String bATCHID) {
		BATCHID = bATCHID;
	}
	public String getASSESSORNAME() {
		return ASSESSORNAME;
	}
	public void setASSESSORNAME(String aSSESSORNAME) {
		ASSESSORNAME = aSSESSORNAME;
	}
	public String getCONDUCTEDBY() {
		return CONDUCTEDBY;
	}
	public void setCONDUCTEDBY(String cONDUCTEDBY) {
		CONDUCTEDBY = cONDUCTEDBY;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getREQUESTCODE() {
		return REQUESTCODE;
	}
	public void setREQUESTCODE(String rEQUESTCODE) {
		REQUESTCODE = rEQUESTCODE;
	}

}
