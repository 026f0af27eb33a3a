// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): nothing reaches a network.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Called when the ad is closed.
     */
    public void onAdClosed() {
    }
}
