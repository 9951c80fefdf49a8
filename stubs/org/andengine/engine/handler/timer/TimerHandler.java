// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine.handler.timer;

/** Calls its callback once each time its interval has passed, until it is reset(). */
public class TimerHandler {
    private final float mSeconds;
    private final ITimerCallback mCallback;
    private float mElapsed;
    private boolean mTriggered;

    public TimerHandler(float seconds, ITimerCallback callback) {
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
