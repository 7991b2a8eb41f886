/*
 * Holds one job offer: title, requirements, availability text, email and url, each a plain string.
 * fillFromJSON copies these five fields from keys of the same names, and ItemAdapterJobs shows the
 * title and the available text.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job offer.
 */
public class Job {

	private long id;
	private String title;
	private String requirements;
	private String available;
	private String email;
	private String url;

	public Job() { }

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setRequirements(String requirements) {
		this.requirements = requirements;
	}

	public String getRequirements() {
		return requirements;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getAvailable() {
		return available;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void fillFromJSON(JSONObject json) {
		// The id is never read here and stays as setId left it. The keys are read in order, so a
		// missing one leaves its field and every later field unchanged.
		try {
			this.title = json.getString("title");
			this.requirements = json.getString("requirements");
			this.available = json.getString("available");
			this.email = json.getString("email");
			this.url = json.getString("url");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
