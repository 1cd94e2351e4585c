package com.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** Starts AppActivity as the engine does, with the store's products on sale, and reads what the app logs. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
    /** A red PNG of 3 by 2 pixels, in base64. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR42mP4z8AAQQxwFgBB0gX7b/EWxwAAAABJRU5ErkJggg==";
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void start() throws Exception {
        // The store is static and shared by all tests. It is reset so that purchases and pay from
        // one test do not leak into the next.
        BillingClient.products.clear();
        BillingClient.owned.clear();
        BillingClient.pay = false;
        for (String product : new String[] {"coins inapp $0.99", "gems inapp $1.99", "vip subs $4.99"}) {
            // Each entry is "sku type price" split on spaces, so a price must not contain a space.
            String[] p = product.split(" ");
            BillingClient.products.put(p[0], new SkuDetails("{productId:" + p[0] + ",type:" + p[1] + ",price:'" + p[2] + "'}"));
        }
        // setup runs create, start and resume, so Sdk.init and Sdk.onResume have both run.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper for a second: whatever is due by then, ad loads included. */
    static void runLooper() {
        // Tasks posted with a delay of up to one second run too, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs what is due now on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /** The scripts that the app evaluated back through the engine's bridge, once the GL thread has run. */
    static List<String> scripts() {
        // Idles first so that scripts queued for the engine have run before the log is read.
        idle();
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    static String lastScript() {
        List<String> scripts = scripts();
        // Throws IndexOutOfBoundsException when no script has run.
        return scripts.get(scripts.size() - 1);
    }
}
