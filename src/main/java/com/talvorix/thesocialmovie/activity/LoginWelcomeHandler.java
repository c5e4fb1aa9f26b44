/*
 * Dispatches the welcome screen's messages by their what code. The cases show or hide loading,
 * start Weibo authorisation or QQ API setup, pass a registration reply on, open the main or
 * first-location screen, or send a third-party sign-in to the phone-binding screen.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.UserStateUtil;

/**
 * 登陆界面逻辑事件
 *
 */
class LoginWelcomeHandler extends Handler {
	
	final LoginWelcomeActivity activity;
	
	LoginWelcomeHandler(LoginWelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Cases 0 and 7 pick the same destination. They open the location picker while
		// isFirstLocation is true, and otherwise open the main screen with an open animation.
		// Either way this activity is finished.
		case 0://跳转主界面
			//用户首次进入跳转到选择位置界面
			if(UserStateUtil.getInstace(activity).isFirstLocation()){
				Intent intent = new Intent(activity,MyLocationActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}else{		
				Intent intent = new Intent(activity,MainActivity.class);                                                     
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
				activity.finish();
			}
			activity.finish();
			break;
		case 1://微博第三方登陆  跳转到手机绑定界面
			// Each third-party case fills RegisterTwoActivity's extras with a type tag, account
			// id, name, image and sex, and expects a result under request code 120.
			Intent intent = new Intent(activity, RegisterTwoActivity.class);
			intent.putExtra("type", "sina");
			intent.putExtra("id", activity.weiboUserInfo.getId()+"");
			intent.putExtra("name",activity.weiboUserInfo.getName());
			intent.putExtra("img",activity.weiboUserInfo.getProfile_image_url());
			// Weibo gender "m" maps to 男; any other value, including null, maps to 女.
			intent.putExtra("sex","m".equals(activity.weiboUserInfo.getGender()) ? "男":"女");
			activity.startActivityForResult(intent, 120);
			break;
		case 2://qq第三方登陆  跳转到手机绑定界面
			Intent qqMoblie = new Intent(activity, RegisterTwoActivity.class);
			qqMoblie.putExtra("type", "qq_new");
			qqMoblie.putExtra("id", activity.qqId);
			qqMoblie.putExtra("name",activity.qqNickName);
			qqMoblie.putExtra("img", "");
			// The QQ sex extra carries extraToken, which QqLoginUserInfoListener fills from the
			// profile's gender field; the image is left empty.
			qqMoblie.putExtra("sex", activity.extraToken);
			qqMoblie.putExtra("Birthday", "请选择生日");
			activity.startActivityForResult(qqMoblie, 120);
			break;
		case 3://显示loading
			activity.showLoading();
			break;
		case 4://regist响应事件
			// The reply text is read from the message's Bundle under "response"; a message without
			// that key passes null.
			activity.handleRegistResponse(msg.getData().getString("response"));
			break;
		case 5://隐藏loading
			activity.hideLoading();
			break;
		case 6://授权按钮
			activity.weiboAuth();
			break;
		case 7://跳转主界面
			if(UserStateUtil.getInstace(activity).isFirstLocation()){
				Intent i5 = new Intent(activity,MyLocationActivity.class);
				activity.startActivity(i5);
				activity.finish();
			}else{		
				Intent ii = new Intent(activity,MainActivity.class);     
				activity.startActivity(ii);
				activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
				activity.finish();
			}
			activity.finish();
			break;
		case 8://初始化QQApi
			activity.initQqApi();
			break;
		case 9:// 微信登陆成功        跳转到手机绑定界面
			Intent intent6 = new Intent(activity, RegisterTwoActivity.class);
			intent6.putExtra("type", "weixin");
			intent6.putExtra("id", activity.weixinUserInfo.getOpenid());
			intent6.putExtra("name",activity.weixinUserInfo.getNickname());
			intent6.putExtra("img", activity.weixinUserInfo.getHeadimgurl());
			intent6.putExtra("sex", activity.weixinUserInfo.getSex()+"");
			intent6.putExtra("Birthday", "请选择生日");
			activity.startActivityForResult(intent6, 120);
			break;
		default:
			break;
		}
		
	}
	
}
