package ezee.abhinav.bean;

/**
 * A pair of Strings; getId returns the first constructor argument and getValue the second.
 */
public class IdValue {

	private String id;
	private String value;

	public IdValue(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}
	public String getValue() {
		return value;
	}

}
