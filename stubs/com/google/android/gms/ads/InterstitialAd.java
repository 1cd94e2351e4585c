// Stand-in for Google Mobile Ads' interstitial in test mode: a load fills a second later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    public InterstitialAd(Context context) {}
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> loaded = true, 1000);
    }
    public boolean isLoaded() { return loaded; }
    public void show() {
        if (loaded) { loaded = false; new Handler(Looper.getMainLooper()).post(() -> adListener.onAdClosed()); }
    }
}
