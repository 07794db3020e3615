/* Stand-in for AndEngine's BaseGameActivity: builds the engine, shows a plain view that turns touches into camera coordinates, creates the game through the IGameInterface steps and runs the engine while resumed. */
package org.andengine.ui.activity;

import java.io.IOException;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends BaseActivity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreated;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		setContentView(new TouchView());
		// Creates the game here at once; AndEngine waits for its GL surface and runs these steps
		// from onSurfaceCreated.
		try {
			onCreateResources(new OnCreateResourcesCallback() {
				public void onCreateResourcesFinished() {
					try {
						onCreateScene(new OnCreateSceneCallback() {
							public void onCreateSceneFinished(final Scene pScene) {
								mEngine.setScene(pScene);
								try {
									onPopulateScene(pScene, new OnPopulateSceneCallback() {
										public void onPopulateSceneFinished() {
											mGameCreated = true;
										}
									});
								} catch (IOException e) {
									throw new IllegalStateException(e);
								}
							}
						});
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
				}
			});
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mEngine.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGameCreated) {
			mEngine.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mEngine != null) {
			// Only stops the engine; AndEngine calls its onDestroy, the resource teardown and
			// onGameDestroyed here.
			mEngine.stop();
		}
	}

	public Engine getEngine() { return mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public FontManager getFontManager() { return mEngine.getFontManager(); }
	public MusicManager getMusicManager() { return mEngine.getMusicManager(); }
	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }

	/* Stands in for the render surface: nothing is drawn; touches go to the engine in camera coordinates (y up). */
	private class TouchView extends View {
		TouchView() {
			super(BaseGameActivity.this);
		}

		@Override
		public boolean onTouchEvent(MotionEvent pMotionEvent) {
			int action;
			switch (pMotionEvent.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					action = TouchEvent.ACTION_DOWN;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					action = TouchEvent.ACTION_UP;
					break;
				case MotionEvent.ACTION_MOVE:
					action = TouchEvent.ACTION_MOVE;
					break;
				case MotionEvent.ACTION_CANCEL:
					action = TouchEvent.ACTION_CANCEL;
					break;
				default:
					return false;
			}
			Camera camera = mEngine.getCamera();
			float scaleX = getWidth() > 0 ? camera.getWidth() / getWidth() : 1;
			float scaleY = getHeight() > 0 ? camera.getHeight() / getHeight() : 1;
			float viewHeight = getHeight() > 0 ? getHeight() : camera.getHeight();
			if (action == TouchEvent.ACTION_MOVE) {
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					queue(pMotionEvent, i, action, scaleX, scaleY, viewHeight);
				}
			} else {
				queue(pMotionEvent, pMotionEvent.getActionIndex(), action, scaleX, scaleY, viewHeight);
			}
			return true;
		}

		private void queue(MotionEvent pMotionEvent, int pIndex, int pAction, float pScaleX, float pScaleY, float pViewHeight) {
			float x = pMotionEvent.getX(pIndex) * pScaleX;
			float y = (pViewHeight - pMotionEvent.getY(pIndex)) * pScaleY;
			mEngine.onTouchEvent(TouchEvent.obtain(x, y, pAction, pMotionEvent.getPointerId(pIndex), pMotionEvent));
		}
	}
}
