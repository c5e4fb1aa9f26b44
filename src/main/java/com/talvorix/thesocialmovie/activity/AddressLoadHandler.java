/*
 * Handles the asynchronous HTTP response that fills in an address form in ApplyAddressActivity.
 * onStart shows the loading indicator. onSuccess parses the body as a UserAddressObject and copies
 * its phone number and address into the activity's two edit texts. Both onSuccess and onFailure
 * hide the indicator again.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserAddressObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class AddressLoadHandler extends AsyncHttpResponseHandler {

	final ApplyAddressActivity activity;
    
	AddressLoadHandler(ApplyAddressActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        activity.hideLoading();
    }

    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        UserAddressObject addresArray = (UserAddressObject)JsonUtils.fromJson(s, com.talvorix.thesocialmovie.pojo.UserAddressObject.class);
        // The fields are filled only when parsing worked, the flag is true and an address object
        // is present; in any other case the form keeps its current text.
        if(addresArray != null && addresArray.isFlag() && addresArray.getAddress() != null)
        {
            activity.phoneEditText.setText(addresArray.getAddress().getPhonenum());
            activity.addressEditText.setText(addresArray.getAddress().getAddress());
            activity.hideLoading();
        }
        activity.hideLoading();
    }

}
