/*
 * Posted to the UI thread by RegistResultRunnable, it shows MainActivity's reward display with the
 * consecutive-day count and points from the reply.
 */
package com.talvorix.thesocialmovie.activity;

class RewardToastRunnable implements Runnable {
	final RegistResultRunnable parent;
	final int continuousDay;
	final int rewardJifen;

	RewardToastRunnable(RegistResultRunnable parent, int continuousDay, int rewardJifen) {
		this.parent = parent;
		this.continuousDay = continuousDay;
		this.rewardJifen = rewardJifen;
	}

	@Override
	public void run() {
		parent.parent.activity.showReward(continuousDay,
				rewardJifen);
	}
}
