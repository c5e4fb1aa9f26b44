/*
 * Turns a tap on a reply row into a reply target. It stores the reply author's UID and FRID on the
 * activity, names that author in the input hint and opens the keyboard.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;

class ReplyItemClickListener2 implements AdapterView.OnItemClickListener {
    private final ReviewDetailActivity activity;

    ReplyItemClickListener2(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions are offset by two from replyList indexes, so position 2 maps to index 0.
        // Taps at positions 0 or 1 must not reach this code.
        activity.replyToUserId = "" + ((ReviewReplyObject) activity.replyList.get(
                position - 2)).getUID();
        activity.replyId = "" + ((ReviewReplyObject) activity.replyList.get(
                position - 2)).getFRID();
        activity.commentInput.setHint("回复:"
                + ((ReviewReplyObject) activity.replyList.get(position - 2))
                .getFROMUSERNAME());
        activity.showKeyboard();
    }
}
