// Stand-in for AppBrain (an ad service): the banner is a view that stays empty, and an interstitial shows nothing and says so.
package com.appbrain;

public interface InterstitialListener {
    enum InterstitialError { NO_FILL }

    void onPresented();
    void onAdFailedToLoad(InterstitialError error);
    void onAdClicked();
    void onDismissed(boolean adAvailable);
}
