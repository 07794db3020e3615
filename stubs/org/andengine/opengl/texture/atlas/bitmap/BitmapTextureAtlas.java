/* Stand-in for AndEngine's BitmapTextureAtlas: a fixed-size texture whose regions are placed by hand. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture {

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	/** A source placed at (x, y) must lie inside the atlas, as in the engine. */
	public void checkSourcePosition(final String pName, final int pX, final int pY, final int pWidth, final int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > getWidth() || pY + pHeight > getHeight()) {
			throw new IllegalArgumentException("Source '" + pName + "' (" + pWidth + "x" + pHeight + " at " + pX + "," + pY + ") exceeds the " + getWidth() + "x" + getHeight() + " atlas");
		}
	}
}
