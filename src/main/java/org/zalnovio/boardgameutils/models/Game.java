/*
 * Firestore document model of one online match between two players. Each FIELD_ constant is the
 * stored name of the public field with the same name, because Firestore maps public fields by
 * name; NetworkTransport uses them in its query and in partial updates. A game starts in
 * STATE_READY, is set to STATE_RUNNING once an opponent joins, and is set to STATE_FINISHED when
 * its owner leaves.
 */
package org.zalnovio.boardgameutils.models;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Game {
    public static final String FIELD_VERSION = "v";
    public static final String FIELD_STATE = "s";
    public static final String FIELD_FIRST_PLAYER = "firstPlayer";
    public static final String FIELD_SECOND_PLAYER = "secondPlayer";
    public static final String FIELD_TURNS = "turns";
    public static final String FIELD_WIDTH = "w";
    public static final String FIELD_HEIGHT = "h";
    public static final String FIELD_CELLS = "c";
    public static final String FIELD_TIME_LIMIT = "tl";
    public static final String FIELD_FOG_DISTANCE = "fd";
    public static final int STATE_READY = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;

    /**
     * findGame only matches documents whose v equals this value, so clients with different values
     * never join each other's games.
     */
    public static final int ENGINE_VERSION = 2;

    public int v;
    public int s;
    /**
     * Left null when a game is created, so the server fills in its own time when the document is
     * written.
     */
    @ServerTimestamp
    public Date ts;
    public Player firstPlayer;
    public Player secondPlayer;
    /**
     * Index of the player who moves first, 0 or 1; it has no FIELD_ constant.
     */
    public int firstTurn;
    public int w;
    public int h;
    /**
     * Cell colors of the w by h field in row-major order, as filled in by createNewGame; cleanGame
     * sets this field to null.
     */
    public ArrayList<Integer> c;
    public int tl;
    public int fd;
    /**
     * Each turn map also carries the "tn" index that makeTurn adds.
     */
    public ArrayList<HashMap<String, Object>> turns;
    /**
     * Needed by toObject, which builds an empty Game and then fills its fields.
     */
    public Game() { }
    public Game(int aVersion, int aState, Date aTimestamp, Player aFirstPlayer, Player aSecondPlayer, int aFirstTurn, int aW, int aH, ArrayList<Integer> aC, int aTl, int aFd, ArrayList<HashMap<String, Object>> aTurns) {
        v = aVersion;
        s = aState;
        ts = aTimestamp;
        firstPlayer = aFirstPlayer;
        secondPlayer = aSecondPlayer;
        firstTurn = aFirstTurn;
        w = aW;
        h = aH;
        c = aC;
        tl = aTl;
        fd = aFd;
        turns = aTurns;
    }
    /**
     * Builds a new open game with no second player and no turns yet.
     */
    public Game(Player aPlayer, int aW, int aH, ArrayList<Integer> aC, int aTimeLimit, int aFogDistance) {
        v = ENGINE_VERSION;
        s = STATE_READY;
        ts = null;
        firstPlayer = aPlayer;
        secondPlayer = null;
        w = aW;
        h = aH;
        c = aC;
        tl = aTimeLimit;
        fd = aFogDistance;
        // Math.random() is below 0.5 half the time, so either player moves first with equal odds.
        firstTurn = Math.random() < 0.5 ? 0 : 1;
        turns = new ArrayList <> ();
    }
}
