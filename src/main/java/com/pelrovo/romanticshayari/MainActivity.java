/*
 * Builds the home screen. It adds a banner ad to the layout and wires each image button either to
 * another screen of the app or to an outside app through an implicit intent. Most buttons also log
 * a click event before they navigate. onCreate must set the EasyTracker context before it fetches
 * the tracker, because every logging listener uses the tracker field filled there. onStart and
 * onStop report the screen's visible period to EasyTracker.
 */
package com.pelrovo.romanticshayari;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

	private AdView adView;
	int cat;

	private int lang_id;
	Tracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The context has to be set before getTracker is called below. Every listener that logs a
		// click reads the tracker field assigned here.
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();

		// The ad view is built in code rather than declared in the layout. Its size and ad unit id
		// must therefore be set before loadAd is called.
		adView = new AdView(getApplicationContext());
		String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT);
		AdRequest adRequest = new AdRequest.Builder().build();

		// The ad view is attached to linearLayout2 before the ad request is sent, so a loaded
		// banner has a place to draw.
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout2);
		layout.addView(adView);
		adView.loadAd(adRequest);
		
		ImageButton visitus = (ImageButton) findViewById(R.id.rateusbt);
		visitus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the app's store listing through the market scheme. startActivity throws
				// ActivityNotFoundException when no installed app handles that scheme.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=com.pelrovo.romanticshayari"));
				startActivity(intent);
			}
		});
		
		ImageButton picsms = (ImageButton) findViewById(R.id.pic);
		picsms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Every home-screen event uses the same category string, including its double
				// space and trailing space. Analytics groups events by the exact string, so a new
				// handler must copy it character for character.
				tracker.trackEvent("Button  Home page ", "Picture SMS", "",
						0L);
				
				Intent picIntent = new Intent(getApplicationContext(), ImageHome.class);
				startActivity(picIntent);
			}
		});

		ImageButton random = (ImageButton) findViewById(R.id.ran);
		random.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), ViewRandom.class);
				startActivity(i);
			}
		});

		ImageButton bt1 = (ImageButton) findViewById(R.id.english);
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tracker.trackEvent("Button  Home page ", "English category", "English",
						0L);
				
				Intent myIntent = new Intent(v.getContext(), CategoryList.class);
				// Language code 1 means English and 2 means Hindi. The list adapters use the same
				// codes to choose tf1 or tf2.
				myIntent.putExtra("lang_id", 1);
				Toast.makeText(MainActivity.this,
						"You have selected English Romantic Shayari",
						Toast.LENGTH_SHORT).show();
				startActivityForResult(myIntent, 0);
			}
		});

		ImageButton bt2 = (ImageButton) findViewById(R.id.hindi);
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tracker.trackEvent("Button  Home page ", "Hindi category", "Hindi",
						0L);
				
				Intent myIntent = new Intent(v.getContext(), CategoryList.class);
				myIntent.putExtra("lang_id", 2);
				Toast.makeText(MainActivity.this,
						"You have selected Hindi Romantic Shayari",
						Toast.LENGTH_SHORT).show();
				startActivityForResult(myIntent, 0);
			}
		});

		ImageButton bt4 = (ImageButton) findViewById(R.id.favourites);
		bt4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tracker.trackEvent("Button  Home page ", "Favourite category", "",
						0L);
				
				Intent favIntent = new Intent(v.getContext(), FAVList.class);
				// Opens the favourites list with request code 0, the code the other in-app screens
				// also use.
				startActivityForResult(favIntent, 0);
			}
		});

		ImageButton mail = (ImageButton) findViewById(R.id.feedbackbt);
		mail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				tracker.trackEvent("Button  Home page ", "Feedback", "",
						0L);
				
				// The message/rfc822 type limits the chooser to apps that accept mail.
				// createChooser shows the picker on every tap instead of remembering a default
				// app.
				Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "feedback@example.com" });
				email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
				email.putExtra(Intent.EXTRA_TEXT, "");
				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email,
						"Choose an Email client :"));
			}
		});

		ImageButton share = (ImageButton) findViewById(R.id.refer);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tracker.trackEvent("Button  Home page ", "Refer friend button", "",
						0L);
				
				// The view intent with the mms-sms type opens the messaging app with sms_body
				// filled in. No recipient is set, so the user picks one.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				String phoneno = "sms:phone";
				sendIntent
						.putExtra(
								"sms_body",
								"Check out this Android application that I'm using Which has the most amazing English & Hindi Shayari - http://link.example/app ");
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			}
		});

		ImageButton bt6 = (ImageButton) findViewById(R.id.update);
		bt6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tracker.trackEvent("Button  Home page ", "Update Button", "",
						0L);
				
				Intent randomIntent = new Intent(v.getContext(),
						UpdateApp.class);
				startActivityForResult(randomIntent, 0);
			}
		});

		// This uses the same view id as bt4. A view keeps only one click listener, so this
		// handler, which logs "Favourite button", replaces the one set earlier.
		ImageButton fav = (ImageButton) findViewById(R.id.favourites);
		fav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tracker.trackEvent("Button  Home page ", "Favourite button", "",
						0L);
				
				Intent favIntent = new Intent(v.getContext(), FAVList.class);
				startActivityForResult(favIntent, 0);
			}
		});

		ImageButton searchButton = (ImageButton) findViewById(R.id.search);
		
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tracker.trackEvent("Button  Home page ", "Search button", "Search",
						0L);
				
				Intent searchIntent = new Intent(v.getContext(),
						SearchInfo.class);
				startActivityForResult(searchIntent, 0);
			}
		});
		

	}

	/**
	 * activityStart and activityStop must stay paired across onStart and onStop so EasyTracker can
	 * measure the screen's visible time.
	 */
	@Override
	public void onStart() {
	    super.onStart();
	    
	    EasyTracker.getInstance().activityStart(this);
	}
	 
	@Override
	protected void onStop() {
	    super.onStop();
	    
	    EasyTracker.getInstance().activityStop(this);
	}
}
