package com.talvorix.thesocialmovie.view.time.wheel;

import android.widget.NumberPicker;

class DayChangeListener implements NumberPicker.OnValueChangeListener 
{

	final DateTimePicker owner;

	DayChangeListener(DateTimePicker picker)
	{
		owner = picker;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
	    // Field 5 is Calendar.DAY_OF_MONTH, so the day moves by the wheel's change and carries
	    // into month and year as needed.
	    owner.mDate.add(5, newVal - oldVal);
	    owner.onDateTimeChanged();
	}
}
