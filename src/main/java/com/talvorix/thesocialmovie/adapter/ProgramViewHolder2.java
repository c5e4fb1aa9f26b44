/*
 * Caches the name and status views of one programme row for ProgramListAdapter, which stores the
 * holder as the row's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.TextView;

public final class ProgramViewHolder2 {
	TextView statusView;
    TextView nameView;
    final ProgramListAdapter adapter;

    public ProgramViewHolder2(ProgramListAdapter ProgramListAdapter) {
        super();
        adapter = ProgramListAdapter;
    }
}
