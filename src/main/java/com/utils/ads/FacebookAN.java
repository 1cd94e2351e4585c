/*
 * Implements AdInterface with the imported ads SDK, keeping one rewarded video object and one
 * interstitial object for the instance's lifetime. The constructor initializes the SDK, registers
 * test devices, then creates both ads and starts loading them. No listener reloads an ad after it
 * is shown or fails. Instead, the readiness checks start each reload and count an ad as ready only
 * when it is loaded and not invalidated. showRewardedVideo stores the caller's callback, which the
 * rewarded listener calls when a video completes. OnDestroy frees the SDK objects and ends the
 * instance's use.
 */
package com.utils.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;

import org.cocos2dx.javascript.AppActivity;

public class FacebookAN implements AdInterface{
    private AppActivity appActivity;
    private final static String rewardPlaceId = "YOUR_FB_REWARDED_PLACEMENT_ID";
    private final static String interPlaceId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    private InterstitialAd interstitialAd;

    private RewardedVideoAd rewardedVideoAd;
    /**
     * Replaced on each showRewardedVideo call; while it is null, completed videos report nothing.
     */
    private RewardCallback rewardCallback = null;
    public FacebookAN(AppActivity appActivity){

        this.appActivity = appActivity;
        // Initialization is not awaited; the loads in the init methods start right after it.
        AudienceNetworkAds.initialize(appActivity);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdSettings.addTestDevice("YOUR_SECOND_TEST_DEVICE_ID");
        initRewardedVideoAd();
        initInterstitialAd();

    }

    private void initInterstitialAd(){
        interstitialAd = new InterstitialAd(appActivity , interPlaceId);
        interstitialAd.setAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // This is the only interstitial event handled; errors are logged but start no
                // reload.
                Log.i("FBAD", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Nothing reloads on dismissal; the next isInterstitialAdReady call starts the load.
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }

            @Override
            public void onInterstitialActivityDestroyed() {

            }
        });
        interstitialAd.loadAd();
    }

    private void initRewardedVideoAd(){

        rewardedVideoAd = new RewardedVideoAd(appActivity, rewardPlaceId);
        rewardedVideoAd.setAdListener(new RewardedVideoAdExtendedListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // The reward is reported when the video completes, always as true; nothing here
                // reports false.
                if(rewardCallback != null) {
                    rewardCallback.showResult(true);
                }
            }

            // Errors are ignored here; a new load starts only through isRewardedVideoReady.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onRewardedVideoActivityDestroyed() {

            }
        });
        rewardedVideoAd.loadAd();
    }

    @Override
    public boolean isRewardedVideoReady() {
        // A loaded ad that the SDK has since invalidated counts as not ready, so both tests are
        // needed.
        if(rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()){
            return true;
        }
        else{
            // Reloads the same object and returns false at once, since loading is asynchronous.
            rewardedVideoAd.loadAd();
            return false;
        }

    }

    @Override
    public void showRewardedVideo(RewardCallback callback) {
        this.rewardCallback = callback;
        if(isRewardedVideoReady()){
            // When the ad is not ready, nothing is shown, though the callback stays stored for a
            // later completion.
            rewardedVideoAd.show();
        }
    }

    @Override
    public boolean isInterstitialAdReady() {
        if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            return true;
        }
        else{
            // Every not-ready check sends another load request.
            interstitialAd.loadAd();
            return false;

        }
    }

    @Override
    public void showInterstitialAd() {
        if(isInterstitialAdReady()){
            interstitialAd.show();
        }
    }

    @Override
    public void OnDestroy() {
        // After this call, the readiness and show methods cannot be used, because they dereference
        // rewardedVideoAd, which is set to null here.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        if(interstitialAd != null) {
            // interstitialAd is destroyed but not set to null, so a second OnDestroy call destroys
            // it again.
            interstitialAd.destroy();
        }
    }
}
