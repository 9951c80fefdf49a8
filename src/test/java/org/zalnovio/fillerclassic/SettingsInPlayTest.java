/*
 * Plays games under Robolectric with in-game settings on and checks their effect: face-to-face
 * seating, the move time limit, fog of war and absolute score numbers. Most tests write their
 * settings to the default SharedPreferences before startToMenu, so the game reads them when it
 * starts. The last test changes a setting during a pause instead. The helpers tell whose turn it
 * is from which of the move buttons are enabled. Buttons 0 to 6 form the bottom row and 7 to 13
 * the top row.
 */
package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsInPlayTest extends GameTestBase {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Taken before each test so that settings can be written before the game starts.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** In the face-to-face position: 0 while the bottom row may move, 1 while the top row may. */
    private int onTurn() {
        // If none of buttons 0 to 6 is enabled, the top row is taken to be on turn without
        // checking buttons 7 to 13.
        for (int i = 0; i < 7; i++) if (enabled(button(i))) return 0;
        return 1;
    }

    private int enabledButton(int player) {
        // Returns the first enabled button at or after 7 * player. For player 0 it lands within 0
        // to 6 whenever onTurn() returned 0.
        for (int i = 7 * player; ; i++) if (enabled(button(i))) return i;
    }

    @Test
    public void faceToFaceGivesEachPlayerHisRow() throws Exception {
        prefs.edit().putString("pr_opponent_position", "1").commit();
        startToMenu();
        startGame("Ann", "Bob", 1, 1);
        idle(0.5);
        // Face to face, both rows are visible, the top row sits at a fixed y, and the second score
        // indicator is turned 180 degrees. Every view of the layout after the first is GONE.
        assertTrue(button(7).isVisible() && button(13).isVisible());
        assertEquals(GameConsts.constValue(GameConsts.GROUP_SMALL, 8), button(7).getY(), 0);
        assertEquals(180f, all(gameScene(), ScoreIndicator.class).get(1).getRotation(), 0);
        ViewGroup layout = (ViewGroup) game.getView();
        for (int i = 1; i < layout.getChildCount(); i++) assertEquals(View.GONE, layout.getChildAt(i).getVisibility());

        int player = onTurn();
        // The row that is not on turn is wholly disabled, and tapping its fourth button leaves the
        // turn unchanged. For example, with player 0, buttons 7 to 13 are off and button 10 is
        // tapped. A tap on one of the player's own enabled buttons then passes the turn.
        for (int i = 7 * (1 - player); i < 7 * (2 - player); i++) assertFalse(enabled(button(i)));
        tap(button(7 * (1 - player) + 3));
        assertEquals(player, onTurn());
        tap(button(enabledButton(player)));
        assertEquals(1 - player, onTurn());
    }

    @Test
    public void theTimeLimitCountsDownAndMovesForThePlayer() throws Exception {
        // Both rows play on this device, with a 5-second limit per move.
        prefs.edit().putString("pr_opponent_position", "1").putBoolean("pr_time_limit", true).putInt("pr_time_limit_value", 5).commit();
        startToMenu();
        startGame("Ann", "Bob", 1, 1);
        List<TimeIndicator> clocks = all(gameScene(), TimeIndicator.class);
        int player = onTurn();
        // After 1.1 s the clock of the player on turn reads 4.
        idle(1.1);
        assertEquals("4", clocks.get(player)._text.getText().toString());
        assertTrue(clocks.get(player).isVisible());

        // After 5.1 s in all the limit has run out. The game moves for the player, the turn
        // passes, and the other clock starts at 5 and reads 3 after 2.1 s.
        idle(4);
        assertEquals(1 - player, onTurn());
        assertEquals("5", clocks.get(1 - player)._text.getText().toString());
        idle(2.1);
        assertEquals("3", clocks.get(1 - player)._text.getText().toString());

        // A move made by hand passes the turn back, and that player's clock restarts from 5.
        tap(button(enabledButton(1 - player)));
        assertEquals(player, onTurn());
        idle(1.1);
        assertEquals("4", clocks.get(player)._text.getText().toString());

        // the clock goes on after the app was in the background
        controller.pause().resume();
        // Reading 3 after another 1.1 s shows that the count went on from 4 across pause and
        // resume rather than restarting.
        idle(1.1);
        assertEquals("3", clocks.get(player)._text.getText().toString());
    }

    @Test
    public void fogOfWarShowsOnlyTheCellsNearTheAreas() throws Exception {
        // Fog of war is on with a distance of 2.
        prefs.edit().putBoolean("pr_with_fog_of_war", true).putInt("pr_fog_distance", 2).commit();
        startToMenu();
        startGame("Ann", "Bob", 1, 1);
        idle(0.5);
        // The named near cells show and the far ones stay hidden.
        assertTrue(cell(24, 0).isVisible() && cell(23, 1).isVisible() && cell(0, 29).isVisible());
        assertFalse(cell(12, 15).isVisible() || cell(24, 5).isVisible() || cell(0, 24).isVisible());

        // a saved game where colour 1 takes the rest of row 18 for the left player
        activity.onBackPressed();
        continueSavedGame("Ann", "Bob", 0, 18, 3);
        int shown = visibleCells();
        // The move enlarges the player's area, so more cells must come out of the fog than before.
        tap(button(1));
        idle(0.5);
        assertTrue(visibleCells() > shown);
    }

    /**
     * Counts the visible cells of the current game scene, used as a before-and-after measure.
     */
    private int visibleCells() {
        int shown = 0;
        for (GraphicCell cell : all(gameScene(), GraphicCell.class)) if (cell.isVisible()) shown++;
        return shown;
    }

    @Test
    public void scoresShowAsNumbersAfterTheSettingsScreen() throws Exception {
        startToMenu();
        startGame("Ann", "Bob", 1, 1);
        List<ScoreIndicator> scores = all(gameScene(), ScoreIndicator.class);
        // By default a score shows as a percentage.
        assertTrue(scores.get(0)._text.getText().toString().endsWith("%"));

        activity.onBackPressed();
        tap(menuItem(GameMenuScene.MENU_SETTINGS));
        // The pause and resume around the preference change mark the return from the settings
        // screen. Continuing the game must then show plain numbers, and the second score reads
        // "1".
        controller.pause();
        prefs.edit().putBoolean("pr_indicator_absolute", true).commit();
        controller.resume();
        tap(menuItem(GameMenuScene.MENU_CONTINUE));
        assertEquals("1", scores.get(1)._text.getText().toString());
        assertTrue(scores.get(0)._text.getText().toString().matches("\\d+"));
    }
}
