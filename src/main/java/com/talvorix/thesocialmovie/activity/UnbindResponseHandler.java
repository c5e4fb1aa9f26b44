/*
 * Applies the server reply to a bind or unbind started from SettingsActivity, with isBind telling
 * which. A flagged unbind clears the matching ID on the stored user, saves it, and may move the
 * login type. A flagged bind saves the third-party info and may show a reward. Both mark
 * boundFlags and ask uiHandler to redraw. A rejected reply logs out the QQ session, refreshes both
 * views directly and shows the server message. Finish clears navigating.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.apache.http.Header;

//绑定与解绑
class UnbindResponseHandler extends AsyncHttpResponseHandler {

	private final SettingsActivity activity;

	UnbindResponseHandler(SettingsActivity settingsactivity) {
		super();
		activity = settingsactivity;
	}

	@Override
	public void onFinish() {
		activity.navigating=false;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		String string = new String(body);
		RegistObject registerObject = JsonUtils.fromJson(string,
				RegistObject.class);
		UserObject object = UserStateUtil.getInstace(activity).getUserInfo();
		if (registerObject != null && registerObject.isFlag()) {
			if ("0".equals(activity.isBind)) {//unbind
				Toast.makeText(activity, "解绑成功", Toast.LENGTH_SHORT).show();
				// bindType 1 to 5 picks which ID field is blanked, and the same value minus one
				// indexes boundFlags below: for example, bindType 3 clears PHONE and sets
				// boundFlags[2] to 0.
				switch (activity.bindType) {
				case 1:
					object.setSINAID("");
					break;
				case 2:
					object.setQQID("");
					break;
				case 3:
					object.setPHONE("");
					break;
				case 4:
					object.setEMAIL("");
					break;
				case 5:
					// For this account type, a valid Tencent session is also logged out.
					object.setTC_QQID("");
					if (MainActivity.tencentAuth != null
							&& MainActivity.tencentAuth.isSessionValid()) {
						MainActivity.tencentAuth
								.logout(activity);
					}
					break;
				}
				DBUtil.getInstace(activity).updateUserById(object.getID(), object);
				// The user is read back from the database and given the in-memory copy's WXID
				// before being saved to both user-state stores.
				UserObject userobj=DBUtil.getInstace(activity).searchUserById(object.getID());
				userobj.setWXID(object.getWXID());
				UserStateUtil.getInstace(activity).saveUserInfo(userobj);
				UserStateUtil.getInstace(activity).saveUserInfo_weibo(userobj);
				activity.boundFlags[activity.bindType-1]=0; 
				// When the login account itself is unbound, the first account still flagged as bound
				// becomes the login type (its index + 1). If nothing is bound, the type is left unchanged.
				if (activity.loginType==activity.bindType) {
					for (int i = 0; i < 5; i++) {
						if (activity.boundFlags[i]==1) {
							UserStateUtil.getInstace(activity).saveLoginType(i + 1);
							break;
						}
					}
				}
			} else {//bind
				switch (activity.bindType) {
				case 1:
					activity.saveWeiboInfo();
					break;
				case 5:
					activity.saveTencentQqInfo();
					break;
				}
				Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
				activity.boundFlags[activity.bindType-1]=1; 
				// A reward of zero shows nothing; any other amount is passed to showReward.
				int score = registerObject.getRewardjifen();
				if (score != 0) {
					activity.showReward(score);
				}
			}
			// Message 0 refreshes the third-party views and message 1 refreshes the account views
			// (see SettingsMessageHandler); both count the bound accounts again from zero.
			activity.boundCount = 0;
			activity.uiHandler.sendEmptyMessage(0);
			activity.uiHandler.sendEmptyMessage(1);
		} else {
			if (MainActivity.tencentAuth != null
					&& MainActivity.tencentAuth.isSessionValid()) {
				MainActivity.tencentAuth
						.logout(activity);
			}
			activity.boundCount = 0;
			// On a rejected reply, the views are refreshed directly rather than through uiHandler
			// messages.
			activity.refreshBindState();
			activity.refreshContactState();
			if (registerObject != null) {
				Toast.makeText(activity, registerObject.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
		.show();
	}
}
