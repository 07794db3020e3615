/*
 * Decides on each launch whether to show a rating dialog, keeping its state in a private
 * SharedPreferences file: a launch counter, the time of the first counted launch, and a flag that
 * stops all counting. app_launched updates the counter and, once both thresholds are met, hands
 * its editor to showRateDialog. That dialog's buttons either set the flag or restart the count.
 */
package com.zenrenor.mycopter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Counts launches and days since the first one, and then asks the player to rate the game. */
public class AppRater {

	private static final String APP_TITLE = "MyCopter";
	private static final String APP_PNAME = "com.zenrenor.mycopter";

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	private static final String PREFS_NAME = "apprater";
	private static final String KEY_DONT_SHOW = "dontshowagain";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";

	/**
	 * Call once per launch. Example: the 7th launch three days after the first shows the dialog;
	 * the 7th launch two days after does not, and since the count keeps rising, the first launch
	 * after the three days are up shows it.
	 */
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_DONT_SHOW, false))
			return;

		SharedPreferences.Editor editor = prefs.edit();
		// A missing count reads as 0, so the first launch stores 1.
		long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		editor.putLong(KEY_LAUNCH_COUNT, launchCount);

		// 0 means no first launch is stored yet, so this launch's own time is stored instead.
		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
		}
		editor.apply();

		// The L keeps the product in long arithmetic; 3 days come to 259,200,000 ms.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
			showRateDialog(mContext, editor);
	}

	/**
	 * All three buttons share the editor passed in, each applying its own change. The dialog is
	 * built in code, with no layout resource.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate " + APP_TITLE);

		LinearLayout dialogLayout = new LinearLayout(mContext);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText("If you enjoy playing " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
		tv.setPadding(8, 8, 8, 8);
		dialogLayout.addView(tv);

		Button rate = new Button(mContext);
		rate.setText("Rate " + APP_TITLE);
		rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag is applied before the store is opened, so the prompt stays off
				// whichever page opens.
				editor.putBoolean(KEY_DONT_SHOW, true).apply();
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				} catch (ActivityNotFoundException e) {
					// No store app: open the store page in the browser.
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
				}
				dialog.dismiss();
			}
		});
		dialogLayout.addView(rate);

		// Later starts the count again, so the prompt comes back after the same thresholds.
		Button later = new Button(mContext);
		later.setText("Remind me later");
		later.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editor.putLong(KEY_LAUNCH_COUNT, 0).putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply();
				dialog.dismiss();
			}
		});
		dialogLayout.addView(later);

		Button never = new Button(mContext);
		never.setText("No, thanks");
		never.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editor.putBoolean(KEY_DONT_SHOW, true).apply();
				dialog.dismiss();
			}
		});
		dialogLayout.addView(never);

		dialog.setContentView(dialogLayout);
		dialog.show();
	}
}
