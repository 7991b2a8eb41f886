/*
 * Holds one Xpress point category, whose id and name come from the setters or from the id and name
 * keys of a JSON object.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category of the Xpress point services.
 */
public class XpressCategory {

	private long id;
	private String name;

	public XpressCategory() { }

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

	public void fillFromJSON(JSONObject json) {
		try {
			// A missing key prints the error and leaves the rest of the fields unchanged.
			this.id = json.getLong("id");
			this.name = json.getString("name");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
