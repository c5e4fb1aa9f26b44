// Stand-in for the QQ SDK's share call, com.tencent.connect.share.QQShare:
// shareToQQ(activity, params, listener) shares to QQ. QQ is not installed here, so every share fails
// through the listener's onError.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShare {

	private final QQToken token;

	public QQShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Tencent.refuse(listener, "未安装QQ，分享失败");
	}
}
