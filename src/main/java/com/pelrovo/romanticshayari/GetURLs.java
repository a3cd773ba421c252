/*
 * Fetches image entries from a server and then opens either an image pager or an image grid.
 * onCreate clears the shared Constants.list, reads the request values from the intent extras and
 * starts Fetchurls. On a worker thread, postData sends a form POST and keeps the response stream
 * in ins. convertToString then parses that stream into OnlineImages that it appends to
 * Constants.list, so it must run after postData. onPostExecute closes the progress dialog, starts
 * the pager or the grid depending on the page extra, and finishes this activity.
 */
package com.pelrovo.romanticshayari;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetURLs extends Activity{

	int app_id,cat_id,sub_cat,res_x,res_y;
	int type;
	private InputStream ins = null;
	private BufferedReader reader;
	private StringBuilder sb = null;
	String result=null;
	ProgressDialog pDialog;
	boolean page=false;
	int position=-1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		
		// Clearing the list first keeps entries from an earlier fetch out of this one.
		Constants.list.clear();
		
		if (Build.VERSION.SDK_INT > 9) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);	
		}

		app_id = getIntent().getExtras().getInt("app_id");
		System.out.println("App_id"+app_id);
		cat_id=getIntent().getExtras().getInt("cat_id");
		System.out.println("Cat -id"+cat_id);
		sub_cat=getIntent().getExtras().getInt("sub_cat");
		res_x=getIntent().getExtras().getInt("res_x");
		type=getIntent().getExtras().getInt("type");
		page=getIntent().getExtras().getBoolean("page",false);
		// The page extra falls back to false and position to 0 when absent.
		position=getIntent().getExtras().getInt("position",0);
		  
   		new Fetchurls().execute();
	}
	
	void postData()
	{	    
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5); 
        nameValuePairs.add(new BasicNameValuePair("app_id",String.valueOf(app_id)));
		nameValuePairs.add(new BasicNameValuePair("cat_id",String.valueOf(cat_id)));
		// sub_cat is always posted as 0.
		nameValuePairs.add(new BasicNameValuePair("sub_cat",String.valueOf(0)));
		nameValuePairs.add(new BasicNameValuePair("type",String.valueOf(type)));
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(getString(R.string.url));
		try
		{		    
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			// If the request throws or returns no entity, ins stays null. The reader setup in
			// convertToString then throws and is caught, result stays null, the JSON parse fails
			// and is caught too, and the list stays empty.
			if(entity != null)
			{
				ins = entity.getContent();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in connection");
		}
	}

	private void convertToString()
	{
		try
		{
			reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"), 8);
			sb = new StringBuilder();
			// The first line is read on its own; the loop then appends each remaining line, and
			// the starting value of line is overwritten before use.
			sb.append(reader.readLine() + "\n");
			String line = "0";
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			ins.close();
			// Skip anything the server sends before the JSON object
			int index=sb.indexOf("{");
			// If the text has no "{", indexOf returns -1 and substring throws; the catch leaves
			// result unchanged.
			result = sb.substring(index);
		}
		catch (Exception e)
		{
			Log.e("String convert", "Cannot convert insput Stream");
		}
		try
		{
			JSONObject jres = new JSONObject(result);
						
			// The "images" test runs on the raw text. getJSONArray still throws, and the catch
			// swallows it, if images is not a top-level array.
			if(result.contains("images"))
			{
				JSONArray img_arry = jres.getJSONArray("images");
				int imgcount=img_arry.length();
				System.out.println("Count "+imgcount);
				int img_id;
				String imgurl,cat_name;
				if(imgcount > 0)
				{
					for(int i=0;i<imgcount;i++)
					{
						JSONObject img = img_arry.getJSONObject(i);
						// Each relative url is prefixed with the domain string resource, so a url
						// "a/b.jpg" becomes domain + "a/b.jpg". cat_name is only printed.
						imgurl=getString(R.string.domain).concat(img.getString("url"));
						img_id=img.getInt("image_id");
						cat_name=img.getString("cat_name");
						System.out.println("Img_id : "+img_id);
						System.out.println("Image url : "+imgurl);
						System.out.println("Cat_name "+cat_name);
						OnlineImages images=new OnlineImages();
						images.setImage(imgurl);
						images.setImg_id(img_id);
						Constants.list.add(images);
					}
				}
				else
				{
					// An empty array leaves the list empty; onPostExecute still runs and opens the
					// next screen.
					return;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	class Fetchurls extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(GetURLs.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			// Both steps run off the UI thread. Constants.list is filled here and read in
			// onPostExecute only after they complete.
			postData();
			convertToString();
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			super.onPostExecute(result);
			
			if(page)
			{
				List<String> imageUrls =new ArrayList<String>();
				
				if(Constants.list.size() > 0)
				{
					for(OnlineImages i: Constants.list)
					{
						imageUrls.add(i.getImage());
					}
				}
				// The local Intent named page hides the boolean field, so the field is reached
				// below as GetURLs.this.page.
				Intent page = new Intent(getApplicationContext(),ImagePagerActivity.class);
				// If nothing was fetched, the pager receives an empty array.
				page.putExtra("com.nostra13.example.universalimageloader.IMAGES",imageUrls.toArray(new String[imageUrls.size()]));
				page.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION",position);
				page.putExtra("page",GetURLs.this.page);
				startActivity(page);
				// Finishing removes this loading screen, so Back from the pager or grid skips past
				// it.
				finish();
			}
			else
			{
				Intent grid = new Intent (getApplicationContext(),ImageGridActivity.class);
				startActivity(grid);
				finish();	
			}
		}
	}
}
