/*
 * Item click listener for the quick-reply list; it looks up the tapped row in the activity's
 * replies by its position.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.pojo.QuickReplyObject;

class QuickReplyItemClickListener implements  AdapterView.OnItemClickListener {
    final QuickReplyActivity activity;



     QuickReplyItemClickListener(QuickReplyActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        int type = ((QuickReplyObject) activity.replies.get(i)).getType();
        // Only rows of type 2 or 4 hand their text to sendResult; taps on rows of any other type
        // do nothing.
        if (type == 2 || type == 4) {
            activity.sendResult(((QuickReplyObject) activity.replies.get(i)).getText());
        }
    }
}
