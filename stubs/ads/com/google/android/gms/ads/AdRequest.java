// Stand-in for the ad network's request (no ad network here): built and handed to InterstitialAd.loadAd.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
