/* Stand-in for AndEngine's TexturePackTextureRegionLibrary: the sheet's regions by their XML id. */
package org.andengine.util.texturepack;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TexturePackTextureRegion> mIDMapping = new HashMap<Integer, TexturePackTextureRegion>();

	public void put(final TexturePackTextureRegion pTexturePackTextureRegion) {
		this.mIDMapping.put(pTexturePackTextureRegion.getID(), pTexturePackTextureRegion);
	}

	/** Null for an id the sheet does not have. */
	public TexturePackTextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}
}
