package com.talvorix.thesocialmovie.view.time.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker over a list of strings. setValues replaces the list and keeps the selected index
 * when it still exists, else selects the last entry.
 */
public class StringPicker extends NumberPicker {

	private String[] values = new String[0];

	public StringPicker(Context context) {
		super(context);
	}

	public StringPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValues(String[] values) {
		this.values = values;
		// The old labels must go before the range shrinks, or the picker reads past their end.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(values.length - 1);
		setDisplayedValues(values);
	}

	/** The string selected. */
	public String getCurrentValue() {
		return values[getValue()];
	}
}
