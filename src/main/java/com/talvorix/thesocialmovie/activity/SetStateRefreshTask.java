/*
 * Sets the room status to 3, applies it through applyRoomStatus, and only then calls showEnded.
 */
package com.talvorix.thesocialmovie.activity;

class SetStateRefreshTask implements Runnable {
    final LivingActivity activity;

    SetStateRefreshTask(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.roomStatus = 3;
        activity.applyRoomStatus();
        activity.showEnded();
    }
}
