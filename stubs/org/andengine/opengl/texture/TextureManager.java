/* Stand-in for AndEngine's TextureManager. Keeps the textures in use, by key. */
package org.andengine.opengl.texture;

import java.util.HashMap;

public class TextureManager {
	private final HashMap<String, ITexture> mTexturesMapped = new HashMap<String, ITexture>();

	public TextureManager() {
	}

	public synchronized ITexture getMappedTexture(final String pID) {
		return this.mTexturesMapped.get(pID);
	}

	public synchronized void addMappedTexture(final String pID, final ITexture pTexture) {
		this.mTexturesMapped.put(pID, pTexture);
	}
}
