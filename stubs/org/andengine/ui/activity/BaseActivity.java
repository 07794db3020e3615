/* Stand-in for AndEngine's BaseActivity: an Activity that can show a toast from any thread. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {
	public void toastOnUiThread(final CharSequence pText, final int pDuration) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(BaseActivity.this, pText, pDuration).show();
			}
		});
	}
}
