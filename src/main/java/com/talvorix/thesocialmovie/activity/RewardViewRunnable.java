package com.talvorix.thesocialmovie.activity;

/**
 * Leaves the reward up for about two seconds after a bind, then sends code 3 to the screen's
 * handler.
 */
class RewardViewRunnable implements Runnable {
    final BindAccountHandler2 handler;

    RewardViewRunnable(final BindAccountHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.activity.uiHandler.sendEmptyMessage(3);
    }
}
