package com.talvorix.thesocialmovie.view.time.wheel;

import android.widget.NumberPicker;

class DateTimePicker$2 implements NumberPicker.OnValueChangeListener 
{

	final DateTimePicker this$0;

	DateTimePicker$2(DateTimePicker picker)
	{
		this$0 = picker;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		// The minute list must be swapped before reporting, so the reported minute is read from
		// the new hour's list.
		this$0.mHour_me = this$0.mHourSpinner.getValue();
		this$0.onHourChanged(this$0.mHour_me);
	    this$0.onDateTimeChanged();
	}
	
}
