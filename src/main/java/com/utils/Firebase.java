/*
 * Sends named events with their Bundle parameters to the FirebaseAnalytics instance obtained once
 * from the activity.
 */
package com.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;

public class Firebase {

    private FirebaseAnalytics analytics;

    public Firebase(AppActivity context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String eventName, Bundle params) {
        analytics.logEvent(eventName, params);
    }
}
