/*
 * Tests of the popup menu behind CategoryList's arrow button. tap opens a fresh CategoryList for
 * language 1, clicks btn1, checks that the popup shows and the arrow points up, taps the item at
 * pos and returns the popup. One test checks that a sticky item starts its screen and leaves the
 * menu open. The other checks that a plain item closes the menu and turns the arrow down.
 */
package com.pelrovo.romanticshayari;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickActionTest {
	private CategoryList screen;

	/** Opens CategoryList's menu from its arrow and taps the item at pos. */
	private PopupWindow tap(int pos) {
		screen = Robolectric.buildActivity(CategoryList.class,
				new Intent().putExtra("lang_id", 1)).setup().get();
		screen.findViewById(R.id.btn1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(R.raw.arrow_up01_52x52, arrow());
		((ViewGroup) popup.getContentView()).getChildAt(pos).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return popup;
	}

	private int arrow() {
		// Reports which raw resource btn1's background was created from, so the arrow direction
		// can be compared by resource id.
		return shadowOf(screen.btn1.getBackground()).getCreatedFromResId();
	}

	@Test
	public void stickyItemStartsItsScreenAndStaysOpen() {
		PopupWindow popup = tap(3); // Random, sticky
		assertEquals(ViewRandom.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(popup.isShowing());
		assertEquals(R.raw.arrow_up01_52x52, arrow());
	}

	@Test
	public void plainItemClosesMenuAndTurnsArrowDown() {
		PopupWindow popup = tap(4); // Search, not sticky
		assertEquals(SearchInfo.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse(popup.isShowing());
		assertEquals(R.raw.arrow_down01_52x52, arrow());
	}
}
