/*
 * Weibo callback for a successful bind on the settings screen: it posts message 0 to the
 * activity's UI handler, marks the account bound by setting isBind to "1", then posts message 2.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class BindSuccessListener extends WeiboListener1 {
    final SettingsActivity activity;

    BindSuccessListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1
    public void onResult() {
        this.activity.uiHandler.sendEmptyMessage(0);
        this.activity.isBind = "1";
        this.activity.uiHandler.sendEmptyMessage(2);
    }
}
