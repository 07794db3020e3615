/* Stand-in for AndEngine's ITexture: no GL, a texture only knows its size and whether it is loaded. */
package org.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();
	public int getHeight();
	public boolean isLoadedToHardware();
	public void load();
	public void unload();
}
