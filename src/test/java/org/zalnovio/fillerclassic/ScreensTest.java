/*
 * Drives the app from its main menu to each secondary screen under Robolectric and checks what
 * each screen shows and stores. Most tests reach the menu with startToMenu, tap one menu item, and
 * then build the activity named by the intent that the tap started, so the screen gets the same
 * extras the menu passes. The screens share state only through the default SharedPreferences and
 * the DBAdapter database. The tests write to these directly or read them back after a click.
 */
package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.zalnovio.xbalib.HelpActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GameTestBase {
    /**
     * Robolectric records started activities instead of launching them. This takes the next
     * recorded intent off the shared activity's queue, so a null result means nothing was started
     * since the last call.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void statisticsListsThePlayersBestFirstAndClears() throws Exception {
        startToMenu();
        DBAdapter db = new DBAdapter(activity);
        db.savePlayers("Ann", "Bob", true, true);
        db.savePlayers("Cid", "Bob", true, true);
        // Bob beats Ann and Cid, and Ann beats Cid, so the rows should read 2-0, 1-1 and 0-2, with
        // win percentages 100.0, 50.0 and 0.0, sorted best first.
        db.saveStats("Bob", "Ann");
        db.saveStats("Ann", "Cid");
        db.saveStats("Bob", "Cid");
        tap(menuItem(GameMenuScene.MENU_STATS));
        Intent intent = nextStarted();
        assertEquals(StatsActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start and resume, so the list is filled before it is read.
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
        ListView list = stats.findViewById(R.id.statsListView);
        ListAdapter adapter = list.getAdapter();
        // The adapter holds one entry ahead of the players. That is why rows are read from
        // position i + 1, and why the list still counts 1 after clearing.
        assertEquals(1 + 3, adapter.getCount());
        String[][] expected = {{"Bob", "2", "0", "100.0"}, {"Ann", "1", "1", "50.0"}, {"Cid", "0", "2", "0.0"}};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i + 1, null, list);
            int[] ids = {R.id.textName, R.id.textWin, R.id.textLost, R.id.textPercent};
            for (int j = 0; j < 4; j++) assertEquals(expected[i][j], ((TextView) row.findViewById(ids[j])).getText().toString());
        }

        // Clearing must empty both the visible list and the database. The database is opened only
        // for the check and closed after it.
        stats.findViewById(R.id.but_clear_stats).performClick();
        assertEquals(1, list.getAdapter().getCount());
        db.open();
        assertTrue(db.getStats().isEmpty());
        db.close();
    }

    @Test
    public void settingsHoldEverySettingThatTheGameReads() throws Exception {
        startToMenu();
        tap(menuItem(GameMenuScene.MENU_SETTINGS));
        PrefsActivity prefsScreen = Robolectric.buildActivity(PrefsActivity.class, nextStarted()).setup().get();
        // The key is passed as the assert message, so a failure names the preference that is
        // absent.
        for (String key : new String[] {"pr_theme", "pr_opponent_position", "pr_time_limit", "pr_time_limit_value",
                "pr_with_fog_of_war", "pr_fog_distance", "pr_sound", "pr_indicator_absolute", "pr_crashlogs"})
            assertTrue(key, prefsScreen.findPreference(key) != null);
        CheckBoxPreference timeLimit = (CheckBoxPreference) prefsScreen.findPreference("pr_time_limit");
        // With the default opponent position the time limit checkbox is disabled. Once the
        // position listener receives "1" it becomes enabled. The listener is called directly, as a
        // pick in the list dialog would call it.
        assertFalse(timeLimit.isEnabled());
        ListPreference position = (ListPreference) prefsScreen.findPreference("pr_opponent_position");
        position.getOnPreferenceChangeListener().onPreferenceChange(position, "1");
        assertTrue(timeLimit.isEnabled());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        for (String key : new String[] {"pr_time_limit_value", "pr_fog_distance"}) {
            SeekBarPreference seek = (SeekBarPreference) prefsScreen.findPreference(key);
            // The preference builds its own view, and its SeekBar is the first child of the widget
            // frame. Moving the bar must write the new value to the preferences at once. The
            // expected values show an offset: with progress 4, fog distance gives 1 + 4 = 5 and
            // the time limit gives 5 + 4 = 9.
            View view = seek.getView(null, prefsScreen.getListView());
            SeekBar bar = (SeekBar) ((ViewGroup) view.findViewById(android.R.id.widget_frame)).getChildAt(0);
            bar.setProgress(4);
            assertEquals(seek.getValue(), prefs.getInt(key, -1));
            assertEquals(key.equals("pr_fog_distance") ? 1 + 4 : 5 + 4, seek.getValue());
        }

        // Clicking item 0 opens the theme selector's dialog. It must list three themes, each with
        // an icon, and only the first is checked.
        prefsScreen.getPreferenceScreen().onItemClick(null, null, 0, 0);
        Dialog dialog = ((ThemeSelector) prefsScreen.findPreference("pr_theme")).getDialog();
        ListView themes = ((android.app.AlertDialog) dialog).getListView();
        assertEquals(3, themes.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = themes.getAdapter().getView(i, null, themes);
            assertEquals(i == 0, ((CheckedTextView) row.findViewById(R.id.theme_name)).isChecked());
            assertTrue(((ImageView) row.findViewById(R.id.icon)).getDrawable() != null);
        }
        // Picking the third row must store "gradient". After the manual dismissal, the idle lets
        // the posted work run before the preference is read.
        themes.performItemClick(themes.getAdapter().getView(2, null, themes), 2, 2);
        // the preference posts the dismissal on the dialog's view, which Robolectric does not run
        dialog.dismiss();
        idle(0.1);
        assertEquals("gradient", prefs.getString("pr_theme", null));
    }

    @Test
    public void aNewThemeGivesTheNextGameItsImages() throws Exception {
        startToMenu();
        // Changing the theme while paused must give a new game scene on resume. Its textures must
        // come from the new theme's folder, and a game started afterwards must run on that new
        // scene.
        GameScene before = gameScene();
        controller.pause();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pr_theme", "flat").commit();
        controller.resume();
        assertNotSame(before, gameScene());
        ResourcesManager resources = ResourcesManager.getInstance();
        assertEquals("gfx/flat/small/colors.png", ((org.andengine.opengl.texture.region.TextureRegion) resources._cellTR).getSource());
        assertEquals("gfx/flat/small/redbutton.png", ((org.andengine.opengl.texture.region.TextureRegion) resources._cellButtonsTR[0]).getSource());
        startGame("Ann", "Bob", 1, 1);
        assertEquals(gameScene(), engine().getScene());
    }

    @Test
    public void helpShowsTheHelpPageAndClosesWithoutItsExtras() throws Exception {
        startToMenu();
        tap(menuItem(GameMenuScene.MENU_HELP));
        // The help page loads from the app's assets. An activity built without the menu's intent
        // extras finishes at once.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, nextStarted()).setup().get();
        WebView page = help.findViewById(R.id.help_content);
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(Robolectric.buildActivity(HelpActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aboutShowsTheVersionYearAndLinks() throws Exception {
        startToMenu();
        tap(menuItem(GameMenuScene.MENU_ABOUT));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
        // The full title ends with the version, and the text carries the current year and exactly
        // two links.
        assertTrue(((TextView) about.findViewById(R.id.about_title_full)).getText().toString().endsWith("3.0.9"));
        TextView text = about.findViewById(R.id.about_content);
        assertTrue(text.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertEquals(2, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);

        // More games opens the page from BuildConfig, and the rate button shows a dialog.
        about.findViewById(R.id.button_more_games).performClick();
        assertEquals(BuildConfig.ZALNOVIO_PAGE, shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.button_rate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRatingDialogOpensTheStoreAndRemembersIt() throws Exception {
        startToMenu();
        tap(menuItem(GameMenuScene.MENU_RATING));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Before the store has been opened, the dialog shows the rating_new message.
        assertEquals(activity.getString(R.string.rating_new), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button closes the dialog without starting any activity.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(0.1);
        assertFalse(dialog.isShowing());
        assertEquals(null, nextStarted());

        tap(menuItem(GameMenuScene.MENU_RATING));
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button closes the dialog and opens the store URL.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(0.1);
        assertFalse(dialog.isShowing());
        assertEquals(BuildConfig.RATE_URL_PREFIX, nextStarted().getDataString());

        tap(menuItem(GameMenuScene.MENU_RATING));
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Once the store has been opened, the same menu item shows the rating_old message instead.
        assertEquals(activity.getString(R.string.rating_old), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theLogosOpenTheirPages() throws Exception {
        startToMenu();
        tap(menuItem(GameMenuScene.MENU_FB));
        // Each logo item starts an intent whose data is its own page.
        assertEquals("https://social.example/pages/sample-page", nextStarted().getDataString());
        tap(menuItem(GameMenuScene.MENU_TWITTER));
        assertEquals("https://microblog.example/sample-account", nextStarted().getDataString());
    }
}
