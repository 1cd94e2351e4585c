/*
 * Checks the ads layer in two ways. Through Sdk, it checks that readiness and show results reach
 * the scripts and that an interstitial reloads after showing. For the Admob and Audience Network
 * providers directly, it checks that a rewarded video and an interstitial each load, show once,
 * report, and load again. Loads finish only when runLooper advances the main looper, so readiness
 * changes between those calls.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.utils.ads.AdInterface;
import com.utils.ads.Admob;
import com.utils.ads.FacebookAN;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends GameCase {
    @Test
    public void rewardedVideo() {
        // Nothing has loaded before the looper runs, so the first answer is false.
        Sdk.isRewardReady();
        assertEquals("cc.sdk.setRewardVideoReadyCallback(false)", lastScript());
        runLooper();
        Sdk.isRewardReady();
        assertEquals("cc.sdk.setRewardVideoReadyCallback(true)", lastScript());
        Sdk.showRewardVideo();
        assertEquals("cc.sdk.setRewardVideoShowCallback(true)", lastScript());
        // The shown video is not reloaded until the looper runs again, so an immediate second show
        // reports false.
        Sdk.showRewardVideo();
        assertEquals("cc.sdk.setRewardVideoShowCallback(false)", lastScript());
    }

    @Test
    public void interstitial() {
        runLooper();
        assertTrue(IronSource.isInterstitialReady());
        Sdk.showInterAd();
        assertFalse(IronSource.isInterstitialReady());
        // Showing with no interstitial loaded does not stop the reload that the next runLooper
        // completes.
        Sdk.showInterAd();
        runLooper();
        assertTrue(IronSource.isInterstitialReady());
    }

    private void showsAndReloads(AdInterface provider) {
        assertFalse(provider.isRewardedVideoReady());
        runLooper();
        assertTrue(provider.isRewardedVideoReady());
        List<Boolean> results = new ArrayList<>();
        // results collects the reward callbacks; idle runs those due now, and exactly one true is
        // expected.
        provider.showRewardedVideo(results::add);
        idle();
        assertEquals(List.of(true), results);
        assertFalse(provider.isRewardedVideoReady());
        runLooper();
        assertTrue(provider.isRewardedVideoReady());

        assertTrue(provider.isInterstitialAdReady());
        provider.showInterstitialAd();
        idle();
        assertFalse(provider.isInterstitialAdReady());
        runLooper();
        assertTrue(provider.isInterstitialAdReady());
    }

    @Test
    public void admob() {
        // The first load runs while offline; showsAndReloads then expects the provider to be
        // unready and ready after one more runLooper, so a failed load has to be retried.
        RewardedAd.offline = true;
        Admob admob = new Admob(activity);
        runLooper();
        RewardedAd.offline = false;
        showsAndReloads(admob);
    }

    @Test
    public void audienceNetwork() {
        FacebookAN provider = new FacebookAN(activity);
        showsAndReloads(provider);
        provider.OnDestroy();
        // OnDestroy destroys the rewarded placement first, then the interstitial one, after which
        // the interstitial reads as not ready.
        assertEquals(List.of("destroy YOUR_FB_REWARDED_PLACEMENT_ID", "destroy YOUR_FB_INTERSTITIAL_PLACEMENT_ID"),
                logs("AudienceNetworkAds").stream().filter(m -> m.startsWith("destroy")).toList());
        assertFalse(provider.isInterstitialAdReady());
    }
}
