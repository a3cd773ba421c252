/*
 * Shows one randomly drawn message from the local database and lets the user draw another, send it
 * by SMS, share it, copy it, pass it to FBActivity, send it through a package-restricted share, or
 * save it as a favourite. onCreate loads every row once into val through ConnectionMonitor.
 * getQuote then picks a row and updates quote, messageToPost, lang_id, q_id, cat and catname,
 * which the button handlers read. The database is opened in onCreate, onResume and getQuote, and
 * closed in onPause, onStop, onDestroy and after a favourite is saved. fbLogin opens a Facebook
 * session and hands the current quote to publishStory, which posts it to me/feed; onActivityResult
 * forwards results to the active session.
 */
package com.pelrovo.romanticshayari;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * tracker, used by the add-to-favourites handler, is not declared here, so it comes from
 * MainActivity or one of its ancestors.
 */
public class ViewRandom extends MainActivity 
{
	
	private String authorstr;
	private TextView author;
	private int cat;
	
	private Typeface tf2;
	/**
	 * Every row is loaded once in onCreate; getQuote only indexes into this list and never reloads
	 * it.
	 */
	private List<SMS> val;
	/**
	 * Cached from val.size() in onCreate; a value of 0 turns getQuote into a no-op.
	 */
	private int listsize = 0;
	private String quote;
	private int auth_id;
	private ConnectionMonitor dbsource; 
	Button btn1;
	private static final int ID_HOME = 1;
	private static final int ID_ENGLISH = 2;
	private static final int ID_HINGLSIH = 3;
	private static final int ID_HINDI = 4;
	private static final int ID_RANDOM = 5;
	private static final int ID_SEARCH = 6;
	private static final int ID_FAV = 7;
	private static final int ID_EXIT = 9;
	private int index=0;
	private Random r; 
	private TextView txtview;

	private int lang_id = 1;
	
	private Favourites fav1;
	private DetectConnection cd;
	AlertDialogManager alert = new AlertDialogManager();

	private int qid;

	private String catname;

	
	/**
	 * The text that the SMS, share, FBActivity and package-share actions send; getQuote refreshes
	 * it on each draw.
	 */
	private String messageToPost;
	private int q_id;
	SharedPreferences.Editor pref_editor;
	 private static SharedPreferences mSharedPreferences;
	 /**
	  * The permission that publishStory requires before it posts; isSubsetOf checks for it.
	  */
	 private static final List<String> PERMISSIONS = Arrays.asList("publish_stream");
	    private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	    private AdView adView;
	    /**
	     * Set to true when publishStory has to request publish permission instead of posting.
	     */
	    private boolean pendingPublishReauthorization = false;
 
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.random);
		
		// Each item carries one of the ID_ constants, which comes back as actionId in the click
		// listener below.
		ActionItem home= new ActionItem(ID_HOME, getString(R.string.dp1), getResources().getDrawable(R.raw.home_32));
		ActionItem eng = new ActionItem(ID_ENGLISH, getString(R.string.dp2), getResources().getDrawable(R.raw.english_32x32));
		ActionItem hindi= new ActionItem(ID_HINDI, getString(R.string.dp4), getResources().getDrawable(R.raw.hindi_32x32));
		ActionItem random= new ActionItem(ID_RANDOM, getString(R.string.dp5), getResources().getDrawable(R.raw.random_32x32));
		ActionItem search= new ActionItem(ID_SEARCH, getString(R.string.dp6), getResources().getDrawable(R.raw.search_32x32));
		ActionItem fav= new ActionItem(ID_FAV, getString(R.string.dp7), getResources().getDrawable(R.raw.favpic01_32x32));
		ActionItem exit = new ActionItem(ID_EXIT, getString(R.string.dp9), getResources().getDrawable(R.raw.exit_32x32));
		
		
		home.setSticky(true);
		eng.setSticky(true);
		hindi.setSticky(true);
		random.setSticky(true);
		exit.setSticky(true);
		
		final QuickAction quickAction = new QuickAction(this, 1);
		
		quickAction.addActionItem(home);	
		quickAction.addActionItem(eng);
		quickAction.addActionItem(hindi);
		quickAction.addActionItem(random);
		quickAction.addActionItem(search);
		quickAction.addActionItem(fav);
		quickAction.addActionItem(exit);
		
		//setup the action item click listener
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				quickAction.getActionItem(pos);
				
				
				// Home is tested in its own if, separate from the else-if chain. Since actionId
				// equals only one constant, at most one branch runs per click.
				if (actionId == ID_HOME) {
					Intent newintent = new Intent(getApplicationContext(), MainActivity.class);
					
					Toast.makeText(getApplicationContext(), getString(R.string.dp1), Toast.LENGTH_SHORT).show();
					// Request code 0 is used for every launch; results come back through
					// onActivityResult, which returns at once when data is null.
					startActivityForResult(newintent,0);
				} 
				
				if (actionId == ID_ENGLISH) {
					Intent newintent = new Intent(getApplicationContext(), CategoryList.class);
					// The language id passed on is 1 for English and 2 for Hindi, the same values
					// getQuote uses to choose a font.
					newintent.putExtra("lang_id", 1);
					Toast.makeText(getApplicationContext(), "You have selected English Category", Toast.LENGTH_SHORT).show();
					startActivityForResult(newintent,0);
				} else if (actionId == ID_HINDI) {
					Intent newintent = new Intent(getApplicationContext(), CategoryList.class);
					newintent.putExtra("lang_id", 2);
					Toast.makeText(getApplicationContext(), "You have selected Hindi Category", Toast.LENGTH_SHORT).show();
					startActivityForResult(newintent,0);
				} else if (actionId == ID_RANDOM) {
					
					// Starts a fresh instance of this screen, which reloads all rows and draws a
					// new message in its own onCreate.
					Intent favintent = new Intent(getApplicationContext(), ViewRandom.class);
					Toast.makeText(getApplicationContext(), "You have selected Random", Toast.LENGTH_SHORT).show();
					startActivityForResult(favintent,0);
				} 
				else if (actionId == ID_SEARCH) {
					Intent favintent = new Intent(getApplicationContext(), SearchInfo.class);
					Toast.makeText(getApplicationContext(), "You have selected Search", Toast.LENGTH_SHORT).show();
					startActivityForResult(favintent,0);
				} 
				
				else if (actionId == ID_FAV) {
					Intent favintent = new Intent(getApplicationContext(), FAVList.class);
					Toast.makeText(getApplicationContext(), R.string.dp7, Toast.LENGTH_SHORT).show();
					startActivityForResult(favintent,0);
				}
				else if (actionId == ID_EXIT) {
					Toast.makeText(getApplicationContext(), " You have selected EXIT ", Toast.LENGTH_SHORT).show();
					// Exit only brings the home screen to the front; this activity is not finished
					// and stays in the back stack.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
				}
			}
		});
				btn1 = (Button) findViewById(R.id.btn1);		
				
					// Paired with the click listener below: showing the menu flips the arrow up,
					// and dismissing it flips the arrow back down.
					quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
						@Override
						public void onDismiss() {
							btn1.setBackgroundResource(R.raw.arrow_down01_52x52);
						}
					});
				
					btn1.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) {
							/* used to show quick action */						
							quickAction.show(v);
							btn1.setBackgroundResource(R.raw.arrow_up01_52x52);
						
						}
					});
					
					
					// The banner is built in code and appended to linearLayout1; SMART_BANNER lets
					// the ad size itself to the screen width.
					adView = new AdView(this);
					adView.setAdSize(AdSize.SMART_BANNER);
					String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
					adView.setAdUnitId(AD_UNIT);
					AdRequest adRequest = new AdRequest.Builder().build();
					LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout1);
					layout.addView(adView);
				      // Initiate a generic request to load it with an ad
				      adView.loadAd(adRequest);
			
		
		fav1 = new Favourites();
		dbsource = new ConnectionMonitor(getApplicationContext());
		
		// Must be opened before getAllSms reads the rows.
		dbsource.openDatabse();
	
		val=dbsource.getAllSms();
		
		// Computed only once, so rows added later are not seen until the activity is created
		// again.
		listsize = val.size();
		r = new Random();
		txtview=(TextView)findViewById(R.id.textView2);
	
		getQuote();	
		// With no rows the first draw returns early, so quote is still null and messageToPost
		// becomes null too.
		messageToPost = quote;
		
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
		
		cd = new DetectConnection(getApplicationContext());
		
		// Both this button and next call getQuote, so each press is an independent random draw
		// with no history. With 3 rows, the same message comes back on the next press 1 time in 3.
		Button al=(Button) findViewById(R.id.prv);
		al.setOnClickListener(new OnClickListener() {
           
			@Override
			public void onClick(View v) {
				getQuote();
			}
        });
		
		Button ar=(Button) findViewById(R.id.next);
		ar.setOnClickListener(new OnClickListener() {
           
			@Override
			public void onClick(View v) {
				getQuote();
			}
        });
		
	    ImageButton sms = (ImageButton)findViewById(R.id.sendmessage);
		
		sms.setOnClickListener(new OnClickListener() {
           
			@Override
			public void onClick(View v) {
				// Opens the messaging app with the current text prefilled through the sms_body
				// extra and the mms-sms MIME type.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				StringBuilder data = new StringBuilder("sms:phone");
				sendIntent.putExtra("sms_body", messageToPost);
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			}
        });
		
		 ImageButton share = (ImageButton)findViewById(R.id.share);
		 share.setOnClickListener(new OnClickListener() {
	           
				@Override
				public void onClick(View v) {
					// Plain-text ACTION_SEND lets the system offer every app that accepts shared
					// text.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT,  messageToPost);
					startActivityForResult(i, 0);
					}
	        });
			
		 ImageButton copynPaste = (ImageButton)findViewById(R.id.copy);
		
		 // Uses the text-only clipboard from android.text. The copied text is the text view's
		 // content, which matches messageToPost after each draw.
		 final ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			copynPaste.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clipBoard.setText(txtview.getText());
					Toast.makeText(ViewRandom.this, "Copied", Toast.LENGTH_SHORT)
							.show();

				}

			});
			
			  ImageButton fb = (ImageButton)findViewById(R.id.fb);
			  fb.setOnClickListener(new OnClickListener() {
		           
					@Override
					public void onClick(View arg0) {

						ConnectivityManager cm =
						        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
						// test for connection
						NetworkInfo ni = cm.getActiveNetworkInfo();
						     
						// A null active network is treated as offline. In every other case,
						// FBActivity receives the current message under the "sms" extra.
						if (ni==null) {
						          Toast.makeText(getApplicationContext(), "The device is not connected to internet", Toast.LENGTH_SHORT).show();
						    } else{
						    	
						    	Intent in = new Intent(getApplicationContext(),FBActivity.class);
								in.putExtra("sms",messageToPost);					
								startActivity(in);
						    }
					}
		        });
			  
			  ImageButton watsapp = (ImageButton)findViewById(R.id.whatsapp);			
			  watsapp.setOnClickListener(new OnClickListener() {
		           
					@Override
					public void onClick(View v) {
						shareWatsapp();	
										
						}
			        });
			  
			  ImageButton adfav = (ImageButton)findViewById(R.id.adfav);			
			  adfav.setOnClickListener(new OnClickListener() {
		           
					@Override
					public void onClick(View v) {
							
						// The event label appends catname from the last draw, so with no rows it
						// reads "SMSnull".
						tracker.trackEvent("Final shayari page ", "Add to fav SMS", "SMS" + catname, 0);
						dbsource.openDatabse();
						// Saves the state of the last draw. With no rows, that is a null quote,
						// q_id 0, lang_id 1, cat 0 and a null catname.
						fav1 = dbsource.addtoFavourites(quote, q_id, lang_id, cat, catname);
						Toast.makeText(v.getContext(), "Added to Favourites",Toast.LENGTH_SHORT ).show();
						// Closed right after the insert; the next getQuote or onResume opens it
						// again.
						dbsource.closeDatabse();
					}
				});			 					
	}
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu1, menu);
		return true;
		
	}
	 
	/**
	 * Handled items break out to the final return false; any other id is passed to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.exit_settings: {
			Intent intent1 = new Intent(Intent.ACTION_MAIN);
			intent1.addCategory(Intent.CATEGORY_HOME);
			Toast.makeText(ViewRandom.this, " You have selected EXIT ", Toast.LENGTH_SHORT).show();
			startActivity(intent1);
			break;
		}
		
		case R.id.back_settings:{
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			Toast.makeText(getApplicationContext(), "You have selected back", Toast.LENGTH_SHORT).show();
			startActivity(intent);
			break;
		}
		
		case R.id.referefriend: {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			StringBuilder data = new StringBuilder("sms:phone");
			// Sent to the messaging app the same way as the SMS button, but with fixed referral
			// text instead of the current message.
			sendIntent.putExtra("sms_body", "Check out this Android application that I'm using Which has the most amazing SMS \t\t http://share.example/app ");
			sendIntent.setType("vnd.android-dir/mms-sms");
			Toast.makeText(ViewRandom.this, "You have selected Refer Friend", Toast.LENGTH_SHORT).show();
			startActivity(sendIntent);
			break;
		}
		// FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity in this task come to the front
		// and removes the activities above it.
		case R.id.home: {
			Intent intent = new Intent(this, MainActivity.class);
			/*Clear the stack*/
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		default: {
			return super.onOptionsItemSelected(item);
		}
	}
	 return false;
	}
	 
	
	/**
	 * Makes one random row current. It sets quote and the shown text, copies lang_id, q_id and cat
	 * from the row, looks up catname, chooses a font by language, and finally sets messageToPost.
	 */
	private void getQuote()
	{
		
		// The bound passed to nextInt must be positive, so with no rows in val nothing is drawn
		// and the screen stays as it was. The index falls in 0..listsize-1, so with 10 rows it is
		// 0 to 9.
		if (listsize==0)
			return;
		index = r.nextInt(listsize);
		System.out.println(" Index " + index);
					
				// The same val.get(index) row is read here and in the next lines, so all fields
				// belong to one message.
				quote = val.get(index).getSms();
				txtview.setText(quote);
				
				lang_id=val.get(index).getLang_id();
				q_id = val.get(index).getSms_id();
				cat = val.get(index).getCat_id();				
				
				
				System.out.println("Cat_id "+ cat);
				// Opened again here, as the add-to-favourites handler closes it.
				dbsource.openDatabse();
				catname = dbsource.getCat(cat);
				
				TextView tv = (TextView) findViewById(R.id.textView1);				
				// Only lang_id 1 and 2 change the font. For any other value tf2 keeps its previous
				// value, which is null before the first match.
				if (lang_id==1) 
				{
					tf2=Typeface.createFromAsset(getAssets(), "font/Lucida Calligraphy Italic.ttf");
				}	else if (lang_id==2) 
				{
					tf2=Typeface.createFromAsset(getAssets(), "font/mangal.ttf");
				}
				txtview.setTypeface(tf2);
				
	
				// Read back from the view, so messageToPost always matches what is on screen after
				// a draw.
				messageToPost = txtview.getText().toString();
		
	}
	
	

	/**
	 * Reopens the database that onPause closed, so getQuote and the favourites handler find it
	 * open after the screen returns.
	 */
	protected void onResume() {
		super.onResume();
		dbsource.openDatabse();
	}

	/**
	 * Closing happens in onPause, onStop and onDestroy, so every way of leaving the screen closes
	 * the database.
	 */
	protected void onPause() {
		super.onPause();
		dbsource.closeDatabse();
	}

	protected void onDestroy() {
		super.onDestroy();
		dbsource.closeDatabse();
	}
	protected void onStop() {
		super.onStop();
		dbsource.closeDatabse();
	}
	
	
	/**
	 * Opens or reuses the active session, allowing the login UI. Once the session is open it
	 * requests the user profile, and for a non-null user posts the current quote through
	 * publishStory.
	 */
	private void fbLogin() 
	{
		 Session.openActiveSession(this, true, new Session.StatusCallback() {
 		   
 		    // callback when session changes state
 		    @Override
 		    public void call(Session session, SessionState state, Exception exception) {
 		      
 		    	// The status callback runs on session state changes; only an opened session leads
 		    	// to the profile request.
 		    	if (session.isOpened()) 
 		    	{
 		     
 		        // make request to the /me API
 		        Request.executeMeRequestAsync(session, new Request.GraphUserCallback() 
 		        {
 		          
 		          // callback after Graph API response with user object
 		          @Override
 		          public void onCompleted(GraphUser user, Response response) 
 		          {
 		            if (user != null) 
 		            {
 		              Toast.makeText(getApplicationContext(), "Welcome " + user.getName(), Toast.LENGTH_SHORT);
 		              
 		              publishStory(quote);
 		            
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
	   * Posts msg to the user's feed. It first makes sure the session has publish_stream; if not,
	   * it requests the permission and returns without posting. Otherwise it sends an asynchronous
	   * POST whose callback reports the outcome with toasts.
	   */
	  private void publishStory(String msg) 
      {
		    System.out.println("In publish story");
              Session session = Session.getActiveSession();

              if (session != null)
              {

                  // Check for publish permissions    
                  List<String> permissions = session.getPermissions();
                  // The permission request returns to this activity through onActivityResult,
                  // which passes it to the session.
                  if (!isSubsetOf(PERMISSIONS, permissions)) {
                      pendingPublishReauthorization = true;
                      Session.NewPermissionsRequest newPermissionsRequest = new Session
                              .NewPermissionsRequest(this, PERMISSIONS);
                      session.requestNewPublishPermissions(newPermissionsRequest);
                      return;
                  }

                  Bundle postParams = new Bundle();
                  postParams.putString("message", msg);
                  

                  Request.Callback callback= new Request.Callback() 
                  {
                      public void onCompleted(Response response) 
                      {
                          try 
                          {
                        	  System.out.println(response.toString());
                        	  
							// The response's string form is parsed as JSON. A graphObject whose
							// string value is "null" is read as a failed post, and its
							// errorMessage is shown. A JSONException is swallowed, and the error
							// check below still runs.
							JSONObject jobj = new JSONObject(response.toString()); 
							
                    	  String str = jobj.getString("graphObject");
                    	  if (str.equals("null")) {
                    		  Toast.makeText(getApplicationContext(), "Error occured while posting on Facebook", Toast.LENGTH_SHORT).show();
                    		  String msg = jobj.getString("errorMessage");
                    		  Toast.makeText(getApplicationContext(), msg,Toast.LENGTH_LONG ).show();
                    		  //Facebook error
                    		  
                    	  } else {
                    		   String id =response.getGraphObject().getInnerJSONObject().getString("id");
                              
                    	  }
						} 
                          catch (JSONException e) 
                          {
						}
                          
                          // This check runs whatever the JSON branch did, so a failed post can
                          // show up to three toasts.
                          FacebookRequestError error = response.getError();
                          if (error != null)
                        	  
                          {
                              Toast.makeText(getApplicationContext(),error.getErrorMessage(),Toast.LENGTH_SHORT).show();
                          } 
                          else 
                          {
                              Toast.makeText(getApplicationContext(),"Message Posted on Facebook", Toast.LENGTH_LONG).show();                               
                          }
                      }
                  };

                  // The message goes as the "message" parameter of a POST to me/feed, run off the
                  // UI thread by RequestAsyncTask.
                  Request request = new Request(session, "me/feed", postParams, 
                          HttpMethod.POST, callback);

                  RequestAsyncTask task = new RequestAsyncTask(request);
                  task.execute();
              }

          }   	  
  	  /**
  	   * Returns true only if every element of subset is in superset, and true for an empty subset.
  	   * With subset ["publish_stream"] and superset ["basic_info"], the loop hits the missing
  	   * element and returns false.
  	   */
  	  private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
          for (String string : subset) {
              if (!superset.contains(string)) {
                  return false;
              }
          }
          return true;
      }	 
  	@Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {    	
    	// A result without data returns here, before the superclass or the session sees it.
    	if (data==null) return ;
    	
		super.onActivityResult(requestCode, resultCode, data);
    	// Any exception from dispatching to the session is caught and ignored, including the one
    	// raised when there is no active session.
    	try {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		} catch (Exception e) {
		}
    	
    }
	  
/**
 * Sends the current message as plain text, restricted by setPackage to a single messaging package,
 * and wraps the intent in a chooser titled "Share with".
 */
private void shareWatsapp() {
	
	Intent watsappIntent = new Intent(Intent.ACTION_SEND);
	watsappIntent.setType("text/plain");
	watsappIntent.setPackage("com.whatsapp");
	 
	if (watsappIntent!=null) {
		  watsappIntent.putExtra(Intent.EXTRA_TEXT, messageToPost);
		  startActivity(Intent.createChooser(watsappIntent, "Share with"));
		}
		else {
		  Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
		    .show();
		}	
}	
}
