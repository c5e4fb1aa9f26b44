/*
 * Handler for the activity's sharing flow. what=1 starts Weibo binding, what=2 binds the account
 * whose id and name arrive in the message bundle, and what=3 and 4 share the room to WeChat as a
 * web page. Both WeChat cases build the same message and differ only in the target scene. The
 * message holds a link containing the room id, a trimmed title and description from the inputs,
 * and a 200x200 thumbnail. Neither WeChat case does anything while screenBitmap is null.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class ShareHandler3 extends Handler {
	final LivingHallActivity activity;

	ShareHandler3(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			this.activity.bindWeibo();
			break;

		case 2:
			// The sender must put weibo_id and weibo_name in the bundle; a missing key yields
			// null.
			String id = msg.getData().getString("weibo_id");
			String name = msg.getData().getString("weibo_name");
			this.activity.bindWeiboAccount(id, name);

			break;

		case 3:
			if (this.activity.screenBitmap != null) {
				WXWebpageObject webpage = new WXWebpageObject();
				// Appending the room id gives each room its own share link.
				webpage.webpageUrl = ("http://share.example/mt/wapshowroom/shareroom?roomid=" + this.activity.roomId);
				WXMediaMessage msg1 = new WXMediaMessage(webpage);
				// Trimming keeps surrounding whitespace out of the shared title and description.
				msg1.title = this.activity.titleInput.getText().toString().trim();
				msg1.description = this.activity.descriptionInput.getText().toString().trim();
				 // The screenshot is compressed, then scaled to exactly 200 by 200 pixels, which
				 // stretches it unless the source is square.
				 msg1.setThumbImage(Bitmap.createScaledBitmap(PicUtil.compressImage(this.activity.screenBitmap),200, 200, true));
				SendMessageToWX.Req req2 = new SendMessageToWX.Req();
				req2.transaction = LivingHallActivity.buildTransaction(this.activity, "webpage");
				req2.message = msg1;
				req2.scene = SendMessageToWX.Req.WXSceneSession;// 0代表分享到会话列表
																								// 1代表分享到朋友圈
																								// 2代表分享到收藏
				this.activity.weixinApi.sendReq(req2);
			}

			break;

		case 4:
			if (this.activity.screenBitmap != null) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = ("http://share.example/mt/wapshowroom/shareroom?roomid=" + this.activity.roomId);
				WXMediaMessage msg1 = new WXMediaMessage(webpage);
				msg1.title = this.activity.titleInput.getText().toString().trim();
				msg1.description = this.activity.descriptionInput.getText().toString().trim();
				msg1.setThumbImage(Bitmap.createScaledBitmap(PicUtil.compressImage(this.activity.screenBitmap),200, 200, true));
				SendMessageToWX.Req req2 = new SendMessageToWX.Req();
				req2.transaction = LivingHallActivity.buildTransaction(this.activity, "webpage");
				req2.message = msg1;
				// The only difference from case 3: the timeline scene posts to Moments instead of
				// a chat.
				req2.scene = SendMessageToWX.Req.WXSceneTimeline;// 0代表分享到会话列表
																								// 1代表分享到朋友圈
																								// 2代表分享到收藏
				this.activity.weixinApi.sendReq(req2);
			}

			break;
		default:
			break;
		}

	}
}
