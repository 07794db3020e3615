/* Stand-in for AndEngine's Camera: the part of the scene in view, its HUD, an entity to chase and update handlers. */
package org.andengine.engine.camera;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

/**
 * Unlike AndEngine's Camera, this stub has no rotation, no z range, no surface size and no scene
 * matrix; it keeps only the view bounds, the HUD, the chased entity and the update handlers.
 */
public class Camera implements IUpdateHandler {
	protected float mXMin, mXMax, mYMin, mYMax;
	private HUD mHUD;
	private IEntity mChaseEntity;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		set(pX, pY, pX + pWidth, pY + pHeight);
	}

	public float getXMin() { return mXMin; }
	public float getYMin() { return mYMin; }
	public float getWidth() { return mXMax - mXMin; }
	public float getHeight() { return mYMax - mYMin; }
	public float getCenterX() { return (mXMin + mXMax) / 2; }
	public float getCenterY() { return (mYMin + mYMax) / 2; }

	public void set(float pXMin, float pYMin, float pXMax, float pYMax) {
		mXMin = pXMin;
		mYMin = pYMin;
		mXMax = pXMax;
		mYMax = pYMax;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		float dx = pCenterX - getCenterX(), dy = pCenterY - getCenterY();
		mXMin += dx;
		mXMax += dx;
		mYMin += dy;
		mYMax += dy;
	}

	public HUD getHUD() { return mHUD; }

	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void setChaseEntity(IEntity pChaseEntity) { mChaseEntity = pChaseEntity; }

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void onUpdate(float pSecondsElapsed) {
		Entity.runUpdateHandlers(mUpdateHandlers, pSecondsElapsed);
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
		if (mChaseEntity != null) {
			float[] c = mChaseEntity.convertLocalCoordinatesToSceneCoordinates(mChaseEntity.getWidth() / 2, mChaseEntity.getHeight() / 2);
			setCenter(c[0], c[1]);
		}
	}

	/* A no-op, as the game relies on. */
	public void reset() {
	}
}
