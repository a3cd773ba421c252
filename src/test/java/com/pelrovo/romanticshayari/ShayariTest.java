/*
 * Robolectric tests of the text screens: MainActivity's buttons, CategoryList, SMSList,
 * ViewShayari, ViewRandom, FAVList, SearchInfo, FBActivity and UpdateApp, checked against
 * ConnectionMonitor. start builds an intent from key/value pairs, sets the activity up and idles
 * the main looper. next and nextScreen then take the activity each action started. views renders
 * every list position through the adapter's getView instead of laying the list out, so rows and
 * markers cover every row whatever the screen size. Tests compare passed extras, toasts, database
 * rows and which "new" markers are visible.
 */
package com.pelrovo.romanticshayari;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShayariTest {
	/**
	 * S1, S2 and S3 are the three rows of category 1 ("Love") in language 1, in list order, with
	 * sms ids 1 to 3.
	 */
	static final String S1 = "Your smile is the morning I wait for, your voice the song my heart sings all day.";
	static final String S2 = "I counted the stars one night and each one had your name.";
	static final String S3 = "Love is not in the words I say, it is in the way I wait for you.";
	/**
	 * Sms id 10, in category 4 ("Heartbreak").
	 */
	static final String S10 = "You left the door open, and the cold still walks in every night.";
	/**
	 * Contains "night", so it is the third match of the search test.
	 */
	static final String S15 = "First love is a candle that keeps burning long after the night.";

	/** Starts a screen with extras given as key, value pairs, the way its caller sends them. */
	private static <T extends Activity> T start(Class<T> c, Object... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			// Integer values become int extras and every other value is cast to String, so a value
			// of any other type fails the cast.
			if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
			else i.putExtra((String) extras[k], (String) extras[k + 1]);
		}
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static void waitFor(BooleanSupplier ok) throws InterruptedException {
		// Up to 1000 rounds of idling and sleeping 10 ms, about ten seconds. The final assertTrue
		// makes a timeout fail.
		for (int t = 0; t < 1000 && !ok.getAsBoolean(); t++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(ok.getAsBoolean());
	}

	private static Intent next() {
		idle();
		// Returns null when nothing was started, which tests use to show a click opened nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Intent nextScreen(Class<?> c) {
		Intent i = next();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Checks the extras ViewShayari reads. */
	private static void assertShayari(Intent i, int qid, int cat, int lang, String catname) {
		assertEquals(ViewShayari.class.getName(), i.getComponent().getClassName());
		assertEquals(Arrays.asList(qid, cat, lang, catname), Arrays.asList(i.getIntExtra("qid", -1),
				i.getIntExtra("cat", -1), i.getIntExtra("lang", -1), i.getStringExtra("catname")));
	}

	private static ConnectionMonitor db() {
		ConnectionMonitor m = new ConnectionMonitor(RuntimeEnvironment.getApplication());
		m.openDatabse();
		return m;
	}

	/** The list's rows as its adapter draws them. */
	private static List<View> views(ListView list) {
		idle();
		List<View> r = new ArrayList<View>();
		for (int p = 0; p < list.getCount(); p++)
			r.add(list.getAdapter().getView(p, null, list));
		return r;
	}

	private static List<String> rows(ListView list) {
		List<String> r = new ArrayList<String>();
		for (View v : views(list))
			r.add(((TextView) v.findViewById(R.id.item_id)).getText().toString());
		return r;
	}

	/** "1" for a row whose "new" marker shows, "0" otherwise. */
	private static String markers(ListView list, int id) {
		String s = "";
		for (View v : views(list))
			s += v.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		return s;
	}

	private static void tap(ListView list, int pos) {
		// The child at pos is passed as the clicked view, and the adapter's id as the row id, as a
		// real tap supplies them.
		list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
		idle();
	}

	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// A press and a release 50 ms apart at (5, 5), so the field's touch handling runs before
		// text is typed.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	/** Types into the search field and presses the search button, as a user does. */
	private static ListView search(String text) {
		SearchInfo a = start(SearchInfo.class);
		EditText e = (EditText) a.findViewById(R.id.EditText1);
		touch(e);
		e.setText(text);
		click(a, R.id.searchbutton);
		return (ListView) a.findViewById(R.id.listview);
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		MainActivity a = start(MainActivity.class);
		// Each click is followed by nextScreen, which takes that button's start off the queue, so
		// the next check sees only the next button's screen.
		click(a, R.id.pic);
		nextScreen(ImageHome.class);
		click(a, R.id.ran);
		nextScreen(ViewRandom.class);
		click(a, R.id.english);
		// English passes lang_id 1 and Hindi passes lang_id 2, each with its own toast.
		assertEquals(1, nextScreen(CategoryList.class).getIntExtra("lang_id", 0));
		assertEquals("You have selected English Romantic Shayari", ShadowToast.getTextOfLatestToast());
		click(a, R.id.hindi);
		assertEquals(2, nextScreen(CategoryList.class).getIntExtra("lang_id", 0));
		assertEquals("You have selected Hindi Romantic Shayari", ShadowToast.getTextOfLatestToast());
		click(a, R.id.favourites);
		nextScreen(FAVList.class);
		click(a, R.id.search);
		nextScreen(SearchInfo.class);
		click(a, R.id.update);
		nextScreen(UpdateApp.class);
		click(a, R.id.rateusbt);
		assertEquals("market://details?id=com.pelrovo.romanticshayari", next().getDataString());
		click(a, R.id.feedbackbt);
		Intent i = next();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		// Feedback opens a chooser around an email intent.
		assertEquals("message/rfc822", ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		click(a, R.id.refer);
		i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getStringExtra("sms_body").contains("http://link.example/app"));
	}

	@Test
	public void categoryListShowsItsLanguageAndOpensACategory() {
		CategoryList a = start(CategoryList.class, "lang_id", 1);
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(Arrays.asList("Love", "Missing You", "Romance", "Heartbreak", "First Love"), rows(list));
		// In the default state only the fifth category shows its "new" marker.
		assertEquals("00001", markers(list, R.id.upimg));
		tap(list, 1);
		Intent i = nextScreen(SMSList.class);
		// Tapping the second row passes language 1, category 2 and that category's name to
		// SMSList.
		assertEquals(Arrays.asList(1, 2, "Missing You"),
				Arrays.asList(i.getIntExtra("lang", 0), i.getIntExtra("cat", 0), i.getStringExtra("catname")));
	}

	@Test
	public void smsListShowsTheCategoryAndOpensAShayari() {
		SMSList a = start(SMSList.class, "lang", 1, "cat", 1, "catname", "Love");
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(Arrays.asList(S1, S2, S3), rows(list));
		// By default no shayari in the category is marked new.
		assertEquals("000", markers(list, R.id.updimg));
		tap(list, 1);
		assertShayari(next(), 2, 1, 1, "Love");
	}

	@Test
	public void viewShayariStepsWrapsCopiesSavesAndPosts() throws Exception {
		final ViewShayari a = start(ViewShayari.class, "qid", 2, "cat", 1, "lang", 1, "catname", "Love");
		final TextView t = (TextView) a.findViewById(R.id.textView2);
		// The text is loaded after setup, so the test waits for S2, the shayari for qid 2.
		waitFor(() -> S2.equals(t.getText().toString()));
		click(a, R.id.next);
		assertEquals(S3, t.getText().toString());
		click(a, R.id.next);
		// Next on the last row of the category (S3) wraps to the first (S1). Prv steps back across
		// the wrap to S3.
		assertEquals(S1, t.getText().toString());
		click(a, R.id.prv);
		assertEquals(S3, t.getText().toString());
		click(a, R.id.copy);
		assertEquals(S3, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		click(a, R.id.adfav);
		Favourites f = db().getAllFavourites().get(0);
		// The favourite stores the text shown, its sms id 3, category 1, language 1 and the
		// category name.
		assertEquals(Arrays.asList(S3, 3, 1, 1, "Love"),
				Arrays.asList(f.getFav_sms(), f.getSms_id(), f.getCat_id(), f.getLang(), f.getCategory()));
		click(a, R.id.fb);
		assertEquals(S3, nextScreen(FBActivity.class).getStringExtra("sms"));
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With the network gone, the same button starts nothing and shows a toast.
		click(a, R.id.fb);
		assertNull(next());
		assertEquals("The device is not connected to internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viewRandomShowsARowSavesItAndHasItsMenu() {
		ViewRandom a = start(ViewRandom.class);
		TextView t = (TextView) a.findViewById(R.id.textView2);
		ConnectionMonitor m = db();
		SMS shown = null;
		// Finds which stored row the random screen displays, matching it by text.
		for (SMS s : m.getAllSms())
			if (s.getSms().equals(t.getText().toString())) shown = s;
		assertNotNull(shown);
		click(a, R.id.adfav);
		Favourites f = m.getAllFavourites().get(0);
		assertEquals(Arrays.asList(shown.getSms(), shown.getSms_id(), shown.getCat_id(), m.getCat(shown.getCat_id())),
				Arrays.asList(f.getFav_sms(), f.getSms_id(), f.getCat_id(), f.getCategory()));
		// Next after a save draws again, and in time every row shows, the first and the last too.
		Set<String> seen = new HashSet<String>();
		// 30 is the total number of stored rows (an empty search also lists 30). Up to 3000 Next
		// clicks must reach all of them.
		for (int k = 0; k < 3000 && seen.size() < 30; k++) {
			click(a, R.id.next);
			seen.add(t.getText().toString());
		}
		assertEquals(30, seen.size());
		shadowOf(a).clickMenuItem(R.id.exit_settings);
		// The exit item starts a home-category intent. The back and home items start MainActivity,
		// and home also sets clear-top.
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
		shadowOf(a).clickMenuItem(R.id.back_settings);
		nextScreen(MainActivity.class);
		shadowOf(a).clickMenuItem(R.id.referefriend);
		assertTrue(next().getStringExtra("sms_body").contains("http://share.example/app"));
		shadowOf(a).clickMenuItem(R.id.home);
		assertTrue((nextScreen(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void favListOpensAndDeletesTheTappedFavourite() {
		ConnectionMonitor m = db();
		// Two favourites: S2 in category 1 and S10 in category 4.
		m.addtoFavourites(S2, 2, 1, 1, "Love");
		m.addtoFavourites(S10, 10, 1, 4, "Heartbreak");
		FAVList a = start(FAVList.class);
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(Arrays.asList(S2, S10), rows(list));
		List<View> v = views(list);
		// Tapping a favourite's text opens ViewShayari with that favourite's id, category,
		// language and name.
		v.get(1).findViewById(R.id.item_id).performClick();
		assertShayari(next(), 10, 4, 1, "Heartbreak");
		// Deleting the first favourite restarts FAVList and leaves only S10 stored.
		v.get(0).findViewById(R.id.delete).performClick();
		nextScreen(FAVList.class);
		List<Favourites> left = m.getAllFavourites();
		assertEquals(1, left.size());
		assertEquals(S10, left.get(0).getFav_sms());
	}

	@Test
	public void searchListsMatchesAndOpensOneWithItsCategoryName() {
		ListView list = search("night");
		// "night" matches S2, S10 and S15, in stored order. Tapping the second result passes S10's
		// category name, "Heartbreak".
		assertEquals(Arrays.asList(S2, S10, S15), rows(list));
		tap(list, 1);
		assertShayari(next(), 10, 4, 1, "Heartbreak");
	}

	@Test
	public void searchWithNoMatchListsNothingAndEmptyTextListsAll() {
		assertEquals(0, search("zzz").getCount());
		// No match gives an empty list. Empty text matches all 30 rows.
		assertEquals(30, search("").getCount());
	}

	@Test
	public void fbActivityPostsTheGivenTextAndFinishes() throws Exception {
		// Request.FEED is static, so it is cleared before the test; afterwards it must hold
		// exactly the one posted text.
		Request.FEED.clear();
		final FBActivity a = start(FBActivity.class, "sms", S2);
		waitFor(() -> a.isFinishing());
		assertEquals(Arrays.asList(S2), Request.FEED);
		assertTrue(ShadowToast.showedToast("Welcome Facebook user"));
		assertEquals("Message Posted on Facebook", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingACategoryAsksFirstThenRestartsTheList() {
		CategoryList a = start(CategoryList.class, "lang_id", 1);
		OptimizeCategory adapter = (OptimizeCategory) ((ListView) a.findViewById(R.id.listview)).getAdapter();
		// showMessage asks before deleting. The negative button leaves category 3 in place and
		// starts nothing.
		adapter.showMessage("Romance", 3, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(next());
		assertEquals("Romance", db().getCat(3));
		adapter.showMessage("Romance", 3, 1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to delete Romance category", shadowOf(d).getMessage().toString());
		// The positive button deletes category 3 and restarts CategoryList for language 1, which
		// then has four categories.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(1, nextScreen(CategoryList.class).getIntExtra("lang_id", 0));
		assertEquals(4, db().getAllCategory(1).size());
		assertNull(db().getCat(3));
	}

	@Test
	public void newMarkersFollowLastcatAndPrevindex() {
		// The "pref" values lastcat 0 and previndex 1 set which rows count as new.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
				.putInt("lastcat", 0).putInt("previndex", 1).commit();
		ListView cats = (ListView) start(CategoryList.class, "lang_id", 1).findViewById(R.id.listview);
		assertEquals("00000", markers(cats, R.id.upimg));
		ListView sms = (ListView) start(SMSList.class, "lang", 1, "cat", 1, "catname", "Love")
				.findViewById(R.id.listview);
		// With these values no category is marked, and the rows of "Love" from index 1 on are
		// marked, which gives "011".
		assertEquals("011", markers(sms, R.id.updimg));
	}

	@Test
	public void updateAddsTheNewRowsMarksThemAndASecondAddsNone() throws Exception {
		// Starts the CMS that UpdateApp fetches from.
		cms.CmsServer.start();
		final UpdateApp a = start(UpdateApp.class);
		waitFor(() -> a.isFinishing());
		assertEquals("6 new shayari added", ShadowToast.getTextOfLatestToast());
		ListView cats = (ListView) start(CategoryList.class, "lang_id", 1).findViewById(R.id.listview);
		assertEquals("Promises", rows(cats).get(5));
		// The update adds six rows. It adds a sixth category, "Promises", which alone shows a
		// marker, and a fourth row in "Love", also marked.
		assertEquals("000001", markers(cats, R.id.upimg));
		ListView sms = (ListView) start(SMSList.class, "lang", 1, "cat", 1, "catname", "Love")
				.findViewById(R.id.listview);
		assertEquals("0001", markers(sms, R.id.updimg));
		final UpdateApp again = start(UpdateApp.class);
		waitFor(() -> again.isFinishing());
		// A second update adds nothing, leaving 36 rows (30 plus 6) and the same markers.
		assertEquals("No new shayari", ShadowToast.getTextOfLatestToast());
		assertEquals(36, db().getAllSms().size());
		assertEquals("0001", markers(sms, R.id.updimg));
	}

	@Test
	public void updateWithoutNetworkSaysSo() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Without a network, UpdateApp finishes during setup and shows a toast.
		assertTrue(start(UpdateApp.class).isFinishing());
		assertEquals("The device is not connected to internet", ShadowToast.getTextOfLatestToast());
	}
}
