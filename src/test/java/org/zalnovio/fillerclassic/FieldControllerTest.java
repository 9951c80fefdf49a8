/*
 * Plain JUnit tests of FieldController on a 30 × 25 board with 7 colours. Boards are written in
 * the two-character-per-cell form that deserialize reads, and the tests check captures, the
 * end-of-game rule, the serialize and deserialize round trip, and the colours the computer players
 * choose.
 */
package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class FieldControllerTest {
    /** A board string as serialize() writes it: every cell colour 2 and free, blocked cells on odd rows. */
    private static char[] board() {
        // There are 2 characters per cell at (row * 30 + col) * 2: a colour digit or D, then an
        // owner digit or a space for free. E.g. row 1, column 29 sits at index 118 and holds D2.
        char[] cells = new char[25 * 30 * 2];
        for (int row = 0; row < 25; row++)
            for (int col = 0; col < 30; col++) {
                boolean blocked = row % 2 == 1 && col == 29;
                cells[(row * 30 + col) * 2] = blocked ? 'D' : '2';
                cells[(row * 30 + col) * 2 + 1] = blocked ? '2' : ' ';
            }
        return cells;
    }

    private static void put(char[] cells, int row, int col, char colour, char owner) {
        cells[(row * 30 + col) * 2] = colour;
        cells[(row * 30 + col) * 2 + 1] = owner;
    }

    @Test
    public void aNewColourCapturesTheTouchingCellsOfThatColourOnly() {
        char[] cells = board();
        // The left corner (24,0) is colour 0 owned by player 0, and the right corner (0,29) is
        // colour 3 owned by player 1.
        put(cells, 24, 0, '0', '0');
        put(cells, 0, 29, '3', '1');
        // (23,0) touches the corner; (22,0) and (24,1) touch (23,0); (20,0) touches none of them
        put(cells, 23, 0, '1', ' ');
        put(cells, 22, 0, '1', ' ');
        put(cells, 24, 1, '1', ' ');
        put(cells, 20, 0, '1', ' ');
        // an opponent's cell of that colour is not taken
        put(cells, 22, 1, '1', '1');
        FieldController field = new FieldController(30, 25, 7);
        field.deserialize(new String(cells), 1, 2);

        // The 4 counts the corner plus the three captured cells, (23,0), (22,0) and (24,1).
        assertEquals(4, field.setNewColor(0, 1));
        assertEquals(1, field.leftCornerColor());
        assertEquals(0, field.cellOwner(23, 0));
        assertEquals(0, field.cellOwner(24, 1));
        // -1 is the owner of a free cell.
        assertEquals(-1, field.cellOwner(20, 0));
        assertEquals(1, field.cellOwner(22, 1));
    }

    @Test
    public void theGameEndsPastHalfTheCellsOrOnAnEvenSplit() {
        FieldController field = new FieldController(30, 25, 7);
        String cells = new String(board());
        // The board has 750 cells minus 12 blocked ones, which is 738, so half is 369: 369 is not
        // enough to win, 370 wins for either side, and 369 each is a draw, reported as 2.
        field.deserialize(cells, 369, 368);
        assertEquals(-1, field.isGameOver());
        field.deserialize(cells, 370, 368);
        assertEquals(0, field.isGameOver());
        field.deserialize(cells, 300, 370);
        assertEquals(1, field.isGameOver());
        field.deserialize(cells, 369, 369);
        assertEquals(2, field.isGameOver());
    }

    @Test
    public void aSerializedGameComesBackTheSame() {
        FieldController field = new FieldController(30, 25, 7);
        field.newGame();
        int score = field.setNewColor(0, field.freeColorForPlayer(0));
        String saved = field.serialize();
        // Characters 118 to 120 belong to row 1, column 29, a blocked cell.
        assertEquals("D2", saved.substring(2 * 59, 2 * 60));

        FieldController restored = new FieldController(30, 25, 7);
        restored.deserialize(saved, score, 1);
        assertEquals(saved, restored.serialize());
        assertEquals(field.leftCornerColor(), restored.leftCornerColor());
        assertEquals(field.rightCornerColor(), restored.rightCornerColor());
        // the restored owned cells go on capturing like the original ones
        int colour = field.freeColorForPlayer(0);
        // The same colour played on both boards must gain the same and leave equal boards.
        assertEquals(field.setNewColor(0, colour), restored.setNewColor(0, colour));
        assertEquals(field.serialize(), restored.serialize());
    }

    @Test
    public void theComputerNeverPicksAnExcludedColour() {
        FieldController field = new FieldController(30, 25, 7);
        AIController[] ais = {new AIGreddyController("greedy", field), new AIForwardLookerController("look", field, 3),
                new AIForwardLookerController("deep", field, 5)};
        for (AIController ai : ais) {
            field.newGame();
            ai.newGame(1);
            for (int move = 0; move < 4; move++) {
                // The colour to exclude is the human's corner colour; the computer's own corner
                // colour must not be chosen either.
                int excluded = field.leftCornerColor();
                int colour = ai.selectColor(excluded);
                assertNotEquals(excluded, colour);
                assertNotEquals(field.rightCornerColor(), colour);
                field.setNewColor(1, colour);
                field.setNewColor(0, field.freeColorForPlayer(0));
            }
        }
    }

    @Test
    public void theDeepComputerTriesEveryColourNextToItsArea() {
        // all blocked but the corners and seven free cells by the right one
        String[] corner = {"2 2 61", "3 1 D2", "2 1 3 "};
        StringBuilder cells = new StringBuilder();
        for (int row = 0; row < 25; row++)
            for (int col = 0; col < 30; col++)
                cells.append(row == 24 && col == 0 ? "00" : row < 3 && col >= 27 ? corner[row].substring(2 * col - 54, 2 * col - 52) : "D2");
        FieldController field = new FieldController(30, 25, 7);
        field.deserialize(cells.toString(), 1, 1);
        AIController ai = new AIForwardLookerController("deep", field, 5);
        ai.newGame(1);
        // 1, 2, 3 and 2 again take them all
        for (int move = 0; move < 4; move++) field.setNewColor(1, ai.selectColor(0));
        // 8 is the right corner plus all seven free cells.
        assertEquals(8, field.playerScore(1));
    }
}
