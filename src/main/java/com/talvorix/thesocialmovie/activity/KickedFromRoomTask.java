/*
 * UI-thread task for being kicked from the chat room. It shows the removal exit message with flag
 * false, then releases the activity's resources.
 */
package com.talvorix.thesocialmovie.activity;

class KickedFromRoomTask implements Runnable {
    final ChatRoomChangeListener listener;

    KickedFromRoomTask(final ChatRoomChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showExitMessage("您已被房主从此房间移出！", false);
        listener.activity.release();
    }
}
