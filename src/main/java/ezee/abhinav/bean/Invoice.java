/*
 * Holds one expense record as Strings only, including quantity, rate and amount, so any
 * arithmetic, date handling or validation happens in the caller. Every field has a plain getter
 * and setter, and each starts null until set. Because every field is a String, and String is
 * Serializable, the whole object can travel as an intent extra without extra work.
 */
package ezee.abhinav.bean;

import java.io.Serializable;

/**
 * One expense record. It is passed to AddInvoiceActivity as the intent extra "invoice", so it
 * implements Serializable.
 */
public class Invoice implements Serializable {

	private String id;
	private String login_no;
	private String imei;
	private String expence_head;
	private String sub_expence_head;
	/**
	 * quantity and rate are text, so a caller that multiplies them must parse them first. For
	 * example, "2" and "150" give 2 × 150 = 300, while a null or non-numeric value makes the parse
	 * throw.
	 */
	private String quantity;
	private String description;
	private String rate;
	private String bill_no;
	private String date;
	/**
	 * lat and longi stay as text, so they keep exactly the precision the caller stored, and they
	 * must be parsed before any distance math.
	 */
	private String lat;
	private String longi;
	private String serverid;
	/**
	 * uploadded_status and approved are free Strings. Nothing here limits their values, so compare
	 * them with equals, not ==.
	 */
	private String uploadded_status;
	private String approved;
	private String bill_photo;
	/**
	 * paid_amount is independent of rate and quantity, and no code here checks it against their
	 * product.
	 */
	private String paid_amount;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLogin_no() {
		return login_no;
	}
	public void setLogin_no(String login_no) {
		this.login_no = login_no;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getExpence_head() {
		return expence_head;
	}
	public void setExpence_head(String expence_head) {
		this.expence_head = expence_head;
	}
	public String getSub_expence_head() {
		return sub_expence_head;
	}
	public void setSub_expence_head(String sub_expence_head) {
		this.sub_expence_head = sub_expence_head;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getBill_no() {
		return bill_no;
	}
	public void setBill_no(String bill_no) {
		this.bill_no = bill_no;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLongi() {
		return longi;
	}
	public void setLongi(String longi) {
		this.longi = longi;
	}
	public String getServerid() {
		return serverid;
	}
	public void setServerid(String serverid) {
		this.serverid = serverid;
	}
	public String getUploadded_status() {
		return uploadded_status;
	}
	public void setUploadded_status(String uploadded_status) {
		this.uploadded_status = uploadded_status;
	}
	public String getApproved() {
		return approved;
	}
	public void setApproved(String approved) {
		this.approved = approved;
	}
	public String getBill_photo() {
		return bill_photo;
	}
	public void setBill_photo(String bill_photo) {
		this.bill_photo = bill_photo;
	}
	public String getPaid_amount() {
		return paid_amount;
	}
	public void setPaid_amount(String paid_amount) {
		this.paid_amount = paid_amount;
	}

}
