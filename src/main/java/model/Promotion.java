/*
 * Holds one promotion with its category, name, discount text, creation and expiry dates, a home
 * value and an image name. fillFromJSON fills all of these from a JSON object, turning the date
 * strings into Date objects through Utils.stringToDate_v2.
 */
package model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utils;

public class Promotion {

	private Utils utils = new Utils();
	
	private long id;
	private long categoryId;
	private String name;
	private String discount;
	private Date created;
	private Date expired;
	/**
	 * Read with getInt from present_home and stored as an int; this class does not interpret its
	 * values.
	 */
	private int presentHome;
	private String imageName;
	
	public Promotion() { }
	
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
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	
	public String getDiscount() {
		return discount;
	}
	
	public void setCreated(Date created) {
		this.created = created;
	}
	
	public Date getCreated() {
		return created;
	}
	
	public void setExpired(Date expired) {
		this.expired = expired;
	}
	
	public Date getExpired() {
		return expired;
	}
	
	public void setPresentHome(int presentHome) {
		this.presentHome = presentHome;
	}
	
	public int getPresentHome() {
		return presentHome;
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	/**
	 * Unlike News, this method also reads id. A missing key is printed and stops the copy, leaving
	 * that field and the later fields unchanged.
	 */
	public void fillFromJSON(JSONObject jsonPromotion) {
		try {
			this.id = jsonPromotion.getLong("id");
			this.categoryId = jsonPromotion.getLong("categoryid");
			this.name = jsonPromotion.getString("name");
			this.discount = jsonPromotion.getString("discount");
			this.created = utils.stringToDate_v2(jsonPromotion.getString("created"));
			this.expired = utils.stringToDate_v2(jsonPromotion.getString("expired"));
			this.presentHome = jsonPromotion.getInt("present_home");
			// The image name comes from the mixed-case key image_Path, which must match exactly
			// because JSONObject key lookups are case-sensitive.
			this.imageName = jsonPromotion.getString("image_Path");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
