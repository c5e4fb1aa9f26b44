/*
 * Click handler bound to one program row: only the program_container view opens the movie detail
 * for the stored position, and clicks on any other view are ignored.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class ProgramClickListener implements View.OnClickListener {
    final ProgramAdapter owner;
    int position;

    public ProgramClickListener(ProgramAdapter programAdapter, int position) {
        this.owner = programAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.program_container:
                this.owner.fragment.openMovieDetail(this.position);
                break;
            default:
                return;

        }
    }
}
