/*
 * Dispatches the topic screen's Weibo and WeChat steps on the main thread, keyed on Message.what.
 * With 1, it fetches the Weibo user using the bundle's token and openid. With 3, it binds the
 * account using the id, name and type. With 4 and 5, it builds a WeChat webpage share of the
 * topic: a link carrying topicId, a title made from remarkName and groupName, abbrContent as the
 * description and placeholderBitmap as the thumbnail. Other what values are ignored. The thumb
 * loader threads fill placeholderBitmap before they post 4 or 5.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class ShareHandler extends Handler {
	final GroupTopicDetailActivity activity;
	ShareHandler(GroupTopicDetailActivity owner) {
		activity = owner;
		
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.fetchWeiboUser(msg.getData().getString("weibo_token"),
					msg.getData().getString("weibo_openid"));
			break;
		case 3:
			activity.bindAccount(msg.getData().getString("weibo_id"),
					msg.getData().getString("weibo_name"),
					msg.getData().getInt("weibo_type"));
			break;
		case 4:
			WXWebpageObject webpage2 = new WXWebpageObject();
			webpage2.webpageUrl = "http://share.example/mt/interest/group/topic/sharetopic?topicid="
					+ activity.topicId;
			WXMediaMessage msg2 = new WXMediaMessage(webpage2);
			msg2.title = "@" + activity.remarkName + "在#" + activity.groupName
					+ "# 哔了一发";
			msg2.description = activity.abbrContent;
			msg2.setThumbImage(activity.placeholderBitmap);

			Req req2 = new Req();
			req2.transaction = activity.buildTransaction("webpage");
			req2.message = msg2;
			// Cases 4 and 5 build the same message and differ only in scene: 4 posts to the
			// timeline and 5 to a chat session.
			req2.scene = Req.WXSceneTimeline;
			activity.wxApi.sendReq(req2);
			break;
		case 5:
			WXWebpageObject webpage3 = new WXWebpageObject();
			webpage3.webpageUrl = "http://share.example/mt/interest/group/topic/sharetopic?topicid="
					+ activity.topicId;
			WXMediaMessage msg3 = new WXMediaMessage(webpage3);
			msg3.title = "@" + activity.remarkName + "在#" + activity.groupName
					+ "# 哔了一发";
			msg3.description = activity.abbrContent;
			msg3.setThumbImage(activity.placeholderBitmap);

			Req req3 = new Req();
			req3.transaction = activity.buildTransaction("webpage");
			req3.message = msg3;
			req3.scene = Req.WXSceneSession;
			activity.wxApi.sendReq(req3);
			break;
		}
	}
}
