// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads.b0;

import com.google.android.gms.ads.m;

/** InterstitialAdLoadCallback: a failed, b loaded. */
public abstract class b_2 {
    public void a(m error) { }
    public void b(a_2 ad) { }
}
