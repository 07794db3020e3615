/* Stand-in for AndEngine's Color: red, green, blue and alpha as floats. */
package org.andengine.util.adt.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);

	private float mRed, mGreen, mBlue, mAlpha;

	public Color(Color pColor) {
		this(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
	}

	public Color(float pRed, float pGreen, float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		set(pRed, pGreen, pBlue, pAlpha);
	}

	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }

	/**
	 * Stores the four floats only; AndEngine's Color also repacks them into ABGR int and float
	 * forms here.
	 */
	public void set(float pRed, float pGreen, float pBlue, float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	@Override
	public String toString() {
		return "[Red: " + mRed + ", Green: " + mGreen + ", Blue: " + mBlue + ", Alpha: " + mAlpha + "]";
	}
}
