/*
 * Runnable whose run method does nothing, so posting it has no effect.
 */
package com.talvorix.thesocialmovie.activity;

class EmptyRunnable implements Runnable {

    final LivingActivity activity;

    EmptyRunnable(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
