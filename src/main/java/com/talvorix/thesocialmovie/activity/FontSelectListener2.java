/*
 * Applies the tapped font from Constants.fontList to the shareable comment view of
 * ReviewDetailActivity.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.utils.Constants;

class FontSelectListener2 implements com.custom.vg.list.OnItemClickListener {
    private final ReviewDetailActivity activity;

    FontSelectListener2(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes fontList directly, so the list must present fontList in the same order
        // and have no more items than it.
        activity.updateCommentShareFont(Constants.fontList[position]);
    }
}
