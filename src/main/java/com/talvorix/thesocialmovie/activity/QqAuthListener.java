/*
 * QQ authorization listener created by the launch runnable; completion, error and cancellation are
 * all received, but none of them does anything.
 */
package com.talvorix.thesocialmovie.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthListener implements IUiListener {
	final SquareDetailsLaunchRunnable owner;

	QqAuthListener(SquareDetailsLaunchRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError arg0) {
	}

	@Override
	public void onComplete(Object arg0) {
	}
}
