/*
 * Callback given the picker and its computed year, zero-based Calendar month, day, hour and
 * minute.
 */
package com.talvorix.thesocialmovie.view.time.wheel;

public interface OnDateTimeChangedListener
{

    void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute);
}
