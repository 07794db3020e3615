/* Stand-in for AndEngine's ScaleModifier: changes an entity's scale. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SingleValueSpanEntityModifier {
	/**
	 * Uniform scale only; AndEngine's version also takes separate X and Y ranges.
	 */
	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, pFromScale, pToScale);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pFromPercent, float pToPercent, float pValue) {
		pItem.setScale(pValue);
	}

	@Override
	public ScaleModifier deepCopy() {
		return new ScaleModifier(mDuration, mFromValue, mToValue);
	}
}
