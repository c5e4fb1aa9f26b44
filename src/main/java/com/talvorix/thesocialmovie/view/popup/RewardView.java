package com.talvorix.thesocialmovie.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;

/**
 * Overlay that tells the user the points just earned ("+N 积分"), with the count of consecutive
 * login days as its title when given. Shown with showState(1), it hides itself after a moment.
 */
public class RewardView extends BaseView {

    private static final long SHOW_MILLIS = 2500;

    // Assigned in onCreate, which runs inside the BaseView constructor: no initializers here.
    private TextView titleText;

    private TextView rewardText;

    private Runnable hideTask;

    public RewardView(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.view_reward);
        titleText = (TextView) findViewById(R.id.reward_title);
        rewardText = (TextView) findViewById(R.id.reward_text);
        hideTask = new HideRunnable(this);
    }

    public void setTitle(int days) {
        titleText.setText("连续登录" + days + "天");
    }

    public void setText(String points) {
        rewardText.setText("+" + points + " 积分");
    }

    /** 1 shows the reward for a moment; any other state hides it at once. */
    public void showState(int state) {
        removeCallbacks(hideTask);
        if (state == 1) {
            setVisibility(View.VISIBLE);
            postDelayed(hideTask, SHOW_MILLIS);
        } else {
            setVisibility(View.GONE);
        }
    }

    static class HideRunnable implements Runnable {
        final RewardView view;

        HideRunnable(RewardView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    }
}
