/*
 * Holds one department, whose id and name come from the setters or from the id and name keys of a
 * JSON object.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Department (region) that groups the subsidiaries.
 */
public class Department {

	private long id;
	private String name;

	public Department() { }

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
		// If a key is missing, the error is printed and the fields not yet copied keep their old
		// values.
		try {
			this.id = json.getLong("id");
			this.name = json.getString("name");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
