/*
 * Converts a packed ARGB color int into red, green and blue floats from 0 to 1 by dividing each
 * 8-bit channel by 255, so a channel of 128 gives about 0.502; alpha is dropped.
 */
package org.zalnovio.fillerclassic;

import android.graphics.Color;

public class AEColor
{
    private float _red;
    private float _green;
    private float _blue;

    private static final float DIVIDER = 255;

    public AEColor(int argb)
    {
        setColor(argb);
    }

    public float blue()
    {
        return _blue;
    }

    public float green()
    {
        return _green;
    }

    public float red()
    {
        return _red;
    }

    public void setColor(int argb)
    {
        _red = Color.red(argb) / DIVIDER;
        _green = Color.green(argb) / DIVIDER;
        _blue = Color.blue(argb) / DIVIDER;
    }
}
