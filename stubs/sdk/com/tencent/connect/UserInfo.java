// Stand-in for the QQ SDK's user-info request, com.tencent.connect.UserInfo:
// getUserInfo(listener) asks QQ for the signed-in user's profile. QQ is not installed here, so the request
// is refused through the listener's onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		Tencent.refuse(listener, "未安装QQ，无法获取用户信息");
	}
}
