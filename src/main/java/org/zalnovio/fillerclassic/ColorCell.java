/*
 * One board cell's color and owner. Colors start at NO_COLOR+1, which is 0; the owner has no
 * initializer, so a new cell reads 0, LEFT_OWNER, until setOwner.
 */
package org.zalnovio.fillerclassic;

public class ColorCell
{
    public static final int NO_OWNER = -1;
    public static final int LEFT_OWNER = 0;
    public static final int RIGHT_OWNER = 1;
    public static final int NOBODY_OWNER = 2;

    public static final int NO_COLOR = -1;
    public static final int DISABLED_COLOR = -2;

    private int _owner;
    private int _color = NO_COLOR;

    public int color()
    {
        return _color;
    }

    public int owner()
    {
        return _owner;
    }

    public void setColor(int color)
    {
        _color = color;
    }

    public void setOwner(int owner)
    {
        _owner = owner;
    }
}
