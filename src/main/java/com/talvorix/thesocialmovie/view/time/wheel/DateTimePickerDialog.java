/*
 * An alert dialog that wraps a DateTimePicker, shows a fixed title and holds a calendar set to the
 * milliseconds it was given. One button notifies the picker's listener and passes the calendar's
 * time to OnDateTimeSet; the other calls OnCancel. The set listener is skipped when none is
 * registered.
 */
package com.talvorix.thesocialmovie.view.time.wheel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvorix.thesocialmovie.R;

import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener {

	private DateTimePicker mDateTimePicker;
	private OnDateTimeSetListener mOnDateTimeSetListener;
	Calendar mDate = Calendar.getInstance();

	public DateTimePickerDialog(Context context, long date) {
		super(context, R.style.customer_alertDialog);
		mDateTimePicker = new DateTimePicker(context);
		setView(mDateTimePicker);
		mDateTimePicker.setOnDateTimeChangedListener(new DialogDateTimeChangedListener(this));

		// setButton attaches the first label as the positive button and setButton2 attaches the
		// second as the negative one, and onClick switches on those two.
		setButton("取消", this);
		setButton2("确定", this);

		mDate.setTimeInMillis(date);
		updateTitle(mDate.getTimeInMillis());
	}

	final void updateTitle(long date) {
		setTitle("延后播放");
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			mDateTimePicker.onDateTimeChanged();
			if (mOnDateTimeSetListener != null) {
				mOnDateTimeSetListener.OnDateTimeSet(this,
						mDate.getTimeInMillis());
			}
			break;
		case DialogInterface.BUTTON_POSITIVE:
			if (mOnDateTimeSetListener == null) {
				return;
			}
			mOnDateTimeSetListener.OnCancel();
			break;
		}

	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}

}
