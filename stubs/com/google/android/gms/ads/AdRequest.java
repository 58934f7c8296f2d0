package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request: there is no ad service here, so a request carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
