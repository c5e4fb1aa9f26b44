/*
 * Weibo callback for GroupDetailActivity. On a true flag it reads the saved Sina access token and
 * uid from WeiboPreferenceUtil and posts them to the activity's handler in a Bundle. On a false
 * flag it shows a fixed toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboListener1;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

class WeiboTokenListener extends WeiboListener1 {

	final GroupDetailActivity activity;
	WeiboTokenListener(GroupDetailActivity groupdetailactivity) {
		super();
		activity = groupdetailactivity;
	}

	public void init(boolean flag) {
		if(flag)
		{
			// Missing preferences come back as empty strings rather than null, so both bundle keys
			// always hold a string.
			String token = WeiboPreferenceUtil.getInstance(activity).getString(Constants.PREF_SINA_ACCESS_TOKEN, "");
			String openid  = WeiboPreferenceUtil.getInstance(activity).getString(Constants.PREF_SINA_UID, "");
			Message msg = new Message();
			Bundle bunble = new Bundle();
			bunble.putString("weibo_token", token);
			bunble.putString("weibo_openid", openid);
			msg.setData(bunble);
			activity.handler.sendMessage(msg);
			msg.what = 2;
		} else
		{
			Toast.makeText(activity, "\u65B0\u6D6A\u5FAE\u535A\u6388\u6743\u5DF2\u8FC7\u671F,\u8BF7\u91CD\u65B0\u7ED1\u5B9A", Toast.LENGTH_SHORT).show();
		}
	}
}
