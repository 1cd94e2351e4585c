// Stand-in for Google Mobile Ads' rewarded ad show callback.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public abstract void onRewardedAdClosed();
    public abstract void onUserEarnedReward(RewardItem reward);
}
