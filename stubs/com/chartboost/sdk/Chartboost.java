/* Stand-in for Chartboost's ad client (instance API): the session and lifecycle calls and showInterstitial only log. */
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Chartboost
{
	private static final String TAG = "Ads";
	private static final Chartboost INSTANCE = new Chartboost();

	public static Chartboost sharedChartboost()
	{
		return INSTANCE;
	}

	/** The last argument (a delegate) is always null here. */
	public void onCreate(Context context, String appId, String appSignature, Object delegate)
	{
		Log.i(TAG, "onCreate " + appId);
	}

	public void onStart(Activity activity)
	{
		Log.i(TAG, "onStart");
	}

	public void startSession()
	{
		Log.i(TAG, "startSession");
	}

	public void showInterstitial()
	{
		Log.i(TAG, "showInterstitial");
	}

	public void onStop(Activity activity)
	{
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity)
	{
		Log.i(TAG, "onDestroy");
	}
}
