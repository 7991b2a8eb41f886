/*
 * Holds one news item with a title, body, image name and creation and expiry dates, filled through
 * the full constructor, the setters or fillFromJSON, which converts date strings with
 * Utils.stringToDate_v2.
 */
package model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utils;

public class News {

	/**
	 * Each News creates its own Utils, used only for parsing the date strings in fillFromJSON.
	 */
	private Utils utils = new Utils();
	
	private long id;
	private String title;
	private String body;
	private String imageName;
	private Date created;
	private Date expired;
	
	public News() { }
	
	public News(long id, String title, String body, String imageName, Date created, Date expired) {
		this.id = id;
		this.title = title;
		this.body = body;
		this.imageName = imageName;
		this.created = created;
		this.expired = expired;
	}
	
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

	public void setBody(String body) {
		this.body = body;
	}
	
	public String getBody() {
		return body;
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public String getImageName() {
		return imageName;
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
	
	/**
	 * Reads the title, body, image name and both dates but never id, so id keeps its earlier
	 * value, 0 for a new object. A missing key stops the copy at that point and is only printed,
	 * leaving that field and the later fields unchanged.
	 */
	public void fillFromJSON(JSONObject jsonItemNews) {
		try {
			this.title = jsonItemNews.getString("title");
			this.body = jsonItemNews.getString("body");
			this.imageName = jsonItemNews.getString("image_name");
			this.created = utils.stringToDate_v2(jsonItemNews.getString("created"));
			this.expired = utils.stringToDate_v2(jsonItemNews.getString("expired"));
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
