/*
 * Lets the user search messages across all categories and open one in ViewShayari. onCreate sets
 * up the same navigation pop-up as the category list and requests an interstitial ad that is shown
 * as soon as it loads. It also opens a ConnectionMonitor that stays open until onDestroy. Each tap
 * of the search button hides the keyboard, runs getSearch on the typed text and rebuilds the list
 * through getList. Tapping a result looks up its category name with getCat before starting
 * ViewShayari, because results can come from any category.
 */
package com.pelrovo.romanticshayari;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SearchInfo  extends MainActivity{
	
	ConnectionMonitor dbsource;
	 ListView list;
	 /**
	  * Results of the latest search; the list shows nothing until the first search, and each
	  * search replaces the results rather than adding to them.
	  */
	 List<SMS> smslist;
	Button btn1;
	private InterstitialAd interstitial;
	String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	 private static final int ID_HOME = 1;
		private static final int ID_HINGLSIH = 3;
		private static final int ID_HINDI = 4;
		private static final int ID_RANDOM = 5;
		private static final int ID_SEARCH = 6;
		private static final int ID_FAV = 7;
		private static final int ID_ENGLISH = 2;
		private static final int ID_EXIT = 9;
	 @Override
		public void onCreate(Bundle savedInstanceState) {
		 // The class extends MainActivity, so MainActivity's onCreate runs first, and
		 // setContentView then replaces its layout with searchlayout.
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.searchlayout);
		 
		// create an array of actionitems
			ActionItem home = new ActionItem(ID_HOME, getString(R.string.dp1), getResources().getDrawable(R.raw.home_32));
			ActionItem eng = new ActionItem(ID_ENGLISH, getString(R.string.dp2), getResources().getDrawable(R.raw.english_32x32));
			ActionItem hindi = new ActionItem(ID_HINDI, getString(R.string.dp4), getResources().getDrawable(R.raw.hindi_32x32));
			ActionItem random = new ActionItem(ID_RANDOM, getString(R.string.dp5), getResources().getDrawable(R.raw.random_32x32));
			ActionItem search = new ActionItem(ID_SEARCH, getString(R.string.dp6), getResources().getDrawable(R.raw.search_32x32));
			ActionItem fav = new ActionItem(ID_FAV, getString(R.string.dp7), getResources().getDrawable(R.raw.favpic01_32x32));
			ActionItem exit = new ActionItem(ID_EXIT, getString(R.string.dp9), getResources().getDrawable(R.raw.exit_32x32));
			// Search and favourites are not sticky, so the pop-up closes after those two and stays
			// open after the rest; choosing Search here opens a new SearchInfo on top of this one.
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
					// English and Hindi both open CategoryList and differ only in lang_id, 1 or 2.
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
			  				// Exit shows the home screen without finishing, so this search screen
			  				// stays in the back stack.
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
			// The arrow turns up when the pop-up opens and back down in the dismiss listener.
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					quickAction.show(v);		
					btn1.setBackgroundResource(R.raw.arrow_up01_52x52);
				}
			});
		//ad 
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(AD_UNIT);
		
		// Begin loading your interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
		@Override
		public void onAdLoaded() 
		{
			displayInterstitial();
		}
		});

	// The database stays open from here until onDestroy, so repeated searches and the category
	// lookup on each click can use it.
	smslist=new ArrayList<SMS>();
	dbsource=new ConnectionMonitor(getApplicationContext());
	dbsource.openDatabse();
	list= (ListView) findViewById(R.id.listview);
	final EditText sText=(EditText) findViewById(R.id.EditText1);
	// Touching the field hides the keyboard; returning false leaves the event unconsumed, so the
	// EditText still handles the touch, for example by placing the cursor.
	sText.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		     imm.hideSoftInputFromWindow(arg0.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		     return false;
		}
	});
	ImageButton srchButton = (ImageButton) findViewById(R.id.searchbutton);
		srchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Focus is cleared first; the window token comes from the button, which is in the
				// same window whether or not a view holds focus afterwards.
				sText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		     imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The text goes to getSearch exactly as typed, with no trimming or empty check, so
				// an empty field still runs a query.
				String srchString= sText.getText().toString();
				smslist=dbsource.getSearch(srchString);
				// getList builds a new adapter over the fresh result list on every search instead
				// of updating the old one.
				getList();
							
			}
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
			   		Object o =list.getItemAtPosition(position);
			   		SMS s= (SMS) o;
			   		int smsId=s.getSms_id();
			   		System.out.println(smsId);
			   		int lang_id=s.getLang_id();
			   		int cat_id=s.getCat_id();
			   	   System.out.println("Category id in Search "+cat_id);
			   		// Results can span categories, so the name passed to the next screen is looked
			   		// up from the message's cat_id instead of coming from this screen's state.
			   		String catn=dbsource.getCat(cat_id);
			   		Intent quoteIntent = new Intent(getApplicationContext(),ViewShayari.class);
			   		quoteIntent.putExtra("qid",smsId);
			   		quoteIntent.putExtra("cat", cat_id);
			   		quoteIntent.putExtra("lang", lang_id);
			   	    quoteIntent.putExtra("catname", catn);
			   		startActivityForResult(quoteIntent, 0);
			   		
			   	}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbsource.closeDatabse();
	}
	/**
	 * Binds smslist to the ListView through a new OptimizeSMSList; item clicks then read SMS
	 * objects from this adapter by position.
	 */
	private void getList() {
		final ArrayAdapter<SMS> adapter = new OptimizeSMSList(this,smslist);
		list.setAdapter(adapter);
    
	}
	
/**
 * isLoaded guards show, so a call made before the ad arrives does nothing and is not retried.
 */
public void displayInterstitial() {
	if (interstitial.isLoaded()) {
		interstitial.show();
	}
}

}
