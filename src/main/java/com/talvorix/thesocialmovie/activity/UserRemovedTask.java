package com.talvorix.thesocialmovie.activity;

class UserRemovedTask implements Runnable {
    final GroupRemoveListener listener;

    UserRemovedTask(final GroupRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Here release() runs before the exit message, unlike the chat-room tasks.
        listener.activity.release();
        listener.activity.showExitMessage("您已被房主从此房间移出！", false);
    }
}
