/* Stand-in for AndEngine's BuildableBitmapTextureAtlas: nothing is drawn, so build() only checks each source fits. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

public class BuildableBitmapTextureAtlas extends Texture {
	int mMaxSourceWidth;
	int mMaxSourceHeight;

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		// Compares only the largest source sides; AndEngine's builder packs all sources and fails
		// if together they don't fit.
		if (this.mMaxSourceWidth > getWidth() || this.mMaxSourceHeight > getHeight()) {
			throw new TextureAtlasBuilderException("A source does not fit the " + getWidth() + "x" + getHeight() + " atlas");
		}
		return this;
	}
}
