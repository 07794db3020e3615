/* Stand-in for the GCM client's GCMBroadcastReceiver, which the manifest names: no push service reaches this device, so it only logs. */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("GCM", "received " + intent.getAction());
	}
}
