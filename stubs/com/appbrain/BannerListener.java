// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

public interface BannerListener {
    void onClick();
    void onAdRequestDone(boolean cached);
}
