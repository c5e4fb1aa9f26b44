package com.talvorix.thesocialmovie.activity;

class DanmakuCallback implements master.flame.danmaku.controller.DrawHandler.Callback {

    final LivingActivity activity;

    DanmakuCallback(LivingActivity activity) {
        this.activity = activity;
    }

    /**
     * This callback is ignored. The other calls danmakuView.start() on the activity.
     */
    @Override
    public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {

    }

    @Override
    public void prepared() {
        activity.danmakuView.start();
    }
}
