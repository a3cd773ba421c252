/*
 * Shows the messages of one category as a list, with a pop-up menu for moving between screens, a
 * banner ad and analytics. onCreate reads the category id, language and category name from the
 * starting intent and styles the header by language. It then opens a ConnectionMonitor and fills
 * the ListView with the result of getAllSms through an OptimizeSMSList adapter. Tapping a row logs
 * an analytics event and opens ViewShayari with that message's id, category, language and category
 * name. The database opened in onCreate is closed in onPause, onStop and onDestroy, and no
 * lifecycle method here reopens it.
 */
package com.pelrovo.romanticshayari;

import android.annotation.SuppressLint;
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

public class SMSList extends CategoryList {
	
	private static final int ID_HOME = 1;
	private static final int ID_HINGLSIH = 3;
	private static final int ID_HINDI = 4;
	private static final int ID_RANDOM = 5;
	private static final int ID_SEARCH = 6;
	private static final int ID_FAV = 7;
	private static final int ID_ENGLISH = 2;
	private static final int ID_EXIT = 9;
	/**
	 * Messages of the current category, read once in onCreate and handed to the adapter.
	 */
	private List<SMS> val;
	private ConnectionMonitor dbsource;
	Button btn1;
	TextView txtview;
	/**
	 * cat, type and catn come from the intent extras "cat", "lang" and "catname"; type 1 selects
	 * the English background, and type 2 the Hindi font and background.
	 */
	int cat;
	int type;
	String catn;
	Tracker tracher;
	ListView list;
	private AdView adView;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Extras are read before super.onCreate, so the starting intent must carry extras or
		// getExtras() returns null and this line throws; a missing "cat" or "lang" key reads as 0,
		// which matches neither language branch below.
		cat=getIntent().getExtras().getInt("cat");
		type=getIntent().getExtras().getInt("lang");
		catn=getIntent().getExtras().getString("catname");
		System.out.println("Category"+catn);
		super.onCreate(savedInstanceState);
		// On API levels above 9 the thread policy permits everything, so disk or network work done
		// on the main thread, such as the database read below, raises no StrictMode penalty.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.smslist);
	
		
		// create an array of actionitems
		ActionItem home = new ActionItem(ID_HOME, getString(R.string.dp1), getResources().getDrawable(R.raw.home_32));
		ActionItem eng = new ActionItem(ID_ENGLISH, getString(R.string.dp2), getResources().getDrawable(R.raw.english_32x32));
		ActionItem hindi = new ActionItem(ID_HINDI, getString(R.string.dp4), getResources().getDrawable(R.raw.hindi_32x32));
		ActionItem random = new ActionItem(ID_RANDOM, getString(R.string.dp5), getResources().getDrawable(R.raw.random_32x32));
		ActionItem search = new ActionItem(ID_SEARCH, getString(R.string.dp6), getResources().getDrawable(R.raw.search_32x32));
		ActionItem fav = new ActionItem(ID_FAV, getString(R.string.dp7), getResources().getDrawable(R.raw.favpic01_32x32));
		ActionItem exit = new ActionItem(ID_EXIT, getString(R.string.dp9), getResources().getDrawable(R.raw.exit_32x32));
		// Search and favourites are the only items left non-sticky, so per the note below the
		// pop-up closes after choosing those two and stays open after the others.
		home.setSticky(true);
		eng.setSticky(true);	
		hindi.setSticky(true);
	    random.setSticky(true);
		exit.setSticky(true);
		// use setSticky(true) to disable QuickAction dialog being dismissed after an item is clicked
		// create QuickAction. Use QuickAction.VERTICAL or QuickAction.HORIZONTAL param to define layout 
		// orientation
		final QuickAction quickAction =	new QuickAction(this, 1);
		// add action items into QuickAction
		quickAction.addActionItem(home);
		quickAction.addActionItem(eng);
		quickAction.addActionItem(hindi);
		quickAction.addActionItem(random);
		quickAction.addActionItem(search);
		quickAction.addActionItem(fav);
		quickAction.addActionItem(exit);
		// Set listener for action item clicked
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				quickAction.getActionItem(pos);
				// here we can filter which action item was clicked with pos or actionId parameter
				if (actionId == ID_HOME) {
					Intent homeIntent = new Intent(getApplicationContext(),MainActivity.class);
			 		Toast.makeText(getApplicationContext(), getString(R.string.dp1), Toast.LENGTH_SHORT).show();
			 		startActivityForResult(homeIntent, 0);
				}
				// English and Hindi both open CategoryList and differ only in the lang_id extra: 1
				// for English, 2 for Hindi, the same codes this screen reads from "lang".
				if(actionId == ID_ENGLISH){
		  			Intent loveIntent = new Intent(getApplicationContext(),CategoryList.class);
		  			loveIntent.putExtra("lang_id", 1);
		  			Toast.makeText(getApplicationContext(), "You have selected English Category", Toast.LENGTH_SHORT).show();
		  			startActivityForResult(loveIntent, 0);
				}else if (actionId == ID_HINDI){
		  			Intent hindiIntent = new Intent(getApplicationContext(),CategoryList.class);
		  			hindiIntent.putExtra("lang_id", 2);
		  			Toast.makeText(getApplicationContext(), "You have selected Hindi Category", Toast.LENGTH_SHORT).show();
		  			startActivityForResult(hindiIntent, 0);
				}else if (actionId == ID_RANDOM){
					Intent favIntent = new Intent(getApplicationContext(),ViewRandom.class);
		  			Toast.makeText(getApplicationContext(), "You have selected Random", Toast.LENGTH_SHORT).show();
					startActivityForResult(favIntent, 0);
				}else if (actionId == ID_SEARCH){
					Intent favIntent = new Intent(getApplicationContext(),SearchInfo.class);
		  			Toast.makeText(getApplicationContext(), "You have selected Search", Toast.LENGTH_SHORT).show();
					startActivityForResult(favIntent, 0);
				}else if (actionId == ID_FAV){
					Intent favIntent = new Intent(getApplicationContext(),FAVList.class);
		  			Toast.makeText(getApplicationContext(), R.string.dp7, Toast.LENGTH_SHORT).show();
					startActivityForResult(favIntent, 0);
				}else if(actionId == ID_EXIT){
						Toast.makeText(getApplicationContext(), " You have selected EXIT ", Toast.LENGTH_SHORT).show();
		  				// Exit brings up the launcher's home screen instead of finishing, so this
		  				// activity stays in the back stack.
		  				Intent intent = new Intent(Intent.ACTION_MAIN);
		  				intent.addCategory(Intent.CATEGORY_HOME);
		  				startActivity(intent);
				}
			}
		});
		btn1 =(Button)findViewById(R.id.btn1);
		// set listnener for on dismiss event. This listener will be called only if QuickAction dialog was dismissed
		// by clicking the area outside the dialog.
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
				btn1.setBackgroundResource(R.raw.arrow_down01_52x52);
			} 	
		});
		// The button's arrow mirrors the pop-up state: it turns up when the pop-up opens and is
		// set back to down by the dismiss listener above.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				quickAction.show(v);		
				btn1.setBackgroundResource(R.raw.arrow_up01_52x52);
			}
		});
		//Setup the ad banner 
		adView = new AdView(getApplicationContext());
		String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutadd);
		layout.addView(adView);
		adView.loadAd(adRequest);
		//Google Analytics
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();
		txtview = (TextView) findViewById(R.id.textView1);
		RelativeLayout rllist  = (RelativeLayout) findViewById(R.id.textll);
		if(type== 1 ){
		rllist.setBackgroundResource(R.drawable.english_bg);}
		if (type==2) {
			// Hindi text uses the DroidHindi font bundled in assets; English keeps the default
			// typeface.
			Typeface tf = Typeface.createFromAsset(SMSList.this.getAssets(), "font/DroidHindi.ttf");        
			txtview.setTypeface(tf);
			rllist.setBackgroundResource(R.drawable.hindi_bg);
		}
		txtview.setText(catn);
		// Opening must come before getAllSms(cat), whose list becomes both the adapter's data and
		// what getItemAtPosition returns on a click.
		dbsource=new ConnectionMonitor(getApplicationContext());
		dbsource.openDatabse();
		val=dbsource.getAllSms(cat);
		list= (ListView) findViewById(R.id.listview);
		System.out.println("Size of val"+val.size());
		final ArrayAdapter<SMS> adapter = new OptimizeSMSList(getApplicationContext(),val);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,	int position, long id) 
			{
				// The row's object is the SMS the adapter holds at that position, and its language
				// comes from the message itself, not from this screen's type. For category "Love"
				// and message 12, the event action is "CategoryLove" and the label "SMS
				// Content12".
				Object o =list.getItemAtPosition(position);
				SMS s= (SMS) o;
				int smsId=s.getSms_id();
				System.out.println(smsId);
		   		int lang_id=s.getLang_id();
		   		tracker.trackEvent("Button  Category List page ", "Category"+catn, "SMS Content"+smsId, 0L);
		   		Intent quoteIntent = new Intent(getApplicationContext(),ViewShayari.class);
		   		quoteIntent.putExtra("qid",smsId);
		   		quoteIntent.putExtra("cat",cat);
		   		quoteIntent.putExtra("lang", lang_id);
		   		quoteIntent.putExtra("catname", catn);
		   		startActivityForResult(quoteIntent, 0);
		   		
			}
		});

	    }

	/**
	 * Starts analytics tracking for this activity; onStop ends it, so the two calls bracket the
	 * visible period.
	 */
	@Override
	public void onStart() {
	    super.onStart();
	   EasyTracker.getInstance().activityStart(this);
	  }
	@Override 
	protected void onResume() { 
		super.onResume(); 
	 }
	/**
	 * onPause, onStop and onDestroy each close the database after the superclass call, so
	 * closeDatabse can run three times as the activity finishes.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		dbsource.closeDatabse();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		dbsource.closeDatabse();
	}

	   @Override
	  protected void onStop() {
	    super.onStop();
	    // Stop the analytics tracking
	    EasyTracker.getInstance().activityStop(this);
	    dbsource.closeDatabse();
	    }
}
