/*
 * Holds a job role id and name as Strings, filled only through setters, with no checks; both start
 * null.
 */
package ezee.abhinav.bean;

public class JobRole {

	private String jobrole_id;
	private String jobrole_name;

	public String getJobrole_id() {
		return jobrole_id;
	}
	public void setJobrole_id(String jobrole_id) {
		this.jobrole_id = jobrole_id;
	}
	public String getJobrole_name() {
		return jobrole_name;
	}
	public void setJobrole_name(String jobrole_name) {
		this.jobrole_name = jobrole_name;
	}

}
