// Stand-in for Audience Network's interstitial listener.
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);
    void onInterstitialDismissed(Ad ad);
    void onRewardedAdCompleted();
    void onRewardedAdServerSucceeded();
    void onRewardedAdServerFailed();
    void onInterstitialActivityDestroyed();
}
