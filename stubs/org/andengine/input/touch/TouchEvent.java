// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.input.touch;

import android.view.MotionEvent;

/** TouchEvent in camera coordinates. */
public class TouchEvent {
    private final float mX, mY;
    private final MotionEvent mEvent;

    public TouchEvent(float x, float y, MotionEvent event) {
        mX = x;
        mY = y;
        mEvent = event;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public MotionEvent getMotionEvent() { return mEvent; }
    public boolean isActionDown() { return mEvent.getActionMasked() == MotionEvent.ACTION_DOWN; }
    public boolean isActionMove() { return mEvent.getActionMasked() == MotionEvent.ACTION_MOVE; }
    public boolean isActionUp() { return mEvent.getActionMasked() == MotionEvent.ACTION_UP; }
}
