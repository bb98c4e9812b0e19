package ezee.abhinav.bean;

import java.io.Serializable;

/**
 * One attendance slot shown by AttendanceTypes. It is passed to MarkAttendance as an intent extra,
 * so it implements Serializable.
 */
public class AttendanceType implements Serializable {

	private String id;
	private String type;
	private String date;
	private boolean is_taken;

	public AttendanceType(String id, String type, String date, boolean is_taken) {
		this.id = id;
		this.type = type;
		this.date = date;
		this.is_taken = is_taken;
	}

	public String getType() {
		return type;
	}
	public String getDate() {
		return date;
	}
	public boolean isIs_taken() {
		return is_taken;
	}

}
