package com.talvorix.thesocialmovie.view.time.wheel;

class DateTimePickerDialog$1 implements DateTimePicker$OnDateTimeChangedListener 
{

	final DateTimePickerDialog this$0;

	DateTimePickerDialog$1(DateTimePickerDialog dialog)
	{
		this$0 = dialog;
	}
	
	@Override
	public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute)
	{
		// Fields are 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE and 13 SECOND. A
		// lenient Calendar rolls an overflowing minute or hour into the next unit.
		this$0.mDate.set(1, year);
	    this$0.mDate.set(2, month);
	    this$0.mDate.set(5, day);
	    this$0.mDate.set(11, hour);
	    this$0.mDate.set(12, minute);
	    // Seconds are zeroed, but milliseconds keep their earlier value.
	    this$0.mDate.set(13, 0);
	    this$0.updateTitle(this$0.mDate.getTimeInMillis());
	}
}
