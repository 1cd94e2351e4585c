// Stand-in for Audience Network's settings: logs the test devices it is given.
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) { Log.i("AdSettings", "addTestDevice " + deviceIdHash); }
}
