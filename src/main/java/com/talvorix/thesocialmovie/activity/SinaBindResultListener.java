/*
 * Callback that runs once the Sina Weibo logout started by SinaUnbindClickListener finishes. It
 * marks the settings activity as unbound with bind type 1. It then posts the Sina id and nickname
 * read from the user's saved info to the activity's UI handler.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;

class SinaBindResultListener extends WeiboListener1 {
    final SinaUnbindClickListener listener;

    SinaBindResultListener(SinaUnbindClickListener listener) {
        this.listener = listener;
    }

    @Override // com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1
    public void onResult() {
        // Bind type 1 is the Sina value, as bind type 5 is used for QQ elsewhere in these
        // listeners.
        this.listener.activity.bindType = 1;
        this.listener.activity.isBind = "0";
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("weibo_id", UserStateUtil.getInstace(this.listener.activity).getUserInfo().getSINAID());
        bundle.putString("weibo_name", UserStateUtil.getInstace(this.listener.activity).getUserInfo().getSINANICKNAME());
        message.setData(bundle);
        this.listener.activity.uiHandler.sendMessage(message);
        message.what = 4;
    }
}
