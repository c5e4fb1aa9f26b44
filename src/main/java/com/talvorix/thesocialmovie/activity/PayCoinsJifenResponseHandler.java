/*
 * Loads the user's remaining coin balance into PayCoinsActivity. A reply that parses into a
 * UserJifenObject with its flag set puts surplusjifen into balanceTextView as text. Any other
 * reply, including one that fails to parse, shows a failure toast, while a network failure shows
 * nothing. onFinish stops the refresh spinner and hides the loading view after any outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserJifenObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class PayCoinsJifenResponseHandler extends AsyncHttpResponseHandler {
    final PayCoinsActivity activity;

    PayCoinsJifenResponseHandler(PayCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
            Throwable arg3) {

    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        UserJifenObject mSignDetailObject = JsonUtils.fromJson(
                new String(arg2), UserJifenObject.class);
        if (mSignDetailObject != null && mSignDetailObject.getFlag()) {
            activity.balanceTextView.setText(mSignDetailObject.getSurplusjifen()
                    + "");
        } else {
            Toast.makeText(activity, "获取剩余硬币失败,请重试",
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
        public void onFinish() {
            super.onFinish();
            activity.refreshLayout.setRefreshing(false);
            activity.hideLoading();
        }
}
