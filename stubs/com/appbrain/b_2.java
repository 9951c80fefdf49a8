// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

/** AdId; m is the default. */
public class b_2 {
    public static final b_2 m = new b_2();
}
