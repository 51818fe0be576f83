/*
 * Part of the stand-in for the Audience Network ads SDK: no ad is ever filled, so show() is never
 * reached through a load.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        if (mListener != null) {
            mListener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        return false;
    }
}
