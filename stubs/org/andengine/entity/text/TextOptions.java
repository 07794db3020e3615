/* Stand-in for AndEngine's TextOptions: the wrap mode and width of a Text. */
package org.andengine.entity.text;

public class TextOptions {
	private final AutoWrap mAutoWrap;
	private final float mAutoWrapWidth;

	public TextOptions() {
		this(AutoWrap.NONE, 0);
	}

	public TextOptions(AutoWrap pAutoWrap, float pAutoWrapWidth) {
		mAutoWrap = pAutoWrap;
		mAutoWrapWidth = pAutoWrapWidth;
	}

	public AutoWrap getAutoWrap() { return mAutoWrap; }
	public float getAutoWrapWidth() { return mAutoWrapWidth; }
}
