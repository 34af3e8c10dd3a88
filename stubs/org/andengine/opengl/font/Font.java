// Part of the stand-in for the AndEngine engine (see README): a font of a size; every character has the same advance.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;
	private final float mSize;
	private boolean mLoaded;

	Font(final Typeface pTypeface, final float pSize) {
		this.mTypeface = pTypeface;
		this.mSize = pSize;
	}

	public void load() {
		this.mLoaded = true;
	}

	public float getLineHeight() {
		return this.mSize;
	}

	public float getLetterAdvance() {
		return this.mSize * 0.6f;
	}
}
