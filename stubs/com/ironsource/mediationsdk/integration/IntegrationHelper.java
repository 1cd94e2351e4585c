// Stand-in for IronSource's integration check: logs the activity it is asked to check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "validateIntegration " + activity.getLocalClassName());
    }
}
