/*
 * Dispatches messages on the what field. Code 1 passes weibo_token and weibo_openid from the data
 * Bundle to fetchWeiboUser. Code 3 passes weibo_id, weibo_name and the int weibo_type to
 * bindAccount to bind the current account. Any other code is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ReviewDetailMessageHandler extends Handler {
final ReviewDetailActivity activity;

	ReviewDetailMessageHandler(ReviewDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public void handleMessage(Message msg) {
    	//通过msg传递token
    	super.handleMessage(msg);
    	switch(msg.what) {
    		case 1:
    			//得到openID和token
    			Bundle data = msg.getData();
    			String weibo_token = data.getString("weibo_token");
    			String weibo_openid = data.getString("weibo_openid");
    			//根据openid 和token获取用户信息
    			activity.fetchWeiboUser(weibo_token, weibo_openid);
    			break;
    		case 3://绑定当前账号
    			Bundle data2 = msg.getData();
    			String weibo_id = data2.getString("weibo_id");
    			String weibo_name = data2.getString("weibo_name");
    			// Bundle.getInt gives 0 when the key is absent.
    			int weibo_type = data2.getInt("weibo_type");
    			
    			activity.bindAccount(weibo_id, weibo_name, weibo_type);
    			break;
    		default:break;
    	}
    }
}
