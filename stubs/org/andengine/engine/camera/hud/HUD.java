/* Stand-in for AndEngine's HUD: a camera scene tied to the camera (setHUD) that stays in place on screen and gets touches first. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		setBackgroundEnabled(false);
	}
}
