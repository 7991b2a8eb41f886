/*
 * Holds one remittance company and its country of origin, filled by the setters or from the
 * company and origin_country keys of a JSON object.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remittance company and the country it sends from.
 */
public class Remittance {

	private long id;
	private String company;
	private String originCountry;

	public Remittance() { }

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public void setOriginCountry(String originCountry) {
		this.originCountry = originCountry;
	}

	public String getOriginCountry() {
		return originCountry;
	}

	public void fillFromJSON(JSONObject json) {
		// The id is not among the copied keys and comes only from setId. A missing key leaves the
		// remaining field unchanged and prints the error.
		try {
			this.company = json.getString("company");
			this.originCountry = json.getString("origin_country");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
