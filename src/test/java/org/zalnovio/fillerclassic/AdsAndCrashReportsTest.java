/*
 * Robolectric tests, driven through GameTestBase, that check when AdMob and AppBrain banners and
 * interstitials are requested or shown, and how the crash-report setting and Crashlytics
 * collection follow the default locale.
 */
package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zalnovio.xbalib.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AdsAndCrashReportsTest extends GameTestBase {
    /**
     * Looks only at the direct children of the game fragment's view and returns the first AppBrain
     * banner; the test fails when there is none.
     */
    private View appBrainBanner() {
        ViewGroup layout = (ViewGroup) game.getView();
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof com.appbrain.AppBrainBanner) return layout.getChildAt(i);
        throw new AssertionError("no banner");
    }

    @Test
    public void theBannerShowsDuringAGameAndFallsBackToAppBrain() throws Exception {
        startToMenu();
        assertEquals(View.GONE, appBrainBanner().getVisibility());
        // one showing in five picks AppBrain at random; the others ask AdMob first
        int requests = com.google.android.gms.ads.AdView.getLoadRequests();
        // The pick is random, so a hot-seat game (position 1) is started up to 30 times, going
        // back to the menu before each retry, until the AdMob load count moves.
        for (int i = 0; i < 30 && com.google.android.gms.ads.AdView.getLoadRequests() == requests; i++) {
            if (i > 0) activity.onBackPressed();
            startGame("Ann", "Bob", 1, 1);
        }
        // Exactly one AdMob request was made by the game that left the loop.
        assertEquals(requests + 1, com.google.android.gms.ads.AdView.getLoadRequests());
        // Lets the failed AdMob load reach its callbacks before the fallback is checked.
        idle(0.1);
        // AdMob has no ad, so its banner gives way to AppBrain's
        assertEquals(View.VISIBLE, appBrainBanner().getVisibility());
        // Back to the menu hides the banner again.
        activity.onBackPressed();
        assertEquals(View.GONE, appBrainBanner().getVisibility());
        // the failed AdMob banner is dropped: later games show AppBrain's alone
        tap(menuItem(GameMenuScene.MENU_CONTINUE));
        idle(0.1);
        // The load count is unchanged after continuing, so no new AdMob request was made.
        assertEquals(requests + 1, com.google.android.gms.ads.AdView.getLoadRequests());
        assertEquals(View.VISIBLE, appBrainBanner().getVisibility());
    }

    @Test
    public void aBigMoveRequestsAnInterstitialAndLeavingAsksAppBrainForOne() throws Exception {
        startToMenu();
        startGame("Ann", "", 0, 1);
        activity.onBackPressed();
        // 180 cells, and colour 1 takes the score to 207
        continueSavedGame("Ann", "", 1, 18, 3);
        int loads = com.google.android.gms.ads.interstitial.InterstitialAd.getLoadRequests();
        tap(button(1));
        idle(0.1);
        // The large gain from colour 1 makes one AdMob interstitial load request.
        assertEquals(loads + 1, com.google.android.gms.ads.interstitial.InterstitialAd.getLoadRequests());

        // against the computer an interstitial shows on leaving four times in five
        int shows = com.appbrain.InterstitialBuilder.getShowRequests();
        // Because the show is random, leaving and continuing is repeated up to 30 times until
        // AppBrain's show count rises.
        for (int i = 0; i < 30 && com.appbrain.InterstitialBuilder.getShowRequests() == shows; i++) {
            activity.onBackPressed();
            tap(menuItem(GameMenuScene.MENU_CONTINUE));
        }
        assertTrue(com.appbrain.InterstitialBuilder.getShowRequests() > shows);
    }

    @Test
    public void crashReportsFollowTheCountryAndTheSetting() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            // Germany is used as a country where crash reports start switched off.
            Locale.setDefault(Locale.GERMANY);
            startToMenu();
            assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pr_crashlogs", true));
            assertFalse(FirebaseCrashlytics.getInstance().isCollectionEnabled());
            Exception off = new IllegalStateException("off");
            AppUtils.reportException(activity, "pr_crashlogs", off);
            assertFalse(FirebaseCrashlytics.getInstance().getRecordedExceptions().contains(off));
            // The activity is destroyed so that the next startToMenu builds a new one that reads
            // the changed setting.
            controller.pause().stop().destroy();

            // commit writes the setting synchronously, before the new activity starts.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pr_crashlogs", true).commit();
            startToMenu();
            assertTrue(FirebaseCrashlytics.getInstance().isCollectionEnabled());
            Exception on = new IllegalStateException("on");
            AppUtils.reportException(activity, "pr_crashlogs", on);
            assertTrue(FirebaseCrashlytics.getInstance().getRecordedExceptions().contains(on));
        } finally {
            // The default locale is put back so later tests in the same process are not affected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void crashReportsStartOnOutsideTheEu() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            startToMenu();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pr_crashlogs", false));
            assertTrue(FirebaseCrashlytics.getInstance().isCollectionEnabled());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
