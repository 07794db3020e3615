/* Stand-in for WVersionManager: checks a version file ({"version_code":N,"content":"..."}) and offers the update; asks for a rating. */
package com.winsontan520.wversionmanager.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WVersionManager
{
	private static final String TAG = "VersionCheck";
	private final Activity activity;
	private String title = "New Update Available", message = "", rateYes = "OK", rateNo = "Not now";
	private String url, updateNow = "Update now", remindLater = "Remind me later", ignore = "Ignore this version";
	private int reminderMinutes = 60;

	public WVersionManager(Activity activity)
	{
		this.activity = activity;
	}

	public void setTitle(String title) { this.title = title; }

	public void setMessage(String message) { this.message = message; }

	public void setAskForRatePositiveLabel(String label) { rateYes = label; }

	public void setAskForRateNegativeLabel(String label) { rateNo = label; }

	public void setVersionContentUrl(String url) { this.url = url; }

	public void setUpdateNowLabel(String label) { updateNow = label; }

	public void setRemindMeLaterLabel(String label) { remindLater = label; }

	public void setIgnoreThisVersionLabel(String label) { ignore = label; }

	public void setReminderTimer(int minutes) { reminderMinutes = minutes; }

	private SharedPreferences prefs()
	{
		return activity.getSharedPreferences("version_check", Context.MODE_PRIVATE);
	}

	public void checkVersion()
	{
		if (System.currentTimeMillis() < prefs().getLong("remind_at", 0))
			return;
		new Thread(() -> {
			try
			{
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try (InputStream in = c.getInputStream())
				{
					in.transferTo(out);
				}
				JSONObject json = new JSONObject(out.toString("UTF-8"));
				final int code = json.getInt("version_code");
				final String content = json.optString("content");
				long mine = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
				if (code > mine && code != prefs().getInt("ignored", -1))
					activity.runOnUiThread(() -> showUpdate(code, content));
			}
			catch (Exception e)
			{
				Log.w(TAG, "version check failed: " + e);
			}
		}, "version-check").start();
	}

	private void showUpdate(final int code, String content)
	{
		if (activity.isFinishing())
			return;
		new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
				.setPositiveButton(updateNow, (d, w) -> openStore())
				.setNeutralButton(remindLater, (d, w) -> prefs().edit()
						.putLong("remind_at", System.currentTimeMillis() + reminderMinutes * 60000L).commit())
				.setNegativeButton(ignore, (d, w) -> prefs().edit().putInt("ignored", code).commit())
				.show();
	}

	public void askForRate()
	{
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(rateYes, (d, w) -> openStore()).setNegativeButton(rateNo, null).show();
	}

	private void openStore()
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		}
		catch (ActivityNotFoundException e)
		{
			Log.w(TAG, "no store app: " + e);
		}
	}
}
