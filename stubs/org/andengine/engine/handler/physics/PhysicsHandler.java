/* Stand-in for AndEngine's PhysicsHandler: moves the entity given to it by velocity (and acceleration) each update while registered somewhere that updates. */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/**
 * Unlike AndEngine's PhysicsHandler, this stub has no angular velocity and no enabled flag, so
 * only velocity and acceleration move the entity.
 */
public class PhysicsHandler implements IUpdateHandler {
	private final IEntity mEntity;
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;

	public PhysicsHandler(IEntity pEntity) {
		mEntity = pEntity;
	}

	public float getVelocityX() { return mVelocityX; }
	public float getVelocityY() { return mVelocityY; }
	public void setVelocityX(float pVelocityX) { mVelocityX = pVelocityX; }
	public void setVelocityY(float pVelocityY) { mVelocityY = pVelocityY; }
	public void setVelocity(float pVelocity) { mVelocityX = mVelocityY = pVelocity; }
	public void setVelocity(float pVelocityX, float pVelocityY) { mVelocityX = pVelocityX; mVelocityY = pVelocityY; }
	public void setAcceleration(float pAccelerationX, float pAccelerationY) { mAccelerationX = pAccelerationX; mAccelerationY = pAccelerationY; }

	public void onUpdate(float pSecondsElapsed) {
		mVelocityX += mAccelerationX * pSecondsElapsed;
		mVelocityY += mAccelerationY * pSecondsElapsed;
		if (mVelocityX != 0 || mVelocityY != 0) {
			mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
		}
	}

	public void reset() {
		mVelocityX = mVelocityY = mAccelerationX = mAccelerationY = 0;
	}
}
