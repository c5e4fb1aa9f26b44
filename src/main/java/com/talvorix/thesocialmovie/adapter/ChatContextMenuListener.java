/*
 * Builds the context menu for a long-pressed chat row: delete for any view, copy as well for the
 * text bubbles, and resend when the message at adapter.pendingIndex was sent from this side and
 * failed.
 */
package com.talvorix.thesocialmovie.adapter;

import com.talvorix.thesocialmovie.R;
import android.view.ContextMenu;
import android.view.View;

import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;

/**
 * 显示操作方式窗口
 * 
 *
 */
 class ChatContextMenuListener implements
		View.OnCreateContextMenuListener {
   	final ChatMessageAdapter adapter;

   	ChatContextMenuListener(ChatMessageAdapter temp) {
		this.adapter = temp;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		switch(v.getId()){
			case R.id.received_text:
			case R.id.sent_text:
				menu.add(0, 0, 0, "删除");
				menu.add(0, 1, 1, "复制");
				break;
			default:
				menu.add(0, 0, 0, "删除");
		}

		// pendingIndex must already point at the pressed row; ChatLongClickListener sets it in
		// onLongClick before the menu is built.
		if (adapter.getMessage(adapter.pendingIndex).direct == Direct.SEND && adapter.getMessage(adapter.pendingIndex).status == Status.FAIL) {
			//创建重发菜单
			menu.add(0, 2, 2, "重发");
		}
	}
}
