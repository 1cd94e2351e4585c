/*
 * Makes every Sdk call the game's scripts make, one after another, then prints each log line and
 * each started activity to standard out. It asserts nothing, so it passes unless a call throws.
 */
package com.utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start: launches AppActivity, calls the Sdk as the game's scripts do, and prints what the app logged. */
public class StartGame extends GameCase {
    @Test
    public void play() {
        Sdk.queryInventoryByJS("[\"coins\",\"gems\"]", "[\"vip\"]");
        runLooper();
        Sdk.purchase("coins");
        Sdk.isRewardReady();
        Sdk.showRewardVideo();
        Sdk.showInterAd();
        Sdk.logEvent("level_up", 1, "{\"level\":3}");
        Sdk.uploadScore(120);
        Sdk.showLeaderboard(0);
        Sdk.share(PNG, "My score: 120");
        runLooper();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // getNextStartedActivity removes each intent as it returns it, so the loop ends at the
        // first null.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started + " " + started.getExtras());
        }
    }
}
