// Stand-in for the QQ SDK's user-info request, under the name the app calls (com.tencent.connect.a_2):
// a(listener) asks QQ for the signed-in user's profile. QQ is not installed here, so the request
// is refused through the listener's onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class a_2 {

	private final QQToken token;

	public a_2(Context context, QQToken token) {
		this.token = token;
	}

	public void a(IUiListener listener) {
		Tencent.refuse(listener, "未安装QQ，无法获取用户信息");
	}
}
