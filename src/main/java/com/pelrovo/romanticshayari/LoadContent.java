package com.pelrovo.romanticshayari;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the image database from the CMS: posts cat_id 0 (every category) and the screen "type"
 * that ImageHome and CategoryView keep in the default preferences to R.string.url, stores each
 * picture of the answer under its server id with full URLs and its recommended mark, then stops.
 * Rows are keyed on the server id, so a second run, even alongside the first, adds nothing.
 */
public class LoadContent extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Download(startId).execute();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	class Download extends AsyncTask<String, String, String> {
		int startId;

		Download(int startId) {
			this.startId = startId;
		}

		@Override
		protected String doInBackground(String... args) {
			int type = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("type", 0);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("cat_id", String.valueOf(0)));
			nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(type)));
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(getString(R.string.url));
			ConnectionMonitorImages dbsource = new ConnectionMonitorImages(getApplicationContext());
			try {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				JSONArray img_arry = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"))
						.getJSONArray("images");
				String domain = getString(R.string.domain);
				dbsource.openDatabse();
				for (int i = 0; i < img_arry.length(); i++) {
					JSONObject img = img_arry.getJSONObject(i);
					dbsource.addImage(img.getInt("image_id"), img.getInt("cat_id"), img.getString("cat_name"),
							img.getInt("lang_id"), domain.concat(img.getString("preview")),
							domain.concat(img.getString("url")), domain.concat(img.getString("uni_image")),
							img.getInt("recommended"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in loading content");
			}
			dbsource.closeDatabse();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			stopSelf(startId);
		}
	}
}
