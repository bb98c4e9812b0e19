/*
 * Holds an id and name pair as Strings, both null until their setters are called, with no checks.
 */
package ezee.abhinav.bean;

public class SSC_Bean {

	private String ssc_id;
	private String ssc_name;

	public String getSsc_id() {
		return ssc_id;
	}
	public void setSsc_id(String ssc_id) {
		this.ssc_id = ssc_id;
	}
	public String getSsc_name() {
		return ssc_name;
	}
	public void setSsc_name(String ssc_name) {
		this.ssc_name = ssc_name;
	}

}
