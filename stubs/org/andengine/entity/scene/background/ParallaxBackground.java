/* Stand-in for AndEngine's ParallaxBackground: a colour plus entities that scroll by their factor; never drawn here, so it keeps nothing. */
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class ParallaxBackground extends Background {
	public ParallaxBackground(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxEntity pParallaxEntity) {
	}

	public static class ParallaxEntity {
		public ParallaxEntity(float pParallaxFactor, IEntity pEntity) {
		}
	}
}
