/* Stand-in for AndEngine's BoundCamera: a camera whose centre is kept within bounds while they are enabled. */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsXMax, mBoundsYMin, mBoundsYMax;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public boolean isBoundsEnabled() { return mBoundsEnabled; }

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
		ensureInBounds();
	}

	public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
		ensureInBounds();
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		ensureInBounds();
	}

	private void ensureInBounds() {
		if (!mBoundsEnabled) {
			return;
		}
		float cx = getCenterX(), cy = getCenterY();
		float halfW = getWidth() / 2, halfH = getHeight() / 2;
		cx = mBoundsXMax - mBoundsXMin < 2 * halfW ? (mBoundsXMin + mBoundsXMax) / 2 : Math.max(mBoundsXMin + halfW, Math.min(mBoundsXMax - halfW, cx));
		cy = mBoundsYMax - mBoundsYMin < 2 * halfH ? (mBoundsYMin + mBoundsYMax) / 2 : Math.max(mBoundsYMin + halfH, Math.min(mBoundsYMax - halfH, cy));
		super.setCenter(cx, cy);
	}
}
