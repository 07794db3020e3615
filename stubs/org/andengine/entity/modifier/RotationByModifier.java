/* Stand-in for AndEngine's RotationByModifier: turns an entity by a number of degrees over the duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends SingleValueSpanEntityModifier {
	public RotationByModifier(float pDuration, float pRotation) {
		super(pDuration, 0, pRotation);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pFromPercent, float pToPercent, float pValue) {
		pItem.setRotation(pItem.getRotation() + mToValue * (pToPercent - pFromPercent));
	}

	@Override
	public RotationByModifier deepCopy() {
		return new RotationByModifier(mDuration, mToValue);
	}
}
