/*
 * Common contract for ad providers: check readiness and show rewarded or interstitial ads, with
 * rewards reported through a callback.
 */
package com.utils.ads;

public interface  AdInterface {
    boolean isRewardedVideoReady();
    void showRewardedVideo(RewardCallback callback);
    boolean isInterstitialAdReady();
    void showInterstitialAd();

    void OnDestroy();
    interface RewardCallback {
        public void showResult(boolean isRewarded);
    }
}
