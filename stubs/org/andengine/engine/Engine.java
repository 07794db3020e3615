/* Stand-in for AndEngine's Engine: ticks about 60 times a second on the main looper (game time follows the looper's clock) and keeps the scene, camera, managers, update handlers and queued touches. */
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private static final String TAG = "AndEngine";
	private static final long TICK_MILLISECONDS = 1000 / 60;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager;
	private final SoundManager mSoundManager;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMilliseconds;
	private float mSecondsElapsedTotal;

	private final Runnable mTick = new Runnable() {
		public void run() {
			if (!mRunning) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			float secondsElapsed = (now - mLastTickMilliseconds) / 1000f;
			mLastTickMilliseconds = now;
			onTickUpdate(secondsElapsed);
			if (mRunning) {
				mHandler.postDelayed(this, TICK_MILLISECONDS);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
		mMusicManager = pEngineOptions.getAudioOptions().needsMusic() ? new MusicManager() : null;
		mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public Camera getCamera() { return mCamera; }
	public Scene getScene() { return mScene; }
	public void setScene(Scene pScene) { mScene = pScene; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public float getSecondsElapsedTotal() { return mSecondsElapsedTotal; }
	public boolean isRunning() { return mRunning; }

	public MusicManager getMusicManager() {
		if (mMusicManager == null) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		if (mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return mSoundManager;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/* Queues a touch given in camera coordinates (0..camera width, 0..camera height, y up); it is handled at the next tick. */
	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		synchronized (mTouchEvents) {
			mTouchEvents.add(pTouchEvent);
		}
		return true;
	}

	public synchronized void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMilliseconds = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLISECONDS);
		}
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/* One tick: touches, update-thread runnables (last queued first), engine handlers, the scene, the camera (and its HUD). A failing step is logged and the tick goes on. */
	protected void onTickUpdate(final float pSecondsElapsed) {
		mSecondsElapsedTotal += pSecondsElapsed;
		ArrayList<TouchEvent> touches;
		synchronized (mTouchEvents) {
			touches = new ArrayList<TouchEvent>(mTouchEvents);
			mTouchEvents.clear();
		}
		for (final TouchEvent touch : touches) {
			safely(new Runnable() {
				public void run() {
					onTouchScene(touch);
				}
			});
		}
		ArrayList<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (int i = runnables.size() - 1; i >= 0; i--) {
			safely(runnables.get(i));
		}
		safely(new Runnable() {
			public void run() {
				Entity.runUpdateHandlers(mUpdateHandlers, pSecondsElapsed);
			}
		});
		safely(new Runnable() {
			public void run() {
				if (mScene != null) {
					mScene.onUpdate(pSecondsElapsed);
				}
			}
		});
		safely(new Runnable() {
			public void run() {
				mCamera.onUpdate(pSecondsElapsed);
			}
		});
	}

	/* The HUD first, then the scene; both get scene coordinates (a camera scene turns them back into camera coordinates). */
	private void onTouchScene(TouchEvent pCameraTouchEvent) {
		TouchEvent sceneTouchEvent = pCameraTouchEvent.offset(mCamera.getXMin(), mCamera.getYMin());
		if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(sceneTouchEvent)) {
			return;
		}
		if (mScene != null) {
			mScene.onSceneTouchEvent(sceneTouchEvent);
		}
	}

	/**
	 * A RuntimeException in a step is logged and dropped here, unlike AndEngine, where it escapes
	 * and ends the update thread.
	 */
	private static void safely(Runnable pRunnable) {
		try {
			pRunnable.run();
		} catch (RuntimeException e) {
			Log.e(TAG, "Exception in an engine tick", e);
		}
	}
}
