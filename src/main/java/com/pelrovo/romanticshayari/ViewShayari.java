/*
 * Shows one shayari from a category and lets the user step backward and forward through the rest
 * of that category, then send, copy, share, post or favourite the one on screen. onCreate reads
 * the category, starting text, language and starting id from the intent extras and picks a font by
 * language. It then starts the Content task, which loads the category's rows off the UI thread
 * through getFirst and afterwards displays the current row through getQuote. The fields index,
 * listsize, val, message, quote and qid are shared by the navigation buttons, the action buttons
 * and those two methods. A drop-down QuickAction menu opens other screens, and publishStory posts
 * text to the Facebook feed once publish permission is held.
 */
package com.pelrovo.romanticshayari;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewShayari extends MainActivity{
	private String sms;
	private int qid;
	private int cat;
	private int lang_id;
	private ConnectionMonitor dbsource;
	private TextView txtview;
	/**
	 * Text of the shayari on screen. getQuote rebuilds it, and the SMS, copy, share and Facebook
	 * buttons read it.
	 */
	private StringBuilder message;
	private String quote;
	private int type;
	private int auth_id;
	private SharedPreferences fav;
	private Favourites fav1;
	private AdView adView;
	/**
	 * Rows of the current category, filled by getFirst on the background thread before getQuote
	 * first reads them.
	 */
	private List<SMS> val;
	SMS s;
	private SMS q;
	private int listsize=0;
	/**
	 * Position in val of the shayari shown. The navigation buttons move it, and getQuote wraps it
	 * back to 0 once it reaches listsize.
	 */
	private int index=0;
	Typeface tf;
	private String catname;
	private String authorstr;
	Tracker tracker;
	ProgressDialog pDialog;
	private static final int ID_HOME = 1;
	private static final int ID_ENGLISH = 2;
	private static final int ID_HINGLSIH = 3;
	private static final int ID_HINDI = 4;
	private static final int ID_RANDOM = 5;
	private static final int ID_SEARCH = 6;
	private static final int ID_FAV = 7;
	private static final int ID_EXIT = 9;
	Button btn1;
	private TextView author;
	//Facebook Variables
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	/**
	 * Set to true by publishStory when it has to ask for publish permission instead of posting.
	 */
	private boolean pendingPublishReauthorization = false;
	/**
	 * publishStory compares this with the session's granted permissions before it posts.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_stream");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewshayari);		

		ActionItem home = new ActionItem(ID_HOME,getString(R.string.dp1), getResources().getDrawable(R.raw.home_32));
		ActionItem eng = new ActionItem(ID_ENGLISH, getString(R.string.dp2), getResources().getDrawable(R.raw.english_32x32));
		ActionItem hindi = new ActionItem(ID_HINDI,getString(R.string.dp4), getResources().getDrawable(R.raw.hindi_32x32));
		ActionItem random = new ActionItem(ID_RANDOM,getString(R.string.dp5), getResources().getDrawable(R.raw.random_32x32));
		ActionItem search = new ActionItem(ID_SEARCH,getString(R.string.dp6), getResources().getDrawable(R.raw.search_32x32));
		ActionItem fav = new ActionItem(ID_FAV,getString(R.string.dp7), getResources().getDrawable(R.raw.favpic01_32x32));
		ActionItem exit = new ActionItem(ID_EXIT,getString(R.string.dp9), getResources().getDrawable(R.raw.exit_32x32));

		home.setSticky(true);
		eng.setSticky(true);
		hindi.setSticky(true);
		random.setSticky(true);
		exit.setSticky(true);

		final QuickAction quickAction = new QuickAction(this,1);

		//add action items into QuickAction
		quickAction.addActionItem(home);
		quickAction.addActionItem(eng);
		quickAction.addActionItem(hindi);
		quickAction.addActionItem(random);
		quickAction.addActionItem(search);
		quickAction.addActionItem(fav);
		quickAction.addActionItem(exit);
		//Set listener for action item clicked
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				quickAction.getActionItem(pos);

				//here we can filter which action item was clicked with pos or actionId parameter
				if (actionId == ID_HOME) 
				{
					Intent home = new Intent(getApplicationContext(), MainActivity.class);             
					Toast.makeText(getApplicationContext(), getString(R.string.dp1), Toast.LENGTH_SHORT).show();
					startActivityForResult(home, 0);
				}
				// The else below pairs only with this test, so a Home click also reaches it but
				// matches none of its branches.
				if (actionId == ID_ENGLISH) 
				{
					Intent love = new Intent(getApplicationContext(), CategoryList.class);
					love.putExtra("lang_id",1);
					Toast.makeText(getApplicationContext(), "You have selected English Category", Toast.LENGTH_SHORT).show();
					startActivityForResult(love, 0);
				}

				else
				{
					if (actionId == ID_HINDI)
					{
						Intent breakup = new Intent(getApplicationContext(), CategoryList.class);
						breakup.putExtra("lang_id",2);
						Toast.makeText(getApplicationContext(), "You have selected Hindi Category", Toast.LENGTH_SHORT).show();
						startActivityForResult(breakup, 0);
					}

					else if (actionId == ID_RANDOM)
					{
						Intent fav = new Intent(getApplicationContext(), ViewRandom.class);
						Toast.makeText(getApplicationContext(), "You have selected Random", Toast.LENGTH_SHORT).show();
						startActivityForResult(fav, 0);
					}

					else if (actionId == ID_SEARCH)
					{
						Intent search = new Intent(getApplicationContext(), SearchInfo.class);
						Toast.makeText(getApplicationContext(), "You have selected Search", Toast.LENGTH_SHORT).show();
						startActivityForResult(search, 0);
					}

					else if (actionId == ID_FAV)
					{
						Intent fav = new Intent(getApplicationContext(), FAVList.class);
						Toast.makeText(getApplicationContext(), R.string.dp7, Toast.LENGTH_SHORT).show();
						startActivityForResult(fav, 0);
					}
					else if (actionId == ID_EXIT)
					{
						Toast.makeText(getApplicationContext(), " You have selected EXIT ", Toast.LENGTH_SHORT).show();
						// Exit opens the device home screen through a MAIN/HOME intent rather than
						// finishing this activity.
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						startActivity(i);
					}
				}
			}
		});
		btn1 = (Button) findViewById(R.id.btn1); 

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
			@Override
			public void onDismiss() {
				// Puts back the down arrow that the click listener swapped for an up arrow while
				// the menu is open.
				btn1.setBackgroundResource(R.raw.arrow_down01_52x52);
			}
		});

		btn1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {            
				quickAction.show(v);
				btn1.setBackgroundResource(R.raw.arrow_up01_52x52);

			}

		});

		// The banner is built in code and appended to linearLayout2 rather than declared in the
		// layout.
		adView = new AdView(getApplicationContext());
		String AD_UNIT="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT);
		AdRequest adRequest = new AdRequest.Builder().build();
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout2);
		layout.addView(adView);
		adView.loadAd(adRequest);

		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();

		final ClipboardManager clipBoard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		// The intent must carry extras, or getExtras returns null here. A missing int key reads as
		// 0 and a missing string as null.
		cat = this.getIntent().getExtras().getInt("cat");
		sms = this.getIntent().getExtras().getString("sms");
		lang_id = this.getIntent().getExtras().getInt("lang");
		qid = this.getIntent().getExtras().getInt("qid");
		catname = this.getIntent().getExtras().getString("catname");
		txtview= (TextView) findViewById(R.id.textView2);	
		dbsource = new ConnectionMonitor(getApplicationContext());

		System.out.println(lang_id);

		// Language 1 gets the calligraphy font and 2 the Hindi font. Any other value leaves tf
		// null, and the default typeface is used.
		if(this.lang_id==1)
		{
			tf=Typeface.createFromAsset(getAssets(), "font/Lucida Calligraphy Italic.ttf");

		}
		else if(this.lang_id==2)
		{
			tf=Typeface.createFromAsset(getAssets(), "font/DroidHindi.ttf");	

		}
		TextView text=(TextView)findViewById(R.id.textView2);
		txtview.setTypeface(tf);
		// The passed-in text shows at once, until the background load finishes and getQuote
		// replaces it.
		txtview.setText(this.sms);

		// Loads the category's rows and then calls getQuote. The navigation buttons rely on val
		// and listsize being filled by this task.
		new Content().execute();

		final Button al = (Button) findViewById(R.id.prv); 
		// Listening prv button click
		al.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moving back from the first row wraps to the last one. With listsize 5, index
				// goes from 0 to 4.
				if(index==0)
				{index=listsize-1;}
				else{index=index-1;}
				// message stays null until getQuote builds a new one for the new index.
				message = null;
				getQuote();
			}
		});

		// next button
		final Button ar = (Button) findViewById(R.id.next);

		// Listening to next button click
		ar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// No wrap happens here. getQuote resets index to 0 when it reaches listsize, so
				// with 5 rows, index 4 becomes 5 and then 0.
				index=index+1;
				message = null;
				getQuote();
			}
		});

		ImageButton sendmessage = (ImageButton) findViewById(R.id.sendmessage);
		sendmessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tracker.trackEvent("Final shayari page ", "Send SMS", "SMS"+catname,0);
				final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// Sends the text of the current row, not the text passed in through the intent.
				sendIntent.putExtra("sms_body", message.toString());
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			}
		});

		ImageButton copy = (ImageButton) findViewById(R.id.copy);
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tracker.trackEvent("Final shayari page ", "Copy SMS", "category"+catname,0);
				clipBoard.setText(message.toString());
				Toast.makeText(view.getContext(), "Copied", Toast.LENGTH_SHORT).show();
			}
		});

		ImageButton share = (ImageButton) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tracker.trackEvent("Final shayari page ", "Share SMS", "SMS"+catname,0);
				Intent i = new Intent(android.content.Intent.ACTION_SEND); 
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_TEXT, (message.toString()));
				Toast.makeText(view.getContext(), "You have selected Share", Toast.LENGTH_SHORT).show();
				startActivityForResult(i, 0);
			}
		});

		ImageButton refer = (ImageButton) findViewById(R.id.refer);
		refer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// Sends a fixed referral text and ignores the current shayari.
				sendIntent.putExtra("sms_body", "Check out this Android application that I'm using which has the most amazing Romantic Shayaris - http://link.example/shayari");
				sendIntent.setType("vnd.android-dir/mms-sms");
				Toast.makeText(view.getContext(), "You have selected Refer Friend", Toast.LENGTH_SHORT).show();
				startActivity(sendIntent);
			}
		});

		ImageButton fb = (ImageButton) findViewById(R.id.fb);
		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tracker.trackEvent("Final shayari page ", "Facebook post SMS", "SMS"+catname,0);
				ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when no network is active, so FBActivity is
				// opened only when some network exists.
				if(ni==null)
				{
					Toast.makeText(getApplicationContext(), "The device is not connected to internet", Toast.LENGTH_SHORT).show();
				}
				else{
					Intent k = new Intent(getApplicationContext(), FBActivity.class);
					k.putExtra("sms", message.toString());
					startActivity(k);

				}
			}
		});

		ImageButton adfav = (ImageButton) findViewById(R.id.adfav);
		adfav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tracker.trackEvent("Final shayari page ", "Add to fav SMS", "SMS"+catname,0);
				// The database is opened only around this insert. It stores quote and qid as
				// getQuote last set them, so the row saved is the one on screen.
				dbsource.openDatabse();
				fav1= dbsource.addtoFavourites(quote,qid,lang_id, cat, catname);
				Toast.makeText(view.getContext(), "Added to Favourites", Toast.LENGTH_SHORT).show();
				dbsource.closeDatabse();
			}
		});

	}
	@SuppressWarnings("deprecation")
	private void getQuote() {
		message = new StringBuilder();
		// Wraps an index past the end back to the first row.
		if(index>=listsize){index=0;}
		quote= val.get(index).getSms();
		txtview.setText(quote);
		// Updating qid keeps the favourites insert pointed at the row now shown.
		qid = val.get(index).getSms_id();
		message.append(txtview.getText()); 	
	}

	/**
	 * Loads every row for cat and sets index to the position of the row whose id equals the qid
	 * passed in. If no row matches, index keeps its earlier value, which is 0 on first load. If
	 * several rows match, the last one in the loop decides.
	 */
	public void getFirst() {
		System.out.println("Category is "+cat);
		val = dbsource.getAllSms(this.cat);

		// listsize is fixed at load time. The navigation wrap in both directions depends on it.
		listsize = val.size();
		// start at the position of the shayari that was passed in
		for(int i = 0; i < listsize; i++) {
			// s is a field, so it keeps pointing at the last row examined after the loop ends.
			s = val.get(i);
			if(s.getSms_id()==qid)
			{index=val.indexOf(s);
			}
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The database is reopened here to balance the close in onPause.
		dbsource.openDatabse();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		dbsource.openDatabse();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the loading dialog so that a pause during the load does not leave it attached
		// to the window.
		if(pDialog!=null){
			pDialog.dismiss();
		}
		dbsource.closeDatabse();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbsource.closeDatabse();
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		dbsource.closeDatabse();
	}

	/**
	 * Opens the active Facebook session, allowing the login UI. Once the session is open, it
	 * fetches the user and posts the current message through publishStory.
	 */
	private void fbLogin()
	{
		Session.openActiveSession(this, true, new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (session.isOpened()) 
				{
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response) 
						{
							if (user != null)
							{
								Toast.makeText(getApplicationContext(), "Welcome " + user.getName(), Toast.LENGTH_SHORT).show();
								publishStory(message.toString());
							}
							else
							{
								Toast.makeText(getApplicationContext(), "User is null", Toast.LENGTH_SHORT).show();
							}
						}
					});
				} 
			}
		});
	}
	/**
	 * Posts msg to the user's feed when the active session already holds every permission in
	 * PERMISSIONS. Otherwise it requests publish permission, sets pendingPublishReauthorization,
	 * and returns without posting. Nothing happens when no active session exists.
	 */
	private void publishStory(String msg) 
	{
		System.out.println("In publish story");
		Session session = Session.getActiveSession();
		if (session != null)
		{
			// Check for publish permissions
			List<String> permissions = session.getPermissions();
			if (!isSubsetOf(PERMISSIONS, permissions)) 
			{
				pendingPublishReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
			}
			else
			{
				Bundle postParams = new Bundle();
				postParams.putString("message", msg);

				Request.Callback callback= new Request.Callback() {
					public void onCompleted(Response response) {
						try 
						{
							System.out.println(response.toString());
							// The response's string form is parsed as JSON. A graphObject field of
							// "null" is treated as a failed post, and the errorMessage field is
							// shown.
							JSONObject jobj = new JSONObject(response.toString());
							if(jobj.getString("graphObject").equals("null"))
							{
								Toast.makeText(getApplicationContext(), "Error occured while posting on Facebook", Toast.LENGTH_SHORT).show();
								String error = jobj.getString("errorMessage");
								Toast.makeText(getApplicationContext(),error,Toast.LENGTH_LONG).show();
							}
							else
							{
								response.getGraphObject().getInnerJSONObject().getString("id");
							}
						} 
						catch (JSONException e) {
						}
						// The callback ignores the JSONException so that this check still runs. It
						// shows either the error message or a success toast, whatever the JSON
						// parsing found.
						FacebookRequestError error = response.getError();
						if (error != null)
						{
							Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
						} 
						else 
						{
							Toast.makeText(getApplicationContext(), "Message Posted on Facebook", Toast.LENGTH_LONG).show();
						}
					}
				};
				// The POST to me/feed runs asynchronously, and the callback above receives the
				// outcome.
				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();

			}
		}
	}
	/**
	 * Returns true only if every element of subset is in superset. An empty subset therefore
	 * returns true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) 
	{
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only results that carry data are passed to the superclass and the Facebook session. Any
		// exception from the session forwarding, including when no session is active, is ignored.
		if(data!=null)
		{
			super.onActivityResult(requestCode, resultCode, data);
			try
			{
				//facebook
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			}
			catch(Exception e)
			{
			}	
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, loads the category rows in the background, and then
	 * displays the current row on the UI thread.
	 */
	class Content extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(ViewShayari.this);
			pDialog.setMessage("Loading Shayari...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable
			(false);
			pDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... arg0) {
			// The database is opened here for the load and closed in onPostExecute. Holding dbsource
			// makes a close from onPause or onStop wait until the rows are read.
			synchronized (dbsource) {
				dbsource.openDatabse();
				// getFirst runs on the worker thread. It only reads the database and sets fields,
				// and leaves view updates to onPostExecute.
				getFirst();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so getQuote can update txtview here. The
			// database is closed only after the rows are in val.
			pDialog.dismiss();
			getQuote();
			dbsource.closeDatabse();
			super.onPostExecute(result);
		}
	}

}
