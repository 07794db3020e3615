/* Stand-in for AndEngine's AnalogOnScreenControl: an on-screen stick whose knob values stay within the unit circle; a short tap is a click. */
package org.andengine.engine.camera.hud.controls;

import android.os.SystemClock;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnalogOnScreenControl extends BaseOnScreenControl {
	private final long mOnControlClickMaximumMilliseconds;
	private long mDownTime;

	public AnalogOnScreenControl(float pX, float pY, Camera pCamera, ITextureRegion pControlBaseTextureRegion, ITextureRegion pControlKnobTextureRegion,
			float pTimeBetweenUpdates, long pOnControlClickMaximumMilliseconds, VertexBufferObjectManager pVertexBufferObjectManager,
			IAnalogOnScreenControlListener pAnalogOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager, pAnalogOnScreenControlListener);
		mOnControlClickMaximumMilliseconds = pOnControlClickMaximumMilliseconds;
	}

	@Override
	protected float[] clampValues(float pValueX, float pValueY) {
		float length = (float) Math.hypot(pValueX, pValueY);
		return length <= 1 ? new float[] { pValueX, pValueY } : new float[] { pValueX / length, pValueY / length };
	}

	@Override
	protected void onControlDown() {
		mDownTime = SystemClock.uptimeMillis();
	}

	@Override
	protected void onControlUp() {
		if (mDownTime != 0 && SystemClock.uptimeMillis() - mDownTime <= mOnControlClickMaximumMilliseconds) {
			((IAnalogOnScreenControlListener) getOnScreenControlListener()).onControlClick(this);
		}
		mDownTime = 0;
	}

	public interface IAnalogOnScreenControlListener extends IOnScreenControlListener {
		public void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}
}
