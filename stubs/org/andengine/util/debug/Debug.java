/* Stand-in for AndEngine's Debug: logging through android.util.Log, filtered by a debug level (a null message is allowed). */
package org.andengine.util.debug;

import android.util.Log;

public final class Debug {
	private static final String TAG = "AndEngine";
	private static DebugLevel sDebugLevel = DebugLevel.VERBOSE;

	private Debug() {
	}

	public static void setDebugLevel(DebugLevel pDebugLevel) { sDebugLevel = pDebugLevel; }

	public static void i(String pTag, String pMessage) {
		if (DebugLevel.INFO.compareTo(sDebugLevel) <= 0) {
			Log.i(pTag, String.valueOf(pMessage));
		}
	}

	public static void e(String pMessage) {
		if (DebugLevel.ERROR.compareTo(sDebugLevel) <= 0) {
			Log.e(TAG, String.valueOf(pMessage));
		}
	}

	public static void e(Throwable pThrowable) {
		if (DebugLevel.ERROR.compareTo(sDebugLevel) <= 0) {
			Log.e(TAG, String.valueOf(pThrowable), pThrowable);
		}
	}

	public enum DebugLevel {
		NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE;
	}
}
