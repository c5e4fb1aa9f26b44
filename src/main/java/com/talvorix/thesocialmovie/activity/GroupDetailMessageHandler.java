/*
 * Runs on GroupDetailActivity's handler and turns message codes into actions. Codes 2 and 4 look
 * up and bind the Weibo user. Codes 5 and 6 build a WeChat webpage share for a chat or the
 * timeline. Codes 7, 8 and 9 hide the loading indicator and call shareContent. The WeChat branches
 * read the activity's share URL, share target, group name, selected topic and image cache, so
 * these must be set before the message is posted. Other codes are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class GroupDetailMessageHandler extends Handler {

	final GroupDetailActivity activity;
	GroupDetailMessageHandler(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		WXMediaMessage msg;
		SendMessageToWX.Req req;
		switch(message.what) {
		// Expects a Bundle holding weibo_token and weibo_openid, in the form WeiboTokenListener
		// builds it.
		case 2:
			activity.requestWeiboUserInfo(message.getData().getString("weibo_token"),
					message.getData().getString("weibo_openid"));
			break;
		// Expects weibo_id, weibo_name and the int weibo_type, in the form WeiboUserInfoHandler3
		// puts them.
		case 4:
			activity.bindThirdPartyUser(message.getData().getString("weibo_id"),
					message.getData().getString("weibo_name"),
					message.getData().getInt("weibo_type"));
			break;
		case 5:
			//分享到微信好友
			
			WXWebpageObject webpage2 = new WXWebpageObject();
			webpage2.webpageUrl = activity.shareUrl;
			msg = new WXMediaMessage(webpage2);
			// shareTarget 0 shares the group with the cached image at shareImageUrl. shareTarget 1
			// shares the selected topic, titled with its author and the group name, and uses
			// shareBitmap when present. For any other value the message has no title or
			// description.
			if(activity.shareTarget == 0)
			{
				msg.title = (new StringBuilder("@\u966a\u4f60\u770b\u7684#")).append(
						activity.groupName).append("#\u5C0F\u7EC4\u8D5E\u7206\u4E86,\u5FEB\u6765\u7785\u7785\u5427! ").toString();
				msg.description = (new StringBuilder("#\u966a\u4f60\u770b# \u7535\u5F71\u4E0D\u80FD\u5EF6\u7EED\u751F\u547D\u7684\u957F\u5EA6\uFF0C\u4F46\u80FD\u62D3\u5C55\u751F\u547D\u7684\u5BBD\u5EA6\u3002")).toString();
				msg.setThumbImage(activity.imageHelper.getCachedImage(activity.shareImageUrl));
			} else
			if(activity.shareTarget == 1)
			{
				msg.title = (new StringBuilder("@")).append(((TopicObject)activity.topics.get(activity.selectedTopicIndex)).getUSERNAME()).append("\u5728#").append(activity.groupName).append("# \u54D4\u4E86\u4E00\u53D1").toString();
				msg.description = ((TopicObject)activity.topics.get(activity.selectedTopicIndex)).getCONTENT();
				if(GroupDetailActivity.shareBitmap != null)
				{
					msg.setThumbImage(GroupDetailActivity.shareBitmap);
				} else
				{
					msg.setThumbImage(activity.imageHelper.getCachedImage(activity.shareImageUrl));
				}
			}
			req = new SendMessageToWX.Req();
			// The transaction id is "appdata" passed through appendTimestamp.
			req.transaction = activity.appendTimestamp("appdata");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			activity.wxApi.sendReq(req);
			break;
		// Builds the same message as case 5 and changes only the scene, to WXSceneTimeline, so
		// changes to one branch should be copied to the other.
		case 6:
			//分享到微信朋友圈
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = activity.shareUrl;
			msg = new WXMediaMessage(webpage);
			if(activity.shareTarget == 0)
			{
				msg.title = (new StringBuilder("@\u966a\u4f60\u770b \u7684#")).append(
						activity.groupName).append("#\u5C0F\u7EC4\u8D5E\u7206\u4E86,\u5FEB\u6765\u7785\u7785\u5427! ").toString();
				msg.description = (new StringBuilder("#\u966a\u4f60\u770b# \u7535\u5F71\u4E0D\u80FD\u5EF6\u7EED\u751F\u547D\u7684\u957F\u5EA6\uFF0C\u4F46\u80FD\u62D3\u5C55\u751F\u547D\u7684\u5BBD\u5EA6\u3002")).toString();
				msg.setThumbImage(activity.imageHelper.getCachedImage(activity.shareImageUrl));
			} else
			if(activity.shareTarget == 1)
			{
				msg.title = (new StringBuilder("@")).append(((TopicObject)activity.topics.get(activity.selectedTopicIndex)).getUSERNAME()).append("\u5728#").append(activity.groupName).append("# \u54D4\u4E86\u4E00\u53D1").toString();
				msg.description = ((TopicObject)activity.topics.get(activity.selectedTopicIndex)).getCONTENT();
				if(GroupDetailActivity.shareBitmap != null)
				{ 
					msg.setThumbImage(GroupDetailActivity.shareBitmap);
				} else
				{
					
					msg.setThumbImage(activity.imageHelper.getCachedImage(activity.shareImageUrl));
				}
			}
			req = new SendMessageToWX.Req();
			req.transaction = activity.appendTimestamp("appdata");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			activity.wxApi.sendReq(req);
			break;
		case 7: 
			// Cases 7 and 8 differ only in the first shareContent argument, 2 versus 1.
			activity.hideLoading();
			activity.shareContent(2, 1, -1);
			break;
		case 8:
			activity.hideLoading();
			activity.shareContent(1, 1, -1);
			break;
		case 9:
			activity.hideLoading();
			// With no selected topic (index -1 or below) nothing is shared. Otherwise the third
			// argument is 1 when the topic has at least one photo and 0 when it has none.
			if(activity.selectedTopicIndex <= -1)
				break;
			
			if(((TopicObject)activity.topics.get(activity.selectedTopicIndex)).getPHOTO().size() > 0)
				activity.shareContent(0, 1, 1);
			else
				activity.shareContent(0, 1, 0);
			break;
		}
	}

}
