package com.pelrovo.romanticshayari;

import android.graphics.drawable.Drawable;

/**
 * One entry of the QuickAction drop-down menu: its action id, title and icon. A sticky item
 * leaves the menu open when tapped.
 */
public class ActionItem {
	private int actionId;
	private String title;
	private Drawable icon;
	private boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}
	public String getTitle() {
		return title;
	}
	public Drawable getIcon() {
		return icon;
	}
	public boolean isSticky() {
		return sticky;
	}
	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
