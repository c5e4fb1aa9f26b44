/*
 * Draws a full rim circle and, while spinning is set, a 90-degree arc whose angle advances by the
 * time since the previous frame. Each spinning frame schedules the next redraw about 16 ms later.
 * stopSpinning ends the loop because onDraw then returns before posting.
 */
package com.talvorix.thesocialmovie.view.SweetAlert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.talvorix.thesocialmovie.R;

/**
 * Indeterminate spinner: an arc that turns round a faint rim while the wheel spins. It spins from
 * the start, so a wheel that is only shown and hidden keeps turning while visible.
 */
public class ProgressWheel extends View {

	private static final float DEGREES_PER_SECOND = 230f;
	private static final float ARC_LENGTH = 90f;

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean spinning = true;
	private float angle;
	private long lastFrame;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = getResources().getDimension(R.dimen.progress_wheel_bar_width);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(getResources().getColor(R.color.progress_wheel_bar));
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(getResources().getColor(R.color.progress_wheel_rim));
	}

	public void spin() {
		spinning = true;
		lastFrame = 0;
		invalidate();
	}

	public void stopSpinning() {
		spinning = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = barPaint.getStrokeWidth() / 2;
		// Inset by half the stroke so the whole stroke stays inside the padding.
		bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		if (!spinning) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// A zero lastFrame, on the first draw or after spin(), draws at the current angle, with no
		// jump for the time spent stopped.
		if (lastFrame != 0) {
			// At 230 degrees a second, a 16 ms frame advances the arc 3.68 degrees.
			angle = (angle + (now - lastFrame) * DEGREES_PER_SECOND / 1000f) % 360;
		}
		lastFrame = now;
		// Subtracting 90 puts angle 0 at the top, since canvas angles start at three o'clock.
		canvas.drawArc(bounds, angle - 90, ARC_LENGTH, false, barPaint);
		postInvalidateDelayed(16);
	}
}
