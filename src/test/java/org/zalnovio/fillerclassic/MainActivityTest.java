package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import g.a.b.Entity;
import g.a.b.i.g.MenuScene;
import g.a.b.i.g.c.c.a_2;
import g.a.b.l.Text;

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
            if (menu.getChildByIndex(i) instanceof a_2) {
                a_2 item = (a_2) menu.getChildByIndex(i);
                Text text = (Text) ((a_2) item.getItem()).getItem();
                items.add(text.getText().toString());
                if (item.getID() == GameMenuScene.MENU_CONTINUE) continueItem = item;
            }
        }
        assertArrayEquals(activity.getResources().getStringArray(R.array.menuItems), items.toArray());
        assertFalse(continueItem.isVisible());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).contains(activity.getString(R.string.pr_crashlogs)));
    }
}
