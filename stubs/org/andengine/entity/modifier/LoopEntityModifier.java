/* Stand-in for AndEngine's LoopEntityModifier: repeats another modifier forever. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier mModifier;
	private float mSecondsElapsed;

	/**
	 * Always loops forever; AndEngine's version also takes a loop count and a loop listener.
	 */
	public LoopEntityModifier(IEntityModifier pEntityModifier) {
		mModifier = pEntityModifier;
	}

	public float getDuration() { return Float.POSITIVE_INFINITY; }
	public float getSecondsElapsed() { return mSecondsElapsed; }

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float left = pSecondsElapsed;
		while (left > 0) {
			float used = mModifier.onUpdate(left, pItem);
			left -= used;
			if (mModifier.isFinished()) {
				mModifier.reset();
			}
			if (used <= 0) {
				break;
			}
		}
		mSecondsElapsed += pSecondsElapsed;
		return pSecondsElapsed;
	}

	public void reset() {
		mSecondsElapsed = 0;
		mModifier.reset();
	}

	@Override
	public LoopEntityModifier deepCopy() {
		return new LoopEntityModifier(mModifier.deepCopy());
	}
}
