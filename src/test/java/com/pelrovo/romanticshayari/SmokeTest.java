package com.pelrovo.romanticshayari;

import static org.junit.Assert.*;

import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void homeOpens() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(a.findViewById(R.id.english));
		ConnectionMonitor m = new ConnectionMonitor(a);
		m.openDatabse();
		assertEquals(5, m.getAllCategory(1).size());
		m.closeDatabse();
		m.closeDatabse();
	}
}
