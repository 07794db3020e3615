/* Stand-in for AndEngine's TimerHandler: fires once after a delay, or every period when auto-reset (several times in one long frame). */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private float mTimerSeconds, mTimerSecondsElapsed;
	private boolean mTimerCallbackTriggered;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mAutoReset) {
			mTimerSecondsElapsed += pSecondsElapsed;
			// With a period of zero or less, this stub calls back once per update; AndEngine's own
			// auto-reset loop has no such guard.
			if (mTimerSeconds <= 0) {
				mTimerCallback.onTimePassed(this);
				return;
			}
			while (mTimerSecondsElapsed >= mTimerSeconds) {
				mTimerSecondsElapsed -= mTimerSeconds;
				mTimerCallback.onTimePassed(this);
			}
		} else if (!mTimerCallbackTriggered) {
			mTimerSecondsElapsed += pSecondsElapsed;
			if (mTimerSecondsElapsed >= mTimerSeconds) {
				mTimerCallbackTriggered = true;
				mTimerCallback.onTimePassed(this);
			}
		}
	}

	public void reset() {
		mTimerCallbackTriggered = false;
		mTimerSecondsElapsed = 0;
	}
}
