// Part of the stand-in for the AndEngine engine (see README): makes fonts from an Android Typeface.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public final class FontFactory {
	private FontFactory() {
	}

	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pTypeface, pSize);
	}
}
