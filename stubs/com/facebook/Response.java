// Stand-in for the Facebook SDK 3 Response: a graph object or an error; its text is JSON.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(GraphObject graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public FacebookRequestError getError() {
		return error;
	}

	/**
	 * The SDK's own toString gives a plain-text summary, not this JSON.
	 */
	@Override
	public String toString() {
		try {
			JSONObject json = new JSONObject();
			json.put("graphObject", graphObject == null ? JSONObject.NULL : graphObject.getInnerJSONObject());
			json.put("errorMessage", error == null ? JSONObject.NULL : error.getErrorMessage());
			return json.toString();
		} catch (JSONException e) {
			return "{}";
		}
	}
}
