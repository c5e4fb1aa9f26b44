/*
 * Runnable that shows the network bar on the detail activity's expanded panel, reaching the
 * activity through its owning ConnectionListener.
 */
package com.talvorix.thesocialmovie.activity;

class DelayedRefreshRunnable implements Runnable {
    final ConnectionListener owner;

    DelayedRefreshRunnable(final ConnectionListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Does nothing unless the panel exists and is added.
        if ((owner.activity.expandedPanel != null) && owner.activity.expandedPanel.isAdded()) {
            owner.activity.expandedPanel.setNetworkBarVisible(true);
        }
    }
}
