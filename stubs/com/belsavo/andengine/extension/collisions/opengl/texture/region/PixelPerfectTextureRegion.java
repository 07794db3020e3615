/* Stand-in for the collisions extension's PixelPerfectTextureRegion: a region with an alpha mask (one boolean per pixel, rows top-down). */
package com.belsavo.andengine.extension.collisions.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class PixelPerfectTextureRegion extends TextureRegion {
	private final boolean[] mMask;

	public PixelPerfectTextureRegion(final ITexture pTexture, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight, final boolean[] pMask) {
		super(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight);
		this.mMask = pMask;
	}

	/** The mask of a w x h block at (x0, y0) of ARGB pixels: solid where alpha exceeds the threshold. */
	public static boolean[] createMask(final int[] pPixels, final int pStride, final int pX0, final int pY0, final int pWidth, final int pHeight, final int pAlphaThreshold) {
		final boolean[] mask = new boolean[pWidth * pHeight];
		for (int y = 0; y < pHeight; y++) {
			for (int x = 0; x < pWidth; x++) {
				mask[y * pWidth + x] = (pPixels[(pY0 + y) * pStride + pX0 + x] >>> 24) > pAlphaThreshold;
			}
		}
		return mask;
	}

	/** Whether pixel (x, y) of the region is solid; y counts rows from the top. */
	public boolean isSolid(final int pX, final int pY) {
		final int width = (int) this.mTextureWidth;
		return pX >= 0 && pY >= 0 && pX < width && pY < (int) this.mTextureHeight && this.mMask[pY * width + pX];
	}

	@Override
	public PixelPerfectTextureRegion deepCopy() {
		return new PixelPerfectTextureRegion(this.mTexture, (int) this.mTextureX, (int) this.mTextureY, (int) this.mTextureWidth, (int) this.mTextureHeight, this.mMask);
	}
}
