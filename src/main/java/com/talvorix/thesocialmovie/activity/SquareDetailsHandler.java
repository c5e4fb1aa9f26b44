/*
 * Main-thread message dispatcher for SquareDetailsActivity that maps message codes to activity
 * actions. Code 1 finishes the screen, and codes 2 and 4 build a WeChat webpage share for the
 * current activityId that differ only in scene and title. Code 7 binds an account from the
 * message's Bundle, 5 syncs Weibo authorisation, 3 rebuilds the toolbar, and any other code is
 * ignored. Shares read and replace the activity's coverBitmap and use its wxApi.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class SquareDetailsHandler extends Handler {
    final SquareDetailsActivity detailsActivity;

    SquareDetailsHandler(SquareDetailsActivity activity) {
        super();
        detailsActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The order of the cases does not matter because each one ends with break.
        switch (message.what) {
            default:
                break;
            case 1: // '\001'
                detailsActivity.finish();
                break;
            case 2: // '\002'
                WXWebpageObject webpage = new WXWebpageObject();
                String transaction;
                SendMessageToWX.Req req;
                // The share link is a fixed page address with the activity's activityId appended
                // as its aid query parameter.
                webpage.webpageUrl = (new StringBuilder())
                        .append("http://app.example/mt/activity/shareactivity?aid=").append(detailsActivity.activityId).toString();
                req = new SendMessageToWX.Req();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "人家只想安静地做一次中奖用户啦~( ‵o′)凸：（@示例应用） ";
                msg.description = "";
                // The cover is scaled to 150 by 150 and then compressed before it becomes the
                // thumbnail. Both results overwrite coverBitmap, so a later share starts from the
                // already reduced image.
                detailsActivity.coverBitmap = PicUtil.resizeBitmap(detailsActivity.coverBitmap, 150, 150);
                detailsActivity.coverBitmap = PicUtil.compressImage(detailsActivity.coverBitmap);
                msg.setThumbImage(detailsActivity.coverBitmap);
                // The transaction id is built by the activity from the "webpage" tag and
                // identifies this request to the WeChat SDK.
                transaction = detailsActivity.buildTransaction("webpage");
                req.transaction = transaction;
                req.message = msg;
                // share to the WeChat timeline
                req.scene = 1;
                detailsActivity.wxApi.sendReq(req);
                break;
            case 4: // '\004'
                WXWebpageObject webpageobj = new WXWebpageObject();
                String sessionTransaction;
                SendMessageToWX.Req req1;
                webpageobj.webpageUrl = (new StringBuilder())
                        .append("http://app.example/mt/activity/shareactivity?aid=").append(detailsActivity.activityId).toString();
                req1 = new SendMessageToWX.Req();
                WXMediaMessage wxmsg = new WXMediaMessage(webpageobj);
                wxmsg.title = "人家只想安静地做一次中奖用户啦~( ‵o′)凸：（@示例影视应用）";
                wxmsg.description = "";
                // The same resize and compress step as code 2 runs again on the current
                // coverBitmap, which may already have been reduced by an earlier share.
                detailsActivity.coverBitmap = PicUtil.resizeBitmap(detailsActivity.coverBitmap, 150, 150);
                detailsActivity.coverBitmap = PicUtil.compressImage(detailsActivity.coverBitmap);
                wxmsg.setThumbImage(detailsActivity.coverBitmap);
                sessionTransaction = detailsActivity.buildTransaction("webpage");
                req1.transaction = sessionTransaction;
                req1.message = wxmsg;
                // share to a WeChat chat
                req1.scene = 0;
                detailsActivity.wxApi.sendReq(req1);
                break;
            case 7: // '\007'
                // The values come from the message's Bundle. An absent key gives null for the
                // strings and 0 for weibo_type.
                detailsActivity.bindAccount(message.getData().getString("weibo_id"), message.getData().getString("weibo_name"),
                        message.getData().getInt("weibo_type"));
                break;
            case 5: // '\005'
                detailsActivity.syncWeiboAuth();
                break;
            case 3: // '\003'
                detailsActivity.initToolbar();
                break;
        }
    }
}
