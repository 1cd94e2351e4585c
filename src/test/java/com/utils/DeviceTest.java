/*
 * Checks the device helpers in Sdk. Vibration should run for the requested milliseconds, and rate
 * and goUrl should start a view intent only when some app can open it and toast otherwise.
 * Robolectric resolves no such intent until installViewerOf registers a viewer, so each test first
 * sees the toast and then the opened url.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DeviceTest extends GameCase {
    /** Lets an app on the device open the url. */
    private void installViewerOf(String url) {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.View";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), viewer);
    }

    private String openedUrl() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; each call takes the next started intent off the queue.
        return started == null ? null : started.getDataString();
    }

    @Test
    public void vibrate() {
        assertTrue(Sdk.isVibrateSupport());
        Sdk.vibrate(300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void rateOpensTheMarketOrToasts() {
        Sdk.rate();
        assertNull(openedUrl());
        assertEquals("No Market Services!!", ShadowToast.getTextOfLatestToast());

        // rate opens a market details url built from the app's package name.
        installViewerOf("market://details?id=org.cocos2dx.javascript");
        Sdk.rate();
        assertEquals("market://details?id=org.cocos2dx.javascript", openedUrl());
    }

    @Test
    public void goUrlAddsTheSchemeOrToasts() {
        Sdk.goUrl("example.com");
        assertNull(openedUrl());
        assertEquals("No Internet Explorer Services!!", ShadowToast.getTextOfLatestToast());

        installViewerOf("http://example.com");
        installViewerOf("https://example.com/a");
        Sdk.goUrl("example.com");
        assertEquals("http://example.com", openedUrl());
        Sdk.goUrl("https://example.com/a");
        assertEquals("https://example.com/a", openedUrl());
    }
}
