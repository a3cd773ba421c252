package com.pelrovo.romanticshayari;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists shared by the picture screens: the categories shown, the image rows behind the pager's
 * URLs, and the share copies handed to other apps.
 */
public final class Constants {
	public static ArrayList<CategoryImages> cat_list = new ArrayList<CategoryImages>();
	public static ArrayList<OnlineImages> list = new ArrayList<OnlineImages>();
	public static List<String> delList = new ArrayList<String>();
}
