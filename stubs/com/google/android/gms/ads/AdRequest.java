// Stand-in for the Google Mobile Ads service, which is not served here; no real ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A request as the app builds it: only the test device ids it was given.
 */
public class AdRequest {
    public final List<String> testDevices;

    public AdRequest(Builder builder) {
        testDevices = new ArrayList<>(builder.testDevices);
    }

    public boolean isTestDevice(Context context) {
        // Always false here; the real AdRequest reports whether this device is a test device.
        return false;
    }

    public static class Builder {
        public final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
