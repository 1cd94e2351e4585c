// Stand-in for Google Mobile Ads' ad request: logs the test devices it is given.
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) { Log.i("AdRequest", "addTestDevice " + deviceId); return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
