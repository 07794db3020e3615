/* Stand-in for the TMX extension's TMXLayer: an entity covering its map, holding the tile grid (row 0 at the top). */
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
	private final String mName;
	private final TMXTile[][] mTMXTiles;

	public TMXLayer(final String pName, final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		super(pTileColumns * pTileWidth * 0.5f, pTileRows * pTileHeight * 0.5f, pTileColumns * pTileWidth, pTileRows * pTileHeight);
		this.mName = pName;
		this.mTMXTiles = new TMXTile[pTileRows][pTileColumns];
	}

	public String getName() {
		return this.mName;
	}

	public int getTileColumns() {
		return this.mTMXTiles[0].length;
	}

	public int getTileRows() {
		return this.mTMXTiles.length;
	}

	public TMXTile[][] getTMXTiles() {
		return this.mTMXTiles;
	}

	public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		return this.mTMXTiles[pTileRow][pTileColumn];
	}
}
