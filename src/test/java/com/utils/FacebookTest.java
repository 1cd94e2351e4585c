/*
 * Checks that share opens a dialog carrying the decoded 3 by 2 photo and its caption, and that an
 * OK result fed back reaches FB's callback. Also checks that logEvent always reaches Firebase but
 * reaches Facebook only when its flag is 1. The JSON level 3 shows up in the Bundle as the double
 * 3.0.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class FacebookTest extends GameCase {
    @Test
    public void shareShowsThePhotoAndGetsItsResult() {
        Sdk.share(PNG, "My score");
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap photo = dialog.intent.getParcelableExtra("photo");
        assertEquals(3, photo.getWidth());
        assertEquals(2, photo.getHeight());
        assertEquals("My score", dialog.intent.getStringExtra("caption"));

        // The result goes back through AppActivity's onActivityResult, which is the only way FB's
        // callback is reached.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("share success"), logs(FB.TAG));
    }

    @Test
    public void eventReachesFirebaseAndFacebookWhenAsked() {
        Sdk.logEvent("level_up", 1, "{\"level\":3}");
        Sdk.logEvent("level_up", 0, "{\"level\":4}");
        assertEquals(List.of("level_up Bundle[{level=3.0}]", "level_up Bundle[{level=4.0}]"), logs("FirebaseAnalytics"));
        assertEquals(List.of("level_up Bundle[{level=3.0}]"), logs("AppEventsLogger"));
    }
}
