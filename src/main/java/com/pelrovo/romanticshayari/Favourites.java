/*
 * Holds one favourite record: its own id, the language, the category name and id, the item id, and
 * the text.
 */
package com.pelrovo.romanticshayari;

public class Favourites
{

	
	private int lang;
	private String category;
	private int fav_id;
	private String fav_sms;
	
	private int cat_id;
	private int sms_id;
	
	
	public int getLang() {
		return lang;
	}
	public void setLang(int lang) {
		this.lang = lang;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	
	public int getFav_id() {
		return fav_id;
	}
	public void setFav_id(int fav_id) {
		this.fav_id = fav_id;
	}
	
	public String getFav_sms() {
		return fav_sms;
	}
	/**
	 * Both setFav_joke and setFav_sms write the same fav_sms field, so either one sets the text
	 * that getFav_sms returns.
	 */
	public void setFav_joke(String fav_sms) {
		this.fav_sms = fav_sms;
	}
	
	public int getCat_id() {
		return cat_id;
	}
	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}
	
	public int getSms_id() {
		return sms_id;
	}
	public void setSms_id(int sms_id) {
		this.sms_id = sms_id;
	}
	public void setFav_sms(String fav_sms) {
		this.fav_sms = fav_sms;
	}
	
}
