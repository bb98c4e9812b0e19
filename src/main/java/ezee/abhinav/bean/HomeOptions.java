package ezee.abhinav.bean;

/**
 * One tile of the dashboard list. icon is a drawable resource id.
 */
public class HomeOptions {

	private String title;
	private String description;
	private int icon;

	public HomeOptions(String title, String description, int icon) {
		this.title = title;
		this.description = description;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
	public int getIcon() {
		return icon;
	}

}
