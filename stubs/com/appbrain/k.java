// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

/** InterstitialListener: a presented, d failed, e clicked, f dismissed. */
public interface k {
    enum a_2 { NO_FILL }

    void a();
    void d(a_2 error);
    void e();
    void f(boolean adAvailable);
}
