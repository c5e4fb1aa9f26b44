package com.talvorix.thesocialmovie.activity;

class DanmakuCallback implements master.flame.danmaku.a.w {

    final LivingActivity activity;

    DanmakuCallback(LivingActivity activity) {
        this.activity = activity;
    }

    /**
     * This callback is ignored. The other calls danmakuView.a() on the activity.
     */
    @Override
    public void a(master.flame.danmaku.b.b.e_2 timer) {

    }

    @Override
    public void a() {
        activity.danmakuView.a();
    }
}
