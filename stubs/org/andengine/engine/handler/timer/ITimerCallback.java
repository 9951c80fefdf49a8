// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine.b.f;

/** ITimerCallback. */
public interface a_2 {
    void onTimePassed(b_2 timerHandler);
}
