/*
 * Parses the Weibo user-info reply into the activity's weiboUserInfo. It then saves the uid and
 * nickname in Weibo preferences and passes the id, the name and type 1 to the activity's uiHandler
 * in a message bundle.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

class WeiboUserInfoHandler6 extends AsyncHttpResponseHandler {
	final LivingHallActivity activity;
	WeiboUserInfoHandler6(LivingHallActivity activity){
		this.activity = activity;
	}
    /**
     * Failures and finish are ignored, so a failed request leaves weiboUserInfo unchanged and
     * sends nothing.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
    		byte[] content, Throwable error) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] content) {
	    String json = new String(content);
	    // The parsed result replaces weiboUserInfo even when it is null, and in that case nothing
	    // is saved or sent.
	    activity.weiboUserInfo = JsonUtils.fromJson(json,
	    		UserInfoWeibo.class);
	    if(activity.weiboUserInfo!=null){
	    	 // The numeric id is saved in its string form under the uid preference key.
	    	 WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_UID, ""+activity.weiboUserInfo.getId());
				WeiboPreferenceUtil.getInstance(activity).saveString(Constants.PREF_SINA_USER_NICK,activity.weiboUserInfo.getName());
				Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("weibo_id", ""+activity.weiboUserInfo.getId());
            data.putString("weibo_name", activity.weiboUserInfo.getName());
            data.putInt("weibo_type", 1);
            msg.setData(data);
            activity.uiHandler.sendMessage(msg);
            msg.what = 2;
	    	}
    }
}
