/*
 * Wraps an SQLite handle from SQLHelper behind query methods that turn cursor rows into Category,
 * SMS and Favourites objects, and insert or delete methods that report success as booleans. The
 * three shayari queries share querySms, so every shayari list is ordered by the helper's id column
 * whatever the filter. getLastSmsId and getLastCatId supply UpdateApp's request, and addCategory
 * and addSms store its answer. The database field is set only by openDatabse, so each method uses
 * the handle from the latest open.
 */
package com.pelrovo.romanticshayari;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes shayari.db: categories, shayari and favourites. openDatabse must run before
 * any query; closeDatabse may be called again on a closed database.
 */
public class ConnectionMonitor {

	/**
	 * Public so other classes can build queries with the same names; the shayari and favourite
	 * tables reuse CAT_ID and LANG_ID as their column names.
	 */
	public static final String CATEGORY_TABLE = "category_table";
	public static final String CAT_ID = "cat_id";
	public static final String CATEGORY = "category";
	public static final String LANG_ID = "lang_id";
	public static final String COLUMN_SMS = "sms";

	private SQLHelper dbHelper;
	/**
	 * Null until openDatabse runs; every query method dereferences it directly.
	 */
	private SQLiteDatabase database;

	public ConnectionMonitor(Context context) {
		dbHelper = new SQLHelper(context);
	}

	public void openDatabse() {
		database = dbHelper.getWritableDatabase();
	}

	/** Waits for a reader that holds this monitor, such as ViewShayari's loading task. */
	public synchronized void closeDatabse() {
		dbHelper.close();
	}

	public List<Category> getAllCategory(int lang_id) {
		List<Category> categories = new ArrayList<Category>();
		// The rows are read by position 0 to 2 below, so the column order here must match those
		// indexes; results are sorted by category id.
		Cursor cursor = database.query(CATEGORY_TABLE, new String[] { CAT_ID, CATEGORY, LANG_ID },
				LANG_ID + " = ?", new String[] { String.valueOf(lang_id) }, null, null, CAT_ID);
		while (cursor.moveToNext()) {
			Category category = new Category();
			category.setCat_id(cursor.getInt(0));
			category.setCategory(cursor.getString(1));
			category.setLang_id(cursor.getInt(2));
			categories.add(category);
		}
		cursor.close();
		return categories;
	}

	public List<SMS> getAllSms(int cat_id) {
		// The id is bound as a string argument rather than joined into the SQL.
		return querySms(CAT_ID + " = ?", new String[] { String.valueOf(cat_id) });
	}

	public List<SMS> getAllSms() {
		// A null selection with null arguments reads every shayari.
		return querySms(null, null);
	}

	/** Shayari whose text holds the given text anywhere. */
	public List<SMS> getSearch(String text) {
		// The text is wrapped in % so LIKE matches it anywhere: "dil" finds "mera dil hai"; any %
		// or _ inside the text also acts as a wildcard.
		return querySms(COLUMN_SMS + " LIKE ?", new String[] { "%" + text + "%" });
	}

	private List<SMS> querySms(String selection, String[] args) {
		List<SMS> list = new ArrayList<SMS>();
		// Positions 0 to 3 below follow this column order.
		Cursor cursor = database.query(SQLHelper.QUOTE_TABLE,
				new String[] { SQLHelper.COLUMN_ID, COLUMN_SMS, CAT_ID, LANG_ID }, selection, args, null,
				null, SQLHelper.COLUMN_ID);
		while (cursor.moveToNext()) {
			SMS sms = new SMS();
			sms.setSms_id(cursor.getInt(0));
			sms.setSms(cursor.getString(1));
			sms.setCat_id(cursor.getInt(2));
			sms.setLang_id(cursor.getInt(3));
			list.add(sms);
		}
		cursor.close();
		return list;
	}

	/** The category's name, or null when there is no such category. */
	public String getCat(int cat_id) {
		String name = null;
		Cursor cursor = database.query(CATEGORY_TABLE, new String[] { CATEGORY }, CAT_ID + " = ?",
				new String[] { String.valueOf(cat_id) }, null, null, null);
		// moveToFirst is false when nothing matches, leaving name null; with several matches only
		// the first row is read.
		if (cursor.moveToFirst()) {
			name = cursor.getString(0);
		}
		cursor.close();
		return name;
	}

	public List<Favourites> getAllFavourites() {
		List<Favourites> list = new ArrayList<Favourites>();
		// Six columns read by positions 0 to 5; rows come in favourite id order.
		Cursor cursor = database.query(SQLHelper.FAVOURITE_TABLE, new String[] { SQLHelper.FAV_ID,
				SQLHelper.Q_ID, SQLHelper.COLUMN_QUOTES, SQLHelper.FAV_CLASS, SQLHelper.FAV_LANG, CAT_ID },
				null, null, null, null, SQLHelper.FAV_ID);
		while (cursor.moveToNext()) {
			Favourites fav = new Favourites();
			fav.setFav_id(cursor.getInt(0));
			fav.setSms_id(cursor.getInt(1));
			fav.setFav_sms(cursor.getString(2));
			fav.setCategory(cursor.getString(3));
			fav.setLang(cursor.getInt(4));
			fav.setCat_id(cursor.getInt(5));
			list.add(fav);
		}
		cursor.close();
		return list;
	}

	public Favourites addtoFavourites(String sms, int sms_id, int lang_id, int cat_id, String catname) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.Q_ID, sms_id);
		values.put(SQLHelper.COLUMN_QUOTES, sms);
		values.put(SQLHelper.FAV_CLASS, catname);
		values.put(SQLHelper.FAV_LANG, lang_id);
		values.put(CAT_ID, cat_id);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; that value is
		// put into the returned object as is.
		long fav_id = database.insert(SQLHelper.FAVOURITE_TABLE, null, values);

		Favourites fav = new Favourites();
		// The long row id is narrowed to int.
		fav.setFav_id((int) fav_id);
		fav.setSms_id(sms_id);
		fav.setFav_sms(sms);
		fav.setCategory(catname);
		fav.setLang(lang_id);
		fav.setCat_id(cat_id);
		return fav;
	}

	public boolean deleteFavourite(int fav_id) {
		// delete returns the number of rows removed, so true means at least one favourite had this
		// id.
		return database.delete(SQLHelper.FAVOURITE_TABLE, SQLHelper.FAV_ID + " = ?",
				new String[] { String.valueOf(fav_id) }) > 0;
	}

	/** Deletes the category and its shayari. */
	public boolean deleteCategory(int cat_id) {
		String[] args = new String[] { String.valueOf(cat_id) };
		// Shayari are deleted first and their count is ignored; only the category delete decides
		// the result, so an unknown category gives false even if shayari rows were removed.
		database.delete(SQLHelper.QUOTE_TABLE, CAT_ID + " = ?", args);
		return database.delete(CATEGORY_TABLE, CAT_ID + " = ?", args) > 0;
	}

	/** The highest shayari id held, 0 when there is none. */
	public int getLastSmsId() {
		return max(SQLHelper.QUOTE_TABLE, SQLHelper.COLUMN_ID);
	}

	/** The highest category id held, 0 when there is none. */
	public int getLastCatId() {
		return max(CATEGORY_TABLE, CAT_ID);
	}

	private int max(String table, String column) {
		// An aggregate with no GROUP BY yields exactly one row, whose value is NULL on an empty
		// table.
		Cursor cursor = database.query(table, new String[] { "MAX(" + column + ")" }, null, null, null,
				null, null);
		int max = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return max;
	}

	public boolean addCategory(int cat_id, String category, int lang_id) {
		ContentValues values = new ContentValues();
		values.put(CAT_ID, cat_id);
		values.put(CATEGORY, category);
		values.put(LANG_ID, lang_id);
		// insert reports failure as -1 instead of throwing, so a rejected row only yields false.
		return database.insert(CATEGORY_TABLE, null, values) != -1;
	}

	public boolean addSms(int sms_id, String sms, int cat_id, int lang_id) {
		ContentValues values = new ContentValues();
		// The id comes from the caller, so getLastSmsId later reflects these supplied ids.
		values.put(SQLHelper.COLUMN_ID, sms_id);
		values.put(COLUMN_SMS, sms);
		values.put(CAT_ID, cat_id);
		values.put(LANG_ID, lang_id);
		// UpdateApp counts each true result as one added shayari.
		return database.insert(SQLHelper.QUOTE_TABLE, null, values) != -1;
	}
}
