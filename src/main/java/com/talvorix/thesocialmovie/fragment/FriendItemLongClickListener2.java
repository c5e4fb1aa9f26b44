/*
 * Records which request was long-pressed, so that deleteSelectedRequest later acts on that row.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.AdapterView;

class FriendItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final FriendRequestFragment fragment;

    FriendItemLongClickListener2(FriendRequestFragment paramFriendRequestFragment) {
        this.fragment = paramFriendRequestFragment;
    }

    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Position 0 is the list header
        if (paramInt == 0) {
            // Returning true consumes the long press, so the list opens no context menu for the
            // header.
            return true;
        }
        this.fragment.selectedPosition = (paramInt - 1);
        // Returning false lets the list go on to show the context menu registered in
        // initListeners.
        return false;
    }
}
