/* Stand-in for AndEngine's ITiledTextureRegion: a region cut into equal tiles; getWidth/getHeight give one tile. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	public int getTileCount();
	public ITextureRegion getTextureRegion(int pTileIndex);
	public ITiledTextureRegion deepCopy();
}
