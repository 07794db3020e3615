/* Stand-in for AndEngine's TouchEvent: an action with a position (in scene or camera coordinates) and a pointer id. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;

	private final float mX, mY;
	private final int mAction, mPointerID;
	private final MotionEvent mMotionEvent;

	private TouchEvent(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
		mX = pX;
		mY = pY;
		mAction = pAction;
		mPointerID = pPointerID;
		mMotionEvent = pMotionEvent;
	}

	/**
	 * This builds a new event on every call, unlike AndEngine, which takes events from a pool to
	 * be recycled.
	 */
	public static TouchEvent obtain(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
		return new TouchEvent(pX, pY, pAction, pPointerID, pMotionEvent);
	}

	/* The same event moved by (pDeltaX, pDeltaY), e.g. from scene to camera coordinates. */
	public TouchEvent offset(float pDeltaX, float pDeltaY) {
		// This returns a moved copy, or this same event when both deltas are 0, whereas
		// AndEngine's offset shifts the event in place.
		return pDeltaX == 0 && pDeltaY == 0 ? this : new TouchEvent(mX + pDeltaX, mY + pDeltaY, mAction, mPointerID, mMotionEvent);
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public int getAction() { return mAction; }
	public int getPointerID() { return mPointerID; }
	public MotionEvent getMotionEvent() { return mMotionEvent; }
	public boolean isActionDown() { return mAction == ACTION_DOWN; }
	public boolean isActionUp() { return mAction == ACTION_UP; }
	public boolean isActionMove() { return mAction == ACTION_MOVE; }
	public boolean isActionCancel() { return mAction == ACTION_CANCEL; }
	public boolean isActionOutside() { return mAction == ACTION_OUTSIDE; }

	@Override
	public String toString() {
		return "TouchEvent[action=" + mAction + ", x=" + mX + ", y=" + mY + ", pointer=" + mPointerID + "]";
	}
}
