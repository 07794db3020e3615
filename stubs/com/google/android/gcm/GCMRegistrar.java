/* Stand-in for the GCM client's GCMRegistrar: the registration id and the registered-on-server flag live in SharedPreferences; register gives the device an id without network. */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar
{
	private static final String TAG = "PushRegistrar";

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("push_registration", Context.MODE_PRIVATE);
	}

	public static void checkDevice(Context context)
	{
	}

	public static void checkManifest(Context context)
	{
	}

	/** "" until the device has been registered. */
	public static String getRegistrationId(Context context)
	{
		return prefs(context).getString("reg_id", "");
	}

	public static void register(Context context, String... senderIds)
	{
		String id = "device-" + UUID.randomUUID();
		prefs(context).edit().putString("reg_id", id).commit();
		Log.i(TAG, "registered " + id);
	}

	public static boolean isRegisteredOnServer(Context context)
	{
		return prefs(context).getBoolean("on_server", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag)
	{
		prefs(context).edit().putBoolean("on_server", flag).commit();
	}

	public static void onDestroy(Context context)
	{
		Log.i(TAG, "onDestroy");
	}
}
