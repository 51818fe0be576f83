/*
 * Part of the stand-in for the Audience Network ads SDK.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
