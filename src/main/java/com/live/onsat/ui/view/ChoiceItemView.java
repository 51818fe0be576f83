package com.live.onsat.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CompoundButton;

import java.util.Set;

/**
 * A checkbox row for one choice; ticks and unticks made by the user go to the listener.
 */
public class ChoiceItemView extends AppCompatCheckBox implements CompoundButton.OnCheckedChangeListener {

    private String mChoice;
    private CheckListener mCheckListener;

    public ChoiceItemView(Context context) {
        super(context);
    }

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    /**
     * The row shows as checked when the set holds its choice; setting that state reports nothing.
     */
    public void updateData(String choice, int pos, Set<String> checkedSet) {
        mChoice = choice;
        setOnCheckedChangeListener(null);
        setText(choice);
        setChecked(checkedSet.contains(choice));
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mCheckListener.onChecked(mChoice);
        } else {
            mCheckListener.onUnchecked(mChoice);
        }
    }

    public interface CheckListener {
        void onChecked(String s);

        void onUnchecked(String s);
    }
}
