/*
 * Forwards a tap on a topic row to TopicFragment.openTopic as an index into the fragment's topics
 * list, so the first topic row yields 0.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.AdapterView;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private final TopicFragment topicFragment;

    TopicItemClickListener(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list header takes position 0
        topicFragment.openTopic(position - 1);
    }
}
