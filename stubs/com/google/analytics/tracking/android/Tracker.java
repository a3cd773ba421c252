// Stand-in for Google Analytics v2's Tracker: events are dropped; no analytics service is reached.
package com.google.analytics.tracking.android;

public class Tracker {
	public void trackEvent(String category, String action, String label, long value) {
	}
}
