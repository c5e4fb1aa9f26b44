/*
 * A picker that offers a time as an offset from the moment it was built, using an hour wheel of 0
 * to 2 and a minute wheel whose choices depend on the hour. Changing the hour wheel runs
 * HourChangeListener, which swaps the minute choices through onHourChanged and then calls
 * onDateTimeChanged. That method adds both wheel values to the construction time and passes the
 * result to the one registered listener.
 */
package com.talvorix.thesocialmovie.view.time.wheel;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.talvorix.thesocialmovie.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {

	/**
	 * Minute choices for hour offset 0; the minute wheel starts with these to match the hour
	 * wheel's initial value of 0.
	 */
	private String[] defaultMinute = { "20", "30", "40", "50" };

	private String[] defaultMinuteOne = { "00", "10", "20", "30", "40", "50" };

	private String[] defaultMinuteTwo = { "00" };

	final NumberPicker mHourSpinner;

	private final StringPicker mMinuteSpinner;

	int mHour_me;
	private int mMinute_me;

	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	private NumberPicker.OnValueChangeListener mOnDateChangedListener = new DayChangeListener(this);

	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new HourChangeListener(this);

	Calendar mDate = Calendar.getInstance();
	private int mHour = mDate.get(Calendar.HOUR_OF_DAY);
	private int mMinute = mDate.get(Calendar.MINUTE);

	public DateTimePicker(Context context) {
		super(context);

		inflate(context, R.layout.date_time_picker, this);

		mHourSpinner = (NumberPicker) findViewById(R.id.hour);
		mHourSpinner.setMaxValue(2);
		mHourSpinner.setMinValue(0);
		mHourSpinner.setValue(0);
		mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

		mMinuteSpinner = (StringPicker) findViewById(R.id.minute);
		mMinuteSpinner.setValues(defaultMinute);

	}

	final void onHourChanged(int hour) {
		switch (hour) {
		case 0:
			mMinuteSpinner.setValues(defaultMinute);
			break;
		case 1:
			mMinuteSpinner.setValues(defaultMinuteOne);
			break;
		case 2:
			mMinuteSpinner.setValues(defaultMinuteTwo);
			break;
		}

	}

	public void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			// Hour and minute are plain sums. For example, a picker built at 14:05 with hour 1 and
			// "30" selected reports 15 and 35.
			mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH), mHour + mHourSpinner.getValue(), mMinute + Integer.parseInt(mMinuteSpinner.getCurrentValue()));
		}
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}
}
