/*
 * Base transport whose operations all do nothing; it holds the listener and owner flag that
 * NetworkTransport uses and overrides.
 */
package org.zalnovio.boardgameutils.transports;

import java.util.HashMap;

import org.zalnovio.boardgameutils.models.Player;
import org.zalnovio.fillerclassic.FieldController;

public class Transport {
    /**
     * True on the side that created the game.
     */
    protected boolean mIsGameOwner;
    protected TransportListener mListener;
    public Transport(TransportListener aListener) {
        mListener = aListener;
    }
    public void findGame(Player aPlayer, FieldController aFieldController, int aTimeLimit, int aFogDistance) { }
    public void cleanGame() {}
    public void updateStat(int aWinner) { }
    public void makeTurn(HashMap<String, Object> aTurn) { }
    public void leaveGame() { }
}
