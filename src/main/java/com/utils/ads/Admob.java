/*
 * Puts the ads SDK's rewarded and interstitial ads behind AdInterface for the game activity. The
 * constructor starts SDK initialization and at once begins loading one rewarded ad and one
 * interstitial ad. A rewarded ad is used once: each close or failed load leads to a fresh instance
 * in rewardedAd, while the single interstitial object is reused and reloaded on close. The
 * readiness checks also act as retry points, and showRewardedVideo stores the caller's callback so
 * adCallback can report an earned reward.
 */
package com.utils.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.javascript.AppActivity;

public class Admob implements  AdInterface {
    private AppActivity appActivity;
    private final static String RewardedVideoUnitId ="YOUR_ADMOB_REWARDED_UNIT_ID";
    private final static String InterstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    /**
     * Holds the current rewarded ad, loaded or still loading; after each close a new instance
     * replaces it.
     */
    private RewardedAd rewardedAd;
    /**
     * Overwritten on each showRewardedVideo call, so a reward goes to the most recent caller.
     */
    private RewardCallback rewardCallback;
    private InterstitialAd interstitialAd;

    public Admob(AppActivity appActivity) {
        this.appActivity = appActivity;

        // The completion listener does nothing, and the loads below start without waiting for
        // initialization to finish.
        MobileAds.initialize(appActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // This works from the constructor because adLoadCallback and adCallback are field
        // initializers, which run before the constructor body.
        rewardedAd = createAndLoadRewardedAd();
        initInterstitialAd();
    }
    private RewardedAd createAndLoadRewardedAd() {
        // Builds and loads a new ad on every call; callers must store the returned object in
        // rewardedAd for later checks and shows to use it.
        RewardedAd rewardedAd = new RewardedAd(appActivity,
                RewardedVideoUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        rewardedAd.loadAd(adRequest, adLoadCallback);
        return rewardedAd;
    }

    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(appActivity);
        interstitialAd.setAdUnitId(InterstitialUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads the same InterstitialAd object after it closes, so the next show can use
                // a fresh ad without building a new instance.
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
    }

    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Load results are logged; a failed load is retried at the next readiness check.
     */
    RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // Ad successfully loaded.
            Log.i("Admob","onRewardedAdLoaded ");

        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            // Ad failed to load.
            Log.i("Admob","onRewardedAdFailedToLoad "+ errorCode);
            // Dropping the instance is how the retry happens: isRewardedVideoReady sees null and
            // builds and loads a new one.
            rewardedAd = null;
        }
    };

    RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdClosed() {
            // Ad closed.
            rewardedAd = createAndLoadRewardedAd();
        }
        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
            // User earned reward.
            if(rewardCallback != null) {
                // The caller only ever receives true; an ad closed without a reward sends nothing.
                rewardCallback.showResult(true);
            }
        }
    };

    @Override
    public boolean isRewardedVideoReady() {
        if (rewardedAd == null) {
            // Loading is asynchronous, so a check that has to create the ad returns false.
            rewardedAd = createAndLoadRewardedAd();
        }
        if (rewardedAd.isLoaded()) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void showRewardedVideo(RewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
        if(isRewardedVideoReady()){
            // When no ad is ready, nothing is shown and the stored callback is not called.
            rewardedAd.show(appActivity, adCallback);
        }
    }

    @Override
    public boolean isInterstitialAdReady() {

        if(interstitialAd.isLoaded()) {
            return true;
        }
        else{
            // Each not-ready check sends another load request on the same object.
            loadInterstitialAd();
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

    }
}
