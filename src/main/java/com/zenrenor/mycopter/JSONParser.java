package com.zenrenor.mycopter;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends form-encoded parameters (POST body, or the query for GET) and parses the answer into a
 * JSONObject. It never returns null: on any error the result is {"success":0}.
 */
public class JSONParser {

	private static final int TIMEOUT_MS = 10000;

	public JSONParser() {
	}

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			String query = encode(params);
			boolean post = "POST".equalsIgnoreCase(method);
			if (!post && query.length() > 0)
				url += (url.indexOf('?') < 0 ? "?" : "&") + query;

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (post) {
				byte[] body = query.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}

			// getInputStream throws for an HTTP error status, which ends up in the IOException branch.
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null)
					sb.append(line).append('\n');
			} finally {
				reader.close();
			}
			return new JSONObject(sb.toString().trim());
		} catch (IOException e) {
			Log.e("JSON Parser", "Error requesting " + url + ": " + e.toString());
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return failure();
	}

	private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=');
				// A null value (e.g. a user without a Facebook id) is sent as an empty one.
				if (p.getValue() != null)
					sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static JSONObject failure() {
		JSONObject json = new JSONObject();
		try {
			json.put("success", 0);
		} catch (JSONException e) {
			// cannot happen for a plain int value
		}
		return json;
	}
}
