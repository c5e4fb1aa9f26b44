/*
 * Runs on its own thread once the registration reward view is shown. It waits 2100 ms, then sends
 * message 1 to the login handler when the account is usable, and otherwise saves the login with
 * type 1.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.RegistObject;

class DelayedRegisterRedirectTask implements Runnable {
	
	final RegisterResponseHandler2 handler;
	final RegistObject registObject;
	
	DelayedRegisterRedirectTask(RegisterResponseHandler2 handler, RegistObject registObject) {
		this.handler = handler;
		this.registObject = registObject;
	}

	@Override
	public void run() {
		//延迟2秒
		try {
			Thread.sleep(2100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(registObject.isUseable()){
			//跳转到手机填写界面
			handler.activity.messageHandler.sendEmptyMessage(1);
		}else{
			handler.activity.saveLoginUser(registObject, 1);
		}
	}

}
