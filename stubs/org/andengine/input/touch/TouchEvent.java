// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.c.b;

import android.view.MotionEvent;

/** TouchEvent in camera coordinates: f() action down, h() action move, b() the MotionEvent. */
public class a_2 {
    private final float mX, mY;
    private final MotionEvent mEvent;

    public a_2(float x, float y, MotionEvent event) {
        mX = x;
        mY = y;
        mEvent = event;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public MotionEvent b() { return mEvent; }
    public boolean f() { return mEvent.getActionMasked() == MotionEvent.ACTION_DOWN; }
    public boolean h() { return mEvent.getActionMasked() == MotionEvent.ACTION_MOVE; }
    public boolean isActionUp() { return mEvent.getActionMasked() == MotionEvent.ACTION_UP; }
}
