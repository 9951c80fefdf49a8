// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads;

/** AdListener: l failed to load, p clicked, k closed, o opened. */
public abstract class c_2 {
    public void l(m error) { }
    public void p() { }
    public void k() { }
    public void o() { }
}
