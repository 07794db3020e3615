package com.zenrenor.mycopter;

import static com.zenrenor.mycopter.CommonUtilities.SERVER_URL;
import static com.zenrenor.mycopter.CommonUtilities.TAG;
import static com.zenrenor.mycopter.CommonUtilities.displayMessage;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Registers the GCM registration id of this device on the game's server. */
public final class ServerUtilities {

	private ServerUtilities() {
	}

	// Blocking; called from a background thread. Only an answer with success 1 counts as registered.
	public static void register(final Context context, final String regId) {
		Log.i(TAG, "registering device (regId = " + regId + ")");
		displayMessage(context, "Registering device on the server...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		if (new JSONParser().makeHttpRequest(SERVER_URL, "POST", params).optInt("success") == 1) {
			GCMRegistrar.setRegisteredOnServer(context, true);
			displayMessage(context, "Device registered on the server.");
		} else {
			Log.e(TAG, "Failed to register on the server");
			displayMessage(context, "Could not register the device on the server.");
		}
	}
}
