/* Stand-in for AndEngine's Entity: a node of the scene graph that keeps position, size, looks, children, update handlers and modifiers; nothing is drawn. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;
import org.andengine.util.algorithm.collision.EntityCollisionChecker;
import org.andengine.util.exception.AlreadyDisposedException;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight;
	protected float mOffsetCenterX = 0.5f, mOffsetCenterY = 0.5f;
	protected float mRotation, mScaleX = 1, mScaleY = 1;
	protected boolean mVisible = true, mCullingEnabled, mIgnoreUpdate, mDisposed;
	protected int mZIndex;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public IEntity getParent() { return mParent; }
	public void setParent(IEntity pEntity) { mParent = pEntity; }
	public boolean hasParent() { return mParent != null; }

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(float pWidth) { mWidth = pWidth; }
	public void setHeight(float pHeight) { mHeight = pHeight; }
	public void setSize(float pWidth, float pHeight) { mWidth = pWidth; mHeight = pHeight; }
	public float getOffsetCenterX() { return mOffsetCenterX; }
	public float getOffsetCenterY() { return mOffsetCenterY; }
	public void setOffsetCenter(float pX, float pY) { mOffsetCenterX = pX; mOffsetCenterY = pY; }
	public void setAnchorCenter(float pX, float pY) { mOffsetCenterX = pX; mOffsetCenterY = pY; }
	public void setAnchorCenterX(float pX) { mOffsetCenterX = pX; }
	public void setAnchorCenterY(float pY) { mOffsetCenterY = pY; }

	public float getRotation() { return mRotation; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public void setScale(float pScaleX, float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }

	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public boolean isCullingEnabled() { return mCullingEnabled; }
	public void setCullingEnabled(boolean pCullingEnabled) { mCullingEnabled = pCullingEnabled; }
	public int getZIndex() { return mZIndex; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
	public void setIgnoreUpdate(boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }

	public Color getColor() { return mColor; }
	public float getAlpha() { return mColor.getAlpha(); }
	public void setAlpha(float pAlpha) { mColor.setAlpha(pAlpha); }
	public void setColor(Color pColor) { mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha()); }
	public void setColor(float pRed, float pGreen, float pBlue) { mColor.set(pRed, pGreen, pBlue, mColor.getAlpha()); }

	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '"
					+ pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + getClass().getSimpleName() + "'!");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public void detachChildren() {
		for (IEntity child : mChildren) {
			child.setParent(null);
		}
		mChildren.clear();
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<IEntity>() {
			public int compare(IEntity a, IEntity b) {
				return Integer.compare(a.getZIndex(), b.getZIndex());
			}
		});
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
	public void registerEntityModifier(IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) { return mEntityModifiers.remove(pEntityModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }

	public void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/* Modifiers, then update handlers (backwards, so one may unregister itself), then the children present at the start. */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (int i = mEntityModifiers.size() - 1; i >= 0; i--) {
			if (i >= mEntityModifiers.size()) {
				continue;
			}
			IEntityModifier modifier = mEntityModifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		runUpdateHandlers(mUpdateHandlers, pSecondsElapsed);
		int count = mChildren.size();
		for (int i = 0; i < count && i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	public static void runUpdateHandlers(ArrayList<IUpdateHandler> pHandlers, float pSecondsElapsed) {
		for (int i = pHandlers.size() - 1; i >= 0; i--) {
			if (i < pHandlers.size()) {
				pHandlers.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}

	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mRotation = 0;
		mScaleX = mScaleY = 1;
		mColor.set(1, 1, 1, 1);
		for (int i = mEntityModifiers.size() - 1; i >= 0; i--) {
			mEntityModifiers.get(i).reset();
		}
		for (int i = mUpdateHandlers.size() - 1; i >= 0; i--) {
			mUpdateHandlers.get(i).reset();
		}
		for (int i = mChildren.size() - 1; i >= 0; i--) {
			mChildren.get(i).reset();
		}
	}

	public boolean isDisposed() { return mDisposed; }

	public void dispose() {
		if (mDisposed) {
			throw new AlreadyDisposedException();
		}
		mDisposed = true;
	}

	/* Local coordinates: origin at the bottom-left corner; scale and rotation (clockwise degrees) act around the anchor point. */
	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
		// Scale and rotation turn around the anchor point here, with no skew; AndEngine's Entity
		// turns and scales around separate rotation and scale centres, so the results differ once
		// the anchor is moved.
		float dx = (pX - mOffsetCenterX * mWidth) * mScaleX;
		float dy = (pY - mOffsetCenterY * mHeight) * mScaleY;
		double rad = Math.toRadians(mRotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float px = mX + dx * cos + dy * sin;
		float py = mY - dx * sin + dy * cos;
		// This stub gives a new array on each call; AndEngine's Entity returns one shared
		// temporary array that the next conversion overwrites.
		return mParent == null ? new float[] { px, py } : mParent.convertLocalCoordinatesToSceneCoordinates(px, py);
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		float dx = p[0] - mX, dy = p[1] - mY;
		double rad = Math.toRadians(mRotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float rx = dx * cos - dy * sin;
		float ry = dx * sin + dy * cos;
		p[0] = (mScaleX == 0 ? 0 : rx / mScaleX) + mOffsetCenterX * mWidth;
		p[1] = (mScaleY == 0 ? 0 : ry / mScaleY) + mOffsetCenterY * mHeight;
		// As above, this stub gives a new array, unlike AndEngine's shared temporary one.
		return p;
	}

	public boolean contains(float pX, float pY) {
		if (mWidth <= 0 || mHeight <= 0) {
			return false;
		}
		float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	public boolean collidesWith(IEntity pOtherEntity) {
		return EntityCollisionChecker.checkCollision(this, pOtherEntity);
	}
}
