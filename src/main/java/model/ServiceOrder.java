/*
 * Holds one service order of a customer's article, filled by the setters or by fillFromJSON. The
 * status date arrives as text and becomes a Date through the Utils parser, so each order keeps a
 * Utils instance of its own.
 */
package model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utils;

/**
 * Service order of a customer's article; status runs from 1 to 4.
 */
public class ServiceOrder {

	/**
	 * Used only by fillFromJSON, to parse status_date.
	 */
	private Utils utils = new Utils();

	private long id;
	private String name;
	private long number;
	private String owner;
	private String article;
	private String brand;
	private String model;
	private int status;
	private Date statusDate;

	public ServiceOrder() { }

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

	public void setNumber(long number) {
		this.number = number;
	}

	public long getNumber() {
		return number;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getArticle() {
		return article;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrand() {
		return brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel() {
		return model;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public Date getStatusDate() {
		return statusDate;
	}

	public void fillFromJSON(JSONObject json) {
		try {
			// The id is not read. The other fields follow the JSON keys in order, and a missing
			// key ends the copy there with the error only printed.
			this.name = json.getString("name");
			this.number = json.getLong("number");
			this.owner = json.getString("owner");
			this.article = json.getString("article");
			this.brand = json.getString("brand");
			this.model = json.getString("model");
			this.status = json.getInt("status");
			// stringToDate_v2 returns null for text not in the yyyy-MM-dd HH:mm:ss form, so a
			// badly formed status_date gives a null statusDate rather than an exception.
			this.statusDate = utils.stringToDate_v2(json.getString("status_date"));
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
