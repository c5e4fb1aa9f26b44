/*
 * Runs Weibo steps on ReviewSquareActivity as messages arrive. Message 1 carries an access token
 * and openid used to fetch the Weibo user. Message 3 carries a Weibo id, name and type used to
 * bind the account. Other codes are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

class ReviewSquareHandler extends Handler {
    private final ReviewSquareActivity activity;

    ReviewSquareHandler(ReviewSquareActivity reviewSquareActivity) {
        activity = reviewSquareActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // These keys match the Bundle built by SquareWeiboAuthListener.
                String token = message.getData().getString("weibo_token");
                String openId = message.getData().getString("weibo_openid");
                activity.fetchWeiboUser(token, openId);
                break;
            case 3:
                // These keys match the Bundle built by SquareWeiboBindResponseHandler.
                String weiboId = message.getData().getString("weibo_id");
                String weiboName = message.getData().getString("weibo_name");
                // Bundle.getInt returns 0 if weibo_type is absent.
                int weiboType = message.getData().getInt("weibo_type");
                activity.bindAccount(weiboId, weiboName, weiboType);
                break;
            default:
                break;
        }
    }
}
