package com.talvorix.thesocialmovie.activity;

class DanmakuCacheFactory extends master.flame.danmaku.b.c.a_2 {
	final LivingHallActivity activity;

	DanmakuCacheFactory(LivingHallActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every call builds a new instance; nothing is shared between calls.
	 */
	protected master.flame.danmaku.b.b.a.g createCache() {
		return new master.flame.danmaku.b.b.a.g();
	}

	@Override
	protected master.flame.danmaku.b.b.k b() {
		return createCache();
	}

}
