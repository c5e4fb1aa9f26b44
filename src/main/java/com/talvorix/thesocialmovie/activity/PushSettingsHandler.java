/*
 * Loads the user's push settings from the server into three places: SecretaryInfo's switch, the
 * saved preferences, and the static Constants switches. The reply's userWarn object drives the
 * result: allwarn 0 turns everything off, and allwarn 1 turns the master switch on and applies the
 * message and appointment settings separately. Loading shows on start, and finish hides it and
 * clears busy.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.NotifyObject;
import com.talvorix.thesocialmovie.pojo.NotifyObjectList;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class PushSettingsHandler extends AsyncHttpResponseHandler{

	private final SecretaryInfo secretaryinfo;

	PushSettingsHandler(SecretaryInfo secretaryinfo) {
		super();
		this.secretaryinfo = secretaryinfo;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		String string = new String(body);
		NotifyObjectList notifyobjectlist = JsonUtils.fromJson(string, NotifyObjectList.class);
		if (null!=notifyobjectlist&&notifyobjectlist.isFlag()) {
			NotifyObject notifyobject = notifyobjectlist.getUserWarn();
			if (null!=notifyobject){
				int type = notifyobject.getAllwarn();
				// allwarn 0 unchecks the master switch and writes "0" to push slots 1 to 4,
				// keeping the preferences and Constants in step.
				if (type==0){
					secretaryinfo.warnSwitch.setChecked(false);
					UserStateUtil.getInstace(secretaryinfo).savePushState(1, "0");
					UserStateUtil.getInstace(secretaryinfo).savePushState(2, "0");
					UserStateUtil.getInstace(secretaryinfo).savePushState(3, "0");
					UserStateUtil.getInstace(secretaryinfo).savePushState(4, "0");
					Constants.SWITCHER_PUSH1=false;
					Constants.SWITCHER_PUSH2=false;
					Constants.SWITCHER_PUSH3=false;
					Constants.SWITCHER_PUSH4=false;
				}else if (type==1){
					secretaryinfo.warnSwitch.setChecked(true);
					// Only slots 1 and 2 are set here, from msgwarn and appointmentwarn, so slots
					// 3 and 4 keep their saved values. A value other than 0 or 1 leaves that slot
					// unchanged: for example, msgwarn 2 touches neither slot 1's preference nor
					// SWITCHER_PUSH1.
					int one = notifyobject.getMsgwarn();
					int two =notifyobject.getAppointmentwarn();
					if (one==0){
						UserStateUtil.getInstace(secretaryinfo).savePushState(1, "0");
						Constants.SWITCHER_PUSH1=false;
					}else if (one==1){
						UserStateUtil.getInstace(secretaryinfo).savePushState(1, "1");
						Constants.SWITCHER_PUSH1=true;
					}
					if (two==0){
						UserStateUtil.getInstace(secretaryinfo).savePushState(2, "0");
						Constants.SWITCHER_PUSH2=false;
					}else if (two==1){
						UserStateUtil.getInstace(secretaryinfo).savePushState(2, "1");
						Constants.SWITCHER_PUSH2=true;
					}
				}
			}
			secretaryinfo.busy = false;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		secretaryinfo.busy = false;
		Toast.makeText(secretaryinfo, "当前网络不给力,请返回重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		secretaryinfo.hideLoading();
		secretaryinfo.busy = false;
	}

	@Override
	public void onStart() {
		secretaryinfo.showLoading();
		super.onStart();
	}
}
