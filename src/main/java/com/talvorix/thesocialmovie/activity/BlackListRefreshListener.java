/*
 * Pull-to-refresh and load-more callbacks for the blacklist view. Each one sets the activity's
 * loadStart offset before calling loadBlackList, because the load reads that offset.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

class BlackListRefreshListener implements XListView.IXListViewListener {
    final BlackListActivity activity;

    BlackListRefreshListener(final BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (Utils.isConnecting(activity)) {
            // Load more continues from the size of the static blackList, so 20 entries already
            // loaded gives offset 20.
            activity.loadStart = BlackListActivity.blackList.size();
            activity.loadBlackList();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh starts again from offset 0. Both actions do nothing without a connection.
        if (Utils.isConnecting(activity)) {
            activity.loadStart = 0;
            activity.loadBlackList();
        }
    }
}
