/*
 * Handles a tap on a blacklist row by asking the adapter's context, cast to BlackListActivity, to
 * remove the item at the row position captured when the listener was built.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.BlackListActivity;

class BlackListItemClickListener implements View.OnClickListener {
    final BlackListAdapter adapter;
    final int position;

    BlackListItemClickListener(BlackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((BlackListActivity) adapter.context).removeBlacklistItem(position);
    }
}
