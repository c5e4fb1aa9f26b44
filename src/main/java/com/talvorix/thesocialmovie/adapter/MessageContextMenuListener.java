/*
 * Fills the context menu for a message's text view. Outgoing text gets copy and delete as items 0
 * and 1, while incoming text and any other view get only copy. A resend item with id 2 is added
 * when the message at adapter.selectedPosition, set by the preceding long press, is outgoing and
 * in FAIL status.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.ContextMenu;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.R;

class MessageContextMenuListener implements View.OnCreateContextMenuListener {
    final MessageAdapter adapter;

    MessageContextMenuListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        switch (v.getId()) {
         
            case R.id.v2_row_text:
                menu.add(0, 0, 0, "复制");
                menu.add(0, 1, 1, "删除");
                break;
            case R.id.v2_iv_caption:
                menu.add(0, 0, 0, "复制");
                break;
            default:
                menu.add(0, 0, 0, "复制");
                break;
        }
        if (adapter.getMessage2(adapter.selectedPosition).direct == EMMessage.Direct.SEND) {
            if (adapter.getMessage2(adapter.selectedPosition).status == EMMessage.Status.FAIL)
                menu.add(0, 2, 2, "重发");
        }

    }
}
