/*
 * Holds a role id and name fixed at construction; with no setters, the pair cannot change
 * afterward.
 */
package ezee.abhinav.bean;

public class Role {

	private String role_id;
	private String role_name;

	public Role(String role_id, String role_name) {
		this.role_id = role_id;
		this.role_name = role_name;
	}

	public String getRole_id() {
		return role_id;
	}
	public String getRole_name() {
		return role_name;
	}

}
