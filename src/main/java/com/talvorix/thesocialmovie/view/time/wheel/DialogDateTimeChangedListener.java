/*
 * Writes each date and time chosen in the dialog's picker into the dialog's Calendar, then sets
 * the dialog's title from that Calendar's time.
 */
package com.talvorix.thesocialmovie.view.time.wheel;

import java.util.Calendar;

class DialogDateTimeChangedListener implements OnDateTimeChangedListener 
{

	final DateTimePickerDialog owner;

	DialogDateTimeChangedListener(DateTimePickerDialog dialog)
	{
		owner = dialog;
	}
	
	@Override
	public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute)
	{
		// A lenient Calendar rolls an overflowing minute or hour into the next unit.
		owner.mDate.set(Calendar.YEAR, year);
	    owner.mDate.set(Calendar.MONTH, month);
	    owner.mDate.set(Calendar.DAY_OF_MONTH, day);
	    owner.mDate.set(Calendar.HOUR_OF_DAY, hour);
	    owner.mDate.set(Calendar.MINUTE, minute);
	    // Seconds are cleared so the stored time falls exactly on the picked minute.
	    owner.mDate.set(Calendar.SECOND, 0);
	    owner.updateTitle(owner.mDate.getTimeInMillis());
	}
}
