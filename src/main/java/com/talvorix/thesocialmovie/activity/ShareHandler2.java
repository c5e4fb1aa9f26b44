/*
 * Handler that routes sharing steps by message code. Code 1 fetches the Weibo user, and 2 binds
 * the Weibo id and name carried in the message bundle. Codes 3 and 4 share the room as a web page
 * through the WeChat API. Both build the same message: a share link ending in the room id tag,
 * title and description from their text views, and a 200×200 thumbnail from the compressed cover
 * bitmap. They differ only in the scene: 3 sends to a chat session and 4 to the timeline. Neither
 * sends anything while coverBitmap is null.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class ShareHandler2 extends Handler {

    final LivingActivity activity;

    ShareHandler2(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.fetchWeiboUser();
                break;
            case 2:
                // These keys must match the bundle built by the sender; a missing key yields null
                // here.
                final String wbId = msg.getData().getString("weibo_id");
                final String wbName = msg.getData().getString("weibo_name");
                activity.bindSinaAccount(wbId, wbName);
                break;
            case 3: {
                if (activity.coverBitmap != null) {
                    final WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "http://share.example/mt/wapshowroom/shareroom?roomid="
                            + activity.roomIdView.getTag().toString().trim();
                    final WXMediaMessage msg2 = new WXMediaMessage(webpage);
                    msg2.title = activity.titleView.getText().toString().trim();
                    msg2.description = activity.descView.getText().toString().trim();
                    final Bitmap bitmap = PicUtil.compressImage(activity.coverBitmap);
                    // The fixed 200×200 size ignores the aspect ratio, so a 640×360 cover is
                    // stretched into a square.
                    final Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                    msg2.setThumbImage(thumbBitmap);
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction string identifies this request, so the WeChat response can
                    // be matched back to it.
                    req.transaction = activity.createTransaction("webpage");
                    req.message = msg2;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    activity.wxApi.sendReq(req);
                }
                break;
            }
            case 4: {
                if (activity.coverBitmap != null) {
                    final WXWebpageObject webpage2 = new WXWebpageObject();
                    webpage2.webpageUrl = "http://share.example/mt/wapshowroom/shareroom?roomid="
                            + activity.roomIdView.getTag().toString().trim();
                    final WXMediaMessage msg22 = new WXMediaMessage(webpage2);
                    msg22.title = activity.titleView.getText().toString().trim();
                    msg22.description = activity.descView.getText().toString().trim();
                    final Bitmap bitmap2 = PicUtil.compressImage(activity.coverBitmap);
                    final Bitmap thumbBitmap2 = Bitmap.createScaledBitmap(bitmap2, 200, 200, true);
                    msg22.setThumbImage(thumbBitmap2);
                    final SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                    req2.transaction = activity.createTransaction("webpage");
                    req2.message = msg22;
                    // WXSceneTimeline posts to the timeline, while case 3 uses WXSceneSession for
                    // a single chat.
                    req2.scene = SendMessageToWX.Req.WXSceneTimeline;
                    activity.wxApi.sendReq(req2);
                }
                break;
            }
        }
    }
}
