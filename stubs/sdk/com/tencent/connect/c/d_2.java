// Stand-in for the QQ SDK's share call, under the name the app calls (com.tencent.connect.c.d_2):
// a(activity, params, listener) shares to QQ. QQ is not installed here, so every share fails
// through the listener's onError.
package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class d_2 {

	private final QQToken token;

	public d_2(Context context, QQToken token) {
		this.token = token;
	}

	public void a(Activity activity, Bundle params, IUiListener listener) {
		Tencent.refuse(listener, "未安装QQ，分享失败");
	}
}
