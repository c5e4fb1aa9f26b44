/*
 * Holds the label of one StringArrayAdapter row, kept as the row's tag for reuse.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

public class StringViewHolder {
	
	public TextView label;
	final StringArrayAdapter adapter;
	
	
	public StringViewHolder(StringArrayAdapter adapter) {
		this.adapter = adapter;
	}
}
