/*
 * Robolectric tests that drive the picture screens (ImageHome, CategoryView, ImageGridActivity,
 * ImagePagerActivity and GetURLs) with the LoadContent service, the ConnectionMonitorImages
 * database and a CmsServer started in each setUp. Screens are built through start so tearDown can
 * take each one through pause, stop and destroy. Background work is awaited with until, which
 * keeps advancing the main looper while it polls. The helpers follow the app's own path: load
 * stores type 11 and runs LoadContent until sixteen rows exist, and pager opens a category's grid
 * and taps a cell. Assertions check the intents each tap starts, their extras, and Constants.list,
 * which is cleared in setUp and read after each tap for the rows the pager indexes.
 */
package com.pelrovo.romanticshayari;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cms.CmsServer;

/** The picture section against the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	/**
	 * Extra key that carries the array of image URLs in grid and pager intents.
	 */
	static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
	/**
	 * Extra key that carries the index of the tapped picture within the IMAGES array.
	 */
	static final String POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	/**
	 * Prefix of every URL the CMS serves. Tests append a folder ("preview/", "11/", "12/",
	 * "full/") and a file name, then compare the result with the extras.
	 */
	static final String CMS = "http://cms.example/images/";
	/**
	 * Started fresh in each setUp. downloads(id) gives the count the server holds for a server id,
	 * so tests can see whether a save or a direct call counted a download.
	 */
	CmsServer cms;
	Application app;
	ConnectionMonitorImages db;
	/**
	 * Every controller built by start, or added by hand, so tearDown can end each one before the
	 * next test.
	 */
	List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		// A new server for each test, so download counts and served files begin from the server's
		// initial state.
		cms = CmsServer.start();
		// The loader is a singleton: it must not keep the context of an earlier test.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		// Constants.list is static and outlives a test, so it is emptied to make each test's index
		// checks see only rows set by its own taps.
		Constants.list.clear();
		app = RuntimeEnvironment.getApplication();
		db = new ConnectionMonitorImages(app);
		// The database must be open before any test calls addImage, getCount or the preview
		// queries.
		db.openDatabse();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : screens) {
			// The screens are ended before the database is closed, so no screen is still reading
			// it when closeDatabse runs.
			c.pause().stop().destroy();
		}
		db.closeDatabse();
	}

	<T extends Activity> T start(Class<T> c, Intent i) {
		// setup() runs create, start and resume, so the returned activity already has its views.
		ActivityController<T> screen = Robolectric.buildActivity(c, i).setup();
		screens.add(screen);
		return screen.get();
	}

	static void until(Callable<Boolean> ok) throws Exception {
		// Polls for up to 20 seconds of real time. Each round advances the main looper clock by
		// 100 ms so posted and delayed tasks run, then the round sleeps 20 ms so background
		// threads can progress. The test fails with "timed out" if ok never returns true.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (ok.call()) {
				return;
			}
		}
		fail("timed out");
	}

	Intent next(Class<?> c) {
		// Idling first lets a tap's posted work start its activity before the queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so successive calls to next see
		// successive starts in order.
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	ServiceController<LoadContent> loadContent() {
		// Flags 0 and start id 1. Two controllers built in one test both get start id 1.
		return Robolectric.buildService(LoadContent.class, new Intent(app, LoadContent.class)).create().startCommand(0, 1);
	}

	/** What ImageHome does on a narrow screen: type 11 stored, then LoadContent run. */
	void load() throws Exception {
		// commit writes the preference at once, so LoadContent sees type 11 when it runs on the
		// next line.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("type", 11).commit();
		loadContent();
		// 16 is the number of rows the CMS serves; a second run must leave it at 16, as the
		// twice-run test checks.
		until(() -> db.getCount() == 16);
	}

	/** The list's rows, laid out on a screen tall enough for all of them. */
	static View[] rows(ListView list) {
		// A ListView creates row views only during a layout pass. An exact 320 by 1000 pass makes
		// room for every row, so getChildCount covers the whole list rather than only the rows
		// that fit on a small screen.
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 1000);
		View[] v = new View[list.getChildCount()];
		for (int i = 0; i < v.length; i++) {
			v[i] = list.getChildAt(i);
		}
		return v;
	}

	static String title(View row) {
		return ((TextView) row.findViewById(R.id.textView1)).getText().toString();
	}

	/** A 48x48 preview from the CMS, not a placeholder or a larger image. */
	static boolean showsPreview(View v) {
		Drawable d = ((ImageView) v).getDrawable();
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 48;
	}

	static void previewsShown(View row) throws Exception {
		// Each row has three picture slots. The slots are awaited one after another, and each wait
		// has its own 20 second limit.
		for (int id : new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3 }) {
			final View v = row.findViewById(id);
			until(() -> showsPreview(v));
		}
	}

	/** Opens the pager the way the grid of a category does (CategoryView's See More, then a tap). */
	ImagePagerActivity pager(int cat_id, int position) {
		Intent grid = new Intent(app, ImageGridActivity.class);
		grid.putExtra("cat_id", cat_id);
		// The grid receives the category's preview URLs in the order getCatPreview returns them,
		// and that order gives the grid's positions.
		grid.putExtra(IMAGES, db.getCatPreview(cat_id).toArray(new String[0]));
		GridView cells = (GridView) start(ImageGridActivity.class, grid).findViewById(R.id.gridview);
		// The cell view is passed as null and the position is used as the id; the grid's click
		// handler only receives these values.
		cells.performItemClick(null, position, position);
		// The pager intent the tap produced is launched as a real activity, so tests get a pager
		// with its buttons.
		return start(ImagePagerActivity.class, next(ImagePagerActivity.class));
	}

	@Test
	public void imageHomeShowsThreeRowsOnceLoadContentHasRun() throws Exception {
		ImageHome home = start(ImageHome.class, null);
		// When a network is present, ImageHome starts LoadContent on its own. The test takes that
		// intent and runs the service through a controller, because Robolectric does not run
		// started services.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LoadContent.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(LoadContent.class, service).create().startCommand(0, 1);
		final ListView list = (ListView) home.findViewById(R.id.listView1);
		// The adapter is set only after the loaded rows are read, so a non-null adapter shows the
		// load finished.
		until(() -> list.getAdapter() != null);
		View[] rows = rows(list);
		// The row order is the recommended row first, then the two languages.
		assertEquals(Arrays.asList("Recommended", "Hindi", "हिन्दी"),
				Arrays.asList(title(rows[0]), title(rows[1]), title(rows[2])));
		for (View row : rows) {
			previewsShown(row);
		}

		// imageView2 is the second slot of the third row. It yields position 1, and IMAGES[1] is
		// that picture under the "11/" folder for type 11.
		rows[2].findViewById(R.id.imageView2).performClick();
		Intent pager = next(ImagePagerActivity.class);
		assertEquals(1, pager.getIntExtra(POSITION, -1));
		assertEquals(CMS + "11/gold-square.jpg", pager.getStringArrayExtra(IMAGES)[1]);
		// The pager's list holds the same rows in the same order, so index 1 here is server id
		// 210.
		assertEquals(210, Constants.list.get(1).getServer_id());

		// textView2 is the row's See More. On the recommended row it opens the grid with cat_id 0
		// and all 7 recommended previews.
		rows[0].findViewById(R.id.textView2).performClick();
		Intent grid = next(ImageGridActivity.class);
		assertEquals(0, grid.getIntExtra("cat_id", -1));
		assertEquals(7, grid.getStringArrayExtra(IMAGES).length);
		rows[1].findViewById(R.id.textView2).performClick();
		// See More on the second row opens CategoryView with lang_id 1 rather than the grid.
		assertEquals(1, next(CategoryView.class).getIntExtra("lang_id", 0));
	}

	@Test
	public void imageHomeShowsTheListAfterTheUserStepsAwayAndARowOfOneImage() throws Exception {
		ActivityController<ImageHome> screen = Robolectric.buildActivity(ImageHome.class).setup();
		screens.add(screen);
		// The screen is paused and stopped before any rows are stored, so the list can only appear
		// once it reloads on restart.
		screen.pause().stop();
		// What LoadContent stores meanwhile: six recommended pictures, and one in Hindi.
		for (int id = 301; id <= 306; id++) {
			db.addImage(id, 3, "Pyaar", 1, CMS + "preview/red-circle.png", CMS + "11/red-circle.png", CMS + "full/red-circle.png", 1);
		}
		db.addImage(307, 5, "प्यार", 2, CMS + "preview/gold-square.jpg", CMS + "11/gold-square.jpg", CMS + "full/gold-square.jpg", 0);
		// Coming back through restart and resume must read the rows added while the screen was
		// stopped.
		screen.restart().resume();
		final ListView list = (ListView) screen.get().findViewById(R.id.listView1);
		until(() -> list.getAdapter() != null);
		previewsShown(rows(list)[0]);
		// The third row has a single picture, which must appear in the first slot.
		final View only = rows(list)[2].findViewById(R.id.imageView1);
		until(() -> showsPreview(only));
	}

	@Test
	public void imageHomeOfflineShowsConnectionAlertAndLoadsNothing() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ImageHome must warn and not start LoadContent.
		shadowOf(cm).setActiveNetworkInfo(null);
		ImageHome home = start(ImageHome.class, null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Unavailable", shadowOf(alert).getTitle().toString());
		assertNull(shadowOf(app).getNextStartedService());
		// The alert's positive button finishes the screen. The looper is idled so the click's
		// effect is in place before isFinishing is checked.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void categoryViewListsItsRowsAndSeeMoreOpensTheGrid() throws Exception {
		load();
		Intent i = new Intent(app, CategoryView.class).putExtra("lang_id", 2);
		final ListView list = (ListView) start(CategoryView.class, i).findViewById(R.id.listview);
		until(() -> list.getAdapter() != null);
		View[] rows = rows(list);
		assertEquals(Arrays.asList("प्यार", "जुदाई"), Arrays.asList(title(rows[0]), title(rows[1])));
		previewsShown(rows[1]);
		// imageView3 on the second row gives position 2, category 6, and page true.
		rows[1].findViewById(R.id.imageView3).performClick();
		Intent pager = next(ImagePagerActivity.class);
		assertEquals(Arrays.asList(2, 6, true), Arrays.asList(pager.getIntExtra(POSITION, -1),
				pager.getIntExtra("cat_id", 0), pager.getBooleanExtra("page", false)));
		assertEquals(215, Constants.list.get(2).getServer_id());

		rows[1].findViewById(R.id.textView2).performClick();
		Intent grid = next(ImageGridActivity.class);
		assertEquals(6, grid.getIntExtra("cat_id", 0));
		assertEquals(CMS + "preview/olive-square.png", grid.getStringArrayExtra(IMAGES)[1]);
		// Category 6 has four previews, and the grid receives them in database order.
		assertEquals(4, grid.getStringArrayExtra(IMAGES).length);
	}

	@Test
	public void categoryViewStopsPollingOnceClosed() throws Exception {
		Intent i = new Intent(app, CategoryView.class).putExtra("lang_id", 1);
		// The controller is not added to screens because it is already destroyed.
		Robolectric.buildActivity(CategoryView.class, i).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// 1.5 seconds of real time lets any repeating timer post again. An idle looper afterwards
		// shows that nothing is still scheduled once the screen has closed.
		Thread.sleep(1500);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void gridTapOpensThePagerAtThatImage() throws Exception {
		load();
		Intent grid = new Intent(app, ImageGridActivity.class).putExtra("cat_id", 4)
				.putExtra(IMAGES, db.getCatPreview(4).toArray(new String[0]));
		final GridView cells = (GridView) start(ImageGridActivity.class, grid).findViewById(R.id.gridview);
		// Four cells, with the last one showing its preview, means the whole grid has loaded.
		until(() -> cells.getChildCount() == 4 && showsPreview(cells.getChildAt(3)));
		cells.performItemClick(null, 2, 2);
		Intent pager = next(ImagePagerActivity.class);
		assertEquals(2, pager.getIntExtra(POSITION, -1));
		assertEquals(4, pager.getIntExtra("cat_id", 0));
		assertEquals(CMS + "11/teal-triangle.jpg", pager.getStringArrayExtra(IMAGES)[2]);
		assertEquals(207, Constants.list.get(2).getServer_id());
	}

	@Test
	public void pagerAddsAFavouriteOnceAndSharesThroughAChooser() throws Exception {
		load();
		// The pager opens on category 5 at position 2, which is server id 211.
		ImagePagerActivity pager = pager(5, 2);
		pager.findViewById(R.id.adfav).performClick();
		assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
		pager.findViewById(R.id.adfav).performClick();
		// The second tap must give the "already added" text, including its leading space, and must
		// not add a duplicate.
		assertEquals(" Already added to Favourite", ShadowToast.getTextOfLatestToast());
		assertEquals(211, db.getFav().get(0).getServer_id());

		pager.findViewById(R.id.share).performClick();
		// The share runs in the background, so the chooser is awaited instead of read at once.
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The shared stream must be a real file in the "Romantic Shayari Temp" folder.
		assertTrue(copy.getPath(), copy.isFile() && copy.getParent().endsWith("Romantic Shayari Temp"));
	}

	@Test
	public void pagerSavesUnderTheTypedNameAndAJpgCountsADownload() throws Exception {
		load();
		File folder = new File(Environment.getExternalStorageDirectory(), "Romantic Shayari/Romantic Shayari Images");
		// Download counts are read before saving. 202 is the jpg at position 1 of category 3, and
		// 201 is the png at position 0.
		int jpg = cms.downloads(202), png = cms.downloads(201);
		ImagePagerActivity pager = pager(3, 1);
		save(pager, "rose");
		// Saving the jpg writes rose.jpg and raises its CMS download count by exactly one.
		until(() -> new File(folder, "rose.jpg").length() > 0 && cms.downloads(202) == jpg + 1);
		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
		save(pager, "rose");
		// The same typed name on the png page gives rose.png, so the extension comes from the
		// image and not from the typed name.
		until(() -> new File(folder, "rose.png").length() > 0);
		// The png save leaves its count unchanged.
		assertEquals(png, cms.downloads(201));
	}

	@Test
	public void pagerSavesAndSharesNothingOfAnImageTheCmsNoLongerHas() throws Exception {
		// A row whose URLs name a file the CMS does not serve.
		db.addImage(301, 7, "Gone", 1, CMS + "preview/gone.png", CMS + "11/gone.png", CMS + "full/gone.png", 0);
		ImagePagerActivity pager = pager(7, 0);
		save(pager, "gone");
		until(() -> ShadowToast.showedToast("No Bitmap available"));
		assertFalse(ShadowToast.showedToast("Image Saved"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Romantic Shayari/Romantic Shayari Images/gone.png").exists());

		pager.findViewById(R.id.share).performClick();
		// The share's progress dialog closes without starting any activity.
		until(() -> !pager.pDialog.isShowing());
		assertNull(shadowOf(app).peekNextStartedActivity());
		// The pager is paused and resumed after the failed share.
		screens.get(screens.size() - 1).pause().resume();
	}

	/**
	 * Taps save, types the name (without an extension) into the prompt's field, and confirms with
	 * the positive button.
	 */
	static void save(ImagePagerActivity pager, String name) {
		pager.findViewById(R.id.save).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText(name);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void savedImagesMenuOpensTheFavouritesGrid() throws Exception {
		load();
		ImagePagerActivity pager = pager(4, 1);
		pager.findViewById(R.id.adfav).performClick();
		// btn1 opens the popup menu. Its seventh child, index 6, is "Saved Images".
		pager.findViewById(R.id.btn1).performClick();
		ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals("Saved Images", ((TextView) menu.getChildAt(6)).getText().toString());
		menu.getChildAt(6).performClick();
		Intent favs = next(ImageGridActivity.class);
		// cat_id -1 marks the favourites grid. It holds only the one favourite just added.
		assertEquals(-1, favs.getIntExtra("cat_id", 0));
		assertEquals(Arrays.asList(CMS + "preview/navy-square.png"), Arrays.asList(favs.getStringArrayExtra(IMAGES)));

		GridView cells = (GridView) start(ImageGridActivity.class, favs).findViewById(R.id.gridview);
		cells.performItemClick(null, 0, 0);
		assertEquals(CMS + "11/navy-square.png", next(ImagePagerActivity.class).getStringArrayExtra(IMAGES)[0]);
		// Tapping a favourites cell sets Constants.list from the favourites, so index 0 is server
		// id 206.
		assertEquals(206, Constants.list.get(0).getServer_id());
	}

	@Test
	public void getUrlsOpensThePagerOrTheGrid() throws Exception {
		// The base intent has category 5 and type 12. Copies of it decide between opening the
		// pager and opening the grid.
		Intent i = new Intent(app, GetURLs.class).putExtra("cat_id", 5).putExtra("type", 12);
		// With page true and a position, GetURLs goes straight to the pager at that position, with
		// URLs in the "12/" folder.
		start(GetURLs.class, new Intent(i).putExtra("page", true).putExtra("position", 1));
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent pager = next(ImagePagerActivity.class);
		assertEquals(1, pager.getIntExtra(POSITION, -1));
		assertTrue(pager.getBooleanExtra("page", false));
		assertEquals(CMS + "12/gold-square.jpg", pager.getStringArrayExtra(IMAGES)[1]);

		// Without page, GetURLs opens the grid. It then holds four cells, and tapping the fourth
		// gives a pager whose IMAGES[3] is that picture.
		start(GetURLs.class, i);
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		GridView cells = (GridView) start(ImageGridActivity.class, next(ImageGridActivity.class)).findViewById(R.id.gridview);
		assertEquals(4, cells.getAdapter().getCount());
		cells.performItemClick(null, 3, 3);
		assertEquals(CMS + "12/yellow-diamond.jpg", next(ImagePagerActivity.class).getStringArrayExtra(IMAGES)[3]);
	}

	@Test
	public void getUrlsRotatedWhileFetchingOpensThePagerOnce() throws Exception {
		Intent i = new Intent(app, GetURLs.class).putExtra("cat_id", 5).putExtra("type", 12).putExtra("page", true);
		ActivityController<GetURLs> screen = Robolectric.buildActivity(GetURLs.class, i).setup();
		screens.add(screen);
		Configuration turned = new Configuration(app.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Turning the screen while the fetch runs recreates the activity mid-request.
		screen.configurationChange(turned);
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(4, next(ImagePagerActivity.class).getStringArrayExtra(IMAGES).length);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// After a further second and a looper idle, no second pager start is queued.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void increamentDownloadsReturnsTheCmsSuccess() {
		int before = cms.downloads(205);
		// Returns 1 when the CMS accepted the increment, and the server's count rises by one. An
		// id the CMS does not know (999) returns 0.
		assertEquals(1, Stats.increamentDownloads(205));
		assertEquals(before + 1, cms.downloads(205));
		assertEquals(0, Stats.increamentDownloads(999));
	}

	@Test
	public void loadContentTwiceAddsNothingAndMarksTheRecommendedAgain() throws Exception {
		load();
		// Clearing the recommended marks first shows that a rerun sets them again.
		db.clearReccommend();
		assertEquals(0, db.getReccomendedCount());
		ServiceController<LoadContent> first = loadContent(), second = loadContent();
		// Both services must stop themselves before the counts are read.
		until(() -> shadowOf(first.get()).isStoppedBySelf() && shadowOf(second.get()).isStoppedBySelf());
		// A second and third run add no duplicate rows. The seven recommended marks come back.
		assertEquals(16, db.getCount());
		assertEquals(7, db.getReccomendedCount());
		OnlineImages row = db.getImages(3).get(0);
		// The first row of category 3 is server 201, with its preview, image and full-size URLs in
		// their separate columns.
		assertEquals(Arrays.asList(201, CMS + "preview/red-circle.png", CMS + "11/red-circle.png", CMS + "full/red-circle.png"),
				Arrays.asList(row.getServer_id(), row.getPreview(), row.getImage(), row.getUni_image()));
		// The database is closed twice here and a third time in tearDown, so repeated closes are
		// exercised.
		db.closeDatabse();
		db.closeDatabse();
	}

	@Test
	public void previewListsLineUpWithTheRowsThePagerIndexes() throws Exception {
		load();
		for (int lang = 1; lang <= 2; lang++) {
			assertEquals(previews(db.langPreview(lang)), db.getPreview(lang));
		}
		assertEquals(previews(db.getReccommend()), db.getReccPreview());
		assertEquals(previews(db.getImages(6)), db.getCatPreview(6));
	}

	/**
	 * Collects the preview URL of each row, in order.
	 */
	static List<String> previews(List<OnlineImages> rows) {
		List<String> p = new ArrayList<String>();
		for (OnlineImages r : rows) {
			p.add(r.getPreview());
		}
		return p;
	}
}
