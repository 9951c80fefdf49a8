// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads;

public class LoadAdError { }
