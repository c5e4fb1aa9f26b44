/*
 * Drives a MediaRecorder from the button's touch gesture. ACTION_DOWN starts recording to a new
 * file in the cache's voice folder and shows a dialog with a running timer. Moves update the
 * cancel flag and the hint, and ACTION_UP or ACTION_CANCEL hand off to finishRecording, which
 * stops the recorder, restores the button and keeps or deletes the file. The recorder field is
 * non-null only while recording, and moves, finishing and the timer all check it. The timer
 * repeats through TickRunnable each second until finishRecording removes it.
 */
package com.talvorix.thesocialmovie.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talvorix.thesocialmovie.R;

import java.io.File;

/**
 * Hold to record a voice message (AMR), release to finish. Sliding the finger up off the button
 * and releasing cancels; a recording shorter than a second is dropped. A kept recording is
 * reported with its file path and its length in seconds.
 */
public class RecordButton extends Button {

	private static final int MIN_SECONDS = 1;
	/**
	 * Converted to pixels with the screen density: at density 2 the finger must be more than 100
	 * px above the button's top edge.
	 */
	private static final int CANCEL_DISTANCE_DP = 50;

	public interface OnFinishedRecordListener {
		void onFinishedRecord(String audioPath, int recordTime);

		void onStart();

		void onStop();
	}

	private final Runnable tick = new TickRunnable(this);
	private OnFinishedRecordListener listener;
	private MediaRecorder recorder;
	private File file;
	private long startTime;
	private boolean cancel;
	private CharSequence idleText;
	private Dialog dialog;
	private TextView timeText;
	private TextView hintText;

	public RecordButton(Context context) {
		super(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecording();
			break;
		case MotionEvent.ACTION_MOVE:
			if (recorder != null) {
				cancel = event.getY() < -CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
				hintText.setText(cancel ? R.string.record_hint_release_cancel : R.string.record_hint_move_up);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The cancel flag set by the last move decides the outcome; startRecording clears it
			// for each new gesture.
			finishRecording(!cancel);
			break;
		case MotionEvent.ACTION_CANCEL:
			finishRecording(false);
			break;
		default:
			break;
		}
		return true;
	}

	private void startRecording() {
		File dir = new File(getContext().getCacheDir(), "voice");
		dir.mkdirs();
		file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// On any setup failure the recorder is released and the file removed. The early return
			// leaves recorder null, so the rest of the gesture does nothing.
			recorder.release();
			recorder = null;
			file.delete();
			Toast.makeText(getContext(), R.string.record_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		startTime = SystemClock.elapsedRealtime();
		cancel = false;
		// The dialog and its two text views are created on the first recording and reused after
		// that.
		if (dialog == null) {
			dialog = new Dialog(getContext(), R.style.record_dialog);
			dialog.setContentView(R.layout.dialog_record);
			timeText = (TextView) dialog.findViewById(R.id.record_time);
			hintText = (TextView) dialog.findViewById(R.id.record_hint);
		}
		hintText.setText(R.string.record_hint_move_up);
		showTime();
		dialog.show();
		// Saved so finishRecording can put the button's own label back.
		idleText = getText();
		setText(R.string.record_button_pressed);
		if (listener != null) {
			listener.onStart();
		}
	}

	private void finishRecording(boolean keep) {
		if (recorder == null) {
			return;
		}
		removeCallbacks(tick);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stopped before any sound was taken: nothing to keep
			keep = false;
		}
		recorder.release();
		recorder = null;
		dialog.dismiss();
		setText(idleText);
		// Whole seconds, rounded down: 2.7 s gives 2, and anything under a second gives 0 and
		// counts as too short.
		int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
		if (listener != null) {
			// onStop comes for every recording that was started, kept or not, and before
			// onFinishedRecord.
			listener.onStop();
		}
		if (keep && seconds < MIN_SECONDS) {
			Toast.makeText(getContext(), R.string.record_too_short, Toast.LENGTH_SHORT).show();
			keep = false;
		}
		if (!keep) {
			file.delete();
		} else if (listener != null) {
			listener.onFinishedRecord(file.getAbsolutePath(), seconds);
		}
	}

	final void showTime() {
		if (recorder == null) {
			return;
		}
		timeText.setText((SystemClock.elapsedRealtime() - startTime) / 1000 + "\"");
		// Reschedules itself through tick, so the label counts 0", 1", 2" until removeCallbacks or
		// a null recorder stops it.
		postDelayed(tick, 1000);
	}

	static class TickRunnable implements Runnable {
		final RecordButton button;

		TickRunnable(RecordButton button) {
			this.button = button;
		}

		@Override
		public void run() {
			button.showTime();
		}
	}
}
