/* Stand-in for AndEngine's ButtonSprite: a two-face (normal, pressed) tiled sprite that calls its OnClickListener on release over it. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	private static final int TILE_NORMAL = 0, TILE_PRESSED = 1;

	private boolean mPressed;
	private OnClickListener mOnClickListener;

	public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pNormalTextureRegion, pNormalTextureRegion, pVertexBufferObjectManager);
	}

	public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, new Faces(pNormalTextureRegion, pPressedTextureRegion == null ? pNormalTextureRegion : pPressedTextureRegion), pVertexBufferObjectManager);
	}

	public boolean isPressed() { return mPressed; }
	public void setOnClickListener(OnClickListener pOnClickListener) { mOnClickListener = pOnClickListener; }

	private void setPressed(boolean pPressed) {
		mPressed = pPressed;
		setCurrentTileIndex(pPressed ? TILE_PRESSED : TILE_NORMAL);
	}

	@Override
	public boolean contains(float pX, float pY) {
		return isVisible() && super.contains(pX, pY);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			setPressed(true);
		} else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			setPressed(false);
		} else if (pSceneTouchEvent.isActionUp() && mPressed) {
			setPressed(false);
			if (mOnClickListener != null) {
				mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	public interface OnClickListener {
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	/* The normal and pressed regions seen as a two-tile region. */
	private static class Faces implements ITiledTextureRegion {
		private final ITextureRegion[] mRegions;

		Faces(ITextureRegion... pRegions) {
			mRegions = pRegions;
		}

		public int getTileCount() { return mRegions.length; }
		public ITextureRegion getTextureRegion(int pTileIndex) { return mRegions[pTileIndex]; }
		public ITiledTextureRegion deepCopy() { return new Faces(mRegions[0].deepCopy(), mRegions[1].deepCopy()); }
		public float getTextureX() { return mRegions[0].getTextureX(); }
		public float getTextureY() { return mRegions[0].getTextureY(); }
		public float getWidth() { return mRegions[0].getWidth(); }
		public float getHeight() { return mRegions[0].getHeight(); }
		public ITexture getTexture() { return mRegions[0].getTexture(); }
	}
}
