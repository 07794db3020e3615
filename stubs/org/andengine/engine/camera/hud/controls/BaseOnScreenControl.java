/* Stand-in for AndEngine's BaseOnScreenControl: a HUD with a base sprite and a knob on it; touching the base moves the knob, and the listener gets the knob values (-1..1) every period. */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseOnScreenControl extends HUD implements IOnSceneTouchListener {
	private final Sprite mControlBase, mControlKnob;
	private final IOnScreenControlListener mOnScreenControlListener;
	private float mControlValueX, mControlValueY;
	private int mActivePointerID = -1;

	public BaseOnScreenControl(float pX, float pY, Camera pCamera, ITextureRegion pControlBaseTextureRegion, ITextureRegion pControlKnobTextureRegion,
			float pTimeBetweenUpdates, VertexBufferObjectManager pVertexBufferObjectManager, IOnScreenControlListener pOnScreenControlListener) {
		setCamera(pCamera);
		mOnScreenControlListener = pOnScreenControlListener;
		mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return onHandleControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		mControlKnob = new Sprite(mControlBase.getWidth() / 2, mControlBase.getHeight() / 2, pControlKnobTextureRegion, pVertexBufferObjectManager);
		mControlBase.attachChild(mControlKnob);
		attachChild(mControlBase);
		registerTouchArea(mControlBase);
		setOnSceneTouchListener(this);
		registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				mOnScreenControlListener.onControlChange(BaseOnScreenControl.this, mControlValueX, mControlValueY);
			}
		}));
	}

	public Sprite getControlBase() { return mControlBase; }
	public Sprite getControlKnob() { return mControlKnob; }
	public IOnScreenControlListener getOnScreenControlListener() { return mOnScreenControlListener; }

	protected boolean onHandleControlBaseTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A new down always takes the knob, even from a pointer already holding it, unlike
		// AndEngine, where a down is ignored while another pointer is active.
		if (pSceneTouchEvent.isActionDown()) {
			mActivePointerID = pSceneTouchEvent.getPointerID();
			onControlDown();
		} else if (mActivePointerID != pSceneTouchEvent.getPointerID()) {
			return true;
		}
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			release();
		} else {
			updateControlKnob(pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}

	/* Touches outside the base: only the pointer that grabbed the knob moves or releases it. */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Dragging off the base keeps steering the knob and the touch is consumed, unlike
		// AndEngine, where leaving the base centres the knob and the touch is passed on.
		if (mActivePointerID == -1 || pSceneTouchEvent.getPointerID() != mActivePointerID) {
			return false;
		}
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			release();
		} else {
			float[] local = mControlBase.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			updateControlKnob(local[0], local[1]);
		}
		return true;
	}

	private void release() {
		mActivePointerID = -1;
		updateControlKnob(mControlBase.getWidth() / 2, mControlBase.getHeight() / 2);
		onControlUp();
	}

	private void updateControlKnob(float pLocalX, float pLocalY) {
		float halfW = mControlBase.getWidth() / 2, halfH = mControlBase.getHeight() / 2;
		float vx = halfW == 0 ? 0 : (pLocalX - halfW) / halfW;
		float vy = halfH == 0 ? 0 : (pLocalY - halfH) / halfH;
		float[] clamped = clampValues(vx, vy);
		mControlValueX = clamped[0];
		mControlValueY = clamped[1];
		mControlKnob.setPosition(halfW + mControlValueX * halfW, halfH + mControlValueY * halfH);
	}

	protected float[] clampValues(float pValueX, float pValueY) {
		return new float[] { Math.max(-1, Math.min(1, pValueX)), Math.max(-1, Math.min(1, pValueY)) };
	}

	protected void onControlDown() {
	}

	protected void onControlUp() {
	}

	public interface IOnScreenControlListener {
		public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
