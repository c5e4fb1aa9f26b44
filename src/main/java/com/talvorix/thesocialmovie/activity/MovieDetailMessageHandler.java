/*
 * Handler that maps message codes sent by the loaders, parsers and HTTP handlers onto
 * MovieDetailActivity calls, running them on the handler's own thread.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MovieDetailMessageHandler extends Handler {
    final MovieDetailActivity activity;

    MovieDetailMessageHandler(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // The codes work as follows. 0 shows loading and 1 populates the views. 2 loads the Weibo
        // user from the token and openid in the bundle. 4 binds the account with the id, name and
        // type from the bundle. 5, sent when parsing fails, shows a toast. 3 and any other code
        // are ignored.
        switch (msg.what) {
            case 0:
                activity.showLoading();
                break;
            case 1:
                activity.populateViews();
                break;
            case 2:
                activity.loadWeiboUser(msg.getData().getString("weibo_token"), msg.getData().getString("weibo_openid"));
                break;
            case 4:
                activity.bindAccount(msg.getData().getString("weibo_id"), msg.getData().getString("weibo_name"), msg.getData().getInt("weibo_type"));
                break;
            case 5:
                Toast.makeText(activity, "\u7535\u5f71\u4fe1\u606f\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
