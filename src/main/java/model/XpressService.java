/*
 * Holds one Xpress point service: an image name tied to a category through categoryId, which keeps
 * the category_id value the server sends.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Xpress point service: an image under its category.
 */
public class XpressService {

	private long id;
	private long categoryId;
	private String imageName;

	public XpressService() { }

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}

	public void fillFromJSON(JSONObject json) {
		try {
			// The service's own id is not read here and comes only from setId. A missing key stops
			// the copy and only prints the error.
			this.categoryId = json.getLong("category_id");
			this.imageName = json.getString("image_name");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
