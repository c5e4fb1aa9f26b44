/*
 * QQ share callback whose cancel, error and complete methods do nothing, so share results are not
 * acted on.
 */
package com.talvorix.thesocialmovie.activity;

class TencentShareListener implements com.tencent.tauth.IUiListener {

	final TencentShareTask task;
	
	TencentShareListener(TencentShareTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel() {

	}

	@Override
	public void onError(com.tencent.tauth.UiError arg0) {
		
	}

	@Override
	public void onComplete(Object arg0) {
		
	}
}
