// Part of the stand-in for the AndEngine engine (see README): an RGBA colour.
package org.andengine.util.adt.color;

/**
 * Holds RGBA components in final fields, so a colour cannot change after creation, unlike
 * AndEngine's Color, which has setters.
 */
public class Color {
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}
}
