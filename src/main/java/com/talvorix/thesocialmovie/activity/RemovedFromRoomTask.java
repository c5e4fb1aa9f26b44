/*
 * UI-thread task that shows the removal exit message with flag true. Unlike the other removal
 * tasks, it does not call release.
 */
package com.talvorix.thesocialmovie.activity;

class RemovedFromRoomTask implements Runnable {
    final LivingActivity activity;

    RemovedFromRoomTask(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showExitMessage("您已被房主从此房间移出！", true);
    }
}
