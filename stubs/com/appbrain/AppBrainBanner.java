// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty view. */
public class AppBrainBanner extends FrameLayout {
    public AppBrainBanner(Context context) { super(context); }

    /** Nothing loads, so the listener is never told anything. */
    public void setBannerListener(BannerListener listener) { }
}
