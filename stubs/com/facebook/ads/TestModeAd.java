// Stand-in for Audience Network's ad object in test mode: a load fills a second later on the main looper, a show
// uses it up, and destroy invalidates it.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

abstract class TestModeAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    private boolean loaded, invalidated;
    TestModeAd(String placementId) { this.placementId = placementId; }
    abstract void showEvents();
    public void setAdListener(L listener) { this.listener = listener; }
    public void loadAd() {
        Log.i("AudienceNetworkAds", "loadAd " + placementId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, 1000);
    }
    public boolean isAdLoaded() { return loaded; }
    public boolean isAdInvalidated() { return invalidated; }
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onLoggingImpression(this);
            showEvents();
        });
        return true;
    }
    public void destroy() { Log.i("AudienceNetworkAds", "destroy " + placementId); invalidated = true; }
}
