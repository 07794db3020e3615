/* Stand-in for OpenKit's OKLoginActivity: signs in a local player (nick "Player", a generated id) and finishes. */
package io.openkit;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class OKLoginActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (OpenKit.getCurrentUser() == null)
			OpenKit.prefs(this).edit().putString("user_id", UUID.randomUUID().toString())
					.putString("user_nick", "Player").commit();
		finish();
	}
}
