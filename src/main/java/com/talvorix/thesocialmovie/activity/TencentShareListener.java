package com.talvorix.thesocialmovie.activity;

/**
 * All callbacks are empty, so no share outcome is shown.
 */
class TencentShareListener implements com.tencent.tauth.b_2 {

	final TencentShareTask task;
	
	TencentShareListener(TencentShareTask task) {
		this.task = task;
	}
	
	@Override
	public void a() {

	}

	@Override
	public void a(com.tencent.tauth.d_2 arg0) {
		
	}

	@Override
	public void a(Object arg0) {
		
	}
}
