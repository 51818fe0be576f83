/*
 * Lets the user set or remove a reminder for one game. newInstance stores the game in the
 * arguments, and onCreateView reads it back, binds the views, attaches listeners and calls
 * initData, which seeds mSelectedCalendar from the stored reminder time or the game's own time.
 * The date and time pickers each change part of mSelectedCalendar and refresh the button labels.
 * Remove and Validate turn the game plus that time into a Notification, pass it to
 * NotificationReminderHelper and close the dialog. The notification checkbox only toggles whether
 * the pickers and their labels are visible.
 */
package com.live.onsat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.live.onsat.R;
import com.live.onsat.data.model.Game;
import com.live.onsat.data.model.Notification;
import com.live.onsat.ui.GameItemView;
import com.live.onsat.util.NotificationReminderHelper;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.TimePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mehdi.sakout.fancybuttons.FancyButton;

public class ReminderDialogFragment extends DialogFragment {

    /**
     * Set from the arguments in initExtra before any view code reads it.
     */
    private Game mGame;

    private FancyButton mDatePicker, mTimePicker, mRemoveBtn, mValidateBtn;
    private CheckBox mNotifCheckbox;
    private TextView mTimeLabel,mDateLabel;

    /**
     * Holds the reminder time being edited. It is created in initData and read by every picker and
     * button listener, so initData must have run before any of them fires.
     */
    private Calendar mSelectedCalendar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reminder_item, container, false);
        // initExtra must come first, because initView already draws mGame and initData reads it.
        initExtra();
        initView(v);
        initEvent();
        initData();
        return v;
    }

    private void initView(View v) {
        GameItemView gameItemView = (GameItemView) v.findViewById(R.id.game_view);
        gameItemView.updateData(mGame);
        // The embedded game card is display-only here: its click listener is cleared and its
        // option area is turned off.
        gameItemView.setOnClickListener(null);
        gameItemView.enableOptionContainer(false);

        mDatePicker = (FancyButton) v.findViewById(R.id.date_picker);
        mTimePicker = (FancyButton) v.findViewById(R.id.time_picker);

        mRemoveBtn = (FancyButton) v.findViewById(R.id.btn_remove);
        mValidateBtn = (FancyButton) v.findViewById(R.id.btn_validate);

        mNotifCheckbox = (CheckBox) v.findViewById(R.id.checkBox);

        mTimeLabel = (TextView) v.findViewById(R.id.time_label);
        mDateLabel = (TextView) v.findViewById(R.id.date_label);
    }

    /**
     * Writes the given instant to the two picker buttons in the device's default time zone. The
     * date shows a two-digit day, an unpadded month and a four-digit year, and the time shows as
     * HH:mm on a 24-hour clock.
     */
    private void updateViewDateTime(long timeInMillis) {

        Date date = new Date(timeInMillis);
        DateFormat formatter = new SimpleDateFormat("dd/M/yyyy");
        String dateFormatted = formatter.format(date);
        mDatePicker.setText(dateFormatted);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Pads single digits by hand: hour 7 and minute 5 give "07" and "05", so the label reads
        // "07:05", while hour 14 stays "14".
        String hourText = hour < 10 ? '0' + "" + hour : hour + "";

        String minuteText = minute < 10 ? '0' + "" + minute : minute + "";

        mTimePicker.setText(hourText + ":" + minuteText);

    }


    public static ReminderDialogFragment newInstance(final Game game) {

        Bundle args = new Bundle();
        // The class name serves as the key, which initExtra reads back, and putSerializable
        // requires Game to be Serializable.
        args.putSerializable(Game.class.getName(), game);
        ReminderDialogFragment fragment = new ReminderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initExtra() {
        mGame = (Game) getArguments().getSerializable(Game.class.getName());
    }

    private void initEvent() {

        mDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On OK, the picked day replaces the selected one; the hour and minute chosen
                // earlier are kept. The label is refreshed from the result.
                DatePickerDialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
                    @Override

                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {

                        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                        mSelectedCalendar.set(dialog.getYear(), dialog.getMonth(), dialog.getDay());
                        updateViewDateTime(mSelectedCalendar.getTimeInMillis());
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }

                };
                // Opens on the currently selected day, and the range lets the user pick only days
                // between now and the game's own time.
                builder.date(mSelectedCalendar.getTime().getTime());
                builder.dateRange(System.currentTimeMillis() , mGame.getTimeStamp());
                builder.positiveAction("OK").negativeAction("CANCEL");
                com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(builder);
                fragment.show(getFragmentManager(), null);
            }
        });

        mTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog.Builder builder = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light, 24, 0) {
                    @Override
                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {

                        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                        // Only the minute and hour change, so the day chosen earlier is kept.
                        mSelectedCalendar.set(Calendar.MINUTE, dialog.getMinute());
                        mSelectedCalendar.set(Calendar.HOUR_OF_DAY, dialog.getHour());

                        updateViewDateTime(mSelectedCalendar.getTimeInMillis());
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }
                };
                builder.positiveAction("OK").negativeAction("CANCEL");


                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mSelectedCalendar.getTimeInMillis());

                // Prefills the picker with the hour and minute of the current selection.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                builder.hour(hour);
                builder.minute(minute);


                com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(builder);
                fragment.show(getFragmentManager(), null);
            }
        });


        mRemoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Notification notif = new Notification(mGame);
                // The notification handed to the helper carries the game and the currently
                // selected time, then the dialog closes.
                notif.setNotificationTimestamp(mSelectedCalendar.getTimeInMillis());
                NotificationReminderHelper.deleteFromList(getContext(), notif);
                ReminderDialogFragment.this.dismiss();
            }
        });

        mValidateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Notification notif = new Notification(mGame);
                notif.setNotificationTimestamp(mSelectedCalendar.getTimeInMillis());
                // addToList is called whether or not the checkbox is ticked, and its state goes
                // along as the third argument.
                NotificationReminderHelper.addToList(getContext(), notif,mNotifCheckbox.isChecked());
                ReminderDialogFragment.this.dismiss();
            }
        });

        mNotifCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Shows the two picker buttons and their labels together when ticked. When
                // unticked it sets all four to GONE, so they take no space.
                if (isChecked){
                    mDatePicker.setVisibility(View.VISIBLE);
                    mTimePicker.setVisibility(View.VISIBLE);
                    mTimeLabel.setVisibility(View.VISIBLE);
                    mDateLabel.setVisibility(View.VISIBLE);
                }else {
                    mDatePicker.setVisibility(View.GONE);
                    mTimePicker.setVisibility(View.GONE);
                    mTimeLabel.setVisibility(View.GONE);
                    mDateLabel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView. Because getDialog() is dereferenced, this
        // fragment must be shown as a dialog and not embedded, and its window is then stretched to
        // fill the screen in both directions.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initData() {
        // A game that is already a Notification starts from its saved reminder time, and any other
        // game starts from its own timestamp. In both branches the labels and mSelectedCalendar
        // receive the same instant.
        if(mGame instanceof Notification){
            updateViewDateTime(((Notification)mGame).getNotificationTimestamp());
            mSelectedCalendar = Calendar.getInstance();
            mSelectedCalendar.setTimeInMillis(((Notification) mGame).getNotificationTimestamp());
        }else {
            updateViewDateTime(mGame.getTimeStamp());
            mSelectedCalendar = Calendar.getInstance();
            mSelectedCalendar.setTimeInMillis(mGame.getTimeStamp());
        }
    }
}
