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

	/** Only letters count against the capacity, not whitespace. Lines split on '\n', each as wide as its characters' advances. */
	public void setText(final CharSequence pText) {
		if (pText.toString().replaceAll("\\s", "").length() > this.mCharactersMaximum) {
			throw new IllegalStateException("Text '" + pText + "' has more letters than the capacity " + this.mCharactersMaximum);
		}
		this.mText = pText;
		float longestLine = 0;
		final String[] lines = pText.toString().split("\n", -1);
		for (final String line : lines) {
			float width = 0;
			for (final char character : line.toCharArray()) {
				width += this.mFont.getLetterAdvance(character);
			}
			longestLine = Math.max(longestLine, width);
		}
		this.setSize(longestLine, lines.length * this.mFont.getLineHeight());
	}
}
