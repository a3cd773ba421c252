/*
 * Posts a download count to a server and reads back the result. increamentDownloads calls
 * postData, which sends server_id as a form field and leaves the reply stream in a static field.
 * It then calls convertToString, which reads that stream, parses the JSON from the first '{' and
 * returns its "success" value. Because the stream and the text live in static fields, the two
 * steps must run in that order, one call at a time. Any exception along the way yields 0.
 */
package com.pelrovo.romanticshayari;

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
import org.json.JSONObject;

public final class Stats {
	
	 private static InputStream ins = null;
     private static BufferedReader reader;
     private static StringBuilder sb = null;
     static String result = null;
	int download;
	int view;
     public static int increamentDownloads(int server_id){
    	 postData(server_id);
    	 return convertToString();
     }
	static void postData(int server_id) {
		// Create a new HttpClient and Post Header
		
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("server_id", String.valueOf(server_id)));
		 HttpClient httpclient = new DefaultHttpClient();
		 // A failed request leaves no stream, not the one an earlier call read.
		 ins = null;
		 String url ="http://cms.example/download.php";
	        HttpPost httppost = new HttpPost(url);
	        try {
	            // Add your data   
	            httppost.setEntity(new UrlEncodedFormEntity(params));
	            // Execute HTTP Post Request
	            HttpResponse response = httpclient.execute(httppost);
	            HttpEntity entity = response.getEntity();
	            if (entity != null) {
	                ins = entity.getContent();
	            }else {
	    			System.out.println("Entity is null");
	    		}

	        } catch (Exception e) {
	            e.printStackTrace();
	            System.out.println("Error in connection");

	        }
	 }
	private static int convertToString(){
		int success=0;
		// A reply that can't be read leaves no result, not an earlier call's.
		result = null;
		try {
            // If postData left ins null, this throws, result stays null and the method returns 0;
            // for an empty reply the first readLine gives null, which is appended as the text
            // "null".
            reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"), 8);
            sb = new StringBuilder();
            sb.append(reader.readLine() + "\n");
            String line = "0";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            ins.close();
            // Skip anything before the JSON payload
            int index = sb.indexOf("{");
            result = sb.substring(index);
            
        } catch (Exception e) {
            Log.e("String convert", "Cannot convert insput Stream");
        }
          try {
			JSONObject jres = new JSONObject(result);
			 // A reply without the word success, or with a non-integer value, leaves success at 0,
			 // because parse errors are swallowed.
			 if (result.contains("success")) {
					success = jres.getInt("success");
					System.out.println("Post download "+success);
				}
			
			
		} catch (Exception e) {
		}
		return success;
         
     }
	
}
