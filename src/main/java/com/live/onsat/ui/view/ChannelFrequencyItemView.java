/*
 * Row for one channel: its name, a free-to-air mark shown only when isFreeToAir() is true, and one
 * text line per Frequence built on each call to initData.
 */
package com.live.onsat.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.onsat.R;
import com.live.onsat.data.model.Frequence;
import com.live.onsat.data.model.Satellite;

/**
 * One channel: its name, a free-to-air mark, and a line per frequency.
 */
public class ChannelFrequencyItemView extends LinearLayout {

    public ChannelFrequencyItemView(Context context) {
        super(context);
        // The layout is inflated into this view, so the findViewById calls below search it.
        inflate(context, R.layout.channel_frequency_item, this);
    }

    public void initData(Satellite satellite) {
        ((TextView) findViewById(R.id.channel_name)).setText(satellite.getChannelName());
        findViewById(R.id.free_to_air).setVisibility(satellite.isFreeToAir() ? VISIBLE : GONE);
        LinearLayout frequencyContainer = (LinearLayout) findViewById(R.id.frequency_container);
        // Lines from any earlier initData call are removed first, otherwise a reused row would
        // show the last channel's frequencies as well.
        frequencyContainer.removeAllViews();
        for (Frequence frequence : satellite.getFrequenceList()) {
            TextView line = new TextView(getContext());
            // Parts are joined in a fixed order, satellite, position, frequency, symbol rate and
            // encryption, with two spaces between all but the first two.
            line.setText(frequence.getSatellite() + " " + frequence.getPos() + "  " + frequence.getFreq()
                    + "  " + frequence.getSymbol() + "  " + frequence.getEncryption());
            frequencyContainer.addView(line);
        }
    }
}
