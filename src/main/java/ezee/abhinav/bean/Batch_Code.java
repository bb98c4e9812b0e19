/*
 * Holds a batch id and name as Strings, both null until their setters are called, with no checks.
 */
package ezee.abhinav.bean;

public class Batch_Code {

	private String batch_id;
	private String batch_name;

	public String getBatch_id() {
		return batch_id;
	}
	public void setBatch_id(String batch_id) {
		this.batch_id = batch_id;
	}
	public String getBatch_name() {
		return batch_name;
	}
	public void setBatch_name(String batch_name) {
		this.batch_name = batch_name;
	}

}
