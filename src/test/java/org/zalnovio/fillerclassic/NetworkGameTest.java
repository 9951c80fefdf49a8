package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.zalnovio.boardgameutils.models.Game;
import org.zalnovio.boardgameutils.models.Player;
import org.zalnovio.boardgameutils.transports.NetworkTransport;
import org.zalnovio.boardgameutils.transports.TransportListener;

/**
 * Robolectric tests of network games. A second NetworkTransport plays the other device, and its
 * listener records what reaches it. Games are joined, created, won, left and broken off, and
 * ratings and win or loss counts are read back from the users collection in Firestore.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkGameTest extends GameTestBase {
    /** The other device: records what its transport tells it. */
    private static class OtherDevice implements TransportListener {
        /**
         * Each callback only stores what it receives, so the tests can check afterwards which
         * callbacks fired.
         */
        Game found, created;
        Player joined;
        final List<HashMap<String, Object>> turns = new ArrayList<>();
        boolean opponentLeft;

        @Override public void onGameFound(Game game) { found = game; }
        @Override public void onGameCreated(Game game) { created = game; }
        boolean error;

        @Override public void onGameError() { error = true; }
        @Override public void onOpponentJoined(Player player) { joined = player; }
        @Override public void onOpponentMadeTurn(HashMap<String, Object> turn) { turns.add(turn); }
        @Override public void onOpponentLeftGame() { opponentLeft = true; }
    }

    /**
     * The other device always plays as Bob, who is also the user whose stored rating the tests
     * check.
     */
    private final OtherDevice other = new OtherDevice();
    private final NetworkTransport otherTransport = new NetworkTransport(other);
    private final Player bob = new Player("uid-bob", "Bob", "");

    /**
     * The other device leaves after every test so that no waiting game is left over for the next
     * one.
     */
    @After
    public void otherDeviceLeaves() {
        otherTransport.leaveGame();
        idle(0.1);
    }

    private Player storedUser(String id) {
        // The Firestore get runs while the main looper idles, and the document is then turned into
        // a Player.
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("users").document(id).get();
        idle(0.1);
        return task.getResult().toObject(Player.class);
    }

    private void signIn(String id, String name) {
        tap(menuItem(GameMenuScene.MENU_GOOGLE_GAMES));
        // Sign-in starts from the menu item and is answered with an account whose token and photo
        // are made from the id.
        answerSignIn(new GoogleSignInAccount(id, name, "token-" + id, "https://photos.example/" + id + ".png"));
    }

    private void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0.2);
    }

    /** The app creates the game, the other device joins it, and the app's player accepts the opponent. */
    private void playCreatedGame(String id, String name) throws InterruptedException {
        startToMenu();
        signIn(id, name);
        // Position 2 starts a network game; with no game waiting the app creates one and shows a
        // waiting dialog.
        startGame(name, "", 2, 1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        otherTransport.findGame(bob, new FieldController(30, 25, 7), 0, 0);
        idle(0.2);
        assertNotNull(other.found);
        // Once the other device finds the game, a dialog names the opponent, and OK accepts Bob.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Bob"));
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theAppJoinsAWaitingGameAndPlaysItToTheEnd() throws Exception {
        // the other device's board: colour 1 everywhere but the corners and the left corner's
        // only neighbour, so that the right player's first colour 1 takes the board
        FieldController board = new FieldController(30, 25, 7);
        StringBuilder cells = new StringBuilder();
        for (int row = 0; row < 25; row++)
            for (int col = 0; col < 30; col++)
                cells.append(row % 2 == 1 && col == 29 ? "D2" : row == 24 && col == 0 ? "00" : row == 23 && col == 0 ? "3 "
                        : row == 0 && col == 29 ? "21" : "1 ");
        board.deserialize(cells.toString(), 1, 1);
        // Nobody is waiting yet, so the other device creates the game with this board.
        otherTransport.findGame(bob, board, 0, 0);
        idle(0.1);
        assertNotNull(other.created);

        startToMenu();
        startGame("Al", "", 2, 1);
        // Starting the network game asks for sign-in, which is answered here.
        answerSignIn(new GoogleSignInAccount("uid-al", "Al", "token-al", "https://photos.example/al.png"));
        assertEquals("Al", other.joined.name);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // A new player is shown with a rating of 1400.0 and 0 wins and 0 losses.
        assertEquals(activity.getString(R.string.game_opponent_info_format, "Bob", 1400.0, 0, 0), shadowOf(info).getMessage().toString());
        pressOk(info);
        otherTransport.cleanGame();
        // The app shows the other device's board and plays the right corner, colour 2.
        assertEquals(2, cell(0, 29).getCurrentTileIndex());

        // When the other side moves first the app's buttons stay disabled until its turn arrives.
        if (other.created.firstTurn == 0) {
            for (int i = 0; i < 7; i++) assertFalse(enabled(button(i)));
            HashMap<String, Object> turn = new HashMap<>();
            turn.put("c", 4);
            otherTransport.makeTurn(turn);
            idle(0.2);
            // (23,0) is colour 3, so colour 4 repaints only the left corner.
            assertEquals(4, cell(24, 0).getCurrentTileIndex());
        }
        assertTrue(enabled(button(1)));
        tap(button(1));
        idle(0.2);
        // The colour the app sent comes back to the other device as a Long.
        assertEquals(1L, other.turns.get(other.turns.size() - 1).get("c"));
        // The other device reports its own loss, after which both ratings are updated.
        otherTransport.updateStat(-1);
        idle(0.1);
        // The winner goes from 1400 to 1408 and the loser from 1400 to 1392.
        assertTrue(hudTexts().contains(activity.getString(R.string.game_new_rating_format, 1408.0, 8.0)));
        assertEquals(1408.0, storedUser("uid-al").rating, 1e-9);
        assertEquals(1, storedUser("uid-al").wins);
        assertEquals(1392.0, storedUser("uid-bob").rating, 1e-9);
        assertEquals(1, storedUser("uid-bob").losts);

        idle(1);
        // The tap after the game returns to the menu, and the other device is told that its
        // opponent left.
        tapAt(400, 240);
        assertEquals(scenes().gameMenuScene, engine().getScene());
        assertTrue(other.opponentLeft);
    }

    @Test
    public void theAppCreatesAGameWithItsBoardAndWinsWhenTheOpponentLeaves() throws Exception {
        playCreatedGame("uid-cy", "Cy");
        // The app's board matches the one it sent, checked at index row * 30 + col and skipping
        // the blocked last column of odd rows.
        for (int row = 0; row < 25; row++)
            for (int col = 0; col < 30 - row % 2; col++)
                assertEquals(cell(row, col).getCurrentTileIndex(), (int) other.found.c.get(row * 30 + col));
        assertTrue(cell(12, 12).isVisible());

        // When the opponent leaves, the app's player is credited with a win: 1400 becomes 1408.
        otherTransport.leaveGame();
        idle(0.2);
        AlertDialog left = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.game_new_rating_format, 1408.0, 8.0), shadowOf(left).getMessage().toString());
        assertEquals(1, storedUser("uid-cy").wins);
        pressOk(left);
        assertEquals(scenes().gameMenuScene, engine().getScene());
    }

    @Test
    public void leavingWithBackCountsAsALoss() throws Exception {
        playCreatedGame("uid-di", "Di");
        // Going back in the middle of a network game costs a loss, 1400 to 1392, and the other
        // device sees its opponent leave.
        activity.onBackPressed();
        idle(0.2);
        assertEquals(scenes().gameMenuScene, engine().getScene());
        assertEquals(1392.0, storedUser("uid-di").rating, 1e-9);
        assertEquals(1, storedUser("uid-di").losts);
        assertTrue(other.opponentLeft);
    }

    /** The other device creates a game on a new board and waits for an opponent. */
    private FieldController otherDeviceWaits() {
        FieldController board = new FieldController(30, 25, 7);
        board.newGame();
        otherTransport.findGame(bob, board, 0, 0);
        idle(0.1);
        return board;
    }

    @Test
    public void aTransportErrorShowsTheErrorText() throws Exception {
        otherDeviceWaits();
        startToMenu();
        signIn("uid-ed", "Ed");
        tap(menuItem(GameMenuScene.MENU_START));
        ((android.widget.Spinner) playersDialog().findViewById(R.id.pos_spinner)).setSelection(2);
        idle(0.1);
        playersDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one main-loop task is run, so the app has found the waiting game but has not joined
        // it yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // the waiting game is gone before the app can join the one it found
        otherTransport.leaveGame();
        idle(0.2);
        assertTrue(hudTexts().contains(activity.getString(R.string.game_error)));
    }

    @Test
    public void ofTwoPlayersWhoFindTheSameGameOnlyOneJoinsIt() throws Exception {
        FieldController board = otherDeviceWaits();
        OtherDevice first = new OtherDevice(), second = new OtherDevice();
        NetworkTransport firstTransport = new NetworkTransport(first), secondTransport = new NetworkTransport(second);
        firstTransport.findGame(new Player("uid-fi", "Fi", ""), board, 0, 0);
        // Both search for the same waiting game before the looper runs; the first joins it and the
        // second gets an error and finds nothing.
        secondTransport.findGame(new Player("uid-gu", "Gu", ""), board, 0, 0);
        idle(0.2);
        assertNotNull(first.found);
        assertEquals("Fi", other.joined.name);
        assertTrue(second.error && second.found == null);
        // The @After method cleans up only otherTransport, so the first joiner leaves here.
        firstTransport.leaveGame();
        idle(0.1);
    }

    @Test
    public void withoutANetworkTheGameDoesNotStart() throws Exception {
        startToMenu();
        // No active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startGame("Ann", "", 2, 1);
        // The game does not start: a toast explains why and the menu stays on screen.
        assertEquals(activity.getString(R.string.no_internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals(scenes().gameMenuScene, engine().getScene());
    }
}
