/*
 * Row of the time zone list. updateData fills the offset and countries and keeps the TimeZone; a
 * tap saves that offset, starts MainActivity and finishes the current screen.
 */
package com.live.onsat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.onsat.R;
import com.live.onsat.data.model.TimeZone;
import com.live.onsat.ui.MainActivity;
import com.live.onsat.util.TimeZoneUtil;

/**
 * One time zone row: its offset and countries. A tap saves that zone and opens the main screen.
 */
public class TimeZoneItemView extends FrameLayout {

    private TextView mGmtTextView;
    private TextView mCountriesTextView;
    /**
     * Set by updateData; the click handler reads it.
     */
    private TimeZone mTimeZone;

    public TimeZoneItemView(final Context context) {
        super(context);
        inflate(context, R.layout.timezone_item, this);
        mGmtTextView = (TextView) findViewById(R.id.gmt);
        mCountriesTextView = (TextView) findViewById(R.id.countries);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving first lets MainActivity's time zone check pass when it starts.
                TimeZoneUtil.saveTimeZoneSetting(context, mTimeZone.timeZone);
                // The context must be the hosting Activity, since it is cast to call finish();
                // finishing keeps the zone list off the back stack.
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).finish();
            }
        });
    }

    public void updateData(TimeZone timeZone) {
        mTimeZone = timeZone;
        mGmtTextView.setText(timeZone.timeZone);
        mCountriesTextView.setText(timeZone.countries);
    }
}
