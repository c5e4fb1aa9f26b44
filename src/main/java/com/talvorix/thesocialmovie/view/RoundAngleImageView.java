/*
 * Clips the ImageView's drawing to a rounded rectangle of the view's current size, with a radius
 * taken from resources.
 */
package com.talvorix.thesocialmovie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;

/**
 * ImageView that shows its picture with rounded corners.
 */
public class RoundAngleImageView extends ImageView {

	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private final float radius;

	public RoundAngleImageView(Context context) {
		this(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = getResources().getDimension(R.dimen.round_angle_radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		// The path is rebuilt on every draw so it follows size changes. The restore afterwards
		// keeps the clip off anything drawn later.
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
