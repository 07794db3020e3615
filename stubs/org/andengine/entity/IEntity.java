/* Stand-in for AndEngine's IEntity (AnchorCenter: y up, the position is the anchor point, by default the centre). */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.adt.color.Color;

/**
 * Only part of AndEngine's IEntity is declared here; for example, there are no tags, user data or
 * skew.
 */
public interface IEntity extends IUpdateHandler, ITouchArea {
	public IEntity getParent();
	public void setParent(IEntity pEntity);
	public boolean hasParent();

	public float getX();
	public float getY();
	public void setX(float pX);
	public void setY(float pY);
	public void setPosition(float pX, float pY);
	public float getWidth();
	public float getHeight();
	public void setWidth(float pWidth);
	public void setHeight(float pHeight);
	public void setSize(float pWidth, float pHeight);
	public float getOffsetCenterX();
	public float getOffsetCenterY();
	public void setOffsetCenter(float pX, float pY);
	public void setAnchorCenter(float pX, float pY);
	public void setAnchorCenterX(float pX);
	public void setAnchorCenterY(float pY);

	public float getRotation();
	public void setRotation(float pRotation);
	public float getScaleX();
	public float getScaleY();
	public void setScale(float pScale);
	public void setScale(float pScaleX, float pScaleY);

	public boolean isVisible();
	public void setVisible(boolean pVisible);
	public boolean isCullingEnabled();
	public void setCullingEnabled(boolean pCullingEnabled);
	public int getZIndex();
	public void setZIndex(int pZIndex);
	public boolean isIgnoreUpdate();
	public void setIgnoreUpdate(boolean pIgnoreUpdate);

	public Color getColor();
	public float getAlpha();
	public void setAlpha(float pAlpha);
	public void setColor(Color pColor);
	public void setColor(float pRed, float pGreen, float pBlue);

	public int getChildCount();
	public IEntity getChildByIndex(int pIndex);
	public void attachChild(IEntity pEntity);
	public boolean detachChild(IEntity pEntity);
	public void detachChildren();
	public boolean detachSelf();
	public void sortChildren();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();
	public void registerEntityModifier(IEntityModifier pEntityModifier);
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	public void clearEntityModifiers();

	public boolean collidesWith(IEntity pOtherEntity);
	public boolean isDisposed();
	public void dispose();
}
