// Stand-in for the Facebook SDK 3 Request: a POST to me/feed on an open session is recorded in FEED
// and answered with a new post id; no Facebook server is reached.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	/** The messages posted to me/feed, oldest first. */
	public static final List<String> FEED = new ArrayList<String>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (session == null || !session.isOpened()) {
					callback.onCompleted(null, new Response(null, new FacebookRequestError("Session is closed")));
					return;
				}
				// Here the user is always named "Facebook user"; the SDK fetches the profile from
				// the Graph API.
				final JSONObject me = new JSONObject();
				try {
					me.put("name", "Facebook user");
				} catch (JSONException e) {
				}
				callback.onCompleted(new GraphUser() {
					public String getName() {
						return me.optString("name");
					}

					public JSONObject getInnerJSONObject() {
						return me;
					}
				}, new Response(null, null));
			}
		});
	}

	Response executeAndWait() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError("Session is closed"));
		}
		// Here any other path or method gets an error, while the SDK sends any request to
		// Facebook.
		if (httpMethod != HttpMethod.POST || !"me/feed".equals(graphPath)) {
			return new Response(null, new FacebookRequestError("Unsupported request: " + graphPath));
		}
		final JSONObject post = new JSONObject();
		synchronized (FEED) {
			FEED.add(parameters.getString("message"));
			try {
				post.put("id", "me_" + FEED.size());
			} catch (JSONException e) {
			}
		}
		return new Response(new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return post;
			}
		}, null);
	}
}
