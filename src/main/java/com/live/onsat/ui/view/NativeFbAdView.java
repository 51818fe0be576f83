package com.live.onsat.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.live.onsat.R;

/**
 * A list row showing one native ad's texts; the row is registered for the ad's clicks.
 */
public class NativeFbAdView extends FrameLayout {

    public NativeFbAdView(Context context) {
        super(context);
        inflate(context, R.layout.native_ad_view, this);
    }

    public void load(NativeAd nativeAd) {
        ((TextView) findViewById(R.id.ad_title)).setText(nativeAd.getAdvertiserName());
        ((TextView) findViewById(R.id.ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) findViewById(R.id.ad_call_to_action)).setText(nativeAd.getAdCallToAction());
        nativeAd.registerViewForInteraction(this);
    }
}
