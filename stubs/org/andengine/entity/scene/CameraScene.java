/* Stand-in for AndEngine's CameraScene: a scene laid out in camera coordinates (0..width, 0..height of the view), whatever the camera shows. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public void setCamera(Camera pCamera) { mCamera = pCamera; }

	@Override
	protected TouchEvent toLocalTouchEvent(TouchEvent pSceneTouchEvent) {
		return mCamera == null ? pSceneTouchEvent : pSceneTouchEvent.offset(-mCamera.getXMin(), -mCamera.getYMin());
	}
}
