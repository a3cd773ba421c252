/*
 * Adapter that shows Category rows from cat_layout. It picks the font and background from each
 * row's language code and shows a "new" icon for categories newer than the stored lastcat value.
 * showMessage asks for confirmation and then calls delete. delete removes the category through
 * ConnectionMonitor and relaunches CategoryList for the same language.
 */
package com.pelrovo.romanticshayari;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class OptimizeCategory extends ArrayAdapter<Category> {
	private final Activity context;
	private List<Category> l;
	SharedPreferences preferences;
	int lastcat;
	Typeface tf1;
	Typeface tf2;

	public OptimizeCategory(Activity context, List<Category> l, int lang_id) {
		super(context, R.layout.item_layout, l);
		this.context = context;
		this.l = l;
		preferences = context.getSharedPreferences("pref",
				context.MODE_PRIVATE);
		// When no value is stored the default is 8, so only categories with an id of 9 or more get
		// the marker.
		lastcat = preferences.getInt("lastcat",
				8);

		// Both fonts are loaded once per adapter and shared by every row, instead of being read
		// from assets for each row.
		tf1 = Typeface.createFromAsset(context.getAssets(),
				"font/Lucida Calligraphy Italic.ttf");
		tf2 = Typeface.createFromAsset(context.getAssets(),
				"font/DroidHindi.ttf");

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// from a recycled row.
		View rowView = inflater.inflate(R.layout.cat_layout, parent, false);
		TextView txt = (TextView) rowView.findViewById(R.id.item_id);

		RelativeLayout rllist = (RelativeLayout) rowView.findViewById(R.id.rellist);

		int lang = l.get(pos).getLang_id();
		// Any language code other than 1 or 2 keeps the layout's default font and background.
		if (lang == 1) {
			txt.setTypeface(tf1, Typeface.ITALIC);
			rllist.setBackgroundResource(R.drawable.english_bg);
		} else if (lang == 2) {
			txt.setTypeface(tf2, Typeface.ITALIC);
			rllist.setBackgroundResource(R.drawable.hindi_bg);
		}

		txt.setText(l.get(pos).getCategory());

		ImageView upicon = (ImageView) rowView.findViewById(R.id.upimg);
		upicon.setVisibility(View.GONE);
		

		// Categories added after the last seen one get the "new" marker
		int id = l.get(pos).getCat_id();
		// Example with lastcat 8: cat_id 10 shows the icon, and cat_id 8 or 5 hides it. A stored
		// lastcat of 0 turns the icon off for every row.
		if ((id > lastcat) && (lastcat != 0)) {
			upicon.setVisibility(View.VISIBLE);
		}

		return rowView;
	}

	void delete(int cat_id, int lang) {

		ConnectionMonitor dbsource = new ConnectionMonitor(
				context.getApplicationContext());
		// The database is opened, the row is deleted and the database is closed in that order. If
		// the delete returns false, nothing is relaunched and the screen stays as it was.
		dbsource.openDatabse();
		boolean flag = dbsource.deleteCategory(cat_id);
		dbsource.closeDatabse();
		if (flag == true) {

			Intent myIntent = new Intent(context.getApplicationContext(),
					CategoryList.class);
			myIntent.putExtra("lang_id", lang);
			context.startActivityForResult(myIntent, 0);

		}
	}

	void showMessage(String catname, final int cat_id, final int lang) {
		AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
		aDialog.setMessage("Do you want to delete " + catname + " category");
		aDialog.setTitle("Romantic Shayari");
		// The dialog cannot be cancelled by tapping outside it, so the user must choose OK or
		// Cancel. Cancel only closes the dialog.
		aDialog.setCancelable(false);
		aDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				delete(cat_id, lang);
			}
		});

		aDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
		AlertDialog alertDialog = aDialog.create();
		alertDialog.show();
	}

	static class ViewHolder {
		public TextView txtview;
		public ImageButton delete;
		public RelativeLayout rllist;

	}

}
