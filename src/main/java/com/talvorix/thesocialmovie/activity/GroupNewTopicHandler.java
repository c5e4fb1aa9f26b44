/*
 * Main-thread dispatcher for GroupNewTopicActivity: background threads and network callbacks send
 * codes here, and each code runs one step on the activity. Codes 3 and 4 carry their arguments in
 * the message Bundle.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;

class GroupNewTopicHandler extends Handler {

	final GroupNewTopicActivity activity;

	GroupNewTopicHandler(GroupNewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Code 0 closes the screen with RESULT_OK; the slide-down transition must be set after
		// finish so it replaces the default exit animation.
		case 0:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);
			break;
		// Codes 1 and 2 send the same plain-text message built from activity.content to WeChat;
		// they differ only in scene, a chat session here and the timeline in code 2.
		case 1:
			WXTextObject textObj1 = new WXTextObject();
			textObj1.text = activity.content;
			WXMediaMessage msg1 = new WXMediaMessage();
			msg1.mediaObject = textObj1;
			msg1.description = activity.content;

			SendMessageToWX.Req req1 = new SendMessageToWX.Req();
			req1.transaction = activity.createTransaction("text");
			req1.message = msg1;
			req1.scene = SendMessageToWX.Req.WXSceneSession;
			activity.wxApi.sendReq(req1);
			break;
		case 2:
			WXTextObject textObj = new WXTextObject();
			textObj.text = activity.content;
			WXMediaMessage msg2 = new WXMediaMessage();
			msg2.mediaObject = textObj;
			msg2.description = activity.content;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = activity.createTransaction("text");
			req.message = msg2;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			activity.wxApi.sendReq(req);
			break;
		case 3:
			activity.initWeibo(msg.getData().getString("weibo_token"), msg
					.getData().getString("weibo_openid"));
			break;
		case 4:
			activity.bindWeiboAccount(msg.getData().getString("weibo_id"), msg
					.getData().getString("weibo_name"), msg.getData().getInt(
					"weibo_type"));
			break;
		// Code 5 follows image compression: it uploads each non-null compressed bitmap, then calls
		// uploadPhotos, marks the upload finished and hides the progress indicator.
		case 5:
			activity.uploadedUrls.clear();
			for (int i = 0; i < activity.compressedBitmaps.size(); i++) {
				if (activity.compressedBitmaps.get(i) != null) {
					activity.uploadPhoto(activity.compressedBitmaps.get(i));
				}
			}
			activity.uploadPhotos();
			activity.uploadFinished = Boolean.TRUE;
			activity.hideProgress();
			break;
		case 6:
			// Code 6 follows a successful post: the draft is saved before the inputs are cleared
			// so it keeps what was typed, then the screen finishes with result code 1000.
			activity.saveDraft();
			activity.clearInputs();
			activity.setResult(1000);
			activity.finish();
			break;
		}
	}
}
