/*
 * Handles the server reply to an account-binding request made from MovieDetailActivity. A failed
 * request shows a toast. A successful reply is parsed into a RegistObject. When its flag is set,
 * the handler calls saveWeiboInfo only for bindType 1 and confirms with a toast. For a nonzero
 * reward it then shows the reward view and starts a RewardViewRunnable on a new thread.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindAccountHandler2 extends AsyncHttpResponseHandler {
    final int bindType;
    final MovieDetailActivity activity;

    BindAccountHandler2(final MovieDetailActivity activity, final int bindType) {
        this.activity = activity;
        this.bindType = bindType;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        final RegistObject registResult = JsonUtils.fromJson(new String(responseBody),
                RegistObject.class);

        // A parsed reply with the flag clear shows the server's own message, while an unparseable
        // body (null result) produces no feedback at all.
        if ((registResult != null) && registResult.isFlag()) {
            if (bindType == 1) {
                activity.saveWeiboInfo();
            }
            Toast.makeText(activity, "\u7ed1\u5b9a\u6210\u529f", Toast.LENGTH_SHORT).show();

            final int rewardjifen = registResult.getRewardjifen();

            if (rewardjifen != 0) {
                activity.showRewardView(rewardjifen);

                new Thread(new RewardViewRunnable(this)).start();
            }
        } else if (registResult != null) {
            Toast.makeText(activity, registResult.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
