/*
 * Handles taps inside a movie row and remembers the row position it was created for. A tap on the
 * show button asks the hosting LiveMovieListActivity to show that movie's info; taps on other
 * views do nothing. The adapter's context is cast to that activity, so the cast only succeeds when
 * the adapter was built with it.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LiveMovieListActivity;

/**
 * 视频列表中的按钮点击监听器
 */
class LiveMovieClickListener implements View.OnClickListener {
    /**
     * The position is set at construction, and LiveMovieListAdapter builds a new listener on every
     * bind so it matches the row's current entry.
     */
    int position;
    final LiveMovieListAdapter adapter;

    public LiveMovieClickListener(LiveMovieListAdapter adapter, int pos){
        this.adapter = adapter;
        this.position = pos;
    }

    public void onClick(View v) {
        switch (v.getId()){
            //查看场次
            case R.id.show_button:
                ((LiveMovieListActivity)adapter.context).showMovieInfo(this.position);
                break;
            default:
                break;
        }

    }
}
