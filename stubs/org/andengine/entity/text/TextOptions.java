// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.text;

public class TextOptions {
    public TextOptions(org.andengine.util.adt.align.HorizontalAlign align) { }

    public TextOptions(AutoWrap autoWrap, float lineSpacing, org.andengine.util.adt.align.HorizontalAlign align) { }
}
