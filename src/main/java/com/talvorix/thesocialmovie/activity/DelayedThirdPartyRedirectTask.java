/*
 * Started by ThirdPartyLoginResponseHandler after the reward view is shown, it waits 2100 ms on
 * its own thread. It then sends message 9 when the account is usable, and otherwise saves the
 * login with type 3.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.RegistObject;

class DelayedThirdPartyRedirectTask implements Runnable {
	
	final ThirdPartyLoginResponseHandler handler;
	
	final RegistObject registObject;
	
	DelayedThirdPartyRedirectTask(ThirdPartyLoginResponseHandler handler,
			RegistObject registObject) {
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
			handler.activity.messageHandler.sendEmptyMessage(9);
		}else{
			handler.activity.saveLoginUser(registObject, 3);
		}
	}

	
}
