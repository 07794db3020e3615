/* Stand-in for AndEngine's SingleValueSpanEntityModifier: moves one value from a start to an end over a duration. One instance may be shared by several entities: each update advances it. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public abstract class SingleValueSpanEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	protected final float mDuration, mFromValue, mToValue;
	private float mSecondsElapsed;
	private boolean mStarted;

	public SingleValueSpanEntityModifier(float pDuration, float pFromValue, float pToValue) {
		mDuration = pDuration;
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	public float getDuration() { return mDuration; }
	public float getSecondsElapsed() { return mSecondsElapsed; }

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		float before = mSecondsElapsed;
		mSecondsElapsed += used;
		float from = mDuration <= 0 ? 0 : before / mDuration;
		float to = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
		onSetValue(pItem, from, to, mFromValue + (mToValue - mFromValue) * to);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	/* pFromPercent/pToPercent: the part of the span covered before and after this step; pValue: the value at pToPercent. */
	protected abstract void onSetValue(IEntity pItem, float pFromPercent, float pToPercent, float pValue);

	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
