/*
 * QQ share listener whose complete, error and cancel callbacks all do nothing, so share results
 * are neither shown nor acted on.
 */
package com.talvorix.thesocialmovie.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentShareListener2 implements IUiListener {
	final ShareRunnable owner;

	TencentShareListener2(ShareRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
	}

}
