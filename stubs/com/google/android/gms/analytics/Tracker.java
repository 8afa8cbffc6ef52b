// Stand-in for Google Play services Analytics' Tracker: logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final int configResId;
    private boolean advertisingIdCollection;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        // The flag only appears in the log; no advertising id is read.
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Log.i("Tracker", "tracker 0x" + Integer.toHexString(configResId) + " (ad id "
                + advertisingIdCollection + "): " + params);
    }
}
