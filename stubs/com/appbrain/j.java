// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** InterstitialBuilder: f creates, j sets the ad id, m the listener, o shows. */
public class j {
    private static int sShowRequests;
    private k mListener;

    public static j f() { return new j(); }

    public j j(b_2 adId) { return this; }

    public j m(k listener) {
        mListener = listener;
        return this;
    }

    /** Shows nothing: tells the listener later that there is no ad, and returns false. */
    public boolean o(Context context) {
        sShowRequests++;
        k listener = mListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.d(k.a_2.NO_FILL));
        return false;
    }

    public static int getShowRequests() { return sShowRequests; }
}
