/* Stand-in for AndEngine's TexturePackTextureRegion: a sheet region with its id and source name. */
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackTextureRegion extends TextureRegion {
	private final int mID;
	private final String mSource;

	/**
	 * Unlike AndEngine's region, this one takes and keeps no trim or source-size values.
	 */
	public TexturePackTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pID, final String pSource, final boolean pRotated) {
		super(pTexture, pX, pY, pWidth, pHeight, pRotated);
		this.mID = pID;
		this.mSource = pSource;
	}

	public int getID() {
		return this.mID;
	}

	public String getSource() {
		return this.mSource;
	}
}
