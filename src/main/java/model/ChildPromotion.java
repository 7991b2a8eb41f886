/*
 * Holds one child promotion's display data: ids, texts, an image name, a like count, and price and
 * rate fields, with most values kept as strings. fillFromJSON copies the fields from a JSON object
 * whose keys mix snake_case and camelCase spellings. ChildPromotionRepository moves the same
 * fields in and out of SQLite columns with yet other names, so a field renamed in one mapping must
 * be renamed in the others. The setters and getters only store and return values.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildPromotion {
	
	private long id;
	/**
	 * Id of the parent Promotion; ChildPromotionRepository filters on it to list a promotion's
	 * children.
	 */
	private long promotionId;
	private String name;
	private String description;
	private String specification;
	private String imageName;
	/**
	 * Like count; ChildPromotionRepository treats a value above zero as a favorite and ranks rows
	 * by it.
	 */
	private long likes;
	/**
	 * Prices are kept as the strings given, so no number parsing or formatting happens in this
	 * class.
	 */
	private String priceBefore;
	private String textBefore;
	private String priceAfter;
	private String textAfter;
	private String restrictionOverview;
	private String restrictionComplete;
	private String marquee;
	private String totalInterest;
	private String rate;
	private String typeRate;
	
	public ChildPromotion() { }
	
	public void setId(long id) {
		this.id = id;
	}
	
	public long getId() {
		return id;
	}
	
	public void setPromotionId(long promotionId) {
		this.promotionId = promotionId;
	}
	
	public long getPromotionId() {
		return promotionId;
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
	
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	
	public String getSpecification() {
		return specification;
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	public void setLikes(long likes) {
		this.likes = likes;
	}
	
	public long getLikes() {
		return likes;
	}
	
	public void setPriceBefore(String priceBefore) {
		this.priceBefore = priceBefore;
	}
	
	public String getPriceBefore() {
		return priceBefore;
	}
	
	public void setTextBefore(String textBefore) {
		this.textBefore = textBefore;
	}
	
	public String getTextBefore() {
		return textBefore;
	}
	
	public void setPriceAfter(String priceAfter) {
		this.priceAfter = priceAfter;
	}
	
	public String getPriceAfter() {
		return priceAfter;
	}
	
	public void setTextAfter(String textAfter) {
		this.textAfter = textAfter;
	}
	
	public String getTextAfter() {
		return textAfter;
	}
	
	public void setRestrictionOverview(String restrictionOverview) {
		this.restrictionOverview = restrictionOverview;
	}
	
	public String getRestrictionOverview() {
		return restrictionOverview;
	}
	
	public void setRestrictionComplete(String restrictionComplete) {
		this.restrictionComplete = restrictionComplete;
	}
	
	public String getRestrictionComplete() {
		return restrictionComplete;
	}
	
	public void setMarquee(String marquee) {
		this.marquee = marquee;
	}
	
	public String getMarquee() {
		return marquee;
	}
	
	public void setTotalInterest(String totalInterest) {
		this.totalInterest = totalInterest;
	}
	
	public String getTotalInterest() {
		return totalInterest;
	}
	
	public void setRate(String rate) {
		this.rate = rate;
	}
	
	public String getRate() {
		return rate;
	}
	
	public void setTypeRate(String typeRate) {
		this.typeRate = typeRate;
	}
	
	public String getTypeRate() {
		return typeRate;
	}
	
	/**
	 * Copies each field from its JSON key in order; getLong and getString throw JSONException for
	 * a missing key, which the catch prints and swallows. Fields assigned before the failing key
	 * keep their new values and the rest keep their old ones: if "likes" is missing, id through
	 * imageName are updated while likes and every field after it stay unchanged.
	 */
	public void fillFromJSON(JSONObject jsonChildPromotion) {
		try {
			this.id = jsonChildPromotion.getLong("id");
			this.promotionId = jsonChildPromotion.getLong("promotionid");
			this.name = jsonChildPromotion.getString("name");
			this.description = jsonChildPromotion.getString("description");
			this.specification = jsonChildPromotion.getString("specification");
			// The JSON key product_image_name differs from both the field name and the
			// productImageName column used by the repository.
			this.imageName = jsonChildPromotion.getString("product_image_name");
			this.likes = jsonChildPromotion.getLong("likes");
			this.priceBefore = jsonChildPromotion.getString("price_before");
			this.textBefore = jsonChildPromotion.getString("text_before");
			this.priceAfter = jsonChildPromotion.getString("price_after");
			this.textAfter = jsonChildPromotion.getString("text_after");
			this.restrictionOverview = jsonChildPromotion.getString("restriction_overview");
			this.restrictionComplete = jsonChildPromotion.getString("restriction_complete");
			this.marquee = jsonChildPromotion.getString("marquee");
			this.totalInterest = jsonChildPromotion.getString("totalInterest");
			this.rate = jsonChildPromotion.getString("rate");
			this.typeRate = jsonChildPromotion.getString("typeRate");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
