/*
 * Shows an AdMob banner and interstitial, falling back to AppBrain through an AppBrainBannerHelper
 * that shares the same layout, gravity and click listener. Callers run initAds first, then
 * construct the helper. After that they call setBannerVisible to show or hide a banner,
 * requestInterstitial to start loading, and showInterstitial to display it. The AdView and the
 * loaded InterstitialAd are the shared state. Once the AdView fails or is destroyed it is set to
 * null, and from then on every show request goes to AppBrain; likewise, showInterstitial uses
 * AppBrain whenever no AdMob interstitial is ready. Loads and view changes are posted to the UI
 * thread.
 */
package org.zalnovio.xbalib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import org.zalnovio.fillerclassic.R;

public class BannerAdHelper extends AdListener {

    protected Activity activity;
    protected AppBrainBannerHelper.OnAdClickListener clickListener;

    private final AppBrainBannerHelper bannerHelper;
    private final int gravity;

    private final String adUnitId;

    protected InterstitialAd interstitialAd;
    protected AdView adView = null;
    /**
     * Set by requestInterstitial and cleared only by showInterstitial, so a second request before
     * a show starts no new load.
     */
    private boolean loading;
    private final String interstitialAdUnitId;

    /**
     * @param activity Reference to activity
     * @param adUnitId AdMob banner ad unit ID
     * @param layout   Container the banners are added to
     * @param gravity  android.view.Gravity
     */
    @SuppressWarnings("deprecation")
    public BannerAdHelper(final Activity activity, final String adUnitId, String interstitialAdUnitId,
                          final ViewGroup layout, final int gravity, AppBrainBannerHelper.OnAdClickListener clickListener) {
        // Built first, so its AppBrain banner is added to the layout before the AdView.
        bannerHelper = new AppBrainBannerHelper(activity, layout, gravity, clickListener);
        this.activity = activity;
        this.gravity = gravity;
        this.clickListener = clickListener;
        this.adUnitId = adUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;

        interstitialAd = null;

        createAdView(layout);

        loading = false;
        // Hides both banners at start; nothing loads until setBannerVisible(true).
        setBannerVisible(false);
    }

    public static void initAds(Activity activity) {
        // Initialize AppBrain as soon as possible
        AppBrainBannerHelper.initAppBrain(activity);

        try {
            MobileAds.initialize(activity);
            // Ad audio plays at 5% of the app volume.
            MobileAds.setAppVolume(0.05f);
        } catch (Exception e) {
            // Initialization failures are reported only when the preference keyed by this string
            // resource's value is not false.
            AppUtils.reportException(activity, activity.getString(R.string.pr_crashlogs), e);
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        InterstitialAd.load(activity, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load clears and a loaded one stores the ad, so showInterstitial sees null until a load has
                // succeeded.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interAd) {
                interstitialAd = interAd;
            }
        });
    }

    private void loadBanner() {
        // Each call makes the view visible and issues a fresh request, even if a banner is already
        // loaded.
        adView.setVisibility(View.VISIBLE);
        adView.setAdListener(this);

        // The extras bundle is empty, so the AdMob adapter receives no network-specific
        // parameters.
        Bundle extras = new Bundle();

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
    }

    private void displayInterstitial() {
        // Called only after showInterstitial has found interstitialAd non-null. An ad shows once.
        interstitialAd.show(activity);
        interstitialAd = null;
    }

    private void createAdView(ViewGroup layout) {
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId);
            // Wrap-content size with the constructor's gravity, matching the AppBrain banner's
            // placement.
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));

            layout.addView(adView);

        }
    }

    public void requestInterstitial() {
        if (loading) return;
        loading = true;
        // Only the start of the load is posted to the UI thread; the load itself runs
        // asynchronously, and its callbacks fill or clear interstitialAd.
        activity.runOnUiThread(this::loadInterstitial);
    }

    public void setBannerVisible(boolean visible) {
        if (visible == false) {
            bannerHelper.setBannerVisible(false);
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
            return;
        }
        // A banner dropped on error or destroyed leaves adView null, so the AppBrain banner
        // is used; otherwise about 20% of calls (random below 0.2) still pick AppBrain.
        if ((adView == null) || (Math.random() < 0.2)) {
            bannerHelper.setBannerVisible(true);
        } else {
            activity.runOnUiThread(this::loadBanner);
        }
    }

    public void showInterstitial() {
        // Clears the guard whether or not an ad is shown, so the next requestInterstitial loads
        // again.
        loading = false;

        // With no loaded AdMob interstitial, an AppBrain interstitial is shown instead, and
        // showBanner's result is ignored.
        if (interstitialAd != null) {
            activity.runOnUiThread(this::displayInterstitial);
        } else
            bannerHelper.showBanner();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        //here we show Appbrain banner
        adView = null;
        try {
            // Exceptions from the AppBrain fallback are swallowed, so none propagate out of this
            // ad callback.
            bannerHelper.setBannerVisible(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClicked() {
        // The AdView is hidden after a click and the click is forwarded; a null clickListener is
        // tolerated here.
        adView.setVisibility(View.GONE);
        if (clickListener != null)
            clickListener.onAdClick();
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }

    public void destroy() {
        // The AdView is hidden and dropped but not removed from its parent; after this,
        // setBannerVisible(true) always routes to AppBrain.
        bannerHelper.destroyBanner();
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView = null;
        }
    }
}
