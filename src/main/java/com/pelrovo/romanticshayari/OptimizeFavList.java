/*
 * Adapter that shows saved favourites from fav_layout, with the font chosen by language code.
 * Tapping a row's text opens ViewShayari for that message. Tapping its delete button removes the
 * favourite through ConnectionMonitor and relaunches FAVList so the list is rebuilt.
 */
package com.pelrovo.romanticshayari;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class OptimizeFavList extends ArrayAdapter<Favourites> {
	private final Context context;
	private List<Favourites> l;

	int previndex = 0;

	SharedPreferences preferences;
	Typeface tf1;
	Typeface tf2;

	public OptimizeFavList(Context context, List<Favourites> l) {
		super(context, R.layout.item_layout, l);
		this.context = context;
		this.l = l;
		
		tf1 = Typeface.createFromAsset(context.getAssets(),
				"font/Lucida Calligraphy Italic.ttf");
		tf2 = Typeface.createFromAsset(context.getAssets(),
				"font/DroidHindi.ttf");

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.fav_layout, parent,
				false);
		TextView txt = (TextView) rowView.findViewById(R.id.item_id);
		// With no unit given, setTextSize reads the value as scaled pixels, so the text is 15sp.
		txt.setTextSize(15);
		
		int lang = l.get(pos).getLang();
		
		if(lang == 1){
			txt.setTypeface(tf1);
		}else if(lang == 2){
			txt.setTypeface(tf2);
		}
		

		String sms = l.get(pos).getFav_sms();
		// These values are copied into final locals so the click listeners can capture them. delid
		// is the favourite's own id, while smsId identifies the message shown in ViewShayari.
		final int delid = l.get(pos).getFav_id();
		
		final int smsId = l.get(pos).getSms_id();
		final int cat = l.get(pos).getCat_id();
		final int lang_id = l.get(pos).getLang();
		final String catn = l.get(pos).getCategory();
		
		txt.setText(sms);
		
		txt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent quoteIntent = new Intent(context.getApplicationContext(), ViewShayari.class);
				quoteIntent.putExtra("qid", smsId);
				quoteIntent.putExtra("cat", cat);
				quoteIntent.putExtra("lang", lang_id);
				quoteIntent.putExtra("catname", catn);
				// The adapter only holds a Context, which may not be an Activity. Starting an
				// activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
				quoteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(quoteIntent);
			}
		});

		ImageButton del = (ImageButton) rowView.findViewById(R.id.delete);
		del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				deteleFav(delid);
			}
		});

		return rowView;

	}

	/**
	 * Deletes by favourite id. Only when ConnectionMonitor reports success is FAVList started
	 * again; on failure the list stays as it is.
	 */
	void deteleFav(int delid) {
		ConnectionMonitor dbsource = new ConnectionMonitor(
				context);
		dbsource.openDatabse();
		boolean flag = dbsource.deleteFavourite(delid);
		dbsource.closeDatabse();
		if (flag == true) {

			// Reopen the list so the deleted entry disappears
			Intent favIntent = new Intent(context,
					FAVList.class);
			favIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(favIntent);
		}
	}

	static class ViewHolder {
		public TextView txtview;
	}

}
