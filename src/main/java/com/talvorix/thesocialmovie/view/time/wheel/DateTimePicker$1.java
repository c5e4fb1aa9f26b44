package com.talvorix.thesocialmovie.view.time.wheel;

import android.widget.NumberPicker;

class DateTimePicker$1 implements NumberPicker.OnValueChangeListener 
{

	final DateTimePicker this$0;

	DateTimePicker$1(DateTimePicker picker)
	{
		this$0 = picker;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
	    // Field 5 is Calendar.DAY_OF_MONTH, so the day moves by the wheel's change and carries
	    // into month and year as needed.
	    this$0.mDate.add(5, newVal - oldVal);
	    this$0.onDateTimeChanged();
	}
}
