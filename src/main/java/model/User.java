/*
 * Holds one user's profile and login data, built empty, through the full constructor or through
 * setters. userToJSon turns it into a JSON object, formatting the creation date as text with
 * Utils.dateFormatString.
 */
package model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utils;

public class User {
	
	private Utils utils = new Utils();
	
	private long id;
	private String name;
	private String cellphone;
	private String dui;
	private String email;
	private String password;
	private String os;
	private Date created;
	/**
	 * An int kept as given; nothing in this class reads it, and userToJSon leaves it out.
	 */
	private int auth;
	
	public User() { }
	
	public User(long id, String name, String cellphone, String dui, String email, String password, String os, Date created, int auth) {
		this.id = id;
		this.name = name;
		this.cellphone = cellphone;
		this.dui = dui;
		this.email = email;
		this.password = password;
		this.os = os;
		this.created = created;
		this.auth = auth;
	}
	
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
	
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	
	public String getCellphone() {
		return cellphone;
	}
	
	public void setDui(String dui) {
		this.dui = dui;
	}
	
	public String getDui() {
		return dui;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setOs(String os) {
		this.os = os;
	}
	
	public String getOs() {
		return os;
	}
	
	public void setCreated(Date created) {
		this.created = created;
	}
	
	public Date getCreated() {
		return created;
	}
	
	public void setAuth(int auth) {
		this.auth = auth;
	}
	
	public int getAuth() {
		return auth;
	}
	
	//OPERACIONES
	public JSONObject userToJSon() {
		// Builds a new object on every call and leaves out id and auth, so a reader of this JSON
		// sees neither. If a put throws JSONException, the keys already added stay and the partly
		// filled object is still returned.
		JSONObject json = new JSONObject();
		try {
			json.put("name", this.name);
			json.put("cellphone", this.cellphone);
			json.put("dui", this.dui);
			json.put("email", this.email);
			json.put("password", this.password);
			json.put("os", this.os);
			json.put("created", utils.dateFormatString(this.created));
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
}
