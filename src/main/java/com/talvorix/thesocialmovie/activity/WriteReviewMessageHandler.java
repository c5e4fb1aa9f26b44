/*
 * Runs WriteReviewActivity's follow-up actions by message code, and other codes are ignored. Code
 * 0 returns RESULT_OK and closes the screen with the slide animation. Codes 1 and 2 share a link
 * to the posted review as a SendMessageToWX request, using shareText as both title and
 * description. The two share codes differ only in their scene: code 1 uses WXSceneTimeline and
 * code 2 uses WXSceneSession.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WriteReviewMessageHandler extends Handler {
	final WriteReviewActivity activity;

	WriteReviewMessageHandler(WriteReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.overridePendingTransition(R.anim.activity_in_left_right, R.anim.activity_out_left_right);
			break;
		case 1:
			WXWebpageObject webpage = new WXWebpageObject();
			// The link ends with commentId, which CommentAddHandler stores before any message is
			// sent.
			webpage.webpageUrl = "http://share.example/mt/film/comment/filmcommentById?commentid=" + activity.commentId;
			WXMediaMessage msg1 = new WXMediaMessage(webpage);
			msg1.title = activity.shareText;
			msg1.description = activity.shareText;
			// The thumbnail is shareImage when it is set, otherwise shareBitmap. Either one is
			// scaled to 150 by 150, compressed and written back to its field, so a later share
			// reduces the already reduced bitmap again.
			if (activity.shareImage == null) {
				activity.shareBitmap = PicUtil.resizeBitmap(activity.shareBitmap, 150, 150);
				activity.shareBitmap = PicUtil.compressImage(activity.shareBitmap);
				msg1.setThumbImage(activity.shareBitmap);
			} else {
				activity.shareImage = PicUtil.resizeBitmap(activity.shareImage, 150, 150);
				activity.shareImage = PicUtil.compressImage(activity.shareImage);
				msg1.setThumbImage(activity.shareImage);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = activity.buildTransaction("webpage");
			req.message = msg1;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			activity.wxApi.sendReq(req);
			break;
		case 2:
			WXWebpageObject webpage2 = new WXWebpageObject();
			webpage2.webpageUrl = "http://share.example/mt/film/comment/filmcommentById?commentid=" + activity.commentId;
			WXMediaMessage msg2 = new WXMediaMessage(webpage2);
			msg2.title = activity.shareText;
			msg2.description = activity.shareText;
			// Same thumbnail choice and in-place reduction as code 1, including the write-back to
			// the field.
			if (activity.shareImage == null) {
				activity.shareBitmap = PicUtil.resizeBitmap(activity.shareBitmap, 150, 150);
				activity.shareBitmap = PicUtil.compressImage(activity.shareBitmap);
				msg2.setThumbImage(activity.shareBitmap);
			} else {
				activity.shareImage = PicUtil.resizeBitmap(activity.shareImage, 150, 150);
				activity.shareImage = PicUtil.compressImage(activity.shareImage);
				msg2.setThumbImage(activity.shareImage);
			}
			SendMessageToWX.Req req2 = new SendMessageToWX.Req();
			req2.transaction = activity.buildTransaction("webpage");
			req2.message = msg2;
			req2.scene = SendMessageToWX.Req.WXSceneSession;
			activity.wxApi.sendReq(req2);
			break;
		}
	}

}
