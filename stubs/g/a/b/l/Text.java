// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.l;

import org.andengine.opengl.a.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Text: keeps its string; its size comes from the font size and the string. */
public class Text extends g.a.b.Entity {
    private final Font mFont;
    private CharSequence mText;

    public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vbom) {
        super(x, y);
        mFont = font;
        setText(text);
    }

    public Text(float x, float y, Font font, CharSequence text, int maxLength, c_2 options, VertexBufferObjectManager vbom) {
        this(x, y, font, text, vbom);
    }

    public CharSequence getText() { return mText; }

    public void setText(CharSequence text) {
        mText = text;
        String[] lines = text.toString().split("\n", -1);
        int longest = 0;
        for (String line : lines) longest = Math.max(longest, line.length());
        mWidth = longest * mFont.getSize() * 0.6f;
        mHeight = lines.length * mFont.getSize();
    }
}
