/* Stand-in for AndEngine's MoveYModifier: sets an entity's absolute Y from a start to an end value. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		super(pDuration, pFromY, pToY);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pFromPercent, float pToPercent, float pValue) {
		pItem.setY(pValue);
	}

	@Override
	public MoveYModifier deepCopy() {
		return new MoveYModifier(mDuration, mFromValue, mToValue);
	}
}
