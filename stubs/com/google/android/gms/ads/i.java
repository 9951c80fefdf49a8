// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** AdView: b loads, and the load fails. */
public class i extends View {
    private static int sLoadRequests;
    private c_2 mListener;

    public i(Context context) { super(context); }

    public void setAdSize(g_2 size) { }
    public void setAdUnitId(String id) { }
    public void setAdListener(c_2 listener) { mListener = listener; }

    public void b(f_2 request) {
        sLoadRequests++;
        c_2 listener = mListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.l(new m()));
    }

    public static int getLoadRequests() { return sLoadRequests; }
}
