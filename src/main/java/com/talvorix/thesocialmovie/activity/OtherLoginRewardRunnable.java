package com.talvorix.thesocialmovie.activity;

import android.app.Activity;

/**
 * Leaves the reward up for about two seconds after a login, then closes the login screen the way
 * a login without a reward does: result OK, then message 0.
 */
class OtherLoginRewardRunnable implements Runnable {
    final OtherLoginRegistResponseHandler handler;

    OtherLoginRewardRunnable(OtherLoginRegistResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.activity.setResult(Activity.RESULT_OK);
        handler.activity.handler.sendEmptyMessage(0);
    }
}
