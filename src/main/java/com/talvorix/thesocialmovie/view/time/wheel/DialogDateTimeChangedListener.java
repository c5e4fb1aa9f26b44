package com.talvorix.thesocialmovie.view.time.wheel;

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
		// Fields are 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE and 13 SECOND. A
		// lenient Calendar rolls an overflowing minute or hour into the next unit.
		owner.mDate.set(1, year);
	    owner.mDate.set(2, month);
	    owner.mDate.set(5, day);
	    owner.mDate.set(11, hour);
	    owner.mDate.set(12, minute);
	    // Seconds are zeroed, but milliseconds keep their earlier value.
	    owner.mDate.set(13, 0);
	    owner.updateTitle(owner.mDate.getTimeInMillis());
	}
}
