/*
 * Fetches a URL with a GET request and parses the body as one JSON object.
 */
package utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Reads the server's JSON replies.
 */
public class JsonParser {

	/** The JSON object at url, or null when the server can't be reached or answers no JSON. */
	public JSONObject getJsonFromUrl(String url) {
		try {
			// Any failure, whether network or parse, is caught here and becomes null, so callers
			// test for null instead of catching.
			return getJsonFromResponse(new DefaultHttpClient().execute(new HttpGet(url)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSONObject getJsonFromResponse(HttpResponse response) throws Exception {
		// Reads the whole body as UTF-8. A body that is a JSON array or plain text makes the
		// JSONObject constructor throw, and getJsonFromUrl turns that into null.
		return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}
}
