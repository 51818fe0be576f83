/*
 * Settings screen with three notification checkboxes and two action links. initData fills the
 * checkboxes from a private preferences file, and onDetach writes their current states back, so
 * changes are saved only when the fragment detaches. The rate and contact links pass the host
 * activity to IntentUtil.
 */
package com.live.onsat.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.live.onsat.R;
import com.live.onsat.util.IntentUtil;

public class SettingFragment extends Fragment {

    private CheckBox mReminderNotificationCheckbox;
    private CheckBox mTopMatchNotificationCheckbox;
    private CheckBox mVibrationNotificationCheckbox;

    private TextView mRateButton;
    private TextView mContactButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        // initView must run first, since initData and initEvent use the fields it sets.
        initView(v);
        initData();
        initEvent();
        return v;
    }

    private void initView(View v) {
        mReminderNotificationCheckbox = (CheckBox) v.findViewById(R.id.match_reminder_case);
        mTopMatchNotificationCheckbox = (CheckBox) v.findViewById(R.id.top_match_checkbox);
        // The vibration checkbox is looked up by the layout id "view".
        mVibrationNotificationCheckbox = (CheckBox) v.findViewById(R.id.view);

        mRateButton = (TextView) v.findViewById(R.id.rate_app_btn);
        mContactButton = (TextView) v.findViewById(R.id.contact_btn);
    }

    private void initData() {
        // The file name and keys must match those in updateData, or saved values are never read
        // back.
        SharedPreferences settings = getActivity().getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        // Missing keys read as true, so when nothing has been saved yet all three options show as
        // checked.
        boolean reminder = settings.getBoolean("reminder", true);
        boolean topMatch = settings.getBoolean("topMatch", true);
        boolean vibration = settings.getBoolean("vibration", true);

        mReminderNotificationCheckbox.setChecked(reminder);
        mTopMatchNotificationCheckbox.setChecked(topMatch);
        mVibrationNotificationCheckbox.setChecked(vibration);

    }

    private void initEvent() {

        mRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.shareApp(getActivity());
            }
        });

        mContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.contact(getActivity());
            }
        });

    }

    /**
     * Stores the three checkbox states under the same keys initData reads. apply updates the
     * in-memory preferences at once and writes to disk in the background without reporting
     * failure.
     */
    private void updateData() {
        SharedPreferences settings = getActivity().getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("reminder", mReminderNotificationCheckbox.isChecked());
        editor.putBoolean("topMatch", mTopMatchNotificationCheckbox.isChecked());
        editor.putBoolean("vibration", mVibrationNotificationCheckbox.isChecked());
        editor.apply();
    }

    @Override
    public void onDetach() {
        // Toggling a checkbox has no stored effect until this call runs.
        updateData();
        super.onDetach();
    }
}
