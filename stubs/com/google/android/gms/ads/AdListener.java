// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) { }
    public void onAdClicked() { }
    public void onAdClosed() { }
    public void onAdOpened() { }
}
