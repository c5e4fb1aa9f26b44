/*
 * Stores the long-pressed topic's list index in TopicFragment.selectedIndex for deleteTopic;
 * position 1, the first topic, becomes 0.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.AdapterView;

class TopicItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final TopicFragment topicFragment;

    TopicItemLongClickListener(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        topicFragment.selectedIndex = position - 1;
        // Returning false leaves the press unconsumed, so the context menu still opens.
        return false;
    }
}
