/*
 * Robolectric tests that drive the full app through GameTestBase. They cover the new-game dialog,
 * a move and the computer's reply, winning and the stored statistics, saving on back and
 * continuing, and sounds that play only when the sound setting is on.
 */
package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameTestBase {
    @Test
    public void newGameDialogStartsAGameAndRemembersTheChoice() throws Exception {
        startToMenu();
        tap(menuItem(GameMenuScene.MENU_START));
        AlertDialog dialog = playersDialog();
        Spinner position = dialog.findViewById(R.id.pos_spinner);
        Spinner ai = dialog.findViewById(R.id.AIPlayers);
        EditText rightName = dialog.findViewById(R.id.rightPlayerName);
        // The computer spinner offers 4 levels and the position spinner 3 choices.
        assertEquals(4, ai.getCount());
        assertEquals(3, position.getCount());
        // Position 1, hot seat, shows the right player's name field and hides the computer choice.
        position.setSelection(1);
        idle(0.1);
        assertEquals(View.VISIBLE, rightName.getVisibility());
        assertEquals(View.GONE, ai.getVisibility());
        position.setSelection(0);
        idle(0.1);
        ai.setSelection(2);
        assertEquals(View.VISIBLE, ai.getVisibility());
        assertEquals(View.GONE, rightName.getVisibility());
        ((EditText) dialog.findViewById(R.id.leftPlayerName)).setText("Ann");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the dialog time to close and the game scene time to come up.
        idle(0.5);

        assertEquals(gameScene(), engine().getScene());
        assertTrue(cell(24, 0).isVisible() && cell(0, 29).isVisible());
        assertEquals("Ann", shownName());

        activity.onBackPressed();
        tap(menuItem(GameMenuScene.MENU_START));
        dialog = playersDialog();
        assertEquals("Ann", ((EditText) dialog.findViewById(R.id.leftPlayerName)).getText().toString());
        // The dialog comes back filled with the last name, position and computer level.
        assertEquals(0, ((Spinner) dialog.findViewById(R.id.pos_spinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) dialog.findViewById(R.id.AIPlayers)).getSelectedItemPosition());
    }

    @Test
    public void aTapMakesTheMoveAndTheComputerReplies() throws Exception {
        startToMenu();
        startGame("Ann", "", 0, 1);
        // the colour that the left corner's only neighbour has, so that the move gains a cell
        while (!enabled(button(cell(23, 0).getCurrentTileIndex()))) {
            activity.onBackPressed();
            startGame("Ann", "", 0, 1);
        }
        idle(0.5);
        int colour = cell(23, 0).getCurrentTileIndex();
        int rightColour = cell(0, 29).getCurrentTileIndex();
        for (int i = 0; i < 7; i++)
            assertEquals(i != cell(24, 0).getCurrentTileIndex() && i != rightColour, enabled(button(i)));

        tap(button(colour));
        assertEquals(colour, cell(24, 0).getCurrentTileIndex());
        assertEquals(colour, cell(23, 0).getCurrentTileIndex());
        // Right after the move the computer, named Beginner, is on turn, and a text starting with
        // + shows the gain.
        assertEquals("Beginner", shownName());
        assertTrue(hudTexts().stream().anyMatch(t -> t.startsWith("+")));
        idle(0.15);
        // A scale above 1 marks the corner of the side on turn, here the computer's.
        assertTrue(cell(0, 29).getScaleX() > 1f);

        idle(0.4);
        assertEquals("Ann", shownName());
        // The computer's reply avoids both the colour just taken and its own previous colour.
        assertNotEquals(colour, cell(0, 29).getCurrentTileIndex());
        assertNotEquals(rightColour, cell(0, 29).getCurrentTileIndex());
        idle(0.2);
        // After the reply the marking moves back to the left corner and the right corner returns
        // to scale 1.
        assertTrue(cell(24, 0).getScaleX() > 1f);
        assertEquals(1f, cell(0, 29).getScaleX(), 0f);
    }

    @Test
    public void aWinningMoveEndsTheGameAndRecordsIt() throws Exception {
        startToMenu();
        startGame("Ann", "Bob", 1, 1);
        activity.onBackPressed();
        // Row 12, column 15 gives Ann 369 cells, and colour 1 adds the 15 remaining cells of row
        // 12, which makes 384 of 738.
        continueSavedGame("Ann", "Bob", 0, 12, 15);

        tap(button(1));
        assertTrue(hudTexts().contains("Ann wins!"));
        DBAdapter db = new DBAdapter(activity);
        db.open();
        List<String> stats = new ArrayList<>();
        for (DBAdapter.StatRow row : db.getStats()) stats.add(row.playerName + " " + row.victoriesCount + "/" + row.lostCount);
        db.close();
        // Both players of the hot-seat game are recorded, the winner with one victory and the
        // loser with one loss.
        assertEquals(List.of("Ann 1/0", "Bob 0/1"), stats);
        assertTrue(cell(5, 5).isAnimationRunning());

        idle(1);
        // A tap at the middle of the screen after the win clears the message, and a game is in
        // progress again.
        tapAt(400, 240);
        assertFalse(hudTexts().contains("Ann wins!"));
        assertTrue(gameScene().isGameInProgress());
    }

    @Test
    public void backSavesTheGameAndContinueRestoresIt() throws Exception {
        startToMenu();
        startGame("Ann", "Bob", 1, 1);
        idle(0.5);
        int move = 0;
        while (!enabled(button(move))) move++;
        tap(button(move));
        String onTurn = shownName();
        List<Integer> board = new ArrayList<>();
        // Tile indices are collected in attach order so that the board can be compared after the
        // restore.
        for (GraphicCell cell : all(gameScene(), GraphicCell.class)) board.add(cell.getCurrentTileIndex());

        activity.onBackPressed();
        assertEquals(scenes().gameMenuScene, engine().getScene());
        assertTrue(menuItem(GameMenuScene.MENU_CONTINUE).isVisible());
        // The activity is destroyed so that Continue has to restore the game from stored state.
        controller.pause().stop().destroy();

        startToMenu();
        assertTrue(menuItem(GameMenuScene.MENU_CONTINUE).isVisible());
        tap(menuItem(GameMenuScene.MENU_CONTINUE));
        assertEquals(gameScene(), engine().getScene());
        assertEquals(onTurn, shownName());
        List<Integer> restored = new ArrayList<>();
        for (GraphicCell cell : all(gameScene(), GraphicCell.class)) restored.add(cell.getCurrentTileIndex());
        assertEquals(board, restored);
    }

    @Test
    public void movesAndNewGamesPlaySoundsOnlyWithTheSetting() throws Exception {
        // Sound is switched on before the activity starts so that the engine picks up the setting.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("pr_sound", true).commit();
        startToMenu();
        ShadowSoundPool sounds = shadowOf(engine().getSoundManager().getSoundPool());
        startGame("Ann", "Bob", 1, 1);
        assertTrue(sounds.wasPathPlayed(sound("gong.wav")));
        idle(0.5);
        int move = 0;
        while (!enabled(button(move))) move++;
        tap(button(move));
        // Each colour has its own click sound: colour 1 plays click2.mp3 and colour n otherwise
        // plays click(n + 1).wav, e.g. colour 0 plays click1.wav.
        assertTrue(sounds.wasPathPlayed(sound(move == 1 ? "click2.mp3" : "click" + (move + 1) + ".wav")));

        activity.onBackPressed();
        continueSavedGame("Ann", "Bob", 0, 12, 15);
        tap(button(1));
        assertTrue(sounds.wasPathPlayed(sound("game_over.wav")));

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pr_sound", false).commit();
        // Pausing and resuming lets the activity read the sound setting that is now off.
        controller.pause().resume();
        // Earlier plays are cleared so that only sounds made after this point count.
        sounds.clearPlayed();
        idle(1);
        tapAt(400, 240);
        tap(button(2));
        assertFalse(sounds.wasPathPlayed(sound("gong.wav")));
        // Button 2 would play click3.wav.
        assertFalse(sounds.wasPathPlayed(sound("click3.wav")));
    }

    private String sound(String name) {
        // Sound paths are expected under mfx in the activity's cache directory.
        return new File(activity.getCacheDir(), "mfx/" + name).getPath();
    }
}
