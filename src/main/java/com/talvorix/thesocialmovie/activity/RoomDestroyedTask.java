/*
 * UI-thread task for a destroyed chat room. It shows the dissolved-room exit message with flag
 * false, then releases the activity's resources.
 */
package com.talvorix.thesocialmovie.activity;

class RoomDestroyedTask implements Runnable {
    final ChatRoomChangeListener listener;

    RoomDestroyedTask(final ChatRoomChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showExitMessage("此房间已被解散，去看看别的直播吧！", false);
        listener.activity.release();
    }
}
