/*
 * Pairs an image string with a flag saying whether a photo is attached; both are set at
 * construction and can be changed later.
 */
package ezee.abhinav.bean;

public class AttendPhotoBean {

	private String image;
	private boolean isphotoAttach;

	public AttendPhotoBean(String image, boolean isphotoAttach) {
		this.image = image;
		this.isphotoAttach = isphotoAttach;
	}

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public boolean isIsphotoAttach() {
		return isphotoAttach;
	}
	public void setIsphotoAttach(boolean isphotoAttach) {
		this.isphotoAttach = isphotoAttach;
	}

}
