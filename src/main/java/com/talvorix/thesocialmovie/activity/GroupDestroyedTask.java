/*
 * UI-thread task run when the activity's group is destroyed. It first releases the activity's
 * resources, then shows the dissolved-room exit message with flag false.
 */
package com.talvorix.thesocialmovie.activity;

class GroupDestroyedTask implements Runnable {
    final GroupRemoveListener listener;

    GroupDestroyedTask(final GroupRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.release();
        listener.activity.showExitMessage("此房间已被解散，去看看别的直播吧！", false);
    }
}
