/*
 * Danmaku parser that supplies no items. parse returns a newly created, empty Danmakus collection,
 * so a danmaku view prepared with this parser starts with nothing to draw.
 */
package com.talvorix.thesocialmovie.activity;

class DanmakuSettingsAdapter extends master.flame.danmaku.danmaku.parser.BaseDanmakuParser {

    final LivingActivity activity;

    DanmakuSettingsAdapter(LivingActivity activity) {
        this.activity = activity;
    }

    protected master.flame.danmaku.danmaku.model.android.Danmakus createItemFactory() {
        return new master.flame.danmaku.danmaku.model.android.Danmakus();
    }

    @Override
    protected master.flame.danmaku.danmaku.model.IDanmakus parse() {
        return createItemFactory();
    }
}
