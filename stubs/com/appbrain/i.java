// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

/** BannerListener: b clicked, c request done. */
public interface i {
    void b();
    void c(boolean cached);
}
