/* Stand-in for AndEngine's Scene: the root of what is shown, with a background, touch areas, a scene touch listener and an optional child scene. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene;
	private IBackground mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	public Scene() {
	}

	public void setBackground(IBackground pBackground) { mBackground = pBackground; }
	public void setBackgroundEnabled(boolean pEnabled) { mBackgroundEnabled = pEnabled; }

	public Scene getChildScene() { return mChildScene; }
	public boolean hasChildScene() { return mChildScene != null; }
	public void setChildScene(Scene pChildScene) { mChildScene = pChildScene; }
	public void clearChildScene() { mChildScene = null; }

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(ITouchArea pTouchArea) { return pTouchArea != null && mTouchAreas.remove(pTouchArea); }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mBackground != null && mBackgroundEnabled) {
			mBackground.onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
		if (mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/* The child scene gets the event first; then the touch areas in registration order; then the scene touch listener. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		Scene child = mChildScene;
		if (child != null && child.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		TouchEvent event = toLocalTouchEvent(pSceneTouchEvent);
		ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		for (ITouchArea area : areas) {
			if (area != null && area.contains(event.getX(), event.getY())) {
				float[] local = area.convertSceneCoordinatesToLocalCoordinates(event.getX(), event.getY());
				if (onAreaTouched(area, event, local[0], local[1])) {
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, event);
	}

	/* The coordinates this scene's touch areas use; a camera scene turns scene into camera coordinates. */
	protected TouchEvent toLocalTouchEvent(TouchEvent pSceneTouchEvent) {
		return pSceneTouchEvent;
	}

	protected boolean onAreaTouched(ITouchArea pTouchArea, TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pLocalX, pLocalY);
	}

	@Override
	public void reset() {
		super.reset();
		clearChildScene();
	}
}
