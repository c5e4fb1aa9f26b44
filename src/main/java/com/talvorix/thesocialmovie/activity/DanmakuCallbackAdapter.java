/*
 * Links the danmaku view's draw handler back to LivingHallActivity. The comment overlay therefore
 * starts only once the view signals that preparation is complete, and not earlier.
 */
package com.talvorix.thesocialmovie.activity;

class DanmakuCallbackAdapter implements master.flame.danmaku.controller.DrawHandler.Callback {
	final LivingHallActivity activity;
	DanmakuCallbackAdapter(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer danmakus) {
	}

	/**
	 * Forwards to danmakuView.start(). updateTimer does nothing.
	 */
	@Override
	public void prepared() {
		this.activity.danmakuView.start();
	}

}
