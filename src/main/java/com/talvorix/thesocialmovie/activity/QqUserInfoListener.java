/*
 * QQ user-info callback used after a QQ login on the settings screen. When the reply carries a
 * nickname, it stores the nickname on the activity and sets bind type 5. It then posts the QQ id,
 * which QqLoginListener2 stored earlier, together with the nickname to the activity's UI handler.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the QQ user-info request; only onComplete(Object) does work, the other two
 * callbacks are empty.
 */
class QqUserInfoListener implements com.tencent.tauth.IUiListener {
    final SettingsActivity activity;

    QqUserInfoListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.tauth.IUiListener
    public void onCancel() {
    }

    @Override // com.tencent.tauth.IUiListener
    public void onError(com.tencent.tauth.UiError arg0) {
    }

    @Override // com.tencent.tauth.IUiListener
    public void onComplete(Object arg0) {
        JSONObject jsonObject = (JSONObject) arg0;
        // A null reply or one without "nickname" is ignored, and nothing is posted to the handler.
        if (jsonObject != null && jsonObject.has("nickname")) {
            try {
                this.activity.tcQqNickname = jsonObject.getString("nickname");
                this.activity.bindType = 5;
                Message message = new Message();
                Bundle bundle = new Bundle();
                // tcQqId must already be set by QqLoginListener2.saveAuthInfo; if that step stored
                // nothing, the id posted here is whatever tcQqId held before.
                bundle.putString("weibo_id", this.activity.tcQqId);
                bundle.putString("weibo_name", this.activity.tcQqNickname);
                message.setData(bundle);
                this.activity.uiHandler.sendMessage(message);
                message.what = 4;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
