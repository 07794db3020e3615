/* Stand-in for AndEngine's Texture: no GL, so a texture keeps its size and whether it is loaded. */
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	protected final TextureManager mTextureManager;
	protected final TextureOptions mTextureOptions;
	private boolean mLoaded;

	public Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoaded;
	}

	@Override
	public void load() {
		this.mLoaded = true;
	}

	@Override
	public void unload() {
		this.mLoaded = false;
	}
}
