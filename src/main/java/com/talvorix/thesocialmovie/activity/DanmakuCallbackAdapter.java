package com.talvorix.thesocialmovie.activity;

class DanmakuCallbackAdapter implements master.flame.danmaku.a.w {
	final LivingHallActivity activity;
	DanmakuCallbackAdapter(LivingHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void a(master.flame.danmaku.b.b.e_2 danmakus) {
	}

	/**
	 * Forwards to danmakuView.a(). The overload taking danmakus does nothing.
	 */
	@Override
	public void a() {
		this.activity.danmakuView.a();
	}

}
