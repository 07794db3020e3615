/* Stand-in for AndEngine's Font: a typeface at a size on a texture; nothing is rendered, load() only marks it loaded. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	protected final FontManager mFontManager;
	protected final ITexture mTexture;
	protected final Typeface mTypeface;
	protected final float mSize;
	protected final boolean mAntiAlias;
	protected final int mColor;
	private boolean mLoaded;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mAntiAlias = pAntiAlias;
		this.mColor = pColor;
	}

	@Override
	public void load() {
		this.mTexture.load();
		this.mLoaded = true;
	}

	@Override
	public void unload() {
		this.mTexture.unload();
		this.mLoaded = false;
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}
}
