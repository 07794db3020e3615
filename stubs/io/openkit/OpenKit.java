/* Stand-in for OpenKit's entry point: the signed-in local player, kept in SharedPreferences on the device. */
package io.openkit;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class OpenKit
{
	static final Object LOCK = new Object();

	/** The app's keys for the service; the stand-in has no service to show them to. */
	public static void configure(Context context, String appKey, String secretKey)
	{
		android.util.Log.d("OpenKit", "configured for " + context.getPackageName());
	}

	/** The signed-in player, or null until OKLoginActivity has signed one in. */
	public static OKUser getCurrentUser()
	{
		SharedPreferences p = prefs(null);
		String id = p.getString("user_id", null);
		return id == null ? null : new OKUser(id, p.getString("user_nick", ""));
	}

	/** The stand-in's own store; the callers that have no Context use the running application's. */
	static SharedPreferences prefs(Context context)
	{
		Context c = context != null ? context : ActivityThread.currentApplication();
		return c.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
	}

	/** Answers a submission on the main thread, as the service's callbacks arrive. */
	static void post(Runnable r)
	{
		new Handler(Looper.getMainLooper()).post(r);
	}
}
