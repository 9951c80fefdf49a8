// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

import android.content.Context;

public class AppBrain {
    public static void init(Context context) { }
}
