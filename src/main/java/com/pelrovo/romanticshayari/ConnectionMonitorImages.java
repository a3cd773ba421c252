/*
 * Owns a private SQLiteOpenHelper that creates two tables: one picture row per server id, enforced
 * by a UNIQUE column, and a favourites table unique on the image URL. Row reads go through
 * images() and counts through count(); each preview list is a projection of an images() result, so
 * it keeps that order. The counter opened, guarded by the instance lock, pairs opens with closes
 * so that a close from one user cannot shut the handle while another still holds it.
 */
package com.pelrovo.romanticshayari;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes images.db: the pictures LoadContent fetched from the CMS (full URLs) and the
 * picture favourites. Lists come in server id order, so a list of previews and the list of rows
 * asked with the same argument line up. openDatabse must run before any query; ImageHome's timer
 * and screen share one instance, so the database closes only when every open has had its close,
 * and further closes do nothing.
 */
public class ConnectionMonitorImages {

	/**
	 * Each name serves both the schema in ImageHelper and the queries, so a change here changes
	 * both.
	 */
	private static final String IMAGE_TABLE = "image_table";
	private static final String FAV_TABLE = "fav_image_table";
	private static final String IMG_ID = "img_id";
	private static final String SERVER_ID = "server_id";
	private static final String CAT_ID = "cat_id";
	private static final String CAT_NAME = "cat_name";
	private static final String LANG_ID = "lang_id";
	private static final String PREVIEW = "preview";
	private static final String IMAGE = "image";
	private static final String UNI_IMAGE = "uni_image";
	private static final String RECOMMENDED = "recommended";

	private ImageHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Opens not yet matched by a close; only the synchronized open and close methods change it.
	 */
	private int opened = 0;

	public ConnectionMonitorImages(Context context) {
		dbHelper = new ImageHelper(context);
	}

	public synchronized void openDatabse() {
		// SQLiteOpenHelper returns its cached open database, so nested opens share one handle.
		database = dbHelper.getWritableDatabase();
		opened++;
	}

	public synchronized void closeDatabse() {
		// At 0 the short-circuit skips the decrement, so extra closes leave the counter at 0 and
		// do nothing; open, open, close keeps the database open, and the second close shuts it.
		if (opened > 0 && --opened == 0) {
			dbHelper.close();
		}
	}

	public int getCount() {
		return count(null, null);
	}

	public int getReccomendedCount() {
		// Counts rows whose mark is exactly 1.
		return count(RECOMMENDED + " = 1", null);
	}

	public void clearReccommend() {
		ContentValues values = new ContentValues();
		values.put(RECOMMENDED, 0);
		// A null selection resets the mark on every row.
		database.update(IMAGE_TABLE, values, null, null);
	}

	/**
	 * Stores a picture under its server id; a picture already held keeps its row and only takes
	 * the recommended mark given.
	 */
	public void addImage(int server_id, int cat_id, String cat_name, int lang_id, String preview,
			String image, String uni_image, int recommended) {
		ContentValues values = new ContentValues();
		values.put(SERVER_ID, server_id);
		values.put(CAT_ID, cat_id);
		values.put(CAT_NAME, cat_name);
		values.put(LANG_ID, lang_id);
		values.put(PREVIEW, preview);
		values.put(IMAGE, image);
		values.put(UNI_IMAGE, uni_image);
		// With server_id UNIQUE, CONFLICT_IGNORE makes this a no-op for a picture already held, so
		// its old URLs and names stay.
		database.insertWithOnConflict(IMAGE_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		values = new ContentValues();
		values.put(RECOMMENDED, recommended);
		// The update runs either way, so the mark always follows the latest value given.
		database.update(IMAGE_TABLE, values, SERVER_ID + " = ?", new String[] { String.valueOf(server_id) });
	}

	public ArrayList<OnlineImages> getReccommend() {
		return images(RECOMMENDED + " = 1", null);
	}

	public List<String> getReccPreview() {
		return previews(getReccommend());
	}

	public ArrayList<String> getPreview(int lang) {
		return previews(langPreview(lang));
	}

	public List<OnlineImages> langPreview(int lang) {
		return images(LANG_ID + " = ?", new String[] { String.valueOf(lang) });
	}

	public ArrayList<CategoryImages> getCategory(int lang_id) {
		ArrayList<CategoryImages> list = new ArrayList<CategoryImages>();
		// distinct true gives one row per cat_id and cat_name pair, so a category whose pictures
		// carry two names appears twice; rows are sorted by cat_id.
		Cursor cursor = database.query(true, IMAGE_TABLE, new String[] { CAT_ID, CAT_NAME }, LANG_ID + " = ?",
				new String[] { String.valueOf(lang_id) }, null, null, CAT_ID, null);
		while (cursor.moveToNext()) {
			CategoryImages category = new CategoryImages();
			category.setCat_id(cursor.getInt(0));
			category.setCat_name(cursor.getString(1));
			list.add(category);
		}
		cursor.close();
		return list;
	}

	/** The category's name, or null when no picture of it is held. */
	public String getCategoryName(int cat_id) {
		String name = null;
		Cursor cursor = database.query(IMAGE_TABLE, new String[] { CAT_NAME }, CAT_ID + " = ?",
				new String[] { String.valueOf(cat_id) }, null, null, null, "1");
		if (cursor.moveToFirst()) {
			name = cursor.getString(0);
		}
		cursor.close();
		return name;
	}

	public ArrayList<String> getCatPreview(int cat_id) {
		return previews(getImages(cat_id));
	}

	public ArrayList<OnlineImages> getImages(int cat_id) {
		return images(CAT_ID + " = ?", new String[] { String.valueOf(cat_id) });
	}

	public ArrayList<OnlineImages> getFav() {
		ArrayList<OnlineImages> list = new ArrayList<OnlineImages>();
		Cursor cursor = database.query(FAV_TABLE, new String[] { SERVER_ID, IMG_ID, PREVIEW, IMAGE, UNI_IMAGE },
				null, null, null, null, "fav_id");
		while (cursor.moveToNext()) {
			OnlineImages img = new OnlineImages();
			img.setServer_id(cursor.getInt(0));
			img.setImg_id(cursor.getInt(1));
			img.setPreview(cursor.getString(2));
			img.setImage(cursor.getString(3));
			img.setUni_image(cursor.getString(4));
			list.add(img);
		}
		cursor.close();
		return list;
	}

	/** The new favourite's id, or -1 when the image is already a favourite. */
	public long addFav(int server_id, int img_id, String preview, String image, String uni_image) {
		ContentValues values = new ContentValues();
		values.put(SERVER_ID, server_id);
		values.put(IMG_ID, img_id);
		values.put(PREVIEW, preview);
		values.put(IMAGE, image);
		values.put(UNI_IMAGE, uni_image);
		// image is UNIQUE in this table, so a second favourite with the same full URL is ignored
		// even when its server id differs.
		return database.insertWithOnConflict(FAV_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	private int count(String selection, String[] args) {
		// COUNT(*) always returns one row; a null selection counts every picture.
		Cursor cursor = database.query(IMAGE_TABLE, new String[] { "COUNT(*)" }, selection, args, null, null, null);
		int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return count;
	}

	private ArrayList<OnlineImages> images(String selection, String[] args) {
		ArrayList<OnlineImages> list = new ArrayList<OnlineImages>();
		// Positions 0 to 6 below follow this column order; this sort by server id is the only
		// ordering the picture lists get.
		Cursor cursor = database.query(IMAGE_TABLE, new String[] { IMG_ID, SERVER_ID, CAT_ID, LANG_ID, PREVIEW,
				IMAGE, UNI_IMAGE }, selection, args, null, null, SERVER_ID);
		while (cursor.moveToNext()) {
			OnlineImages img = new OnlineImages();
			img.setImg_id(cursor.getInt(0));
			img.setServer_id(cursor.getInt(1));
			img.setCat_id(cursor.getInt(2));
			img.setLang_id(cursor.getInt(3));
			img.setPreview(cursor.getString(4));
			img.setImage(cursor.getString(5));
			img.setUni_image(cursor.getString(6));
			list.add(img);
		}
		cursor.close();
		return list;
	}

	private static ArrayList<String> previews(List<OnlineImages> images) {
		ArrayList<String> list = new ArrayList<String>();
		for (OnlineImages img : images) {
			// One preview per row, in the same order as the given list.
			list.add(img.getPreview());
		}
		return list;
	}

	private static class ImageHelper extends SQLiteOpenHelper {

		ImageHelper(Context context) {
			// Version 1 with an empty onUpgrade: raising the number would run onUpgrade and leave
			// the tables unchanged.
			super(context, "images.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT keeps img_id values from being reused; the UNIQUE server_id drives
			// addImage's ignore, and recommended starts at 0.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + IMAGE_TABLE + " (" + IMG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ SERVER_ID + " INTEGER UNIQUE, " + CAT_ID + " INTEGER, " + CAT_NAME + " TEXT, " + LANG_ID
					+ " INTEGER, " + PREVIEW + " TEXT, " + IMAGE + " TEXT, " + UNI_IMAGE + " TEXT, " + RECOMMENDED
					+ " INTEGER DEFAULT 0)");
			// The UNIQUE image column drives addFav's duplicate rule.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + FAV_TABLE + " (fav_id INTEGER PRIMARY KEY AUTOINCREMENT, " + SERVER_ID
					+ " INTEGER, " + IMG_ID + " INTEGER, " + PREVIEW + " TEXT, " + IMAGE + " TEXT UNIQUE, "
					+ UNI_IMAGE + " TEXT)");
		}

		/**
		 * No migration steps run between versions.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
