package com.zenrenor.mycopter;

import static com.zenrenor.mycopter.CommonUtilities.SERVER_URL;
import static com.zenrenor.mycopter.CommonUtilities.TAG;
import static com.zenrenor.mycopter.CommonUtilities.displayMessage;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Registers the GCM registration id of this device on the game's server. */
public final class ServerUtilities {

	private static final int TIMEOUT_MS = 10000;

	private ServerUtilities() {
	}

	// Blocking; called from a background thread. Only HTTP 200 counts as registered.
	public static void register(final Context context, final String regId) {
		Log.i(TAG, "registering device (regId = " + regId + ")");
		displayMessage(context, "Registering device on the server...");
		try {
			post(SERVER_URL, "regId=" + URLEncoder.encode(regId, "UTF-8"));
			GCMRegistrar.setRegisteredOnServer(context, true);
			displayMessage(context, "Device registered on the server.");
		} catch (IOException e) {
			Log.e(TAG, "Failed to register on the server: " + e);
			displayMessage(context, "Could not register the device on the server: " + e.getMessage());
		}
	}

	private static void post(String endpoint, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != 200)
				throw new IOException("Post failed with error code " + status);
		} finally {
			conn.disconnect();
		}
	}
}
