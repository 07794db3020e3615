/*
 * Works through the engine's start-up callbacks in order: options with the camera, then services,
 * UserData and ResourcesManager, then the splash scene, and finally a timer that replaces the
 * splash with the menu. The camera built in the first callback is handed on to ResourcesManager.
 * Each callback reports back through its pOn...Callback before the engine moves to the next stage.
 * The back key goes to the current scene instead of closing the activity.
 */
package com.zenrenor.mycopter;

import android.view.KeyEvent;

import com.chartboost.sdk.Chartboost;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;

import io.openkit.OpenKit;

import java.io.IOException;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Starts the game: an 800x480 camera, the ad and leaderboard services, then the splash and,
 * shortly after, the main menu.
 */
public class GameActivity extends BaseGameActivity {

	private BoundCamera camera;
	private Chartboost chartboostAds;

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new BoundCamera(0, 0, 800, 480);
		// RatioResolutionPolicy keeps the 800:480 aspect ratio on any screen instead of stretching
		// to fill it.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(800, 480), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		OpenKit.configure(this, "YOUR_OPENKIT_APP_KEY", "YOUR_OPENKIT_SECRET_KEY");
		chartboostAds = Chartboost.sharedChartboost();
		chartboostAds.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", null);
		chartboostAds.onStart(this);
		chartboostAds.startSession();
		// Loads stored settings and progress before any scene is created.
		UserData.getInstance().init(this);
		// SceneManager reads the engine from ResourcesManager when it is first used, so this comes first.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager(), chartboostAds, null, null, false, null, null, null, null, null);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// Two seconds of engine time after population, the handler unregisters itself so it fires
		// once, then opens the menu.
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			// Returning true consumes the key, so Back never reaches the default handling; each
			// scene decides what it does.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		chartboostAds.onDestroy(this);
		super.onDestroy();
	}
}
