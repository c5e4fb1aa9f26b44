/*
 * Hides the About screen's loading state as soon as the update check answers. It then opens the
 * update dialog with the response for status 0, or shows a toast for statuses 1 to 3. Any other
 * status only hides the loading.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateReturnedListener implements UmengUpdateListener {
	private final SettingsAboutActivity activity;

	UpdateReturnedListener(SettingsAboutActivity stgsabout) {
		super();
		this.activity = stgsabout;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			final UpdateResponse updateInfo) {
		activity.hideLoading();
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1: // has no update
			Toast.makeText(activity, "当前已经是最新版本啦", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2: // none wifi
			Toast.makeText(activity, "当前网络不在Wifi环境下", Toast.LENGTH_SHORT)
					.show();
			break;
		case 3: // time out
			Toast.makeText(activity, "连接超时，请重试", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}


}
