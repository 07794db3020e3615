/* Stand-in for the collisions extension's PixelPerfectTiledTextureRegion: tiles that each keep their own alpha mask. */
package com.belsavo.andengine.extension.collisions.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PixelPerfectTiledTextureRegion extends TiledTextureRegion {
	public PixelPerfectTiledTextureRegion(final ITexture pTexture, final PixelPerfectTextureRegion... pTextureRegions) {
		super(pTexture, pTextureRegions);
	}

	@Override
	public PixelPerfectTextureRegion getTextureRegion(final int pTileIndex) {
		return (PixelPerfectTextureRegion) super.getTextureRegion(pTileIndex);
	}

	@Override
	public PixelPerfectTiledTextureRegion deepCopy() {
		final PixelPerfectTextureRegion[] copies = new PixelPerfectTextureRegion[this.getTileCount()];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = this.getTextureRegion(i).deepCopy();
		}
		return new PixelPerfectTiledTextureRegion(this.mTexture, copies);
	}
}
