/*
 * Handles a tap on a quick reply row's button by calling QuickReplyActivity.removeReply with the
 * position captured when the row was bound. The adapter's context must be that activity.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.QuickReplyActivity;

class QuickReplyClickListener implements View.OnClickListener{

    final QuickReplyAdapter adapter;
    final int position;

    QuickReplyClickListener(QuickReplyAdapter adapter,int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ((QuickReplyActivity)adapter.context).removeReply(this.position);
    }
}
