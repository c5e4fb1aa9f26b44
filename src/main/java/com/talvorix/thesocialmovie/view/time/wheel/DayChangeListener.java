package com.talvorix.thesocialmovie.view.time.wheel;

import android.widget.NumberPicker;

import java.util.Calendar;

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
	    // The day moves by the wheel's change and carries into month and year as needed.
	    owner.mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
	    owner.onDateTimeChanged();
	}
}
