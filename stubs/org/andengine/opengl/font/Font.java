// Part of the stand-in for the AndEngine engine (see README): a font of a size; a space advances less than the other characters, as in a bold sans font.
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

	public float getLetterAdvance(final char pCharacter) {
		return this.mSize * (pCharacter == ' ' ? 0.25f : 0.6f);
	}
}
