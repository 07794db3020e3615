/* Stand-in for the TMX extension's TMXTile: one cell of a layer; tileX/tileY are its bottom-left in the layer (y up). */
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.region.ITextureRegion;

public class TMXTile {
	private final int mGlobalTileID;
	private final int mTileColumn;
	private final int mTileRow;
	private final int mTileX;
	private final int mTileY;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ITextureRegion mTextureRegion;

	public TMXTile(final int pGlobalTileID, final int pTileColumn, final int pTileRow, final int pTileX, final int pTileY, final int pTileWidth, final int pTileHeight, final ITextureRegion pTextureRegion) {
		this.mGlobalTileID = pGlobalTileID;
		this.mTileColumn = pTileColumn;
		this.mTileRow = pTileRow;
		this.mTileX = pTileX;
		this.mTileY = pTileY;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTextureRegion = pTextureRegion;
	}

	/** 0 for an empty cell. */
	public int getGlobalTileID() {
		return this.mGlobalTileID;
	}

	public int getTileColumn() {
		return this.mTileColumn;
	}

	public int getTileRow() {
		return this.mTileRow;
	}

	public int getTileX() {
		return this.mTileX;
	}

	public int getTileY() {
		return this.mTileY;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	/** Null for an empty cell. */
	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
