/*
 * Manages an AppBrain banner placed in a caller's layout, plus an AppBrain interstitial, and
 * reports the first click (or a cached ad request result) to an OnAdClickListener. The constructor
 * adds the banner hidden. Callers then toggle it with setBannerVisible and may show an
 * interstitial with showBanner. One clicked flag is shared by these paths: once it is set, the
 * banner cannot be shown again and showBanner returns true without showing anything. destroyBanner
 * detaches this object as the banner's listener.
 */
package org.zalnovio.xbalib;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;

public class AppBrainBannerHelper implements BannerListener, InterstitialListener {

    protected Activity activity;
    protected ViewGroup container;
    protected OnAdClickListener clickListener;

    private final int gravity;
    protected AppBrainBanner banner = null;
    /**
     * Set by a click or by a cached ad result and never cleared, so it holds for the rest of this
     * object's life.
     */
    private boolean clicked;


    public AppBrainBannerHelper(Activity activity, ViewGroup layout, int gravity
            , OnAdClickListener clickListener) {
        this.activity = activity;
        this.container = layout;
        this.gravity = gravity;
        this.clickListener = clickListener;

        addBanner(layout);

        clicked = false;
        // Starts hidden; later visibility changes go through setBannerVisible, which posts them to
        // the UI thread.
        setBannerVisible(false);
    }

    private void addBanner(ViewGroup layout) {
        if (banner == null) {
            banner = new AppBrainBanner(activity);
            banner.setBannerListener(this);

            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int screenWidthPixels = metrics.widthPixels;
            int bannerWidthPixels = screenWidthPixels / 2;
            int heightPixels = metrics.heightPixels;
            // Width is half the screen. On screens taller than 600 px the height keeps a 320:40
            // ratio: 1080 px wide gives 540, and 540 / 320.0 * 40 = 67.5, truncated to 67.
            // Otherwise the height is fixed at 60.
            int bannerHeightPixels = heightPixels > 600 ? (int) (bannerWidthPixels / 320.0 * 40) : 60;

            // The constructor's gravity travels in FrameLayout params, so it positions the banner
            // inside a FrameLayout container.
            banner.setLayoutParams(new FrameLayout.LayoutParams(bannerWidthPixels, bannerHeightPixels, gravity));

            layout.addView(banner);
        }

    }

    public static void initAppBrain(Activity activity) {
        // Initialize AppBrain as soon as possible
        AppBrain.init(activity);
    }

    @Override
    public void onClick() {
        // Set first so later setBannerVisible(true), onAdRequestDone and showBanner do nothing.
        clicked = true;
        banner.setBannerListener(null);
        banner.setVisibility(View.GONE);

        clickListener.onAdClick();
    }

    @Override
    public void onAdRequestDone(boolean cached) {
        // Only a cached result that arrives before any click counts; it is handled like a click,
        // hiding the banner and notifying the listener once.
        if (cached && !clicked) {
            clicked = true;
            setBannerVisible(false);

            clickListener.onAdClick();
        }
    }

    public void destroyBanner() {
        // Only drops the listener; the banner view stays in the container.
        if (banner != null)
            banner.setBannerListener(null);
    }

    public void setBannerVisible(final boolean visible) {
        // Hiding is always allowed, but showing is refused after a click.
        if( (clicked == true) && (visible == true) )
            return;

        // The change is posted to the UI thread, so this method may be called from another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }


    public boolean showBanner() {
        if (clicked) return true;

        // Returns the result of InterstitialBuilder.show; this object receives the interstitial
        // callbacks, which are all empty.
        return InterstitialBuilder.create()
                .setAdId(AdId.DEFAULT)
                .setListener(this)
                .show(activity);
    }

    @Override
    public void onPresented() {

    }

    @Override
    public void onAdFailedToLoad(InterstitialError adError) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onDismissed(boolean adAvailable) {

    }

    public interface OnAdClickListener {
        void onAdClick();
    }

}
