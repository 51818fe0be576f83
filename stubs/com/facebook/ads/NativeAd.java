/*
 * Part of the stand-in for the Audience Network ads SDK: no ad is ever filled, so there are no
 * texts and no view to register.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {

    private NativeAdListener mListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        if (mListener != null) {
            mListener.onError(this, AdError.NO_FILL);
        }
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
