/* Stand-in for AndEngine's Texture: no GL, so a texture keeps its size and whether it is loaded. */
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	protected final TextureManager mTextureManager;
	protected final TextureOptions mTextureOptions;
	private final int mWidth;
	private final int mHeight;
	private boolean mLoaded;

	public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoaded;
	}

	@Override
	public void load() {
		// Marked loaded at once; AndEngine's load() queues it on the TextureManager for upload.
		this.mLoaded = true;
	}

	@Override
	public void unload() {
		this.mLoaded = false;
	}
}
