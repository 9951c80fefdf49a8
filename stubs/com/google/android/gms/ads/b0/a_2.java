// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads.b0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.m;

/** InterstitialAd: a loads, and the load fails; d shows. */
public abstract class a_2 {
    private static int sLoadRequests;

    public static void a(Context context, String adUnitId, f_2 request, b_2 callback) {
        sLoadRequests++;
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new m()));
    }

    public static int getLoadRequests() { return sLoadRequests; }

    public abstract void d(Activity activity);
}
