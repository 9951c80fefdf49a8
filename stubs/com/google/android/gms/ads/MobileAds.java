// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) { }
    public static void setAppVolume(float volume) { }
}
