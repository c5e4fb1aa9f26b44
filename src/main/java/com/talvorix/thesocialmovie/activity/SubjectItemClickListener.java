/*
 * Routes taps on one subject row by the id of the tapped view, using the position fixed when the
 * listener was made. The poster opens the movie detail by WPWID, the action button opens the live
 * room, and the circular button votes. Other ids are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class SubjectItemClickListener implements View.OnClickListener {
    final SubjectActivity activity;
    int position;

    SubjectItemClickListener(SubjectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_poster :
                activity.openMovieDetail(activity.films.get(position).getWPWID());
                break;
            case R.id.action_button :
                activity.openLiveRoom(position);
                break;
            case R.id.circular_button :
                activity.voteFilm(position);
                break;
        }
    }
}
