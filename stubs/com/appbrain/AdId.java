// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

public class AdId {
    public static final AdId DEFAULT = new AdId();
}
