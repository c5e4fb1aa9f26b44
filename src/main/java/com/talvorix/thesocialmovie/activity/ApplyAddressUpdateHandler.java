/*
 * Reacts to the reply of an address update request for ApplyAddressActivity: the loading indicator
 * is shown when the request starts and is hidden on failure or success.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserAddressObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ApplyAddressUpdateHandler extends AsyncHttpResponseHandler {

	final ApplyAddressActivity activity;

	ApplyAddressUpdateHandler(ApplyAddressActivity activity) {
		this.activity = activity;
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
	public void onSuccess(int arg0, Header[] arg1, byte[] response) {
		UserAddressObject addressObject = JsonUtils.fromJson(new String(response), UserAddressObject.class);
		// All three checks must pass before the returned phone and address are written back and
		// the activity closes; otherwise the form keeps its contents and no message is shown.
		if(addressObject!=null&&addressObject.isFlag()&&addressObject.getAddress()!=null){
			activity.phoneEditText.setText(addressObject.getAddress().getPhonenum());
			activity.addressEditText.setText(addressObject.getAddress().getAddress());
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			activity.hideLoading();
			activity.finish();
		} 
		activity.hideLoading();
	}
}
