/*
 * Checks connectivity, then in a background task sends the highest held shayari and category ids
 * as last_id and last_cat to R.string.update_url. The JSON answer's categories and shayari arrays
 * are stored through ConnectionMonitor, and a toast with the summary is shown before the activity
 * finishes. The database is opened and closed inside the task.
 */
package com.pelrovo.romanticshayari;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server for the categories and shayari newer than those held, adds them to the
 * database and records the highest ids held before, so the list screens mark the new ones.
 */
public class UpdateApp extends Activity {

	private ConnectionMonitor dbsource;
	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);

		// Without a network the activity ends before opening the database or starting the task.
		if (!new DetectConnection(this).isConnected()) {
			Toast.makeText(getApplicationContext(), "The device is not connected to internet", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		dbsource = new ConnectionMonitor(getApplicationContext());
		// The private "pref" file receives previndex and lastcat below.
		preferences = getSharedPreferences("pref", MODE_PRIVATE);
		new Update().execute();
	}

	class Update extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args) {
			// Opened before the try so the finally close pairs with it on every path, failure
			// included.
			dbsource.openDatabse();
			try {
				// Read before any insert, so they are the highest ids held before this update.
				int last_id = dbsource.getLastSmsId();
				int last_cat = dbsource.getLastCatId();

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("last_id", String.valueOf(last_id)));
				nameValuePairs.add(new BasicNameValuePair("last_cat", String.valueOf(last_cat)));
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(getString(R.string.update_url));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				// readLine drops line breaks while joining; JSON needs none between tokens.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();

				JSONObject jres = new JSONObject(sb.toString());
				JSONArray categories = jres.getJSONArray("categories");
				for (int i = 0; i < categories.length(); i++) {
					JSONObject c = categories.getJSONObject(i);
					// The result is ignored, so a category that fails to insert changes nothing
					// else.
					dbsource.addCategory(c.getInt("cat_id"), c.getString("category"), c.getInt("lang_id"));
				}
				JSONArray shayari = jres.getJSONArray("shayari");
				int added = 0;
				for (int i = 0; i < shayari.length(); i++) {
					JSONObject s = shayari.getJSONObject(i);
					// Only successful inserts count: 5 sent with 2 already held and rejected gives
					// 3.
					if (dbsource.addSms(s.getInt("id"), s.getString("sms"), s.getInt("cat_id"), s.getInt("lang_id"))) {
						added++;
					}
				}
				// Rows above these ids are the new ones the lists mark.
				if (added > 0) {
					// commit writes synchronously, which is allowed here on the background thread.
					preferences.edit().putInt("previndex", last_id).putInt("lastcat", last_cat).commit();
				}
				return added > 0 ? added + " new shayari added" : "No new shayari";
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, from the network to a missing JSON key, gives this message; rows
				// stored before it remain.
				return "Update failed, please try again later";
			} finally {
				dbsource.closeDatabse();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread, so the toast and finish happen there.
			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
