/* Stand-in for AndEngine's Text: a string in a font, with a character capacity fixed when built (the initial length, or maxChars). Not measured: its size stays 0. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		// Kept only: no line breaking happens here, unlike AndEngine, which wraps by these
		// options.
		mTextOptions = pTextOptions;
		setText(pText);
	}

	public IFont getFont() { return mFont; }
	public int getCharactersMaximum() { return mCharactersMaximum; }
	public TextOptions getTextOptions() { return mTextOptions; }
	public CharSequence getText() { return mText; }

	/* Only glyphs count: whitespace takes no characters. */
	public void setText(CharSequence pText) throws OutOfCharactersException {
		int glyphs = 0;
		for (int i = 0; i < pText.length(); i++) {
			if (!Character.isWhitespace(pText.charAt(i))) {
				glyphs++;
			}
		}
		if (glyphs > mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + glyphs + "'.");
		}
		// Only the string is kept; AndEngine also lays out lines and sizes the Text from the font.
		mText = pText;
	}
}
