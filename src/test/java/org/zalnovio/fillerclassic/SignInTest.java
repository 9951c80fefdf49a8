/*
 * Checks Google sign-in from the menu badge. Tile 1 means signed out and tile 0 signed in. While
 * signed in, the menu texts show the player's rating and win/loss counts from the Firestore
 * "users" collection. After a tap, answerSignIn delivers an account, or null for a failure. The
 * "pr_sign_out" preference, read with a default of true, records whether the player is signed out.
 */
package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.firestore.FirebaseFirestore;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.text.Text;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zalnovio.boardgameutils.models.Player;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends GameTestBase {
    /**
     * Cast to the animated type so its current tile can be read.
     */
    private AnimatedSpriteMenuItem badge() {
        return (AnimatedSpriteMenuItem) menuItem(GameMenuScene.MENU_GOOGLE_GAMES);
    }

    private List<String> menuTexts() {
        List<String> texts = new ArrayList<>();
        // Collects the texts of the menu shown as the game menu scene's child scene.
        for (Text text : all((MenuScene) scenes().gameMenuScene.getChildScene(), Text.class)) texts.add(text.getText().toString());
        return texts;
    }

    private boolean signedOut() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pr_sign_out", true);
    }

    @Test
    public void theBadgeSignsInAStoredPlayerWhoIsSignedInAgainOnTheNextStart() throws Exception {
        // A stored player with rating 1512.5, 3 wins and 1 loss should appear as "1512.50" and
        // "3/1".
        FirebaseFirestore.getInstance().collection("users").document("uid-ann").set(new Player("uid-ann", "Ann", "", 1512.5, 3, 1));
        startToMenu();
        assertEquals(1, badge().getCurrentTileIndex());
        tap(badge());
        answerSignIn(new GoogleSignInAccount("uid-ann", "Ann", "token-ann", "https://photos.example/ann.png"));
        assertEquals(0, badge().getCurrentTileIndex());
        assertTrue(menuTexts().contains("1512.50"));
        assertTrue(menuTexts().contains("3/1"));
        assertFalse(signedOut());

        // No tap comes before this second answer. The fresh start itself must have asked to sign
        // in, since the player had not signed out.
        controller.pause().stop().destroy();
        startToMenu();
        answerSignIn(new GoogleSignInAccount("uid-ann", "Ann", "token-ann", "https://photos.example/ann.png"));
        assertEquals(0, badge().getCurrentTileIndex());
        assertTrue(menuTexts().contains("1512.50"));
    }

    @Test
    public void aSecondTapSignsOutAndBlanksTheBadge() throws Exception {
        startToMenu();
        tap(badge());
        // a new player, and one with no photo
        answerSignIn(new GoogleSignInAccount("uid-new", "Neo", "token-neo", null));
        assertEquals(0, badge().getCurrentTileIndex());
        // An account with no stored player shows the starting rating 1400.00 and 0/0.
        assertTrue(menuTexts().contains("1400.00"));
        assertTrue(menuTexts().contains("0/0"));

        // A second tap signs out. The tile returns to 1, the rating text goes, and the flag turns
        // true, so a resume must not ask to sign in again.
        tap(badge());
        assertEquals(1, badge().getCurrentTileIndex());
        assertFalse(menuTexts().contains("1400.00"));
        assertTrue(signedOut());
        controller.pause().resume();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aFailedSignInLeavesTheBadgeOff() throws Exception {
        startToMenu();
        tap(badge());
        // A null account stands for a failed sign-in, and it must leave both the badge and the
        // flag as signed out.
        answerSignIn(null);
        assertEquals(1, badge().getCurrentTileIndex());
        assertTrue(signedOut());
    }
}
