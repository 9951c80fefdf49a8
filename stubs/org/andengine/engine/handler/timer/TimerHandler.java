// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine.b.f;

/** TimerHandler: calls its callback once each time its interval has passed, until it is reset(). */
public class b_2 {
    private final float mSeconds;
    private final a_2 mCallback;
    private float mElapsed;
    private boolean mTriggered;

    public b_2(float seconds, a_2 callback) {
        mSeconds = seconds;
        mCallback = callback;
    }

    public void onUpdate(float seconds) {
        if (mTriggered) return;
        mElapsed += seconds;
        if (mElapsed >= mSeconds) {
            mTriggered = true;
            mCallback.onTimePassed(this);
        }
    }

    public void reset() {
        mTriggered = false;
        mElapsed = 0;
    }
}
