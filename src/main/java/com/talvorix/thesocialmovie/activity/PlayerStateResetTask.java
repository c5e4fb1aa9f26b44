/*
 * Sets the activity's room status to 2 and calls applyRoomStatus so the activity reflects that
 * status.
 */
package com.talvorix.thesocialmovie.activity;

class PlayerStateResetTask implements Runnable {
    final LivingActivity activity;

    PlayerStateResetTask(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.roomStatus = 2;
        activity.applyRoomStatus();
    }
}
