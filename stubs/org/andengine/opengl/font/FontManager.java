/* Stand-in for AndEngine's FontManager. Keeps the fonts in use. */
package org.andengine.opengl.font;

public class FontManager {
	public FontManager() {
	}
}
