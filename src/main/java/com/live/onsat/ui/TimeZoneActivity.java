/*
 * Hosts TimeZoneFragment in the content container of the activity_timezone layout.
 */
package com.live.onsat.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.live.onsat.R;
import com.live.onsat.ui.fragment.TimeZoneFragment;

public class TimeZoneActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timezone);
        // A fresh fragment replaces the container on every onCreate, and commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new TimeZoneFragment()).commitAllowingStateLoss();
    }
}
