// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

/** AppBrainBanner: an empty view. */
public class g_2 extends FrameLayout {
    public g_2(Context context) { super(context); }

    /** Nothing loads, so the listener is never told anything. */
    public void setBannerListener(i listener) { }
}
