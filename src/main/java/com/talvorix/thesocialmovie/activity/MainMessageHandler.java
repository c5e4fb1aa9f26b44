/*
 * Routes MainActivity's messages by msg.what (0 to 10) to push registration, post-login checks,
 * badge and list refreshes, Weibo loading and binding, the live room list, and sharing a room page
 * to WeChat. Messages 3, 4 and 8 wrap their work in runnables passed to runOnUiThread, and the
 * rest call the activity directly. Any other value falls through the switch and does nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.SharedPreferencesUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class MainMessageHandler extends Handler {
	final MainActivity activity;

	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Message 0 uses the id already held in pushRegId, whereas message 1 reads the id
			// saved in shared preferences under "mRegId" and also runs the invite check and the
			// new-show notice for userId.
			activity.registerXiaomiPush(activity.pushRegId);
			break;
		case 1:
			String mRegId = SharedPreferencesUtil.getInstace(activity).read(
				"mRegId");
			activity.registerXiaomiPush(mRegId);
			activity.checkPublishInvite();
			activity.notifyNewShow(activity.userId);
			break;
		case 2:
			activity.refreshBadges();
			// Greetings are refreshed only when the message fragment exists and is attached, so a
			// message that arrives before it is created or after it is detached just updates the
			// badges.
			if (activity.messageFragment != null
					&& activity.messageFragment.isAdded())
				activity.messageFragment.refreshGreetings();
			break;
		case 3:
			activity.runOnUiThread(new MainFragmentRefreshRunnable(this));
			break;
		case 4:
			activity.runOnUiThread(new MainFragmentUpdateRunnable(this));
			break;
		case 5:
			activity.loadWeiboUserInfo();
			break;
		case 6:
			// Message 6 expects "weibo_id" and "weibo_name" in its data bundle; a missing key
			// passes null for that argument.
			Bundle bundle6= msg.getData();
			String weiboId = bundle6.getString("weibo_id");
			String weiboName = bundle6.getString("weibo_name");

			activity.bindSinaAccount(weiboId, weiboName);
			break;
		case 7:
			activity.liveFragment.refreshRoomList();
			break;
		case 8:
			activity.runOnUiThread(new DismissProgressRunnable(this));
			break;
		case 9:
			// Messages 9 and 10 build the same webpage share for the current room, whose id is the
			// trimmed tag of roomNumText. Message 9 sends it to a WeChat chat with a 100x100
			// thumbnail, and message 10 sends it to the timeline with a 200x200 one. Nothing is
			// sent while shareBitmap is null.
			if (activity.shareBitmap != null) {
				WXWebpageObject webpage = new WXWebpageObject();
				String shareUrl = "http://share.example/mt/wapshowroom/shareroom?roomid="+activity.roomNumText.getTag().toString().trim();
				webpage.webpageUrl = shareUrl;
				WXMediaMessage msg1 = new WXMediaMessage(
					webpage);
				msg1.title = activity.roomNameText.getText().toString()
						.trim();
				msg1.description = activity.descriptionText.getText()
						.toString().trim();
				Bitmap bmp = PicUtil.compressImage(activity.shareBitmap);
				// The compressed bitmap is scaled to a filtered square thumbnail regardless of its
				// aspect ratio.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100,
					100, true);
				msg1.setThumbImage(thumbBmp);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = activity.makeUniqueId("webpage");
				req.message = msg1;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				// 调用api接口发送数据到微信
				activity.wxApi.sendReq(req);
			}
			break;
		case 10:
			if (activity.shareBitmap != null) {
				WXWebpageObject webpage = new WXWebpageObject();
				String shareUrl = "http://share.example/mt/wapshowroom/shareroom?roomid="+activity.roomNumText.getTag().toString().trim();
				webpage.webpageUrl = shareUrl;
				WXMediaMessage msg10 = new WXMediaMessage(
					webpage);
				msg10.title = activity.roomNameText.getText().toString()
					.trim();
				msg10.description = activity.descriptionText.getText()
					.toString().trim();
				Bitmap bmp = PicUtil.compressImage(activity.shareBitmap);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200,
					200, true);
				msg10.setThumbImage(thumbBmp);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = activity.makeUniqueId("webpage");
				req.message = msg10;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				// 调用api接口发送数据到微信
				activity.wxApi.sendReq(req);
			}
			break;
		}
	}
}
