/*
 * Fetches the user's remaining coin balance for the create-room screen: the loading view shows on
 * start, a successful JSON reply stores the balance on the activity and displays it, and the
 * loading view is hidden on either outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserJifenObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CoinBalanceHandler extends AsyncHttpResponseHandler  {

	final CreateLiveRoomActivity activity;
	
	CoinBalanceHandler(CreateLiveRoomActivity act) {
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
		// A null parse result or a false flag counts as a failure and shows the retry toast
		// instead of touching the balance.
		if (juejin != null && juejin.getFlag()) {
			activity.balance = juejin.getSurplusjifen();
			activity.tipView.setText(juejin.getSurplusjifen()+"");
		} else {
			Toast.makeText(activity,
					"获取剩余硬币失败,请重试", Toast.LENGTH_SHORT)
					.show();
		}
		activity.hideLoading();
	}
}
