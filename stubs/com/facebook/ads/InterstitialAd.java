// Stand-in for Audience Network's interstitial in test mode.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends TestModeAd<InterstitialAdExtendedListener> {
    public InterstitialAd(Context context, String placementId) { super(placementId); }
    @Override
    void showEvents() { listener.onInterstitialDisplayed(this); listener.onInterstitialDismissed(this); }
}
