// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): nothing reaches a network.
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();
}
