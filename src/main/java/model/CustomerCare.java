/*
 * Holds one customer care line, filled by the setters or from the name and phone keys of a JSON
 * object.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer care line: a name and its phone number.
 */
public class CustomerCare {

	private long id;
	private String name;
	private String phone;

	public CustomerCare() { }

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void fillFromJSON(JSONObject json) {
		// The id is not read from the JSON and keeps whatever setId gave it. A missing key ends
		// the copy there, and the error is only printed.
		try {
			this.name = json.getString("name");
			this.phone = json.getString("phone");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
