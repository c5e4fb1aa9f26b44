/*
 * QQ login callback used when binding a QQ account on the settings screen. onComplete marks the
 * account bound, stores the returned access token and open id on the shared Tencent instance, and
 * then asks the activity to continue with initQqConnect. A cancelled login logs the Tencent
 * session out, and an error shows its detail in a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

class QqLoginListener2 implements com.tencent.tauth.IUiListener {
    final SettingsActivity activity;

    QqLoginListener2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.tauth.IUiListener
    public void onCancel() {
        MainActivity.tencentAuth.logout(this.activity);
    }

    @Override // com.tencent.tauth.IUiListener
    public void onError(com.tencent.tauth.UiError arg0) {
        Toast.makeText(this.activity, "onError: " + arg0.errorDetail, Toast.LENGTH_SHORT).show();
    }

    @Override // com.tencent.tauth.IUiListener
    public void onComplete(Object arg0) {
        // isBind is set before the token is saved and initQqConnect runs, so it is already "1"
        // even when saveAuthInfo keeps nothing.
        this.activity.isBind = "1";
        saveAuthInfo((JSONObject) arg0);
        this.activity.initQqConnect();
    }

    /**
     * Any missing key throws JSONException, which the catch discards, and the method then stores
     * nothing.
     */
    protected void saveAuthInfo(JSONObject obj) {
        try {
            String access_token = obj.getString("access_token");
            String expires_in = obj.getString("expires_in");
            String openId = obj.getString("openid");
            // Values are stored only when all three are non-empty, so tcQqId and the Tencent
            // session are never left partly filled.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
                this.activity.tcQqId = openId;
                MainActivity.tencentAuth.setAccessToken(access_token, expires_in);
                MainActivity.tencentAuth.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }
}
