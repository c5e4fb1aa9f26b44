package com.talvorix.thesocialmovie.fragment;

import android.os.CountDownTimer;
import android.view.View;

/**
 * One-shot timer that hides the hello-request list and shows the empty image when it finishes.
 * deleteSelectedRequest starts it with 300 ms, the same length as the remove animation set in
 * setupAdapter.
 */
class EmptyStateCountDownTimer extends CountDownTimer {
    final HelloRequestsFragment fragment;

    EmptyStateCountDownTimer(HelloRequestsFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    /**
     * Ticks do no work; only the finish changes the views.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
