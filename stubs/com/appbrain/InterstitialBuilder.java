// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialBuilder {
    private static int sShowRequests;
    private InterstitialListener mListener;

    public static InterstitialBuilder create() { return new InterstitialBuilder(); }

    public InterstitialBuilder setAdId(AdId adId) { return this; }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows nothing: tells the listener later that there is no ad, and returns false. */
    public boolean show(Context context) {
        sShowRequests++;
        InterstitialListener listener = mListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL));
        return false;
    }

    public static int getShowRequests() { return sShowRequests; }
}
