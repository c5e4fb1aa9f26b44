/*
 * Carries out share steps for MovieShareActivity, chosen by message.what. Code 1 finishes the
 * activity and 3 rebuilds its toolbar. Codes 2 and 4 send a web-page share for filmId through
 * wxApi, with shareContent as the description and shareBitmap as the thumbnail; they differ only
 * in title text and scene. Other codes are ignored. Cases 2 and 4 read shareBitmap, so it must be
 * set before they are sent, as ShareThumbLoadCallback and WishThumbLoadCallback do.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class ShareMessageHandler extends Handler {
    final MovieShareActivity activity;

    ShareMessageHandler(MovieShareActivity movieshareactivity) {
        activity = movieshareactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                activity.finish();
                break;
            case 2: {
                // Share to the WeChat timeline
                WXWebpageObject wxwebpageobject1 = new WXWebpageObject();
                wxwebpageobject1.webpageUrl = (new StringBuilder()).append("http://share.example/mt/film/filmById?filmid=").append(activity.filmId).toString();
                WXMediaMessage wxmediamessage1 = new WXMediaMessage(wxwebpageobject1);
                wxmediamessage1.title = (new StringBuilder()).append("感觉＃《").append(activity.filmTitle).append("》＃还不错，同想看的请点赞。").toString();
                wxmediamessage1.description = activity.shareContent;
                // The resized and compressed bitmap is written back to shareBitmap, so a second
                // share starts from the already shrunk image.
                activity.shareBitmap = PicUtil.resizeBitmap(activity.shareBitmap, 150, 150);
                activity.shareBitmap = PicUtil.compressImage(activity.shareBitmap);
                wxmediamessage1.setThumbImage(activity.shareBitmap);
                com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req1 = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
                req1.transaction = activity.BuildTransaction("webpage");
                req1.message = wxmediamessage1;
                // The scene value and the title are the only fields that differ from case 4.
                req1.scene = 1;
                activity.wxApi.sendReq(req1);
                break;
            }
            case 3:
                activity.initToolbar();
                break;
            case 4: {
                // Share to a WeChat chat
                WXWebpageObject wxwebpageobject = new WXWebpageObject();
                wxwebpageobject.webpageUrl = (new StringBuilder()).append("http://share.example/mt/film/filmById?filmid=").append(activity.filmId).toString();
                WXMediaMessage wxmediamessage = new WXMediaMessage(wxwebpageobject);
                wxmediamessage.title = (new StringBuilder()).append("谁来陪我去看《").append(activity.filmTitle).append("》").toString();
                wxmediamessage.description = activity.shareContent;
                activity.shareBitmap = PicUtil.resizeBitmap(activity.shareBitmap, 150, 150);
                activity.shareBitmap = PicUtil.compressImage(activity.shareBitmap);
                wxmediamessage.setThumbImage(activity.shareBitmap);
                com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
                req.transaction = activity.BuildTransaction("webpage");
                req.message = wxmediamessage;
                req.scene = 0;
                activity.wxApi.sendReq(req);
                break;
            }
            default:
                break;
        }
    }
}
