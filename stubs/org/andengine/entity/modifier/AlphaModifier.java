/* Stand-in for AndEngine's AlphaModifier: changes an entity's alpha. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	/**
	 * Unlike AndEngine's, no ease function or modifier listener can be given; the change is
	 * linear.
	 */
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pFromPercent, float pToPercent, float pValue) {
		pItem.setAlpha(pValue);
	}

	@Override
	public AlphaModifier deepCopy() {
		return new AlphaModifier(mDuration, mFromValue, mToValue);
	}
}
