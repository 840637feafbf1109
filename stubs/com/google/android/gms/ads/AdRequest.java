/*
 * Stand-in for the ad service's request: it only keeps the test device ids. No network, no ad
 * server.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    private final List<String> mTestDevices;

    private AdRequest(List<String> testDevices) {
        mTestDevices = testDevices;
    }

    /** The label of the placeholder: a request that names test devices gets test ads. */
    String label() {
        return mTestDevices.isEmpty() ? "Ad" : "Test ad";
    }

    public static class Builder {

        private final List<String> mTestDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(mTestDevices));
        }
    }
}
