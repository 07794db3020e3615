/* Stand-in for AndEngine's ITouchArea: a region of a scene that can receive touches. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	public boolean contains(float pX, float pY);
	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
