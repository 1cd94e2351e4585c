/*
 * Holds one shared Google Play Games sign-in and the leaderboard that uploadLeaderboard and
 * showLeaderboard use. init stores the activity and leaderboard id and tries a silent sign-in, and
 * onResume tries it again. A successful sign-in, whether silent or from the sign-in screen's
 * result passed to onActivityResult, sets leaderboardsClient. The static methods reach everything
 * through instance, so init must run before them. While leaderboardsClient is null, scores are
 * dropped and showLeaderboard opens the sign-in screen instead.
 */
package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleGamePlay {

    public static String TAG = "GoogleGamePlay";

    /**
     * Request codes let onActivityResult tell results apart; only RC_SIGN_IN is acted on, and
     * results under RC_LEADERBOARD_UI are ignored.
     */
    static final int RC_SIGN_IN = 9001;
    static final int RC_LEADERBOARD_UI = 9004;

    private static GoogleGamePlay instance;

    private Activity activity;
    private String leaderboardId;
    private GoogleSignInClient signInClient;
    private LeaderboardsClient leaderboardsClient;

    /**
     * uploadLeaderboard and showLeaderboard read instance directly rather than calling this
     * method, so they throw NullPointerException until getInstance has created it and init has
     * filled it.
     */
    public static GoogleGamePlay getInstance() {
        if (instance == null) {
            instance = new GoogleGamePlay();
        }
        return instance;
    }

    public void init(Activity activity, String id) {
        this.activity = activity;
        this.leaderboardId = id;
        // the leaderboards client belongs to the activity that signed in
        this.leaderboardsClient = null;
        signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        signInSilently();
    }

    public void onResume() {
        signInSilently();
    }

    private void signInSilently() {
        signInClient.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                onSignIn(task);
            }
        });
    }

    private void onSignIn(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, because on a failed task it throws.
            leaderboardsClient = Games.getLeaderboardsClient(activity, task.getResult());
        } else {
            Log.w(TAG, "sign in failed");
        }
    }

    public void onActivityResult(int request, int response, Intent data) {
        if (request == RC_SIGN_IN) {
            // The sign-in screen's result, cancelled or not, becomes a task handled exactly like a
            // silent sign-in; a failure only logs.
            onSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    public static void uploadLeaderboard(int score) {
        if (instance.leaderboardsClient != null) {
            // The int score is passed to submitScore as a long, so 120 arrives as 120L; no result
            // is awaited.
            instance.leaderboardsClient.submitScore(instance.leaderboardId, score);
        }
    }

    public static void showLeaderboard(int id) {
        if (instance.leaderboardsClient == null) {
            instance.activity.startActivityForResult(instance.signInClient.getSignInIntent(), RC_SIGN_IN);
            return;
        }
        // Fetching the leaderboard intent is asynchronous, so the screen opens only once this task
        // completes.
        instance.leaderboardsClient.getLeaderboardIntent(instance.leaderboardId).addOnCompleteListener(new OnCompleteListener<Intent>() {
            @Override
            public void onComplete(Task<Intent> task) {
                instance.activity.startActivityForResult(task.getResult(), RC_LEADERBOARD_UI);
            }
        });
    }
}
