/*
 * Builds the long-press context menu for chat message text in MessageListAdapter. Item ids 0, 1
 * and 2 are copy, delete and resend. Which of them appear depends on the pressed view and on the
 * message at the adapter's longPressedPosition.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.R;

class MessageContextMenuListener2 implements View.OnCreateContextMenuListener {
    final MessageListAdapter adapter;

    MessageContextMenuListener2(MessageListAdapter MessageListAdapter) {
        super();
        adapter = MessageListAdapter;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo ) {
        // The other-content text view gets copy and delete; the content view and any other view
        // get copy only.
        switch (view.getId()) {
            case R.id.tv_chat_item_content:
                contextMenu.add(Menu.NONE, 0, 0, "复制");
                break;
            case R.id.tv_chat_item_other_content:
                contextMenu.add(Menu.NONE, 0, 0, "复制");
                contextMenu.add(Menu.NONE, 1, 1, "删除");
                break;
            default:
                contextMenu.add(Menu.NONE, 0, 0, "复制");
                break;
        }
        // Resend is added only for a sent message whose status is FAIL. It relies on
        // longPressedPosition, which the long-click listener sets first; that listener returns
        // false, so the menu still opens afterwards.
        if (adapter.getMessage3(adapter.longPressedPosition).direct == EMMessage.Direct.SEND && adapter.getMessage3(adapter.longPressedPosition).status == EMMessage.Status.FAIL) {
            contextMenu.add(Menu.NONE, 2, 2, "重发");
        }
    }
}
