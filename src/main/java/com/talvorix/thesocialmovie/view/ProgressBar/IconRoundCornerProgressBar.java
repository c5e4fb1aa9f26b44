/*
 * Draws a rounded track and a rounded fill over it, with an optional icon drawn as a square the
 * bar's height to its left. The setters only store their value and invalidate; onDraw reads the
 * colours and computes the fill on every draw.
 */
package com.talvorix.thesocialmovie.view.ProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.talvorix.thesocialmovie.R;

/**
 * Horizontal progress bar with rounded ends and an optional square icon at its left. The filled
 * share is progress / max, kept between 0 and 1.
 */
public class IconRoundCornerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Drawable icon;
    private float max = 100;
    private float progress;

    public IconRoundCornerProgressBar(Context context) {
        super(context);
    }

    public IconRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconImageResource(int resId) {
        icon = getResources().getDrawable(resId);
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int left = 0;
        if (icon != null) {
            icon.setBounds(0, 0, height, height);
            icon.draw(canvas);
            // The track and fill start after the icon, one bar height in.
            left = height;
        }
        float radius = height / 2f;
        rect.set(left, 0, getWidth(), height);
        paint.setColor(getResources().getColor(R.color.round_progress_background));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A max of zero or less draws no fill instead of dividing by it.
        float share = max > 0 ? Math.max(0, Math.min(1, progress / max)) : 0;
        if (share > 0) {
            // The fill is never shorter than the bar is tall, so its rounded ends stay a full
            // circle. At height 20, width 300, no icon and progress 1 of 100, the fill would be
            // 300 × 0.01 = 3, which becomes 20.
            rect.right = left + Math.max(height, (getWidth() - left) * share);
            paint.setColor(getResources().getColor(R.color.round_progress_bar));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
