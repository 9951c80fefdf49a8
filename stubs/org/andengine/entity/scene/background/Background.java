// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.scene.background;

public class Background {
    public final float red, green, blue;

    public Background(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
