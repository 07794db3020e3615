/* Stand-in for AndEngine's Background: a plain colour, never drawn here, so it keeps nothing. */
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	public Background(float pRed, float pGreen, float pBlue) {
	}

	public void onUpdate(float pSecondsElapsed) {
	}

	public void reset() {
	}
}
