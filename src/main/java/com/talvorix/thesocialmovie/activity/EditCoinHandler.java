/*
 * Loads the remaining coin balance for the invitation edit screen and shows it in balanceView,
 * with the loading view on from the start of the request until the reply is handled.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserJifenObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class EditCoinHandler extends AsyncHttpResponseHandler {

	final EditInvateActivity activity;
	
	EditCoinHandler(EditInvateActivity act) {
		activity = act;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		UserJifenObject juejin = JsonUtils.fromJson(
				result, UserJifenObject.class);
		// A true flag shows the balance as text and a false flag shows the retry toast; loading is
		// hidden in both cases and on a failed request.
		if (juejin.getFlag()) {
			activity.balanceView.setText(juejin.getSurplusjifen()+"");
		} else {
			Toast.makeText(activity,
					"获取剩余硬币失败,请重试", Toast.LENGTH_SHORT)
					.show();
		}
		activity.hideLoading();
	}
}
