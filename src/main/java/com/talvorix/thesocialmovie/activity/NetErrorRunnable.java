/*
 * Runnable built by ConnectionListener with an error code, reacting to that code on the detail
 * activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.easemob.util.NetUtils;

class NetErrorRunnable implements Runnable {
    final ConnectionListener owner;
    final int errorCode;

    NetErrorRunnable(final ConnectionListener listener, final int code) {
        this.owner = listener;
        this.errorCode = code;
    }

    @Override
    public void run() {
        // Code -1023 is ignored and -1014 saves the Weibo info. Any other code hides the expanded
        // panel's network bar when the panel is added, and shows a toast if NetUtils finds no
        // network.
        if (errorCode != -1023) {
            if (errorCode == -1014) {
                owner.activity.saveWeiboInfo();
            } else {
                if ((owner.activity.expandedPanel != null) && owner.activity.expandedPanel.isAdded()) {
                    owner.activity.expandedPanel.setNetworkBarVisible(false);
                }
                if (!NetUtils.hasNetwork(owner.activity)) {
                    Toast.makeText(owner.activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
