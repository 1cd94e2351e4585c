/*
 * Checks that once the full activity setup has signed in, scores are submitted and the leaderboard
 * screen opens with RC_LEADERBOARD_UI. It also checks that a freshly created activity drops scores
 * and asks for sign-in.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.LeaderboardsClient;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class LeaderboardTest extends GameCase {
    @Test
    public void scoreAndScreenAfterSignIn() {
        LeaderboardsClient.scores.clear();
        Sdk.uploadScore(120);
        // The int score arrives in the leaderboard as the long 120L.
        assertEquals(List.of(120L), LeaderboardsClient.scores.get("YOUR_GAME_SERVICES_ID"));
        Sdk.showLeaderboard(0);
        // idle completes the task that fetches the leaderboard intent before its screen can start.
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("YOUR_GAME_SERVICES_ID", screen.intent.getStringExtra("leaderboardId"));
        assertEquals(GoogleGamePlay.RC_LEADERBOARD_UI, screen.requestCode);
    }

    @Test
    public void signInFirst() {
        LeaderboardsClient.scores.clear();
        // A second activity reruns init, which clears leaderboardsClient in the shared instance;
        // with only create and no looper run, the silent sign-in has not completed.
        activity = Robolectric.buildActivity(AppActivity.class).create().get();
        Sdk.uploadScore(120);
        assertNull(LeaderboardsClient.scores.get("YOUR_GAME_SERVICES_ID"));
        Sdk.showLeaderboard(0);
        assertEquals(GoogleGamePlay.RC_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
