package com.pelrovo.romanticshayari;

/**
 * Plain row for one shayari: its id, text, category id and language id.
 */
public class SMS {
	private int sms_id;
	private String sms;
	private int cat_id;
	private int lang_id;

	public int getSms_id() {
		return sms_id;
	}
	public void setSms_id(int sms_id) {
		this.sms_id = sms_id;
	}
	public String getSms() {
		return sms;
	}
	public void setSms(String sms) {
		this.sms = sms;
	}
	public int getCat_id() {
		return cat_id;
	}
	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}
	public int getLang_id() {
		return lang_id;
	}
	public void setLang_id(int lang_id) {
		this.lang_id = lang_id;
	}
}
