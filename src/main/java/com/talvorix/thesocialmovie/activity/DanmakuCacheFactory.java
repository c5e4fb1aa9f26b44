/*
 * Danmaku parser with no source data. parse returns the fresh, empty Danmakus collection from
 * createCache, so the danmaku view can be prepared without any preloaded comments.
 */
package com.talvorix.thesocialmovie.activity;

class DanmakuCacheFactory extends master.flame.danmaku.danmaku.parser.BaseDanmakuParser {
	final LivingHallActivity activity;

	DanmakuCacheFactory(LivingHallActivity activity) {
		this.activity = activity;
	}

	protected master.flame.danmaku.danmaku.model.android.Danmakus createCache() {
		return new master.flame.danmaku.danmaku.model.android.Danmakus();
	}

	@Override
	protected master.flame.danmaku.danmaku.model.IDanmakus parse() {
		return createCache();
	}

}
