/*
 * A Robolectric test that the app starts on the menu with the items of the menuItems string array
 * in order, hides Continue on a fresh start, and stores the crash-report setting.
 */
package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.decorator.BaseMenuItemDecorator;
import org.andengine.entity.text.Text;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTestBase {
    @Test
    public void startsToTheMenu() throws Exception {
        startToMenu();
        MenuScene menu = (MenuScene) scenes().gameMenuScene.getChildScene();
        List<String> items = new ArrayList<>();
        Entity continueItem = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each menu item is a decorator around another decorator around a Text, so it is
            // unwrapped twice to read its label.
            if (menu.getChildByIndex(i) instanceof BaseMenuItemDecorator) {
                BaseMenuItemDecorator item = (BaseMenuItemDecorator) menu.getChildByIndex(i);
                Text text = (Text) ((BaseMenuItemDecorator) item.getItem()).getItem();
                items.add(text.getText().toString());
                if (item.getID() == GameMenuScene.MENU_CONTINUE) continueItem = item;
            }
        }
        assertArrayEquals(activity.getResources().getStringArray(R.array.menuItems), items.toArray());
        // On a fresh start there is no saved game, so Continue is hidden.
        assertFalse(continueItem.isVisible());
        // The crash-report setting is written on the first start, whatever its value.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).contains(activity.getString(R.string.pr_crashlogs)));
    }
}
