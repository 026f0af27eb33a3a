// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): nothing reaches a network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Builds the request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
