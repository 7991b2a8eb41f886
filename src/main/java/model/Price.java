/*
 * Holds one price line of a child promotion, with the term and amounts kept as strings and the
 * owning child promotion's id given by the caller rather than read from the JSON.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

public class Price {

	private long id;
	private long id_child_promotion;
	private String term;
	private String amount;
	private String amountSG;
	private String total;
	
	public Price() { }
	
	public void setId(long id) {
		this.id = id;
	}
	
	public long getId() {
		return id;
	}
	
	public void setId_child_promotion(long id_child_promotion) {
		this.id_child_promotion = id_child_promotion;
	}
	
	public long getId_child_promotion() {
		return id_child_promotion;
	}
	
	public void setTerm(String term) {
		this.term = term;
	}
	
	public String getTerm() {
		return term;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public String getAmount() {
		return amount;
	}
	
	public void setTotal(String total) {
		this.total = total;
	}
	
	public String getTotal() {
		return total;
	}
	
	public void setAmountSG(String amountSG) {
		this.amountSG = amountSG;
	}
	
	public String getAmountSG() {
		return amountSG;
	}
	
	/**
	 * The child promotion id is assigned first, so it is kept even when a missing key throws. id
	 * is never read from the JSON and keeps its earlier value. A missing key leaves its field and
	 * the fields after it unchanged.
	 */
	public void fillFromJSON(JSONObject jsonPrice, long id_child_promotion) {
		try {
			this.id_child_promotion = id_child_promotion;
			this.term = jsonPrice.getString("term");
			this.amount = jsonPrice.getString("amount");
			this.total = jsonPrice.getString("total");
			this.amountSG = jsonPrice.getString("amountSG");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
