/*
 * Shows the categories of one language in a list, picked by the lang_id extra of the launching
 * intent, with a banner ad and a drop-down popup menu for moving between screens. onCreate does
 * all the setup: it loads the categories through ConnectionMonitor, fills the list through
 * OptimizeCategory, and wires the popup and list click listeners. A tapped category starts SMSList
 * with its language, id and name as extras, while popup items start other activities or the home
 * screen. The lifecycle methods pair EasyTracker start and stop calls and close the database
 * connection.
 */
package com.pelrovo.romanticshayari;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class CategoryList extends Activity {

	/**
	 * Action ids for the popup items, matched against actionId in the click listener; they are
	 * separate from the lang_id values 1 and 2 that are passed in extras.
	 */
	private static final int ID_HOME = 1;
	private static final int ID_HINGLSIH = 3;
	private static final int ID_HINDI = 4;
	private static final int ID_ENGLISH = 2;
	private static final int ID_RANDOM = 5;
	private static final int ID_FAV = 7;
	private static final int ID_EXIT = 9;
	private static final int ID_SEARCH = 6;
	/**
	 * Categories for the current language, loaded once in onCreate and used as the adapter's
	 * backing list.
	 */
	private List<Category> val;
	private int lang_id;
	private TextView txt;
	private ConnectionMonitor dbsource;
	Tracker tracker;
	ListView list;
	private AdView adView;
	Button btn1;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catlist);
		// The banner is built in code with the application context, set to smart banner size,
		// added to the linearLayoutadd container, and only then asked to load an ad.
		adView = new AdView(this.getApplicationContext());
        String AD_UNIT ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
       adView.setAdSize(AdSize.SMART_BANNER);
       adView.setAdUnitId(AD_UNIT);
        AdRequest adRequest = new AdRequest.Builder().build();
        LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutadd);
        layout.addView(adView);
       adView.loadAd(adRequest);
		// The context must be set on EasyTracker before getTracker is called, and tracker is later
		// used by the list click handler.
		EasyTracker.getInstance().setContext(this.getApplicationContext());
		tracker = EasyTracker.getTracker();
		// On API levels above 9, the thread policy is relaxed so that StrictMode does not flag
		// disk or network work on the main thread, such as the database reads below.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The launching intent must carry extras, or b is null. A missing lang_id key gives 0,
		// which matches neither header branch, so the title keeps its layout text.
		Bundle b = this.getIntent().getExtras();
		lang_id = b.getInt("lang_id");
		txt = (TextView) findViewById(R.id.textView1);
		RelativeLayout layout1 =  (RelativeLayout) findViewById(R.id.text);
		// lang_id 1 shows an English header in a calligraphy font loaded from assets, and lang_id
		// 2 shows a Hindi header in the default font.
		if (lang_id == 1) {
			Typeface tf =  Typeface.createFromAsset(getAssets(), "font/Lucida Calligraphy Italic.ttf");
			txt.setText("English");
			txt.setTypeface(tf);
		}
		if (lang_id == 2) {
			txt.setText("हिंदी");
		}
		System.out.println("langid" + lang_id);
		// The database is opened and queried here, before the adapter is built from val further
		// down.
		dbsource = new ConnectionMonitor(getApplicationContext());
		dbsource.openDatabse();
			val = dbsource.getAllCategory(lang_id);
			list = (ListView) findViewById(R.id.listview);
		final ActionItem home = new ActionItem(
				ID_HOME,
				getString(R.string.dp1),
				getResources().getDrawable(R.raw.home_32));
		final ActionItem eng = new ActionItem(
				ID_ENGLISH,
				getString(R.string.dp2),
				getResources().getDrawable(R.raw.english_32x32));
		final ActionItem hindi = new ActionItem(
				ID_HINDI,
				getString(R.string.dp4),
				getResources().getDrawable(R.raw.hindi_32x32));
		final ActionItem random = new ActionItem(
				ID_RANDOM,
				getString(R.string.dp5),
				getResources().getDrawable(R.raw.random_32x32));
		final ActionItem search = new ActionItem(
				ID_SEARCH,
				getString(R.string.dp6),
				getResources().getDrawable(R.raw.search_32x32));

		final ActionItem fav = new ActionItem(
				ID_FAV,
				getString(R.string.dp7),
				getResources().getDrawable(R.raw.favpic01_32x32));

		final ActionItem exit = new ActionItem(
				ID_EXIT,
				getString(R.string.dp9),
				getResources().getDrawable(R.raw.exit_32x32));

		// Search and fav are added without setSticky, unlike the other five items.
		home.setSticky(true);
		eng.setSticky(true);
		hindi.setSticky(true);
		random.setSticky(true);
		exit.setSticky(true);

		final QuickAction quickAction = new QuickAction(this,
				1);

		quickAction.addActionItem(home);
		quickAction.addActionItem(eng);
		quickAction.addActionItem(hindi);
		quickAction.addActionItem(random);
		quickAction.addActionItem(search);
		quickAction.addActionItem(fav);
		quickAction.addActionItem(exit);

		// setup the action item click listener
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos,
					int actionId) {
				quickAction.getActionItem(pos);

				// Branches test actionId, the id each ActionItem was built with, not pos. ID_HOME
				// has its own if, and the else-if chain starts at ID_ENGLISH. For example, the
				// English item relaunches this activity with lang_id 1.
				if (actionId == ID_HOME) {
					Intent Eng = new Intent(getApplicationContext(),
							MainActivity.class);
					Toast.makeText(getApplicationContext(), getString(R.string.dp1),
							Toast.LENGTH_SHORT).show();
					startActivityForResult(Eng, 0); // return a result

				}
				if (actionId == ID_ENGLISH) {
					Intent Eng = new Intent(getApplicationContext(),
							CategoryList.class);
					Eng.putExtra("lang_id", 1); // setting lang id as 1
					Toast.makeText(getApplicationContext(),
							"You have selected English Category",
							Toast.LENGTH_SHORT).show();
					startActivityForResult(Eng, 0); // return a result

				} else if (actionId == ID_HINDI) {
					// start the hindi category
					Intent Eng = new Intent(getApplicationContext(),
							CategoryList.class);
					Eng.putExtra("lang_id", 2); // setting lang id as 2 for hindi
					Toast.makeText(getApplicationContext(),
							"You have selected Hindi Category",
							Toast.LENGTH_SHORT).show();
					startActivityForResult(Eng, 0); // return a result

				} else if (actionId == ID_RANDOM) {
					// start the random messages
					Intent Eng = new Intent(getApplicationContext(),
							ViewRandom.class);
					Toast.makeText(getApplicationContext(),
							"You have selected Random", Toast.LENGTH_SHORT)
							.show();
					startActivityForResult(Eng, 0); // return a result

				} else if (actionId == ID_SEARCH) {
					Intent Eng = new Intent(getApplicationContext(),
							SearchInfo.class);
					Toast.makeText(getApplicationContext(),
							"You have selected Search", Toast.LENGTH_SHORT)
							.show();
					startActivityForResult(Eng, 0); // return a result

				} else if (actionId == ID_FAV) {
					Intent Eng = new Intent(getApplicationContext(),
							FAVList.class);
					Toast.makeText(getApplicationContext(), R.string.dp7,
							Toast.LENGTH_SHORT).show();
					startActivityForResult(Eng, 0); // return a result

				} else if (actionId == ID_EXIT) {

					Toast.makeText(getApplicationContext(),
							" You have selected EXIT ", Toast.LENGTH_SHORT)
							.show();
					// Exit brings the launcher to the front with a home intent. This activity is
					// not finished here.
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);

					startActivity(startMain);
				}

			}
		});
		btn1 = (Button) findViewById(R.id.btn1);
		// The arrow is swapped in two places: the click handler sets the up arrow when the popup
		// opens, and this dismiss handler restores the down arrow.
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
				btn1.setBackgroundResource(R.raw.arrow_down01_52x52);
			}
		});

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// The popup is anchored to the tapped button.
				quickAction.show(v);
				btn1.setBackgroundResource(R.raw.arrow_up01_52x52);
			}
		});
		// intializing the adapter
		ArrayAdapter<Category> adapter = new OptimizeCategory(
				CategoryList.this, val, lang_id);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Items are Category objects from val, so the cast holds. The id and name go to
				// analytics and then to SMSList under the keys lang, cat and catname, not lang_id.
				Object obj = list.getItemAtPosition(position);
				Category category = (Category) obj;
				int cat = category.getCat_id();
				String catname = category.getCategory();
				tracker.trackEvent("Button  Category List page ", "Category", ""
						+ catname, 0L);
				Intent intent = new Intent(
						CategoryList.this.getApplicationContext(),
						SMSList.class);
				intent.putExtra("lang", lang_id);
				intent.putExtra("cat", cat);
				intent.putExtra("catname", catname);
				CategoryList.this.startActivityForResult(intent, 0);

			}
		});

	}

	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so that EasyTracker records this screen's visible
		// time.
		EasyTracker.getInstance().activityStart(this);
	}

	protected void onPause() {
		super.onPause();
		// Releases the database connection that onCreate opened when the activity leaves the
		// foreground.
		dbsource.closeDatabse();

	}

	protected void onResume() {
		super.onResume();

	}

	protected void onDestroy() {
		super.onDestroy();

		// Closes the connection again on teardown, since onCreate is the only place that opens it.
		dbsource.closeDatabse();
	}

	protected void onStop() {
		super.onStop();
		// Ends the tracking session begun in onStart, then closes the database.
		EasyTracker.getInstance().activityStop(this);
		dbsource.closeDatabse();
	}

}
