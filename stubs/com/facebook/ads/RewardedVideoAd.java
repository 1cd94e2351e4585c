// Stand-in for Audience Network's rewarded video in test mode.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends TestModeAd<RewardedVideoAdExtendedListener> {
    public RewardedVideoAd(Context context, String placementId) { super(placementId); }
    @Override
    void showEvents() { listener.onRewardedVideoCompleted(); listener.onRewardedVideoClosed(); }
}
