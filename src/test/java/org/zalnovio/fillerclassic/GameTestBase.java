package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Spinner;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

import org.andengine.entity.Entity;

import org.andengine.engine.Engine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Starts MainActivity, waits for the menu, and taps the engine's view at entities. */
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected GameActivity game;

    protected void startToMenu() throws InterruptedException {
        GameScene previous = scenes().gameScene;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = (GameActivity) activity.getSupportFragmentManager().getFragments().get(0);
        // The loading thread sets the menu first and builds the game scene after it.
        for (int i = 0; i < 200 && !(engine().getScene() instanceof GameMenuScene && scenes().gameScene != previous); i++) {
            Thread.sleep(20);
            idle(0.05);
        }
        assertTrue(engine().getScene() instanceof GameMenuScene);
        idle(0.1);
    }

    protected Engine engine() {
        return game.getEngine();
    }

    protected SceneManager scenes() {
        return SceneManager.getInstance();
    }

    protected static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Presses and releases at an entity's centre, in camera coordinates turned into the view's pixels. */
    protected void tap(Entity entity) {
        float[] c = entity.getSceneCenter();
        tapAt(c[0], c[1]);
    }

    protected void tapAt(float x, float y) {
        View view = ((ViewGroup) game.getView()).getChildAt(0);
        float px = x * view.getWidth() / engine().getCamera().getWidth();
        float py = (engine().getCamera().getHeight() - y) * view.getHeight() / engine().getCamera().getHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
        idle(0.05);
    }

    /** Every entity of the type under root, depth first, in attach order. */
    protected static <T> List<T> all(Entity root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            Entity child = root.getChildByIndex(i);
            if (type.isInstance(child)) found.add(type.cast(child));
            found.addAll(all(child, type));
        }
        return found;
    }

    protected Entity menuItem(int id) {
        MenuScene menu = (MenuScene) scenes().gameMenuScene.getChildScene();
        for (int i = 0; i < menu.getChildCount(); i++)
            if (menu.getChildByIndex(i) instanceof IMenuItem && ((IMenuItem) menu.getChildByIndex(i)).getID() == id)
                return menu.getChildByIndex(i);
        throw new AssertionError("no menu item " + id);
    }

    protected AlertDialog playersDialog() {
        return (AlertDialog) ((PlayersDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    /** New game from the menu: position 0 computer (AI level 1 to 4), 1 hot seat. */
    protected void startGame(String left, String right, int position, int aiLevel) {
        tap(menuItem(GameMenuScene.MENU_START));
        AlertDialog dialog = playersDialog();
        ((EditText) dialog.findViewById(R.id.leftPlayerName)).setText(left);
        ((EditText) dialog.findViewById(R.id.rightPlayerName)).setText(right);
        ((Spinner) dialog.findViewById(R.id.pos_spinner)).setSelection(position);
        idle(0.1);
        ((Spinner) dialog.findViewById(R.id.AIPlayers)).setSelection(aiLevel - 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0.5);
    }

    protected GameScene gameScene() {
        return scenes().gameScene;
    }

    /** Colour buttons 0-6 of the bottom row, 7-13 of the top row. */
    protected AEImageModeButton button(int index) {
        return all(gameScene(), AEImageModeButton.class).get(index);
    }

    protected static boolean enabled(AEImageModeButton button) {
        return button.getAlpha() == 1.0f;
    }

    /** The cell at a row and column, found by its position as GameScene lays the board out. */
    protected GraphicCell cell(int row, int col) {
        int group = GameConsts.GROUP_SMALL;
        int dx = GameConsts.constValue(group, 11);
        float x = GameConsts.constValue(group, 5) + (row % 2 == 1 ? dx / 2 : 0) + col * dx;
        float y = GameConsts.constValue(group, 4) - row * (GameConsts.constValue(group, 12) / 2);
        for (GraphicCell cell : all(gameScene(), GraphicCell.class))
            if (cell.getX() == x && cell.getY() == y) return cell;
        throw new AssertionError("no cell " + row + "," + col);
    }

    /** The name shown for the player on turn. */
    protected String shownName() {
        for (TextIndicator indicator : all(gameScene(), TextIndicator.class))
            if (indicator.getClass() == TextIndicator.class) return indicator._text.getText().toString();
        throw new AssertionError("no name indicator");
    }

    /**
     * Saves a game in which the left player, on turn, owns colour 0 below the given row and on it
     * up to the given column, and colour 1 fills the rest of that row, and continues it from the
     * menu. E.g. row 12, column 15 gives him 369 cells, so that colour 1 wins.
     */
    protected void continueSavedGame(String left, String right, int opponent, int ownedRow, int ownedColumn) {
        StringBuilder cells = new StringBuilder();
        int owned = 0;
        for (int row = 0; row < 25; row++)
            for (int col = 0; col < 30; col++) {
                if (row % 2 == 1 && col == 29) cells.append("D2");
                else if (row > ownedRow || (row == ownedRow && col < ownedColumn)) {
                    cells.append("00");
                    owned++;
                } else if (row == ownedRow) cells.append("1 ");
                else if (row == 0 && col == 29) cells.append("21");
                else cells.append("3 ");
            }
        activity.getSharedPreferences(GameConsts.PREFS_NAME, 0).edit()
                .putBoolean("isGameRuning", true).putString("leftName", left).putString("rightName", right)
                .putInt("opponent", opponent).putInt("currentPlayer", 0).putInt("timeLimit", 0)
                .putInt("leftScore", owned).putInt("rightScore", 1).putString("cells", cells.toString()).commit();
        tap(menuItem(GameMenuScene.MENU_CONTINUE));
        idle(0.5);
    }

    /** Visible texts on the camera's HUD. */
    protected List<String> hudTexts() {
        List<String> texts = new ArrayList<>();
        for (org.andengine.entity.text.Text text : all(engine().getCamera().getHUD(), org.andengine.entity.text.Text.class))
            if (text.isShown()) texts.add(text.getText().toString());
        return texts;
    }

    /** Acts as the sign-in service: answers the sign-in intent with the account, or with none. */
    protected void answerSignIn(GoogleSignInAccount account) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, request.intent.getAction());
        Intent result = new Intent();
        if (account != null) result.putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle(0.2);
    }
}
