/*
 * Shows a swipeable pager of images whose URLs arrive in the launching intent, and offers actions
 * on the page being viewed: add it to favourites in a local database, save it to external storage
 * under a name the user types, set it as wallpaper, or share it. Every action takes the pager's
 * current index into Constants.list, so that list must line up with the URL array. The save, share
 * and wallpaper paths run in AsyncTasks. They share the uri, filename, server_id and saveBitmap
 * fields, load a bitmap, then write it through saveToSD, storeImage and getFile. Share tasks write
 * a timestamp-named copy to a Temp folder and set del, and onResume deletes that copy when the
 * user returns.
 */
package com.pelrovo.romanticshayari;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Activity that pages through large images and lets them be saved, shared or
 * set as wallpaper.
 */
public class ImagePagerActivity extends BaseActivity {
	/**
	 * Key under which onSaveInstanceState stores the pager index; onCreate reads it back so a
	 * recreated activity reopens on the same page.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	ViewPager pager;

	/**
	 * One dialog shared by every task: each onPreExecute replaces it and the matching
	 * onPostExecute dismisses it.
	 */
	ProgressDialog pDialog;
	Context context;

	DetectConnection connection;
	/**
	 * Bitmap loaded by the most recent task; storeImage and the wallpaper call read it, and null
	 * means nothing could be loaded.
	 */
	Bitmap saveBitmap;
	String filename;
	/**
	 * View of the last page the adapter created or finished loading; its drawable is the fallback
	 * bitmap when loadImageSync throws.
	 */
	ImageView imageHolder;
	SharedPreferences preferences;
	SharedPreferences.Editor edit;
	String uri;
	/**
	 * Taken from the "page" extra; while it is false, each JPEG write counts a download through
	 * Stats.
	 */
	boolean page = false;

	/**
	 * Copied from the current list entry before favouriting, saving or sharing, and passed to
	 * addFav and Stats.increamentDownloads.
	 */
	int server_id = 0;
	private AdView	adView;
	Button btn1;

	/**
	 * IDs given to the quick-action items and matched against actionId in the click listener.
	 */
	private static final int ID_HOME = 1;
	private static final int ID_HINGLSIH = 3;
	private static final int ID_ENGLISH = 2;
	private static final int ID_HINDI = 4;
	private static final int ID_RANDOM = 5;
	private static final int ID_SEARCH = 6;
	private static final int ID_FAV = 7;
	private static final int ID_SAVEDIMAGE = 8;
	private static final int ID_EXIT = 9;
	/**
	 * Preview URLs gathered from the favourites when the saved-image item is chosen, passed on as
	 * the IMAGES extra.
	 */
	ArrayList<String> pagelist;
	DisplayImageOptions options;

	/**
	 * cat_id comes from the intent; values of 1 or more name a database category, and anything
	 * lower is shown as "Saved Image".
	 */
	int cat_id, datepostion = 0;
	String cat_name;
	/**
	 * Set to true by a share task that wrote a Temp copy; onResume deletes deleteFile and clears
	 * it.
	 */
	boolean del = false;
	File deleteFile;

	/**
	 * Opened and closed around each use instead of being held open for the activity's lifetime.
	 */
	ConnectionMonitorImages dbsource;

	/**
	 * Sets up the banner and the image loader, reads the extras, restores the page, builds the
	 * pager, and wires the menu and the action buttons. options is built before the adapter is set
	 * because instantiateItem passes it to every displayImage call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		context = this;

	    // Create a new ad view and add it to the view hierarchy to fetch the ad
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    
	    String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	    adView.setAdUnitId(AD_UNIT);

	    AdRequest	adRequest	= new AdRequest.Builder().build();

	    // The banner goes into the linearLayoutadd container before its request is loaded.
	    LinearLayout	layout	= (LinearLayout)findViewById(R.id.linearLayoutadd);
	    
	    layout.addView(adView);
	    adView.loadAd(adRequest);

		// The loader is initialised with the default configuration only if it has not been
		// already, so reopening this screen leaves the existing setup in place.
		if (!this.imageLoader.isInited()) {
			this.imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		edit = preferences.edit();
		pagelist = new ArrayList<String>();
		pagelist.clear();

		// Both keys below must match the extras written by the launching screen. A missing
		// position defaults to page 0.
		Bundle bundle = getIntent().getExtras();
		assert bundle != null;
		String[] imageUrls = bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES");
		int pagerPosition = bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
		page = getIntent().getExtras().getBoolean("page", false);
		cat_id = getIntent().getExtras().getInt("cat_id");
		System.out.println("Category " + cat_name);
		System.out.println("List size " + Constants.list.size());
		dbsource = new ConnectionMonitorImages(getApplicationContext());
		dbsource.openDatabse();
		// The database is opened only for the name lookup and closed again straight after.
		if (cat_id >= 1)
			cat_name = dbsource.getCategoryName(cat_id);
		else
			cat_name = "Saved Image";

		dbsource.closeDatabse();

		// A saved position overrides the intent's, so a rotation keeps the page the user swiped
		// to.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		connection = new DetectConnection(getApplicationContext());
		// Empty or failed URIs show placeholder drawables and each view is cleared before reuse.
		// Images are cached on disc and scaled exactly. RGB_565 uses 2 bytes per pixel instead of
		// 4 for ARGB_8888, EXIF orientation is applied, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageUrls));
		pager.setCurrentItem(pagerPosition);

		/******************* for menu *******************************************/

		// Create action items
		final ActionItem home = new ActionItem(ID_HOME, getString(R.string.dp1), getResources().getDrawable(R.raw.home_32));
		final ActionItem eng = new ActionItem(ID_ENGLISH, getString(R.string.dp2), getResources().getDrawable(R.raw.english_32x32));
		final ActionItem hindi = new ActionItem(ID_HINDI, getString(R.string.dp4), getResources().getDrawable(R.raw.hindi_32x32));
		final ActionItem random = new ActionItem(ID_RANDOM, getString(R.string.dp5), getResources().getDrawable(R.raw.random_32x32));
		final ActionItem search = new ActionItem(ID_SEARCH, getString(R.string.dp6), getResources().getDrawable(R.raw.search_32x32));
		final ActionItem fav = new ActionItem(ID_FAV, getString(R.string.dp7), getResources().getDrawable(R.raw.fav_32x32));
		final ActionItem savimg = new ActionItem(ID_SAVEDIMAGE, getString(R.string.dp8), getResources().getDrawable(R.raw.favpic01_32x32));
		final ActionItem exit = new ActionItem(ID_EXIT, getString(R.string.dp9), getResources().getDrawable(R.raw.exit_32x32));

		// use setSticky(true) to disable QuickAction dialog being dismissed
		// after an item is clicked

		home.setSticky(true);
		// Search, favourites and saved-image are left non-sticky.
		eng.setSticky(true);
		hindi.setSticky(true);
		random.setSticky(true);
		exit.setSticky(true);

		// Use setOnActionItemClickListener to handle item click events
		final QuickAction quickAction = new QuickAction(this, 1);
		quickAction.addActionItem(home);
		quickAction.addActionItem(eng);
		quickAction.addActionItem(hindi);
		quickAction.addActionItem(random);
		quickAction.addActionItem(search);
		quickAction.addActionItem(fav);
		quickAction.addActionItem(savimg);
		quickAction.addActionItem(exit);

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(final QuickAction source, final int pos, final int actionId) {

				quickAction.getActionItem(pos);
				// Home is tested in its own if; the other IDs form one chain. Each screen except
				// saved images and exit is started for a result with request code 0.
				if (actionId == ID_HOME) {

					final Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
					Toast.makeText(getApplicationContext(), getString(R.string.dp1), Toast.LENGTH_SHORT).show();
					startActivityForResult(homeIntent, 0);
				}
				if (actionId == ID_ENGLISH) {
					final Intent loveIntent = new Intent(getApplicationContext(), CategoryList.class);
					loveIntent.putExtra("lang_id", 1);
					Toast.makeText(getApplicationContext(), "You have selected English Category", Toast.LENGTH_SHORT).show();
					startActivityForResult(loveIntent, 0);

				} else if (actionId == ID_HINDI) {
					final Intent hindiIntent = new Intent(getApplicationContext(), CategoryList.class);
					hindiIntent.putExtra("lang_id", 2);
					Toast.makeText(getApplicationContext(), "You have selected Hindi Category", Toast.LENGTH_SHORT).show();
					startActivityForResult(hindiIntent, 0);
				} else if (actionId == ID_RANDOM) {
					final Intent favIntent = new Intent(getApplicationContext(), ViewRandom.class);
					Toast.makeText(getApplicationContext(), "You have selected Random", Toast.LENGTH_SHORT).show();
					startActivityForResult(favIntent, 0);
				} else if (actionId == ID_SEARCH) {
					final Intent favIntent = new Intent(getApplicationContext(), SearchInfo.class);
					Toast.makeText(getApplicationContext(), "You have selected Search", Toast.LENGTH_SHORT).show();
					startActivityForResult(favIntent, 0);
				} else if (actionId == ID_FAV) {
					final Intent favIntent = new Intent(getApplicationContext(), FAVList.class);
					Toast.makeText(getApplicationContext(), R.string.dp7, Toast.LENGTH_SHORT).show();
					startActivityForResult(favIntent, 0);
				} else if (actionId == ID_SAVEDIMAGE) {
					// Reloads Constants.list from the favourites and builds the matching preview
					// array, so the next screen's indexes line up with its URLs. cat_id -1 makes
					// it show the "Saved Image" name.
					final Intent catIntent = new Intent(getBaseContext(), ImageGridActivity.class);
					Constants.list.clear();
					pagelist.clear();
					dbsource.openDatabse();
					Constants.list = dbsource.getFav();
					for (OnlineImages images : Constants.list) {
						pagelist.add(images.getPreview());
					}
					catIntent.putExtra("com.nostra13.example.universalimageloader.IMAGES", pagelist.toArray(new String[pagelist.size()]));
					catIntent.putExtra("cat_id", -1);
					startActivity(catIntent);
					Toast.makeText(getApplicationContext(), "Favourites", Toast.LENGTH_SHORT).show();
					dbsource.closeDatabse();
				} else if (actionId == ID_EXIT) {
					Toast.makeText(getApplicationContext(), " You have selected EXIT ", Toast.LENGTH_SHORT).show();
					// Sends the user to the home screen through ACTION_MAIN with CATEGORY_HOME;
					// this activity is not finished.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
				}
			}
		});

		// set listener for on dismiss event, this listener will be called
		// only if QuickAction dialog was dismissed
		// by clicking the area outside the dialog.

		btn1 = (Button) findViewById(R.id.btn1);
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {

				// The arrow icon tracks the menu: pointing down after a dismiss, up while shown.
				btn1.setBackgroundResource(R.raw.arrow_down01_52x52);

			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quickAction.show(v);
				btn1.setBackgroundResource(R.raw.arrow_up01_52x52);
			}
		});

		// Adds the page being viewed to the favourites table with its ids, preview path, image
		// path and full-size URI.
		ImageButton adfav = (ImageButton) findViewById(R.id.adfav);
		adfav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					uri = Constants.list.get(pager.getCurrentItem()).getUni_image();

					server_id = Constants.list.get(pager.getCurrentItem()).getServer_id();
					int img_id = Constants.list.get(pager.getCurrentItem()).getImg_id();
					String pre_path = Constants.list.get(pager.getCurrentItem()).getPreview();
					String img_path = Constants.list.get(pager.getCurrentItem()).getImage();

					dbsource.openDatabse();
					long f = dbsource.addFav(server_id, img_id, pre_path, img_path, uri);
					dbsource.closeDatabse();
					System.out.println("Favourite value= " + f);
					// A result of -1 from addFav is reported as an existing favourite. Any
					// exception, such as an index outside Constants.list, says it wasn't added.
					if (f != -1) {
						Toast.makeText(ImagePagerActivity.this, "Added to Favourite", Toast.LENGTH_LONG).show();
					} else
						Toast.makeText(ImagePagerActivity.this, " Already added to Favourite", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(ImagePagerActivity.this, "Could not add to favourite", Toast.LENGTH_SHORT).show();
				}

			}
		});

		ImageButton save = (ImageButton) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Online, the full-size URI is saved; offline, the image URI is used instead,
				// after a warning. The chosen URI stays in the uri field for the task.
				if (connection.isConnected()) {
					uri = Constants.list.get(pager.getCurrentItem()).getUni_image();
				} else {

					Toast.makeText(getApplicationContext(), "Please connect to internet to save a high resolution image else the preview image will be saved ", Toast.LENGTH_LONG).show();
					uri = Constants.list.get(pager.getCurrentItem()).getImage();

				}

				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.prompts, null);
				// The dialog cannot be cancelled by tapping outside it, so only OK or Cancel
				// closes it.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				// set prompts.xml to alert dialog builder
				alertDialogBuilder.setView(promptsView);
				final EditText userin = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

				// set dialog message
				alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The typed text becomes the base name; for example "sunset" with a .jpg
						// source URI ends up as "sunset.jpg" in the Images folder.
						filename = userin.getText().toString();

						server_id = Constants.list.get(pager.getCurrentItem()).getServer_id();
						Toast.makeText(ImagePagerActivity.this, "Please wait.....", Toast.LENGTH_LONG).show();
						// The task loads the image and writes it; storeImage says when it is saved.
						new saveImg().execute("save");
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();

			}
		});

		ImageButton set = (ImageButton) findViewById(R.id.setwallpaper);
		set.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The wallpaper work runs in a task because it loads the bitmap synchronously.
				new setWall().execute("wall");

			}
		});

		ImageButton share = (ImageButton) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Shares through the system chooser with no target package set.
				new saveBg().execute("save");

			}
		});

		ImageButton facebook = (ImageButton) findViewById(R.id.facebook);
		facebook.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Same share flow, with the intent limited to a single installed package.
				new saveBgFB().execute("fb");

			}
		});

		ImageButton watsapp = (ImageButton) findViewById(R.id.watsapp);
		watsapp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Same share flow, limited to a different single package.
				new saveBgWatapp().execute("watsapp");

			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores only the page index; onCreate restores it.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * With no bitmap, the toast is posted to the UI thread because the callers run in background
	 * tasks; otherwise the bitmap is written through storeImage.
	 */
	private void saveToSD(boolean share) {
		if (saveBitmap == null) {
			// called from background tasks, so the toast goes to the UI thread
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(ImagePagerActivity.this, "No Bitmap available", Toast.LENGTH_LONG).show();
				}
			});
		} else {
			storeImage(saveBitmap, share);
		}
	}

	/**
	 * Gets the target file from getFile, compresses the bitmap into it, reports the result, and
	 * asks the media scanner to index it. If getFile returns null, nothing is written. The PNG
	 * branch always toasts and sets the "saved" preference. The JPEG branch toasts only for saves
	 * and counts a download while page is false.
	 */
	private void storeImage(Bitmap bitmap, boolean share) {
		FileOutputStream out = null;
		final File pic = getFile(share);

		if (pic == null) {
			System.out.println("Error creating file ");
			return;
		}

		try {
			out = new FileOutputStream(pic);

			// The branch depends on the source URI, as the file name does in getFile: .jpg/jpeg
			// sources are written as JPEG and all others as PNG. Android ignores the quality of
			// 80 for PNG because PNG is lossless.
			if (!(uri.contains(".jpg") || uri.contains("jpeg"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
				out.flush();
				out.close();

				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ImagePagerActivity.this, "Image saved as " + pic.getName(), Toast.LENGTH_LONG).show();
					}
				});
				edit = preferences.edit();
				edit.putBoolean("saved", true);
				edit.commit();

			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.flush();
				out.close();
				if (!share)
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ImagePagerActivity.this, "Image saved as " + pic.getName(), Toast.LENGTH_LONG).show();
						}
					});
				if (!page) {
					Stats.increamentDownloads(server_id);
				}

			}

			// Asks the media scanner to scan the new file so gallery apps list it.
			MediaScannerConnection.scanFile(this, new String[] { pic.getPath() }, null, null);

			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (out != null)
					out.close();
			} catch (Exception c) {
			}
		}

	}

	/**
	 * Builds "<app>/<app> Images" for saves or "<app>/<app> Temp" for shares under the external
	 * storage root, creates it if needed, and returns null when it cannot be created. Both
	 * branches of the mount test build the same directory.
	 */
	private File getFile(boolean share) {
		File mediaStorageDir;
		String state = Environment.getExternalStorageState();
		// startsWith matches both "mounted" and "mounted_ro".
		if (state.startsWith(Environment.MEDIA_MOUNTED)) {
			if (!share)
				mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/" + getString(R.string.app_name) + " Images");
			else
				mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/" + getString(R.string.app_name) + " Temp");

			if (!mediaStorageDir.exists()) {

				if (!mediaStorageDir.mkdirs()) {

					return null;
				}
			}
		} else {

			if (!share)
				mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/" + getString(R.string.app_name) + " Images");
			else
				mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/" + getString(R.string.app_name) + " Temp");

			if (!mediaStorageDir.exists()) {

				if (!mediaStorageDir.mkdirs()) {

					return null;
				}
			}
		}

		// The extension comes from the source URI: ".jpg" or "jpeg" gives "name.jpg", and
		// anything else gives "name.png". For example, filename "1700000000000" becomes
		// "1700000000000.png".
		if (uri.contains(".jpg") || uri.contains("jpeg"))
			filename = filename + ".jpg";
		else
			filename = filename + ".png";

		System.out.println("File Name " + filename);

		File imageFile = new File(mediaStorageDir.getPath() + File.separator + filename);

		// Only a share remembers its file, so onResume can remove the Temp copy later.
		if (share) {
			deleteFile = new File(mediaStorageDir.getPath() + File.separator + filename);

		}
		System.out.println(mediaStorageDir.getPath() + File.separator + filename);

		// A new name is turned into the full path that callers use. An existing file is deleted so
		// the write replaces it, and only saves tell the user.
		if (!imageFile.exists()) {

			filename = imageFile.toString();
		} else if (imageFile.exists()) {
			imageFile.delete();
			if (!share)
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ImagePagerActivity.this, "File already exists", Toast.LENGTH_SHORT).show();
					}
				});
		}

		return imageFile;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Loads the current image the same way as the share tasks, then hands it to the platform
	 * wallpaper call. This runs on a background thread, so the offline toast is posted to the UI
	 * thread. Returns whether the wallpaper was set.
	 */
	private boolean setWallpaper() {
		if (connection.isConnected()) {
			uri = Constants.list.get(pager.getCurrentItem()).getUni_image();
		} else {

			runOnUiThread(new Runnable() {

				public void run() {
					Toast.makeText(getApplicationContext(), "Please connect to internet to save a high resolution image else the preview image will be saved ", Toast.LENGTH_LONG).show();
				}
			});

			uri = Constants.list.get(pager.getCurrentItem()).getImage();

		}

		try {

			// Runs on a background thread, so the synchronous load is allowed. If it throws, the
			// bitmap is taken from the last page view's drawable instead.
			saveBitmap = imageLoader.loadImageSync(uri);
		} catch (Exception m) {

			Drawable bmpDrawable = imageHolder.getDrawable();

			BitmapDrawable bitmapDrawable = (BitmapDrawable) bmpDrawable;

			Bitmap bitmap = bitmapDrawable.getBitmap();

			saveBitmap = bitmap;
		}

		try {

			// Reports success only when the platform call does not throw and a bitmap was loaded.
			getApplicationContext().setWallpaper(saveBitmap);
			return saveBitmap != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes saveBitmap as a kept image rather than a Temp share copy.
	 */
	private void saveImage() {

		saveToSD(false);
	}

	@Override
	protected void onResume() {
		System.out.println("Value of Delete " + del);
		// del is set only by the share tasks. deleteFile stays null until a Temp copy is written.
		// del is cleared so the copy is deleted once.
		if (del && deleteFile != null) {
			System.out.println("File path " + deleteFile.getPath());
			deleteFile.delete();
			del = false;
		}
		super.onResume();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * One page per URL, each with its own image and spinner; no adapter state is saved or
	 * restored.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private String[] images;
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			assert imageLayout != null;
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			// The pager also creates neighbouring pages, so this field follows whichever page was
			// created last, and is set again when a load completes.
			imageHolder = imageView;
			imageLoader.displayImage(images[position], imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// Turns the loader's failure type into a short message shown as a toast, then
					// hides the spinner.
					String message = null;
					switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
					}
					Toast.makeText(ImagePagerActivity.this, message, Toast.LENGTH_SHORT).show();

					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
					imageHolder = imageView;

				}
			});

			// The inflated layout itself is the page key, which is why isViewFromObject compares
			// the view with it and destroyItem removes it.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * Shares the current image through the chooser. The image is loaded and a Temp copy written in
	 * the background, and the chooser opens on the UI thread.
	 */
	class saveBg extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(ImagePagerActivity.this);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			if (connection.isConnected()) {
				uri = Constants.list.get(pager.getCurrentItem()).getUni_image();
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "Please connect to internet to save a high resolution image else the preview image will be saved ", Toast.LENGTH_LONG).show();
					}
				});

				uri = Constants.list.get(pager.getCurrentItem()).getImage();

			}

			// The current time in milliseconds gives a name that will not clash with the previous
			// share; getFile adds the extension.
			long time = System.currentTimeMillis();
			filename = String.valueOf(time);
			server_id = Constants.list.get(pager.getCurrentItem()).getServer_id();

			try {
				saveBitmap = imageLoader.loadImageSync(uri);
			} catch (Exception m) {

				Drawable bmpDrawable = imageHolder.getDrawable();

				BitmapDrawable bitmapDrawable = (BitmapDrawable) bmpDrawable;

				Bitmap bitmap = bitmapDrawable.getBitmap();

				saveBitmap = bitmap;
			}

			System.out.println("URI " + uri);
			if (!uri.contains("file://"))
				saveToSD(true);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// A failed load writes no copy, so there is nothing to share.
			if (saveBitmap == null && !uri.contains("file://"))
				return;

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);

			if (!uri.contains("file://")) {
				filename = "file://" + filename;
				del = true;
			} else {
				filename = uri;
				del = false;
			}
			Uri path = Uri.parse(filename);
			Constants.delList.add(filename);
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, path);
			shareIntent.setType("image/png");
			startActivity(Intent.createChooser(shareIntent, "Select app"));
			super.onPostExecute(result);
		}

	}

	/**
	 * Same flow as saveBg, except that the intent is tied to one package, so the chooser offers
	 * only that app.
	 */
	class saveBgFB extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(ImagePagerActivity.this);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			if (connection.isConnected()) {
				uri = Constants.list.get(pager.getCurrentItem()).getUni_image();
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "Please connect to internet to save a high resolution image else the preview image will be saved ", Toast.LENGTH_LONG).show();
					}
				});

				uri = Constants.list.get(pager.getCurrentItem()).getImage();

			}
			long time = System.currentTimeMillis();
			filename = String.valueOf(time);

			// Load failures fall back to the last page view's drawable, as in saveBg.
			server_id = Constants.list.get(pager.getCurrentItem()).getServer_id();
			try {
				saveBitmap = imageLoader.loadImageSync(uri);
			} catch (Exception m) {

				Drawable bmpDrawable = imageHolder.getDrawable();

				BitmapDrawable bitmapDrawable = (BitmapDrawable) bmpDrawable;

				Bitmap bitmap = bitmapDrawable.getBitmap();

				saveBitmap = bitmap;
			}

			System.out.println("URI " + uri);
			if (!uri.contains("file://"))
				saveToSD(true);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// A failed load writes no copy, so there is nothing to share.
			if (saveBitmap == null && !uri.contains("file://"))
				return;
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setPackage("com.facebook.katana");

			if (!uri.contains("file://")) {
				filename = "file://" + filename;
				del = true;
			} else {
				filename = uri;
				del = false;
			}
			Uri path = Uri.parse(filename);
			Constants.delList.add(filename);
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, path);
			shareIntent.setType("image/png");
			startActivity(Intent.createChooser(shareIntent, "Select app"));
			super.onPostExecute(result);
		}

	}

	/**
	 * Same flow as saveBg, tied to a different single package.
	 */
	class saveBgWatapp extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(ImagePagerActivity.this);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			if (connection.isConnected()) {
				uri = Constants.list.get(pager.getCurrentItem()).getUni_image();
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "Please connect to internet to save a high resolution image else the preview image will be saved ", Toast.LENGTH_LONG).show();
					}
				});

				uri = Constants.list.get(pager.getCurrentItem()).getImage();

			}

			// A timestamp name, so repeated shares do not clash before onResume removes the old
			// copy.
			long time = System.currentTimeMillis();
			filename = String.valueOf(time);
			server_id = Constants.list.get(pager.getCurrentItem()).getServer_id();
			try {
				saveBitmap = imageLoader.loadImageSync(uri);
			} catch (Exception m) {

				Drawable bmpDrawable = imageHolder.getDrawable();

				BitmapDrawable bitmapDrawable = (BitmapDrawable) bmpDrawable;

				Bitmap bitmap = bitmapDrawable.getBitmap();

				saveBitmap = bitmap;
			}

			System.out.println("URI " + uri);
			if (!uri.contains("file://"))
				saveToSD(true);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// A failed load writes no copy, so there is nothing to share.
			if (saveBitmap == null && !uri.contains("file://"))
				return;

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setPackage("com.whatsapp");

			if (!uri.contains("file://")) {
				filename = "file://" + filename;
				del = true;
			} else {
				filename = uri;
				del = false;
			}
			Uri path = Uri.parse(filename);
			Constants.delList.add(filename);
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, path);
			shareIntent.setType("image/png");
			startActivity(Intent.createChooser(shareIntent, "Select app"));
			super.onPostExecute(result);
		}

	}

	/**
	 * Writes the image for the Save button under the name typed in the dialog, using the uri
	 * chosen when the button was pressed.
	 */
	class saveImg extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(ImagePagerActivity.this);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Loads off the UI thread. If the full-size load throws, it retries with the
				// smaller image URI.
				saveBitmap = imageLoader.loadImageSync(uri);
			} catch (Exception e) {
				uri = Constants.list.get(pager.getCurrentItem()).getImage();
				saveBitmap = imageLoader.loadImageSync(uri);
			}
			// Written here, still off the UI thread; the dialog closes only after the file has
			// been handled.
			saveImage();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();

			super.onPostExecute(result);
		}

	}

	/**
	 * Applies the current image as the wallpaper off the UI thread, then says whether it was set.
	 */
	class setWall extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(ImagePagerActivity.this);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The boolean result is turned into the message that onPostExecute shows.
			return setWallpaper() ? "Image set" : "Image could not be set";
		}

		@Override
		protected void onPostExecute(final String result) {
			// The dialog is dismissed before the toast, so the result is shown once the wait ends.
			pDialog.dismiss();

			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
				}
			});

			super.onPostExecute(result);
		}

	}
}
