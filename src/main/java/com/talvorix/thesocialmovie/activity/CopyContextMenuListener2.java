/*
 * Builds the long-press context menu with a single copy item in group 0, with id 0 and order 0.
 * Any menu selection is identified by item id 0.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.ContextMenu;
import android.view.View;

class CopyContextMenuListener2 implements View.OnCreateContextMenuListener {
    private final ReviewDetailActivity activity;

    CopyContextMenuListener2(ReviewDetailActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        menu.add(0, 0, 0, "复制");
    }
}
