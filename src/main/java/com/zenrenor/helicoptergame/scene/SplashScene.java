/*
 * Shows one splash sprite placed at (400, 240), the middle of the 800x480 camera, and ignores the
 * back key. disposeScene detaches and disposes the sprite first, then the scene itself.
 */
package com.zenrenor.helicoptergame.scene;

import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene {

	// No initializer: createScene runs inside the base constructor, before field initializers.
	private Sprite splash;

	@Override
	public void createScene() {
		splash = new Sprite(400, 240, resourcesManager.splash_region, vbom);
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
		splash.dispose();
		this.detachSelf();
		this.dispose();
	}

}
