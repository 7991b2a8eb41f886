/*
 * Holds one branch: its department, contact data, image name, and coordinates kept as text.
 * Branches can nest. A top-level branch is filled by fillFromJSON. The children listed in its JSON
 * are filled by fillChildFromJSON with the parent's id, which sets parent and then copies the same
 * keys.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subsidiary (branch). parent is 0 for a top-level one, else the _id of the branch that holds it.
 */
public class Subsidiary {

	private long id;
	private long departmentId;
	private String name;
	private String address;
	private String phone;
	private String imageName;
	private String latitude;
	private String longitude;
	/**
	 * fillFromJSON never sets this field, so a branch filled only from JSON keeps the long default
	 * of 0, which marks it as top level.
	 */
	private long parent;

	public Subsidiary() { }

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setDepartmentId(long departmentId) {
		this.departmentId = departmentId;
	}

	public long getDepartmentId() {
		return departmentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setParent(long parent) {
		this.parent = parent;
	}

	public long getParent() {
		return parent;
	}

	public void fillFromJSON(JSONObject json) {
		try {
			// Neither id nor parent is read here; the id comes only from setId. Latitude and
			// longitude stay as the strings the server sent.
			this.departmentId = json.getLong("department_id");
			this.name = json.getString("name");
			this.address = json.getString("address");
			this.phone = json.getString("phone");
			this.imageName = json.getString("image_name");
			this.latitude = json.getString("latitude");
			this.longitude = json.getString("longitude");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills a child branch from the "childs" array of its parent, under the parent's stored id.
	 */
	public void fillChildFromJSON(JSONObject json, long parentId) {
		// Set before the copy, so that a failure inside fillFromJSON still leaves the child linked
		// to its parent.
		this.parent = parentId;
		fillFromJSON(json);
	}
}
