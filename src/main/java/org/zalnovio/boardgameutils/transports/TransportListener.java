/*
 * Callbacks NetworkTransport raises as a match is found or created, as the opponent acts, and on
 * errors.
 */
package org.zalnovio.boardgameutils.transports;

import java.util.HashMap;

import org.zalnovio.boardgameutils.models.Game;
import org.zalnovio.boardgameutils.models.Player;

public interface TransportListener {
    void onGameFound(Game aGame);
    void onGameCreated(Game aGame);
    void onGameError();
    void onOpponentJoined(Player aSecondPlayer);
    void onOpponentMadeTurn(HashMap<String, Object> aTurn);
    void onOpponentLeftGame();
}
