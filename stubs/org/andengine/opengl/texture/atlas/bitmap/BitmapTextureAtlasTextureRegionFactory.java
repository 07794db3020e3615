/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions sized from the real asset image. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		BitmapTextureAtlasTextureRegionFactory.sAssetBasePath = pAssetBasePath;
	}

	/** Decodes an asset image; a missing or broken one is an IllegalArgumentException wrapping the IOException. */
	public static Bitmap decodeAsset(final AssetManager pAssetManager, final String pPath) {
		try {
			return BitmapTexture.decode(() -> pAssetManager.open(pPath));
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset image: " + pPath, e);
		}
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		final Bitmap bitmap = BitmapTextureAtlasTextureRegionFactory.decodeBuildable(pAtlas, pContext, pAssetPath);
		// The region stays at 0,0 and is not added to the atlas; AndEngine adds the source, and
		// build() moves the region to its packed place.
		return new TextureRegion(pAtlas, 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final Bitmap bitmap = BitmapTextureAtlasTextureRegionFactory.decodeBuildable(pAtlas, pContext, pAssetPath);
		// Tiles likewise stay cut from 0,0 and are never placed by build().
		return TiledTextureRegion.create(pAtlas, 0, 0, bitmap.getWidth(), bitmap.getHeight(), pTileColumns, pTileRows);
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final Bitmap bitmap = BitmapTextureAtlasTextureRegionFactory.decodeAsset(pContext.getAssets(), BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath);
		pAtlas.checkSourcePosition(pAssetPath, pX, pY, bitmap.getWidth(), bitmap.getHeight());
		return new TextureRegion(pAtlas, pX, pY, bitmap.getWidth(), bitmap.getHeight());
	}

	private static Bitmap decodeBuildable(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		final Bitmap bitmap = BitmapTextureAtlasTextureRegionFactory.decodeAsset(pContext.getAssets(), BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath);
		pAtlas.mMaxSourceWidth = Math.max(pAtlas.mMaxSourceWidth, bitmap.getWidth());
		pAtlas.mMaxSourceHeight = Math.max(pAtlas.mMaxSourceHeight, bitmap.getHeight());
		return bitmap;
	}
}
