package com.pelrovo.romanticshayari;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** SKELETON: to be written. */
public class ConnectionMonitorImages {
	public ConnectionMonitorImages(Context context) {
	}
	public void openDatabse() {
	}
	public void closeDatabse() {
	}
	public int getCount() {
		return 0;
	}
	public int getReccomendedCount() {
		return 0;
	}
	public void clearReccommend() {
	}
	public ArrayList<OnlineImages> getReccommend() {
		return new ArrayList<OnlineImages>();
	}
	public List<String> getReccPreview() {
		return new ArrayList<String>();
	}
	public ArrayList<String> getPreview(int lang) {
		return new ArrayList<String>();
	}
	public List<OnlineImages> langPreview(int lang) {
		return new ArrayList<OnlineImages>();
	}
	public ArrayList<CategoryImages> getCategory(int lang_id) {
		return new ArrayList<CategoryImages>();
	}
	public String getCategoryName(int cat_id) {
		return null;
	}
	public ArrayList<String> getCatPreview(int cat_id) {
		return new ArrayList<String>();
	}
	public ArrayList<OnlineImages> getImages(int cat_id) {
		return new ArrayList<OnlineImages>();
	}
	public ArrayList<OnlineImages> getFav() {
		return new ArrayList<OnlineImages>();
	}
	public long addFav(int server_id, int img_id, String preview, String image, String uni_image) {
		return -1;
	}
}
