/*
 * Runs the Facebook SDK session flow: opening the active session, with login UI allowed, fires the
 * status callback, which fetches the user and then posts. When the session lacks publish_stream,
 * publishStory requests it and sets a flag, so the callback's OPENED_TOKEN_UPDATED state posts
 * once the grant arrives. Login and permission screens report back through onActivityResult, which
 * passes the result to the session. A finished post, a failed post or a null user ends the
 * activity.
 */
package com.pelrovo.romanticshayari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Posts the shayari given as extra "sms" to the user's Facebook feed, then finishes.
 */
public class FBActivity extends Activity {
	private String sms;
	//Facebook Variables
	private boolean pendingPublishReauthorization = false;
	private static final List<String> PERMISSIONS = Arrays.asList("publish_stream");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		// The starting intent must carry extras with an "sms" string.
		sms = this.getIntent().getExtras().getString("sms");
		fbLogin();
	}

	private void fbLogin()
	{
		// true lets the SDK show its login UI; the callback can run several times as the session
		// state changes.
		Session.openActiveSession(this, true, new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// The publish permission has been granted: post the waiting message.
				if (pendingPublishReauthorization && state.equals(SessionState.OPENED_TOKEN_UPDATED))
				{
					// Cleared before posting so a later token update does not post again.
					pendingPublishReauthorization = false;
					publishStory(sms);
				}
				else if (session.isOpened()) 
				{
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response) 
						{
							if (user != null)
							{
								Toast.makeText(getApplicationContext(), "Welcome " + user.getName(), Toast.LENGTH_SHORT).show();
								publishStory(sms);
							}
							else
							{
								Toast.makeText(getApplicationContext(), "User is null", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					});
				} 
			}
		});
	}

	private void publishStory(String msg) 
	{
		Session session = Session.getActiveSession();
		if (session != null)
		{
			// Check for publish permissions
			List<String> permissions = session.getPermissions();
			// Posts only when every requested permission is among those granted.
			if (!isSubsetOf(PERMISSIONS, permissions)) 
			{
				pendingPublishReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
				// The grant comes back through onActivityResult and then the status callback with
				// OPENED_TOKEN_UPDATED, which posts the stored text.
				session.requestNewPublishPermissions(newPermissionsRequest);
			}
			else
			{
				Bundle postParams = new Bundle();
				postParams.putString("message", msg);

				Request.Callback callback= new Request.Callback() {
					public void onCompleted(Response response) {
						FacebookRequestError error = response.getError();
						if (error != null)
						{
							Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
						} 
						else 
						{
							Toast.makeText(getApplicationContext(), "Message Posted on Facebook", Toast.LENGTH_LONG).show();
						}
						// Runs after both the error and the success toast.
						finish();
					}
				};
				// A POST to the user's feed carrying the text as the "message" parameter.
				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		}
	}

	/**
	 * An empty subset passes, since the loop finds nothing missing.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) 
	{
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The session must receive login and permission results to finish opening; this expects an
		// active session to exist.
		super.onActivityResult(requestCode, resultCode, data);
		//facebook
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
}
