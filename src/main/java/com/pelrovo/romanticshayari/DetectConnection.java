/*
 * Asks ConnectivityManager for the active network and answers true only when one exists and is
 * connected.
 */
package com.pelrovo.romanticshayari;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class DetectConnection {
	private Context context;

	public DetectConnection(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null without a default network, so that case is false.
		return info != null && info.isConnected();
	}
}
