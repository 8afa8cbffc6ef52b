// Stand-in for Google Play services Ads' AdRequest: a request the stand-in AdView ignores.
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            // The device id is dropped, and the request records nothing.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
