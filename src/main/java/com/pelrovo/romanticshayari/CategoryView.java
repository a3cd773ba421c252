/*
 * Shows the categories of one language as a list, each row with a title, a "See More" link and
 * three preview images read from the local database. onCreate builds a quick-action menu and a
 * banner ad, stores a screen-size type on first run, and loads the categories into the shared
 * Constants.cat_list. It then starts the LoadContent service unless it is already running, and
 * polls the image count every second, attaching the adapter once any image exists. Row taps fill
 * Constants.list and pagelist and hand the paths to the grid or pager screen as a string array.
 */
package com.pelrovo.romanticshayari;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The database helper is opened and closed around nearly every read, and the lifecycle callbacks
 * reopen or close it as the screen comes and goes.
 */
public class CategoryView extends BaseActivity {

	GalleryAdapter adapter;
	ArrayList<String> imgs;
	ListView listView;
	DisplayImageOptions options;
	/**
	 * Replaced with a fresh helper partway through onCreate; the adapter and all click handlers
	 * use whichever instance is current when they run.
	 */
	ConnectionMonitorImages dbsource;
	int cat_id = 0;
	int index = 0;
	/**
	 * Scratch list reused by every click handler to collect image paths before they are copied
	 * into an intent extra.
	 */
	ArrayList<String> pagelist;
	Button btn1;
	private DetectConnection connection;
	int lang_id;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Number of images in the database, refreshed by each polling tick.
	 */
	private int img_count;
	private int res_x;
	/**
	 * Screen-size code saved under the "type" preference: 12 for widths of 480 pixels or more, 11
	 * below that.
	 */
	private int type;
	private Object res_y;
	/**
	 * Read from the "count" preference; it stays 0 until this screen has started LoadContent once,
	 * after which 1 is written.
	 */
	private int count;
	private boolean save_count;
	int datepostion = 0;
	/**
	 * Becomes true the first time the adapter is attached, so setAdapter runs once and later ticks
	 * only refresh.
	 */
	private boolean set;
	/**
	 * Created as a daemon timer and cancelled in onDestroy.
	 */
	private Timer timer;

	Tracker tracker;

	/*
	 * ids for quick action 
	 */
	private static final int ID_HOME = 1;
	/**
	 * Each id is handed back as actionId to onItemClick, which picks the screen to open from it.
	 */
	private static final int ID_ENGLISH = 2;
	private static final int ID_HINGLSIH = 3;
	private static final int ID_HINDI = 4;
	private static final int ID_RANDOM = 5;
	private static final int ID_SEARCH = 6;
	private static final int ID_FAV = 7;
	private static final int ID_SAVEDIMAGE = 8;
	private static final int ID_EXIT = 9;
	
	
	private AdView adView;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		
		//set any option to display in quick action 
		final ActionItem home = new ActionItem(ID_HOME,getString(R.string.dp1),getResources().getDrawable(R.raw.home_32));
		final ActionItem eng = new ActionItem(ID_ENGLISH, getString(R.string.dp2), getResources().getDrawable(R.raw.english_32x32));	
		final ActionItem hindi = new ActionItem(ID_HINDI, getString(R.string.dp4), getResources().getDrawable(R.raw.hindi_32x32));
		final ActionItem random = new ActionItem(ID_RANDOM, getString(R.string.dp5), getResources().getDrawable(R.raw.random_32x32));
		final ActionItem search = new ActionItem(ID_SEARCH, getString(R.string.dp6), getResources().getDrawable(R.raw.search_32x32));
		final ActionItem fav = new ActionItem(ID_FAV, getString(R.string.dp7), getResources().getDrawable(R.raw.fav_32x32));
		final ActionItem savimg = new ActionItem(ID_SAVEDIMAGE, getString(R.string.dp8), getResources().getDrawable(R.raw.favpic01_32x32));
		final ActionItem exit = new ActionItem(ID_EXIT, getString(R.string.dp9), getResources().getDrawable(R.raw.exit_32x32));

		home.setSticky(true);
		eng.setSticky(true);
		hindi.setSticky(true);
		random.setSticky(true);
		exit.setSticky(true);

		// use setSticky(true) to disable QuickAction dialog being dismissed
		// after an item is clicked

		final QuickAction quickAction = new QuickAction( this, 1);
		
		// add action items into QuickAction
		quickAction.addActionItem(home);
		quickAction.addActionItem(eng);
		quickAction.addActionItem(hindi);
		quickAction.addActionItem(random);
		quickAction.addActionItem(search);
		quickAction.addActionItem(fav);
		quickAction.addActionItem(savimg);
		quickAction.addActionItem(exit);

		// Set listener for action item clicked
		quickAction.setOnActionItemClickListener(new  QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				quickAction.getActionItem(pos);
				
				// This test stands apart from the else-if chain below, but no id matches both, so
				// one click opens at most one screen.
				if (actionId == ID_HOME) {
					Intent i = new Intent(getApplicationContext(),MainActivity.class);
					Toast.makeText(getApplicationContext(), getString(R.string.dp1), Toast.LENGTH_SHORT).show();

					startActivityForResult(i, 0);
					
				}
				if (actionId == ID_ENGLISH) {

					Intent cat = new Intent(getApplicationContext(),CategoryList.class);
					// The target reads lang_id to pick its categories; this screen reads the same
					// key at startup, so 1 means English and 2 means Hindi here.
					cat.putExtra("lang_id", 1);
					Toast.makeText(getApplicationContext(),"You have selected English Category",Toast.LENGTH_SHORT).show();
	
					startActivityForResult(cat, 0);

				}else if (actionId == ID_HINDI) {

					Intent cat = new Intent(getApplicationContext(), CategoryList.class);
					cat.putExtra("lang_id", 2);

					Toast.makeText(getApplicationContext(),"You have selected Hindi Category",Toast.LENGTH_SHORT).show();

					startActivityForResult(cat, 0);

				}else if (actionId == ID_RANDOM) {

					Intent next = new Intent(getApplicationContext(), ViewRandom.class);

					Toast.makeText(getApplicationContext(),"You have selected Random",Toast.LENGTH_SHORT).show();

					startActivityForResult(next, 0);
				} else if (actionId == ID_SEARCH) {

					Intent next = new Intent(getApplicationContext(), SearchInfo.class);

					Toast.makeText(getApplicationContext(),"You have selected Search",Toast.LENGTH_SHORT).show();

					startActivityForResult(next, 0);
				} else if (actionId == ID_FAV) {

					Intent next = new Intent(getApplicationContext(), FAVList.class);

					Toast.makeText(getApplicationContext(), R.string.dp7,Toast.LENGTH_SHORT).show();

					startActivityForResult(next, 0);
				} else if(actionId == ID_SAVEDIMAGE){
					
					// Reloads favourites into Constants.list and passes their preview paths, with
					// cat_id -1 in place of a real category id.
					Intent next = new Intent(getBaseContext(), ImageGridActivity.class);
					Constants.list.clear();
					pagelist.clear();
					dbsource.openDatabse();
					Constants.list = dbsource.getFav();
					for (OnlineImages i : Constants.list) {
						pagelist.add(i.getPreview());
					}

					
					next.putExtra("com.nostra13.example.universalimageloader.IMAGES",
							pagelist.toArray(new String[pagelist.size()]));
					next.putExtra("cat_id", -1);
					startActivity(next);
					Toast.makeText(getApplicationContext(),"Favourites", Toast.LENGTH_SHORT).show();
					dbsource.closeDatabse();
				}
				else if (actionId == ID_EXIT) {

					Toast.makeText(getApplicationContext()," You have selected EXIT ", Toast.LENGTH_SHORT).show();

					// Sends the user to the launcher; this activity is not finished and stays in
					// the back stack.
					Intent a = new Intent(Intent.ACTION_MAIN);
					a.addCategory(Intent.CATEGORY_HOME);
					startActivity(a);
				}
			}
		});

		// The dismiss and click listeners read btn1 only when they fire, so looking it up here is
		// early enough.
		btn1 = (Button) findViewById(R.id.btn1);

		// set listener for on dismiss event, this listener will be called only
		// if QuickAction dialog was dismissed
		// by clicking the area outside the dialog.
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {

				btn1.setBackgroundResource(R.raw.arrow_down01_52x52);
			}
		});

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// show balloon
				quickAction.show(v);
				// The arrow points up while the menu is open; the dismiss listener turns it back
				// down.
				btn1.setBackgroundResource(R.raw.arrow_up01_52x52);

			}
		});
				// banner ad
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);

				String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";

				adView.setAdUnitId(AD_UNIT);

				AdRequest adRequest = new AdRequest.Builder().build();

				LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutadd);

				layout.addView(adView);

				adView.loadAd(adRequest);
		// The editor is kept in a field and reused later, when the service is started.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = preferences.edit();
		count = preferences.getInt("count", 0);
		 dbsource= new ConnectionMonitorImages(getApplicationContext());
		pagelist = new ArrayList<String>();
		 pagelist.clear();
		 Constants.cat_list.clear();
		 Constants.list.clear();
		 save_count = preferences.getBoolean("saved", false);
		 dbsource.openDatabse();
		 if(count == 0){
			 DisplayMetrics metrics = new DisplayMetrics();
			   getWindowManager().getDefaultDisplay().getMetrics(metrics);
			   res_x = metrics.widthPixels;
			   res_y = metrics.heightPixels;
			 System.out.println("Res_x " + res_x);
			   System.out.println("Res_y " + res_y);
			   // For a 720-pixel-wide screen this stores 12; for 320 pixels it stores 11. The
			   // else-if always holds when the first test fails.
			   if(res_x >= 480)
			   {
			    type = 12;
			   }
			   else if(res_x < 480)
			   {
			    type = 11;
			   }
			   editor.putInt("type", type);
			   editor.commit();
		 }
	
		listView = (ListView) findViewById(R.id.listview);
		// The starting intent must carry extras, or getExtras() returns null; getInt yields 0 when
		// lang_id is missing.
		lang_id  = getIntent().getExtras().getInt("lang_id");
		dbsource.closeDatabse();
		dbsource = new ConnectionMonitorImages(getApplicationContext());
		pagelist = new ArrayList<String>();
		imgs = new ArrayList<String>();
		Constants.cat_list.clear();
		adapter = new GalleryAdapter();
		// Reopened on the new helper so the category read and the count read below can share one
		// open connection.
		dbsource.openDatabse();
		
		// Replaces the shared list object, so the adapter must read Constants.cat_list on each
		// call rather than keep its own reference.
		Constants.cat_list = dbsource.getCategory(lang_id);

		// Shows placeholders while loading, for an empty URI, and on failure, and caches in memory
		// and on disk. RGB_565 takes 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_new_512x512)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		Toast t = Toast.makeText(getApplicationContext(), "Please wait....",
				Toast.LENGTH_LONG);
		t.setDuration(Toast.LENGTH_LONG);
		t.show();

		// The loader is set up with its default configuration only the first time; later screens
		// reuse that setup.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(getApplicationContext()));

		}
		connection = new DetectConnection(CategoryView.this);
		pagelist = new ArrayList<String>();// Initializing pagelist here
		// Lifts the thread policy so the database reads that this screen does on the main thread,
		// both here and in the polling task, are not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		img_count = dbsource.getCount();
		dbsource.closeDatabse();
		// The alert appears only when the device is offline and nothing is stored yet. Its OK
		// button returns to MainActivity.
		if (!connection.isConnected() && img_count == 0) {
			showAlert(CategoryView.this, "Connection Unavailable",
					"Please connect to internet to load images", false);
		}

		Intent downloadContent = new Intent(getApplicationContext(),LoadContent.class);
		// Starting the service only when it is absent avoids a second start; "count" is set to 1
		// only on this path.
		if (isMyServiceRunning()) {
			System.out.println("Service alredy running");
		} else {
			startService(downloadContent);
			editor.putInt("count", 1);
			editor.commit();
		}

		// poll the database every second and show the list once images exist
		timer = new Timer(true); 
		// The first tick runs immediately and then one runs every 1000 ms. Each tick posts its
		// work to the UI thread, so database and view access stay off the timer thread.
		timer.schedule (new TimerTask() 
		{ 
		    public void run() 
		    { 
		    	try{
		    		
		    	runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						 
						
						dbsource.openDatabse();
						
						img_count = dbsource.getCount();
						dbsource.closeDatabse();
						
						// For example, if the count is 0 on the first two ticks and 5 on the
						// third, the list stays empty until the third tick attaches the adapter.
						if(img_count!=0){
							if (set == false) {
								listView.setAdapter(adapter);
								set = true;
							}
						
						}
						adapter.notifyDataSetChanged();
						
						listView.invalidate(); // Because we are updating data
												// from thread
						listView.invalidateViews(); // Because we are updating
													// data from thread
					}
				});
		    	
		    	
		    	

					}catch (Exception e) {
		   		    e.printStackTrace();
		   		}
		    }
		},0,1000); 
		
		
	}

	/**
	 * Stops pending image loads and releases the database while the screen is hidden.
	 */
	@Override
	protected void onStop() {

		super.onStop();
		imageLoader.stop();
		dbsource.closeDatabse();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// onResume reopens the connection, so it is open while the screen is in front, though each
		// polling tick closes it again.
		dbsource.closeDatabse();
	}

	@Override
	public void onBackPressed() {
	
		super.onBackPressed();
		imageLoader.stop();

		dbsource.closeDatabse();
		// Emptied so the next category screen does not start with this language's categories.
		Constants.cat_list.clear();
		finish();
	}

	/**
	 * Ends the polling, which runs from onCreate for as long as the screen exists.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks; a runnable already posted to the UI thread still runs once.
		timer.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		dbsource.openDatabse();
	}

	@Override
	protected void onResume() {

		super.onResume();
		dbsource.openDatabse();
	}
	
	@Override
	protected void onStart() {

		super.onStart();
	}

	/**
	 * getView makes a new holder and inflates a fresh layout for every row; oldView is never
	 * reused.
	 */
	class ViewHolder {
		ImageView imgView1, imgView2, imgView3, today;
		TextView catTitle;
		TextView seeMore;

	}

	/**
	 * The row count follows Constants.cat_list, so reassigning that list and calling
	 * notifyDataSetChanged rebuilds the rows.
	 */
	class GalleryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			System.out.println("Size of Cat list "+ Constants.cat_list.size());
			return Constants.cat_list.size();

		}

		@Override
		public Object getItem(int postion) {

			return postion;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View oldView, ViewGroup parent) {
			View view;
			int cat_id;
			final ViewHolder holder;
			System.out.println("Position " + position);
			final Intent i = new Intent(CategoryView.this,
					ImagePagerActivity.class);
			cat_id = Constants.cat_list.get(position).getCat_id();
			holder = new ViewHolder();
			view = getLayoutInflater().inflate(R.layout.gallaryview2, parent,
					false);
			holder.catTitle = (TextView) view.findViewById(R.id.textView1);
			holder.catTitle.setText(Constants.cat_list.get(position)
					.getCat_name());
			System.out.println("Position " + position);
			System.out.println("In cat list "
					+ Constants.cat_list.get(position).getCat_name());
			System.out.println("Category name in view " + holder.catTitle.getText());
			holder.seeMore = (TextView) view.findViewById(R.id.textView2);
			holder.seeMore.setText("See More....");
			// Copied into a final local so the click handlers below can capture it.
			final int catid = cat_id;
			holder.seeMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i2 = new Intent(getApplicationContext(),
							ImageGridActivity.class);
					Constants.list.clear();
					i.putExtra("page", false);
					pagelist.clear();
					dbsource.openDatabse();

					// Loads the category's preview paths and passes them to the grid screen along
					// with the category id.
					pagelist = dbsource.getCatPreview(catid);
					System.out
							.println("Page list size : " + pagelist.size());

					String pagelisttemp[] = new String[pagelist.size()];
					pagelisttemp = pagelist.toArray(pagelisttemp);
					i2.putExtra("com.nostra13.example.universalimageloader.IMAGES", pagelisttemp);
					i2.putExtra("cat_id", catid);

					startActivity(i2);

				}
			});

			// Reloaded for each row. Only rows with at least four previews get images and tap
			// handlers, and only the first three are shown; a row with 3 previews keeps the
			// layout's defaults.
			imgs.clear();
			dbsource.openDatabse();
			imgs = dbsource.getCatPreview(catid);
			if(imgs.size()>=4){
			holder.imgView1 = (ImageView) view.findViewById(R.id.imageView1);
			holder.imgView2 = (ImageView) view.findViewById(R.id.imageView2);
			holder.imgView3 = (ImageView) view.findViewById(R.id.imageView3);
			imageLoader
					.displayImage(imgs.get(0), holder.imgView1, options);
			imageLoader
					.displayImage(imgs.get(1), holder.imgView2, options);
			imageLoader
					.displayImage(imgs.get(2), holder.imgView3, options);

			// Each of the three images opens the pager over the category's full images, starting
			// at 0, 1 or 2 to match the tapped image.
			holder.imgView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Constants.list.clear();
					pagelist.clear();
					Constants.list = dbsource.getImages(catid);
					for (OnlineImages i : Constants.list) {
						pagelist.add(i.getImage());
					}

					i.putExtra("com.nostra13.example.universalimageloader.IMAGES",
							pagelist.toArray(new String[pagelist.size()]));
					i.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
					i.putExtra("page", true);
					i.putExtra("cat_id", catid);

					 startActivity(i);

				}
			});

			holder.imgView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Constants.list.clear();

					pagelist.clear();
					Constants.list = dbsource.getImages(catid);
					for (OnlineImages i : Constants.list) {
						pagelist.add(i.getImage());
					}

					i.putExtra("com.nostra13.example.universalimageloader.IMAGES",
							pagelist.toArray(new String[pagelist.size()]));
					i.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 1);
					i.putExtra("page", true);
					i.putExtra("cat_id", catid);

					 startActivity(i);

				}
			});

			holder.imgView3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Constants.list.clear();

					pagelist.clear();
					Constants.list = dbsource.getImages(catid);
					for (OnlineImages i : Constants.list) {
						pagelist.add(i.getImage());
					}

					i.putExtra("com.nostra13.example.universalimageloader.IMAGES",
							pagelist.toArray(new String[pagelist.size()]));
					i.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 2);
					i.putExtra("page", true);
					i.putExtra("cat_id", catid);

					 startActivity(i);

				}
			});
			
			}
			return view;
	    }			
	}

	/**
	 * Builds a file list from the app's image folder and opens it in the grid with cat_id -2. If
	 * that folder does not exist, it shows a toast instead.
	 */
	private void listFolder() {
		File folder;
		// startsWith accepts both "mounted" and "mounted_ro", so read-only storage also takes the
		// first branch.
		if (android.os.Environment.getExternalStorageState().startsWith(
				android.os.Environment.MEDIA_MOUNTED)) {
			folder = new File(Environment.getExternalStorageDirectory(),
					getString(R.string.app_name) + "/"
							+ getString(R.string.app_name) + " Images");
		} else {
			

			folder = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
							+ "/"
							+ getString(R.string.app_name)
							+ "/"
							+ getString(R.string.app_name) + " Images");

		}

		Constants.list.clear();
		if (folder.exists()) {
			String path;
			File[] listFile = folder.listFiles();
			for (File f : listFile) {
				OnlineImages img = new OnlineImages();
				path = "file://" + f.getPath();
				System.out.println("Path "+path);
				img.setPreview(path);
				img.setImage(path);
				img.setUni_image(path);
				Constants.list.add(img);

			}
			pagelist.clear();
			for (OnlineImages i : Constants.list) {
				pagelist.add(i.getImage());
			}
			Intent next = new Intent(getApplicationContext(),
					ImageGridActivity.class);
			
			next.putExtra("cat_id", -2);
			
			next.putExtra("com.nostra13.example.universalimageloader.IMAGES",
					pagelist.toArray(new String[pagelist.size()]));
			next.putExtra("page",true);
			startActivity(next);
		} else {
			Toast.makeText(getApplicationContext(), "No files saved",
					Toast.LENGTH_SHORT).show();

		}

	}
	private void showAlert(Context context, String title, String message,
			boolean status) {
		// Built on the given context, so it needs an activity context to display.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);

		alertDialog.setMessage(message);

		alertDialog.setIcon(R.drawable.error);

		// Confirming closes the dialog, opens MainActivity and finishes this screen, so the user
		// cannot stay on an empty category list.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				alertDialog.dismiss();

				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);
				finish();

			}

		});
		alertDialog.show();
	}

	/**
	 * Scans the running services by class name; the Integer.MAX_VALUE limit means the list is not
	 * cut short.
	 */
	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (LoadContent.class.getName().equals(service.service
					.getClassName())) {
				return true;
			}
		}
		return false;
	}

}
