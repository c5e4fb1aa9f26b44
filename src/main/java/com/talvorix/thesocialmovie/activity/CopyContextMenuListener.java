/*
 * Builds a long-press context menu with a single "复制" (copy) item in group 0, with id 0 and order
 * 0; what happens when it is selected is not decided here.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.ContextMenu;
import android.view.View;

class CopyContextMenuListener implements View.OnCreateContextMenuListener {
	final GroupTopicDetailActivity activity;
	CopyContextMenuListener(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "复制");
	}
}
