// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.text;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Keeps its string, of at most the length it was made with; its size comes from the font size and the string. */
public class Text extends org.andengine.entity.Entity {
    private final Font mFont;
    private final int mMaxLength;
    private CharSequence mText;

    public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vbom) {
        this(x, y, font, text, text.length(), vbom);
    }

    public Text(float x, float y, Font font, CharSequence text, int maxLength, VertexBufferObjectManager vbom) {
        super(x, y);
        mFont = font;
        mMaxLength = maxLength;
        setText(text);
    }

    public Text(float x, float y, Font font, CharSequence text, int maxLength, TextOptions options, VertexBufferObjectManager vbom) {
        this(x, y, font, text, maxLength, vbom);
    }

    public CharSequence getText() { return mText; }

    public void setText(CharSequence text) {
        if (text.length() > mMaxLength) throw new IllegalArgumentException("Text has room for " + mMaxLength + " characters: " + text);
        mText = text;
        String[] lines = text.toString().split("\n", -1);
        int longest = 0;
        for (String line : lines) longest = Math.max(longest, line.length());
        mWidth = longest * mFont.getSize() * 0.6f;
        mHeight = lines.length * mFont.getSize();
    }
}
