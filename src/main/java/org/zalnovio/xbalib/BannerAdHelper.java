package org.zalnovio.xbalib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.b0.a_2;
import com.google.android.gms.ads.b0.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.o;

import org.zalnovio.fillerclassic.R;

public class BannerAdHelper extends c_2 {

    protected Activity activity;
    protected AppBrainBannerHelper.OnAdClickListener clickListener;

    private final AppBrainBannerHelper bannerHelper;
    private final int gravity;

    private final String adUnitId;

    protected a_2 interstitialAd;
    protected i adView = null;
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
        bannerHelper = new AppBrainBannerHelper(activity, layout, gravity, clickListener);
        this.activity = activity;
        this.gravity = gravity;
        this.clickListener = clickListener;
        this.adUnitId = adUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;

        interstitialAd = null;

        // Must follow the field assignments because createAdView reads adUnitId and gravity.
        createAdView(layout);

        loading = false;
        // Both banners start hidden; the loading flag starts clear.
        setBannerVisible(false);
    }

    public static void initAds(Activity activity) {
        // Initialize AppBrain as soon as possible
        AppBrainBannerHelper.initAppBrain(activity);

        try {
            o.a(activity);
            o.b(0.05f);
        } catch (Exception e) {
            // Whether this is reported depends on the pr_crashlogs preference.
            AppUtils.reportException(activity, activity.getString(R.string.pr_crashlogs), e);
        }
    }

    private void loadInterstitial() {
        f_2 adRequest = new f_2.a_2()
                .c();

        a_2.a(activity, interstitialAdUnitId, adRequest, new b_2() {

            @Override
            public void a(m loadAdError) {
                // a clears and b stores the ad, so showInterstitial sees null until a load has
                // succeeded.
                interstitialAd = null;
            }

            @Override
            public void b(a_2 interAd) {
                interstitialAd = interAd;
            }
        });
    }

    private void loadBanner() {
        adView.setVisibility(View.VISIBLE);
        adView.setAdListener(this);

        Bundle extras = new Bundle();

        f_2 adRequest = new f_2.a_2()
                .b(AdMobAdapter.class, extras)
                .c();
        adView.b(adRequest);
    }

    private void displayInterstitial() {
        // Called only after showInterstitial has found interstitialAd non-null. An ad shows once.
        interstitialAd.d(activity);
        interstitialAd = null;
    }

    private void createAdView(ViewGroup layout) {
        if (adView == null) {
            adView = new i(activity);
            adView.setAdSize(g_2.a);
            adView.setAdUnitId(adUnitId);
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));

            layout.addView(adView);

        }
    }

    public void requestInterstitial() {
        // Only one interstitial request at a time; the flag stays set, even after a failed load,
        // until showInterstitial clears it.
        if (loading) return;
        loading = true;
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
        // Clears the flag so the next requestInterstitial loads again; with no loaded ad,
        // showBanner is called instead.
        loading = false;

        if (interstitialAd != null) {
            activity.runOnUiThread(this::displayInterstitial);
        } else
            bannerHelper.showBanner();
    }

    @Override
    public void l(m adError) {
        //here we show Appbrain banner
        adView = null;
        // Clearing adView sends later setBannerVisible(true) calls straight to AppBrain;
        // exceptions from showing it are ignored.
        try {
            bannerHelper.setBannerVisible(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void p() {
        adView.setVisibility(View.GONE);
        if (clickListener != null)
            clickListener.onAdClick();
    }

    @Override
    public void k() {

    }

    @Override
    public void o() {

    }

    public void destroy() {
        bannerHelper.destroyBanner();
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView = null;
        }
    }
}
