// Part of the stand-in for the AndEngine engine (see README): text measured from its font; nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Lines split on '\n'; each character advances by the same part of the font size. */
	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalStateException("Text '" + pText + "' is longer than the capacity " + this.mCharactersMaximum);
		}
		this.mText = pText;
		int longestLine = 0;
		final String[] lines = pText.toString().split("\n", -1);
		for (final String line : lines) {
			longestLine = Math.max(longestLine, line.length());
		}
		this.setSize(longestLine * this.mFont.getLetterAdvance(), lines.length * this.mFont.getLineHeight());
	}
}
