/*
 * Responds to the hour wheel by reading its current value, updating the owner's minute choices for
 * it, then reporting the new combined time.
 */
package com.talvorix.thesocialmovie.view.time.wheel;

import android.widget.NumberPicker;

class HourChangeListener implements NumberPicker.OnValueChangeListener 
{

	final DateTimePicker owner;

	HourChangeListener(DateTimePicker picker)
	{
		owner = picker;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		owner.mHour_me = owner.mHourSpinner.getValue();
		owner.onHourChanged(owner.mHour_me);
	    owner.onDateTimeChanged();
	}
	
}
