/* Stand-in for the collisions extension's PixelPerfectTextureRegionFactory: regions sized from the asset image, with alpha masks. */
package com.belsavo.andengine.extension.collisions.opengl.texture.region;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class PixelPerfectTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		PixelPerfectTextureRegionFactory.sAssetBasePath = pAssetBasePath;
	}

	public static PixelPerfectTextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pX, final int pY, final int pAlphaThreshold) {
		final Bitmap bitmap = PixelPerfectTextureRegionFactory.decode(pAtlas, pAssetManager, pAssetPath, pX, pY);
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final boolean[] mask = PixelPerfectTextureRegion.createMask(PixelPerfectTextureRegionFactory.pixels(bitmap), width, 0, 0, width, height, pAlphaThreshold);
		return new PixelPerfectTextureRegion(pAtlas, pX, pY, width, height, mask);
	}

	public static PixelPerfectTiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pX, final int pY, final int pTileColumns, final int pTileRows, final int pAlphaThreshold) {
		final Bitmap bitmap = PixelPerfectTextureRegionFactory.decode(pAtlas, pAssetManager, pAssetPath, pX, pY);
		final int[] pixels = PixelPerfectTextureRegionFactory.pixels(bitmap);
		final int tileWidth = bitmap.getWidth() / pTileColumns;
		final int tileHeight = bitmap.getHeight() / pTileRows;
		final PixelPerfectTextureRegion[] tiles = new PixelPerfectTextureRegion[pTileColumns * pTileRows];
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				final boolean[] mask = PixelPerfectTextureRegion.createMask(pixels, bitmap.getWidth(), column * tileWidth, row * tileHeight, tileWidth, tileHeight, pAlphaThreshold);
				tiles[row * pTileColumns + column] = new PixelPerfectTextureRegion(pAtlas, pX + column * tileWidth, pY + row * tileHeight, tileWidth, tileHeight, mask);
			}
		}
		return new PixelPerfectTiledTextureRegion(pAtlas, tiles);
	}

	/**
	 * Unlike AndEngine's asset region factories, which add the image to the atlas as a texture
	 * source, this stub only decodes the asset and checks its position in the atlas, so the atlas
	 * never receives the pixels and the bitmap serves only for the size and the alpha mask.
	 */
	private static Bitmap decode(final BitmapTextureAtlas pAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pX, final int pY) {
		final Bitmap bitmap = BitmapTextureAtlasTextureRegionFactory.decodeAsset(pAssetManager, PixelPerfectTextureRegionFactory.sAssetBasePath + pAssetPath);
		pAtlas.checkSourcePosition(pAssetPath, pX, pY, bitmap.getWidth(), bitmap.getHeight());
		return bitmap;
	}

	/** ARGB pixels read with getPixels (Robolectric's hasAlpha() is not reliable). */
	private static int[] pixels(final Bitmap pBitmap) {
		final int[] pixels = new int[pBitmap.getWidth() * pBitmap.getHeight()];
		pBitmap.getPixels(pixels, 0, pBitmap.getWidth(), 0, 0, pBitmap.getWidth(), pBitmap.getHeight());
		return pixels;
	}
}
