/* Stand-in for AndEngine's IGameInterface: the steps that create a game, each ended through its callback. */
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Creation steps only; AndEngine's also declares onGameCreated and the pause, resume and destroy
 * hooks.
 */
public interface IGameInterface {
	public EngineOptions onCreateEngineOptions();
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;

	public interface OnCreateResourcesCallback {
		public void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		public void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		public void onPopulateSceneFinished();
	}
}
