/* Stand-in for AndEngine's IFont: the face that a Text is drawn with. */
package org.andengine.opengl.font;

public interface IFont {
	public void load();
	public void unload();
}
