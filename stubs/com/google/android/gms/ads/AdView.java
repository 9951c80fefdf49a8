// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A load fails. */
public class AdView extends View {
    private static int sLoadRequests;
    private AdListener mListener;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize size) { }
    public void setAdUnitId(String id) { }
    public void setAdListener(AdListener listener) { mListener = listener; }

    public void loadAd(AdRequest request) {
        sLoadRequests++;
        AdListener listener = mListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new LoadAdError()));
    }

    public static int getLoadRequests() { return sLoadRequests; }
}
