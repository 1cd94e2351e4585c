// Stand-in for the IronSource ad service in test mode: ads fill a second after each load, on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static final String TAG = "IronSource";
    private static RewardedVideoListener listener;
    private static boolean rewardedVideoAvailable, interstitialReady;
    public static void init(Activity activity, String appKey) {
        Log.i(TAG, "init " + appKey);
        rewardedVideoAvailable = interstitialReady = false;
        loadRewardedVideo();
    }
    private static void later(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
    private static void loadRewardedVideo() {
        later(() -> {
            rewardedVideoAvailable = true;
            if (listener != null) listener.onRewardedVideoAvailabilityChanged(true);
        }, 1000);
    }
    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }
    public static boolean isRewardedVideoAvailable() { return rewardedVideoAvailable; }
    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            later(() -> listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show")), 0);
            return;
        }
        rewardedVideoAvailable = false;
        // Runs every show callback in one go with no ad displayed, unlike the library.
        later(() -> {
            listener.onRewardedVideoAvailabilityChanged(false);
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement());
            listener.onRewardedVideoAdClosed();
            loadRewardedVideo();
        }, 0);
    }
    /**
     * Always fills after a second; the library's load can fail.
     */
    public static void loadInterstitial() { later(() -> interstitialReady = true, 1000); }
    public static boolean isInterstitialReady() { return interstitialReady; }
    /**
     * Shows nothing and calls no listener, unlike the library, which displays the interstitial.
     */
    public static void showInterstitial() { Log.i(TAG, "showInterstitial"); interstitialReady = false; }
    public static void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public static void onPause(Activity activity) { Log.i(TAG, "onPause"); }
}
