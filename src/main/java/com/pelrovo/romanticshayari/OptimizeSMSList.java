/*
 * Adapter that shows message rows from item_layout with a language-specific font. Each row gets a
 * "new" icon when its sms_id is above the previndex value, which is read from preferences once
 * when the adapter is built.
 */
package com.pelrovo.romanticshayari;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class OptimizeSMSList extends ArrayAdapter<SMS> {
	private final Context context;
	private List<SMS> l;

	int previndex = 0;

	SharedPreferences preferences;
	Typeface tf1;
	Typeface tf2;

	public OptimizeSMSList(Context context, List<SMS> l) {
		super(context, R.layout.item_layout, l);
		this.context = context;
		this.l = l;
		preferences = context.getSharedPreferences("pref",
				context.MODE_PRIVATE);
		// The value is read only in the constructor, so a later change to it shows up only in a
		// new adapter. The default of 0 turns the marker off.
		previndex = preferences.getInt("previndex",
				0);

		tf1 = Typeface.createFromAsset(context.getAssets(),
				"font/Lucida Calligraphy Italic.ttf");
		tf2 = Typeface.createFromAsset(context.getAssets(),
				"font/DroidHindi.ttf");

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.item_layout, parent,
				false);
		TextView txt = (TextView) rowView.findViewById(R.id.item_id);
		txt.setTextSize(15);
		
		int lang = l.get(pos).getLang_id();
		
		if(lang == 1){
			txt.setTypeface(tf1);
		}else if(lang == 2){
			txt.setTypeface(tf2);
		}

		String joke = l.get(pos).getSms();

		txt.setText(joke);

		ImageView upicon = (ImageView) rowView.findViewById(R.id.updimg);
		upicon.setVisibility(View.GONE);
		

		// Messages newer than the last seen index get the "new" marker
		int id = l.get(pos).getSms_id();
		// The comparison is strict. With previndex 120, sms_id 125 shows the icon and sms_id 120
		// does not.
		if ((id > previndex) && (previndex != 0)) {
			upicon.setVisibility(View.VISIBLE);
		}

		return rowView;

	}

	static class ViewHolder {
		public TextView txtview;
	}

	
}
