package com.talvorix.thesocialmovie.activity;

class DanmakuSettingsAdapter extends master.flame.danmaku.b.c.a_2 {

    final LivingActivity activity;

    DanmakuSettingsAdapter(LivingActivity activity) {
        this.activity = activity;
    }

    protected master.flame.danmaku.b.b.a.g createItemFactory() {
        return new master.flame.danmaku.b.b.a.g();
    }

    /**
     * Each call builds a new instance through createItemFactory; nothing is cached.
     */
    @Override
    protected master.flame.danmaku.b.b.k b() {
        return createItemFactory();
    }
}
