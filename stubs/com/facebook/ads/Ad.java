/*
 * Stand-in for the Audience Network ads SDK (an ad service is not rebuilt, and the served SDK
 * fails Java 17's verifier): every load ends in a no-fill error.
 */
package com.facebook.ads;

public interface Ad {

    void loadAd();
}
