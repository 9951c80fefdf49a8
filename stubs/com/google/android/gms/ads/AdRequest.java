// Stand-in for AdMob (an ad service): it answers like an ad network with nothing to show; banners and interstitials fail to load, and their listeners are told later on the main Looper.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
