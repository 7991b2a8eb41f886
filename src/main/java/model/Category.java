/*
 * Holds one promotion category as the server sends it in JSON, with a plain setter and getter for
 * each field. fillFromJSON copies id, name, description and background_name, in that order.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promotion category. Only categories that have promotions are listed.
 */
public class Category {

	private long id;
	private String name;
	private String description;
	private String backgroundName;

	public Category() { }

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

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setBackgroundName(String backgroundName) {
		this.backgroundName = backgroundName;
	}

	public String getBackgroundName() {
		return backgroundName;
	}

	public void fillFromJSON(JSONObject json) {
		// A missing or mistyped key stops the copy at that field. Fields set before it keep their
		// new values, the rest keep their old ones, and the error is only printed.
		try {
			this.id = json.getLong("id");
			this.name = json.getString("name");
			this.description = json.getString("description");
			this.backgroundName = json.getString("background_name");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
