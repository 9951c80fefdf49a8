// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads;

import android.os.Bundle;

/** AdRequest. */
public class f_2 {
    /** Builder: b adds network extras, c builds. */
    public static class a_2 {
        public a_2 b(Class<?> adapter, Bundle extras) { return this; }
        public f_2 c() { return new f_2(); }
    }
}
