// Stand-in for Google Mobile Ads' rewarded ad in test mode: a load fills (fails while offline) a second later; a show uses it up.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;
    public static boolean offline;
    public RewardedAd(Context context, String adUnitId) { this.adUnitId = adUnitId; }
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        Log.i("RewardedAd", "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (offline) { callback.onRewardedAdFailedToLoad(2); return; }
            loaded = true;
            callback.onRewardedAdLoaded();
        }, 1000);
    }
    public boolean isLoaded() { return loaded; }
    public void show(Activity activity, RewardedAdCallback callback) {
        if (loaded) {
            loaded = false;
            // The reward is always granted; a real user can close the ad without earning one.
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onUserEarnedReward(new RewardItem());
                callback.onRewardedAdClosed();
            });
        }
    }
}
