/*
 * Sets the activity's room status to 2 and calls applyRoomStatus so the activity reflects that
 * status.
 */
package com.talvorix.thesocialmovie.activity;

class PlayerStateReadyTask implements Runnable {
    final LivingActivity activity;

    PlayerStateReadyTask(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.roomStatus = 2;
        activity.applyRoomStatus();
    }
}
