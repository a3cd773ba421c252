/*
 * Shows the user's saved favourites, read from the local database, in a list, and offers a
 * drop-down quick-action menu that moves to other screens. onCreate builds the menu items and
 * wires the arrow button to open the popup and swap its icon. It then starts an interstitial ad
 * that is shown as soon as it loads. Last, it opens ConnectionMonitor, reads every favourite and
 * hands the rows to an OptimizeFavList adapter. The database is opened only in onCreate and closed
 * in onPause, onStop and onDestroy.
 */
package com.pelrovo.romanticshayari;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class FAVList extends MainActivity{
	int type,cat;
	String catn;
	TextView txtview;
	Button btn1;
	private InterstitialAd interstitial;
	private static final int ID_HOME = 1;
	private static final int ID_ENGLISH = 2;
	private static final int ID_HINGLSIH = 3;
	private static final int ID_HINDI = 4;
	private static final int ID_RANDOM = 5;
	private static final int ID_SEARCH = 6;
	private static final int  ID_FAV = 7;
	private static final int ID_EXIT = 9;
	ListView list;
	String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private ConnectionMonitor dbsource;
	private List<Favourites> val;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API levels above 9, allowing everything on the main thread lets the database read
		// below run directly inside onCreate.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);	
		}

		setContentView(R.layout.favlist);
		final ActionItem home = new ActionItem(ID_HOME, getString(R.string.dp1), getResources().getDrawable(R.raw.home_32));
		final ActionItem eng = new ActionItem(ID_ENGLISH, getString(R.string.dp2), getResources().getDrawable(R.raw.english_32x32));
		final ActionItem hindi = new ActionItem(ID_HINDI, getString(R.string.dp4), getResources().getDrawable(R.raw.hindi_32x32));
		final ActionItem random = new ActionItem(ID_RANDOM,getString(R.string.dp5), getResources().getDrawable(R.raw.random_32x32));
		final ActionItem search = new ActionItem(ID_SEARCH, getString(R.string.dp6), getResources().getDrawable(R.raw.search_32x32));
		final ActionItem fav = new ActionItem(ID_FAV, getString(R.string.dp7), getResources().getDrawable(R.raw.favpic01_32x32));
		final ActionItem exit = new ActionItem(ID_EXIT,getString(R.string.dp9), getResources().getDrawable(R.raw.exit_32x32));

		home.setSticky(true);
		eng.setSticky(true);
		hindi.setSticky(true);
		random.setSticky(true);
		exit.setSticky(true);

		final QuickAction quickAction = new QuickAction(this,1);
		quickAction.addActionItem(home);
		quickAction.addActionItem(eng);
		quickAction.addActionItem(hindi);
		quickAction.addActionItem(random);
		quickAction.addActionItem(search);
		quickAction.addActionItem(fav);
		quickAction.addActionItem(exit);

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) 
			{	
				ActionItem actionItem = quickAction.getActionItem(pos);
				// Home is tested with its own if rather than as part of the else-if chain. Because
				// every id is distinct, one click still runs at most one branch.
				if (actionId == ID_HOME) 
				{
					Intent  home = new Intent (getApplicationContext(),MainActivity.class);
					Toast.makeText(getApplicationContext(),getString(R.string.dp1), Toast.LENGTH_SHORT).show();
					// Every navigation branch starts its screen with request code 0.
					startActivityForResult(home, 0);
				}
				if (actionId == ID_ENGLISH) 
				{
					Intent  love = new Intent (getApplicationContext(),CategoryList.class);
					// CategoryList receives the language through the lang_id extra: 1 for English
					// here, 2 for Hindi below.
					love.putExtra("lang_id",1);
					Toast.makeText(getApplicationContext(),"You have selected English Category", Toast.LENGTH_SHORT).show();
					startActivityForResult(love, 0);
				} 
			
				else if(actionId == ID_HINDI)
				{
					Intent  love = new Intent (getApplicationContext(),CategoryList.class);
					love.putExtra("lang_id",2);
					Toast.makeText(getApplicationContext(),"You have selected Hindi Category", Toast.LENGTH_SHORT).show();
					startActivityForResult(love, 0);
				}
			
				else if(actionId == ID_RANDOM)
				{	
					Intent  fav = new Intent (getApplicationContext(),ViewRandom.class);
					Toast.makeText(getApplicationContext(),"You have selected Random", Toast.LENGTH_SHORT).show();
					startActivityForResult(fav, 0);
				}
				else if(actionId == ID_SEARCH)
				{	
					Intent  fav = new Intent (getApplicationContext(),SearchInfo.class);
					Toast.makeText(getApplicationContext(),"You have selected Search", Toast.LENGTH_SHORT).show();
					startActivityForResult(fav, 0);
				}
				else if(actionId == ID_FAV)
				{	
					// Choosing Favourites again starts a fresh instance of this activity on top,
					// which reads the favourites again.
					Intent  fav = new Intent (getApplicationContext(),FAVList.class);
					Toast.makeText(getApplicationContext(),R.string.dp7, Toast.LENGTH_SHORT).show();
					startActivityForResult(fav, 0);
				}
				
				else if(actionId == ID_EXIT)
				{
					Toast.makeText(getApplicationContext()," You have selected EXIT ", Toast.LENGTH_SHORT).show();
					// Sending ACTION_MAIN with CATEGORY_HOME brings the launcher to the front;
					// this activity is not finished.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
				}
			}
		});
		btn1 = (Button)findViewById(R.id.btn1);
		// The arrow icon tracks the popup: it points up while the menu is shown and goes back to
		// down when the menu is dismissed.
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
				btn1.setBackgroundResource(R.raw.arrow_down01_52x52);
			}
		});

		btn1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {				
				quickAction.show(arg0);
				btn1.setBackgroundResource(R.raw.arrow_up01_52x52);	
			}

		});
		// ////////////////INTERSTITIAL//////////////////////////
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// The ad is shown from onAdLoaded, so it appears as soon as it is ready, with no user
		// action.
		interstitial.setAdListener(new AdListener() 
		{
			@Override
			public void onAdLoaded() 
			{
				displayInterstitial();
			}
		});

		dbsource = new ConnectionMonitor(getApplicationContext());
		// The database must be open before getAllFavourites runs.
		dbsource.openDatabse();	

		val = dbsource.getAllFavourites();
	
		list=(ListView) findViewById(R.id.listview);

		System.out.println("Size of val"+val.size());

		// The adapter keeps the list read here. Because the database is opened only in onCreate, a
		// resumed activity still shows the rows loaded at creation.
		ArrayAdapter<Favourites> adapter = new OptimizeFavList(getApplicationContext(), val);
		list.setAdapter(adapter);
		

	}

	public void displayInterstitial()
	{
		// The isLoaded check keeps show from being called before an ad is ready.
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();	
	}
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
	protected void onStop()
	{
		super.onStop();
		dbsource.closeDatabse();
	}
}
