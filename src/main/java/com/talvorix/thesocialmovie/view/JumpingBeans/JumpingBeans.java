package com.talvorix.thesocialmovie.view.JumpingBeans;

import android.widget.TextView;

/**
 * Animated "..." after a TextView's text: the dots appear one by one, over and over, until
 * stopJumping(). Setting another text on the view ends the animation too, and the new text stays.
 */
public class JumpingBeans {

	private static final long STEP_MILLIS = 300;

	private final TextView textView;
	private final String baseText;
	private final DotsRunnable dots;

	JumpingBeans(TextView textView) {
		this.textView = textView;
		this.baseText = textView.getText().toString();
		this.dots = new DotsRunnable(this);
		textView.post(dots);
	}

	/** Stops the dots; if the view still shows them, it goes back to its text with all three. */
	public void stopJumping() {
		textView.removeCallbacks(dots);
		if (dots.shown != null && dots.shown.equals(textView.getText().toString())) {
			textView.setText(baseText + "...");
		}
		dots.shown = null;
	}

	public static class Builder {
		private TextView textView;

		public Builder appendJumpingDots(TextView textView) {
			this.textView = textView;
			return this;
		}

		public JumpingBeans build() {
			return new JumpingBeans(textView);
		}
	}

	static class DotsRunnable implements Runnable {
		final JumpingBeans beans;
		String shown;
		int count;

		DotsRunnable(JumpingBeans beans) {
			this.beans = beans;
		}

		@Override
		public void run() {
			TextView view = beans.textView;
			if (shown != null && !shown.equals(view.getText().toString())) {
				// the text was changed by its owner: leave it
				shown = null;
				return;
			}
			count = (count + 1) % 4;
			shown = beans.baseText + "...".substring(0, count);
			view.setText(shown);
			view.postDelayed(this, STEP_MILLIS);
		}
	}
}
