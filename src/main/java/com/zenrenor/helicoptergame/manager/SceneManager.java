/*
 * Keeps one SceneManager that owns the game's scenes and switches the engine's active scene. At
 * startup createSplashScene gives the splash scene to the engine callback, and createMenuScene
 * later replaces it with the menu and disposes the splash. The load and restart methods first set
 * a loading scene, then do the heavy work in a one-shot 0.1 s engine timer and set the new scene
 * when it is built. Every switch goes through setScene(BaseScene), which keeps currentScene and
 * currentSceneType in step with what the engine shows.
 */
package com.zenrenor.helicoptergame.manager;

import android.util.Log;

import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.scene.GameScene;
import com.zenrenor.helicoptergame.scene.GameScene_Level2;
import com.zenrenor.helicoptergame.scene.LevelSelectScene;
import com.zenrenor.helicoptergame.scene.LoadingScene;
import com.zenrenor.helicoptergame.scene.MainMenuScene;
import com.zenrenor.helicoptergame.scene.SplashScene;
import com.zenrenor.mycopter.UserData;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager {
	
	//---------------------------------------------
	// SCENES
	//---------------------------------------------
	
	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene gameScene;
	private BaseScene loadingScene;
	private BaseScene levelScene;
	
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	private static final SceneManager INSTANCE = new SceneManager();
	
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	
	private BaseScene currentScene;
	
	/**
	 * The engine is read once, when the static INSTANCE is created on the first getInstance call,
	 * so ResourcesManager's engine must be set before that first call.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;
	
	public enum SceneType
	{
		SCENE_SPLASH,
		SCENE_MENU,
		SCENE_GAME,
		SCENE_LOADING,
		SCENE_LEVEL,
	}
	
	//---------------------------------------------
	// CLASS LOGIC
	//---------------------------------------------
	
	public void setScene(BaseScene scene)
	{
		//--------------------------------------
		// SET THE PROVIDED SCENE
		//--------------------------------------
		
		engine.setScene(scene);
		// The scene passed in must be non-null, because its type is read right after it is handed
		// to the engine.
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}
	
	/**
	 * Switches to the scene stored for that type; if that field was never created or has been
	 * disposed, null is passed on.
	 */
	public void setScene(SceneType sceneType)
	{
		//--------------------------------------
		// SET SCENES BY SCENETYPE
		//--------------------------------------
		
		switch (sceneType)
		{
			case SCENE_SPLASH:
				setScene(splashScene);
			break;
		case SCENE_MENU:
				setScene(menuScene);
			break;
		case SCENE_GAME:
				setScene(gameScene);
			break;
			case SCENE_LOADING:
				setScene(loadingScene);
			break;
			case SCENE_LEVEL:
				setScene(levelScene);
			break;
			
		default:
			break;
		}
	}

	
	public void createMenuScene()
	{
		//--------------------------------------
		// MENU SCENE

		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		loadingScene = new LoadingScene();
		// The splash is disposed only after the menu and loading scenes are built, so it stays
		// live until the menu is ready to show.
		disposeSplashScene();
		SceneManager.getInstance().setScene(menuScene);
	}
	
	public void createLevelScene()
	{
		//--------------------------------------
		// LEVEL SCENE

		ResourcesManager.getInstance().loadLevelResources();
		levelScene = new LevelSelectScene();
		loadingScene = new LoadingScene();
		disposeMenuScene();
		SceneManager.getInstance().setScene(levelScene);
	}
	
	private void disposeMenuScene()
	{
		//--------------------------------------
		// MENU SCENE

		ResourcesManager.getInstance().unloadMenuTextures();
		menuScene.disposeScene();
		menuScene = null;
	}
	
	/**
	 * The engine receives the splash through the callback rather than setScene, so
	 * currentSceneType keeps its initial SCENE_SPLASH value here.
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
	{
		//--------------------------------------
		// SPLASH SCENE
		//--------------------------------------
		
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}
	
	private void disposeSplashScene()
	{
		//--------------------------------------
		// SPLASH SCENE
		//--------------------------------------

		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}
	
	/**
	 * Sets a new loading scene and unloads the level-select textures; the timer then loads the
	 * resources for the selected level and builds its scene. A selected level other than 1 or 2
	 * leaves gameScene unchanged, so the previous game scene, or null, is set.
	 */
	public void loadGameScene(final Engine mEngine)
	{
		//--------------------------------------
		// GAME RESOURCE
		//--------------------------------------
		loadingScene = new LoadingScene();
		setScene(loadingScene);
		ResourcesManager.getInstance().unloadLevelTextures();
		// The work runs 0.1 s later on the engine's update thread, after the loading scene has
		// been set.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// The one-shot handler removes itself so that it does not stay registered on the
				// engine.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				Log.v("Game res", "Loading");
				if(UserData.getInstance().getSelectedLevel()==1){
					ResourcesManager.getInstance().loadGameResources();	
					gameScene = new GameScene();
				}
				else if (UserData.getInstance().getSelectedLevel()==2) {
					ResourcesManager.getInstance().loadGameResources_Level2();
					gameScene = new GameScene_Level2();
				}
				
				Log.w("Scene",""+getCurrentSceneType());
				setScene(gameScene);
				Log.w("Scene",""+getCurrentSceneType());
			}
		}));
	}
	
	/**
	 * Like loadGameScene but loads no resources, so the selected level's game resources must still
	 * be loaded.
	 */
	public void restartGameScene(final Engine mEngine)
	{
		//--------------------------------------
		// GAME RESOURCE
		//--------------------------------------
		loadingScene = new LoadingScene();
		setScene(loadingScene);
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);
				Log.v("Game res", "Loading");
				if(UserData.getInstance().getSelectedLevel()==1)
					gameScene = new GameScene();
				else if (UserData.getInstance().getSelectedLevel()==2) {
					gameScene = new GameScene_Level2();
				}
				
				Log.w("Scene",""+getCurrentSceneType());
				setScene(gameScene);
				Log.w("Scene",""+getCurrentSceneType());
			}
		}));
	}
	
	/**
	 * Always builds a level-one GameScene without loading resources, and requests garbage
	 * collection before setting it.
	 */
	public void setGameScene(final Engine mEngine)
	{
		//--------------------------------------
		// GAME RESOURCE
		//--------------------------------------
		loadingScene = new LoadingScene();
		setScene(loadingScene);
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);
				Log.v("Game res", "Loading");
				gameScene = new GameScene();
				System.gc();
				Log.w("Scene",""+getCurrentSceneType());
				setScene(gameScene);
				Log.w("Scene",""+getCurrentSceneType());
			}
		}));
	}
	
	public void loadLevelScene(final Engine mEngine)
	{
		// Reuses the existing loadingScene, and disposeMenuScene needs menuScene to be non-null,
		// so the menu must have been created first.
		setScene(loadingScene);
		// The menu that is left also gives its push receiver up; the next menu registers its own.
		disposeMenuScene();
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);
				ResourcesManager.getInstance().loadLevelResources();
				levelScene = new LevelSelectScene();
				setScene(levelScene);
				
			}
		}));
	}
	
/**
 * Shows the existing loading scene, then in the timer reloads the menu textures and builds a fresh
 * menu scene.
 */
public void loadMenuScene(final Engine mEngine)
{
	//--------------------------------------
	// MENU RESOURCE
	//--------------------------------------
	setScene(loadingScene);
	// The game scene is disposed right away, before the timer fires; before any game there is none.
	if (gameScene != null)
		gameScene.disposeScene();
	mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
	{
		public void onTimePassed(final TimerHandler pTimerHandler)
		{
			mEngine.unregisterUpdateHandler(pTimerHandler);
			ResourcesManager.getInstance().loadMenuTextures();
			menuScene = new MainMenuScene();
			setScene(menuScene);
		}
	}));
}
	
	//---------------------------------------------
	// GETTERS AND SETTERS
	//---------------------------------------------
	
	public static SceneManager getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * Returns the type of the last scene set through setScene(BaseScene); while a timer is pending
	 * this is SCENE_LOADING.
	 */
	public SceneType getCurrentSceneType()
	{
		return currentSceneType;
	}
	
	public BaseScene getCurrentScene()
	{
		return currentScene;
	}
}
