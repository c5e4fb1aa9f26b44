/*
 * Keeps the container, status and name views of one program row, found once when ProgramAdapter
 * inflates the row.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ProgramViewHolder {
    final ProgramAdapter owner;
    RelativeLayout container;
    TextView statusText;
    TextView nameText;

    public ProgramViewHolder(ProgramAdapter programAdapter) {
        this.owner = programAdapter;
    }
}
