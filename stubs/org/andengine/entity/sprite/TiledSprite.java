/* Stand-in for AndEngine's TiledSprite: shows one tile of a tiled region at a time. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	public TiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public ITiledTextureRegion getTiledTextureRegion() { return (ITiledTextureRegion) mTextureRegion; }
	public int getTileCount() { return getTiledTextureRegion().getTileCount(); }
	public int getCurrentTileIndex() { return mCurrentTileIndex; }
	/**
	 * Only stored here, with no redraw of the chosen tile as AndEngine's TiledSprite does.
	 */
	public void setCurrentTileIndex(int pCurrentTileIndex) { mCurrentTileIndex = pCurrentTileIndex; }
}
