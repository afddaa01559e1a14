//Stand-in for AdMob (not served here, no ad network): its network always fills, and the user closes a shown ad at once
package com.google.android.gms.ads;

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
